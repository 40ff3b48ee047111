/*
 * Holds the Endpoints service that subclasses call and rebuilds it from the current session in
 * updateService. Each rebuild reads the token pair once and builds an OkHttp client whose
 * interceptor adds an Authorization header to every request. It also builds a Gson with adapters
 * for dates, booleans and two enums, then a Retrofit service over the client and that Gson.
 */
package br.com.mc2.filmow.domain.proxies.base;

import android.content.Context;

import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.enums.MovieStatusSee;
import br.com.mc2.filmow.domain.models.Session;
import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.domain.proxies.Endpoints;
import br.com.mc2.filmow.domain.proxies.IProxy;
import br.com.mc2.filmow.support.serializers.BooleanSerializer;
import br.com.mc2.filmow.support.serializers.CommentContentTypeSerializer;
import br.com.mc2.filmow.support.serializers.DateSerializer;
import br.com.mc2.filmow.support.serializers.MovieStatusSeeSerializer;
import br.com.mc2.filmow.support.utils.Constants;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit service every call goes through. Each request carries an OAuth PLAINTEXT
 * header signed with the session's token, read when the service is built: call updateService
 * again after the token changes.
 */
public abstract class BaseProxy implements IProxy {

    /**
     * Replaced as a whole by each updateService call, so a reference kept from before still sends
     * the old token.
     */
    protected Endpoints service;

    public BaseProxy(Context context) {
        // Runs before any subclass constructor body, so service is ready once a subclass is built.
        updateService(context);
    }

    /**
     * Scalars come before Gson, so a Call<String> gets the raw body.
     */
    public void updateService(Context context) {
        Session session = Session_.getInstance_(context);
        // Captured as finals here, so the interceptor keeps these values until the next rebuild;
        // null means signed out.
        final String token = session.getToken(context);
        final String tokenSecret = session.getTokenSecret(context);

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The first ten digits of the epoch milliseconds are the Unix seconds, for example
                // 1234567890123 gives 1234567890, as long as the count has thirteen digits.
                String timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
                // Signed out, the header has no token and the signature ends after the %26
                String authorization = "OAuth oauth_consumer_key=\"" + Constants.OAUTH_CONSUMER_KEY + "\","
                        + (token == null ? "" : "oauth_token=\"" + token + "\",")
                        + "oauth_signature_method=\"PLAINTEXT\",oauth_timestamp=\"" + timestamp + "\",oauth_nonce=\"Kck0NJ\",oauth_version=\"1.0\","
                        + "oauth_signature=\"" + Constants.OAUTH_CONSUMER_SECRET + "%26" + (tokenSecret == null ? "" : tokenSecret) + "\"";
                // Set on the outgoing request and passed on by chain.proceed, so every call of the
                // service carries the header.
                Request request = chain.request().newBuilder().addHeader("Authorization", authorization).build();
                return chain.proceed(request);
            }
        }).build();

        // Adapters match exact types, so the Boolean adapter applies to boxed Boolean fields, not
        // primitive boolean ones.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateSerializer())
                .registerTypeAdapter(Boolean.class, new BooleanSerializer())
                .registerTypeAdapter(CommentContentType.class, new CommentContentTypeSerializer())
                .registerTypeAdapter(MovieStatusSee.class, new MovieStatusSeeSerializer())
                .create();

        // Types the scalars converter does not take fall through to Gson with the adapters above.
        // Retrofit.Builder throws IllegalArgumentException if the base URL does not end in a
        // slash.
        service = new Retrofit.Builder()
                .baseUrl(Constants.getApiUrl())
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(Endpoints.class);
    }
}
