/*
 * Overrides each IProxy operation as a blocking call to the remote service. All but
 * loginWithFilmow build a Retrofit Call from the inherited service, normalise their arguments and
 * run the call through ProxyUtils.execute, which returns the body on success and turns HTTP and
 * network failures into RestException subclasses. Normalising means a non-positive limit or page
 * becomes null, enum values become their plain or lower-cased names, and absent optional filters
 * become null. loginWithFilmow instead performs an OAuth 1.0 token request with OkHttp directly
 * and follows redirects by hand. postComment raises on errors reported in the body, and the two
 * searches prune their result lists.
 */
package br.com.mc2.filmow.domain.proxies;

import android.content.Context;
import android.util.Log;

import br.com.mc2.filmow.domain.bodies.RegisterWithFacebookBody;
import br.com.mc2.filmow.domain.bodies.RegisterWithFilmowBody;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.enums.MovieListType;
import br.com.mc2.filmow.domain.enums.MovieStatusSee;
import br.com.mc2.filmow.domain.exception.CommentRestException;
import br.com.mc2.filmow.domain.exception.RestException;
import br.com.mc2.filmow.domain.models.Paginator;
import br.com.mc2.filmow.domain.models.SocialResponse;
import br.com.mc2.filmow.domain.models.serializable.Article;
import br.com.mc2.filmow.domain.models.serializable.Artist;
import br.com.mc2.filmow.domain.models.serializable.ArtistDetail;
import br.com.mc2.filmow.domain.models.serializable.Comment;
import br.com.mc2.filmow.domain.models.serializable.CommentResponse;
import br.com.mc2.filmow.domain.models.serializable.Favorite;
import br.com.mc2.filmow.domain.models.serializable.FriendshipResponse;
import br.com.mc2.filmow.domain.models.serializable.Item;
import br.com.mc2.filmow.domain.models.serializable.Like;
import br.com.mc2.filmow.domain.models.serializable.Me;
import br.com.mc2.filmow.domain.models.serializable.MovieCategory;
import br.com.mc2.filmow.domain.models.serializable.MovieDetail;
import br.com.mc2.filmow.domain.models.serializable.Search;
import br.com.mc2.filmow.domain.models.serializable.SearchSuggestion;
import br.com.mc2.filmow.domain.models.serializable.User;
import br.com.mc2.filmow.domain.models.serializable.UserProfile;
import br.com.mc2.filmow.domain.models.serializable.UserToggle;
import br.com.mc2.filmow.domain.models.serializable.UserToggleRate;
import br.com.mc2.filmow.domain.proxies.base.BaseProxy;
import br.com.mc2.filmow.support.utils.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.androidannotations.annotations.EBean;

import retrofit2.Call;

/**
 * AndroidAnnotations creates one shared instance of this bean for the application, and the methods
 * keep all per-call data in locals.
 */
@EBean(scope = EBean.Scope.Singleton)
public class Proxy extends BaseProxy {
    public static final String TAG = Proxy.class.getSimpleName();

    public Proxy(Context context) {
        super(context);
    }

    /**
     * Runs the OAuth access-token exchange synchronously and returns the parsed SocialResponse for
     * a final status of 200 or 201. Any other final status throws RestException with the body text
     * and the code, while transport failures propagate as IOException.
     */
    @Override
    public SocialResponse loginWithFilmow(Context context, String username, String password) throws RestException, IOException {
        // Automatic redirect following is off so that the loop below can resend the original
        // headers on each hop.
        OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).build();
        // Dropping the last three digits of a 13-digit millisecond count leaves whole seconds, the
        // unit an OAuth timestamp uses.
        String timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        String url = Constants.getApiUrl() + "oauth/access_token/";
        RequestBody credentials = new FormBody.Builder().add("x_auth_username", username).add("x_auth_password", password).build();
        // PLAINTEXT signing under OAuth 1.0 sends the consumer secret itself, followed by an
        // encoded ampersand and an empty token secret, because no token is held yet.
        Request request = new Request.Builder().url(url).post(credentials).addHeader("Authorization", "OAuth oauth_consumer_key=\"CONSUMER_KEY_PLACEHOLDER\",oauth_signature_method=\"PLAINTEXT\",oauth_timestamp=\"" + timestamp + "\",oauth_nonce=\"Kck0NJ\",oauth_version=\"1.0\",oauth_signature=\"CONSUMER_SECRET_PLACEHOLDER%26\"").build();
        // Captured before the call so that every redirect request below carries the same
        // Authorization header.
        final Headers headers = request.headers();

        // Credentials, header values and the returned token are kept out of the log
        if (Constants.isDebug()) {
            Log.d(TAG, "--> POST " + request.url());
            Log.d(TAG, "--> " + headers.names());
        }
        Response response = client.newCall(request).execute();
        if (Constants.isDebug()) {
            Log.d(TAG, "<-- " + response.code() + " OK");
            Log.d(TAG, "<-- " + headers.names());
        } else {
            Log.i(TAG, "<-- POST " + response.code() + " OK");
        }

        // Each hop becomes a GET without the form body; the loop ends at the first non-redirect
        // response, whose code decides success below.
        while (response.isRedirect()) {
            final String location = response.headers("Location").get(0);
            if (Constants.isDebug()) {
                Log.d(TAG, "--> GET " + location + "\n" + headers.names());
            } else {
                Log.d(TAG, "--> GET " + location);
            }
            request = new Request.Builder().url(location).get().headers(headers).build();
            response = client.newCall(request).execute();

            if (Constants.isDebug()) {
                Log.d(TAG, "<-- " + response.code() + " OK");
                Log.d(TAG, "<-- " + headers.names());
            } else {
                Log.i(TAG, "<-- GET " + response.code());
            }
        }
        final InputStream is = response.body().byteStream();
        final StringBuilder sb = new StringBuilder();
        String inputLine;
        final BufferedReader buffRead = new BufferedReader(new InputStreamReader(is));
        // Lines are concatenated without separators before parsing.
        while ((inputLine = buffRead.readLine()) != null) {
            sb.append(inputLine);
        }
        buffRead.close();
        Log.d(TAG, "<-- " + sb.length() + " chars");
        // Both 200 and 201 count as success; a redirect cannot reach this point because the loop
        // above consumed it.
        if (response.code() == 200 || response.code() == 201) {
            return SocialResponse.fromString(context, sb.toString());
        }
        // The server's own text, not the status line's fixed reason phrase, is what the user is shown
        throw new RestException(sb.toString(), "", response.code(), null);
    }

    @Override
    public SocialResponse loginWithFacebook(String facebookToken) throws RestException {
        // Like the other Retrofit-backed methods, returns the body that ProxyUtils.execute
        // extracts; that call throws a RestException subclass for any non-success status or
        // network error.
        return ProxyUtils.execute(service.loginWithFacebook(facebookToken));
    }

    @Override
    public String registerWithFilmow(RegisterWithFilmowBody body) throws RestException {
        // The birth date travels as three integers taken from the body's getters, and the parsed
        // result is turned into text with toString.
        return ProxyUtils.execute(service.registerWithFilmow(body.getLogin(),
                body.getEmail(),
                body.getPassword(),
                body.getName(),
                body.getGender(),
                body.getBirthdayAsInteger(),
                body.getBirthmonthAsInteger(),
                body.getBirthyearAsInteger(),
                body.getCountry())).toString();
    }

    @Override
    public SocialResponse registerWithFacebook(RegisterWithFacebookBody registerWithFacebookBody) throws RestException {
        return ProxyUtils.execute(service.registerWithFacebook(registerWithFacebookBody));
    }

    @Override
    public Me getMe() throws RestException {
        return ProxyUtils.execute(service.getMe());
    }

    @Override
    public Paginator<User> getFriends(long userId, int limit, int page) throws RestException {
        // A non-positive limit or page is sent as null instead of a number; for example, limit 0
        // and page 2 become null and 2. The same mapping recurs in every paged method here.
        return ProxyUtils.execute(service.getFriends(
                userId,
                limit <= 0 ? null : limit,
                page <= 0 ? null : page));
    }

    @Override
    public Paginator<Item> getUserMovies(long userId, MovieCategory movieCategory, int limit, int page) throws RestException {
        // movieCategory and its status must be non-null, since the status's lower-cased enum name
        // is read unconditionally; a null type is sent as null.
        return ProxyUtils.execute(service.getUserMovies(
                userId,
                movieCategory.getMovieStatusSee().name().toLowerCase(),
                movieCategory.getType() == null ? null : movieCategory.getType().name(),
                limit <= 0 ? null : limit,
                page <= 0 ? null : page));
    }

    @Override
    public Paginator<Artist> getIdols(long userId, int limit, int page) throws RestException {
        return ProxyUtils.execute(service.getIdols(
                userId,
                limit <= 0 ? null : limit,
                page <= 0 ? null : page));
    }

    @Override
    public Favorite favoriteMovie(int movieId) throws RestException {
        return ProxyUtils.execute(service.favoriteMovie(movieId));
    }

    @Override
    public Favorite favoriteArtist(int artistId) throws RestException {
        return ProxyUtils.execute(service.favoriteArtist(artistId));
    }

    @Override
    public UserToggle changeMovieStatus(MovieStatusSee status, int times, int movieId) throws RestException {
        return ProxyUtils.execute(service.changeMovieStatus(
                status,
                times,
                movieId));
    }

    @Override
    public UserToggleRate rateMovie(int rating, int movieId) throws RestException {
        return ProxyUtils.execute(service.rateMovie(
                rating,
                movieId));
    }

    @Override
    public Paginator<Item> getTopMovies(int limit, int page, MovieCategory movieCategory) throws RestException {
        // Each filter is forwarded only when the category exists and that field is present and
        // non-empty, so a null category sends all three filters as null.
        return ProxyUtils.execute(service.getTopMovies(
                limit <= 0 ? null : limit,
                page <= 0 ? null : page,
                movieCategory != null && movieCategory.getType() != null && !movieCategory.getType().name().isEmpty() ? movieCategory.getType().name() : null,
                movieCategory != null && movieCategory.getStatus() != null && !movieCategory.getStatus().name().isEmpty() ? movieCategory.getStatus().name() : null,
                movieCategory != null && movieCategory.getGender() != null && !movieCategory.getGender().isEmpty() ? movieCategory.getGender() : null));
    }

    @Override
    public Paginator<Item> listMovies(int limit, int page, MovieCategory movieCategory) throws RestException {
        // Builds its arguments exactly like getTopMovies and differs only in the service call it
        // makes.
        return ProxyUtils.execute(service.listMovies(
                limit <= 0 ? null : limit,
                page <= 0 ? null : page,
                movieCategory != null && movieCategory.getType() != null && !movieCategory.getType().name().isEmpty() ? movieCategory.getType().name() : null,
                movieCategory != null && movieCategory.getStatus() != null && !movieCategory.getStatus().name().isEmpty() ? movieCategory.getStatus().name() : null,
                movieCategory != null && movieCategory.getGender() != null && !movieCategory.getGender().isEmpty() ? movieCategory.getGender() : null));
    }

    @Override
    public MovieDetail getMovieDetail(int movieId) throws RestException {
        return ProxyUtils.execute(service.getMovieDetail(movieId));
    }

    @Override
    public Paginator<User> getMovieUsers(int movieId, int limit, int page, MovieListType movieListType, boolean onlyFriends) throws RestException {
        // The movie id is sent as a decimal string, onlyFriends as 1 or 0, and the list type as
        // its lower-cased name or null.
        return ProxyUtils.execute(service.getMovieUsers(
                movieId + "",
                limit <= 0 ? null : limit,
                page <= 0 ? null : page,
                movieListType != null ? movieListType.name().toLowerCase() : null,
                onlyFriends ? 1 : 0));
    }

    @Override
    public UserProfile getUserProfile(long id) throws RestException {
        return ProxyUtils.execute(service.getUserProfile(id));
    }

    @Override
    public Paginator<Comment> getUserComment(long id, CommentContentType type, int limit, int page) throws RestException {
        // A null type selects the unfiltered request; otherwise the lower-cased type name picks
        // the filtered one, and both use the same limit and page mapping.
        Call<Paginator<Comment>> call;
        if (type == null) {
            call = service.getUserComment(
                    id,
                    limit <= 0 ? null : limit,
                    page <= 0 ? null : page);
        } else {
            call = service.getFilteredUserComment(
                    id,
                    type.name().toLowerCase(),
                    limit <= 0 ? null : limit,
                    page <= 0 ? null : page);
        }
        return ProxyUtils.execute(call);
    }

    @Override
    public FriendshipResponse friendship(long id) throws RestException {
        // All four friendship calls pass only the other user's id and return the parsed reply
        // unchanged.
        return ProxyUtils.execute(service.friendship(id));
    }

    @Override
    public FriendshipResponse friendshipDeny(long id) throws RestException {
        return ProxyUtils.execute(service.friendshipDeny(id));
    }

    @Override
    public String unapprovedFriendship(long id) throws RestException {
        return ProxyUtils.execute(service.unapprovedFriendship(id));
    }

    @Override
    public FriendshipResponse deleteFriendship(long id) throws RestException {
        return ProxyUtils.execute(service.deleteFriendship(id));
    }

    @Override
    public Paginator<Artist> getTopArtists(int limit, int page) throws RestException {
        return ProxyUtils.execute(service.getTopArtists(
                limit <= 0 ? null : limit,
                page <= 0 ? null : page));
    }

    @Override
    public ArtistDetail getArtistDetail(int artistId) throws RestException {
        return ProxyUtils.execute(service.getArtistDetail(artistId));
    }

    @Override
    public Paginator<Item> getArtistMovies(int id, String filter) throws RestException {
        return ProxyUtils.execute(service.getArtistMovies(id, filter));
    }

    @Override
    public Paginator<User> getArtistUsers(int artistId, int limit, int page) throws RestException {
        // The artist id is sent as a decimal string, as in getMovieUsers.
        return ProxyUtils.execute(service.getArtistUsers(
                artistId + "",
                limit <= 0 ? null : limit,
                page <= 0 ? null : page));
    }

    @Override
    public Paginator<Article> getHottestArticles(int limit, int page) throws RestException {
        // The hottest and latest article lists differ only in the service call.
        return ProxyUtils.execute(service.getHottestArticles(
                limit <= 0 ? null : limit,
                page <= 0 ? null : page));
    }

    @Override
    public Paginator<Article> getLatestArticles(int limit, int page) throws RestException {
        return ProxyUtils.execute(service.getLatestArticles(
                limit <= 0 ? null : limit,
                page <= 0 ? null : page));
    }

    @Override
    public Article getArticleDetail(String articleId) throws RestException {
        // Article ids are strings, unlike the int ids of movies and artists.
        return ProxyUtils.execute(service.getArticleDetail(articleId));
    }

    @Override
    public Paginator<Comment> getComment(CommentContentType type, int id, int limit, int page) throws RestException {
        // type must be non-null because its name is read directly; the same holds for postComment,
        // like, dislike and removeLike.
        return ProxyUtils.execute(service.getComment(
                type.name().toLowerCase(),
                id,
                limit <= 0 ? null : limit,
                page <= 0 ? null : page));
    }

    @Override
    public CommentResponse postComment(CommentContentType type, int id, String comment) throws RestException {
        // A successful HTTP status is not enough on its own, since the body can still report
        // errors.
        CommentResponse commentResponse = ProxyUtils.execute(service.postComment(
                type.name().toLowerCase(),
                id,
                comment));

        // Errors in the body become a CommentRestException carrying their message, so callers see
        // them the same way as HTTP failures.
        if (commentResponse.getErrors() != null) {
            throw new CommentRestException(commentResponse.getErrors().getMessage());
        }

        return commentResponse;
    }

    @Override
    public String deleteComment(int id) throws RestException {
        // The reply body is discarded: callers receive the fixed text "null" on success and a
        // RestException otherwise.
        ProxyUtils.execute(service.deleteComment(id));
        return "null";
    }

    @Override
    public Like like(CommentContentType type, int id) throws RestException {
        return ProxyUtils.execute(service.like(
                type.name().toLowerCase(),
                id));
    }

    @Override
    public Like dislike(CommentContentType type, int id) throws RestException {
        return ProxyUtils.execute(service.dislike(
                type.name().toLowerCase(),
                id));
    }

    @Override
    public Like removeLike(CommentContentType type, int id) throws RestException {
        return ProxyUtils.execute(service.removeLike(
                type.name().toLowerCase(),
                id));
    }

    @Override
    public Paginator<SearchSuggestion> getSuggestionSearch(String word, int limit, int page) throws RestException {
        Paginator<SearchSuggestion> searches = ProxyUtils.execute(service.getSuggestionSearch(
                word,
                limit <= 0 ? null : limit,
                page <= 0 ? null : page));

        // Drops empty entries and lists
        for (Iterator<SearchSuggestion> iterator = searches.getItems().iterator(); iterator.hasNext(); ) {
            SearchSuggestion suggestion = iterator.next();
            if (suggestion == null || suggestion.getPayload().getContentType().equals(CommentContentType.LIST)) {
                // Removing through the iterator lets the list shrink in place while it is walked,
                // without a ConcurrentModificationException; the same Paginator instance is then
                // returned.
                iterator.remove();
            }
        }

        return searches;
    }

    @Override
    public Paginator<Search> getSearch(String word, int limit, int page) throws RestException {
        Paginator<Search> searches = ProxyUtils.execute(service.getSearch(
                word,
                limit <= 0 ? null : limit,
                page <= 0 ? null : page));

        // Drops empty entries and lists
        for (Iterator<Search> iterator = searches.getItems().iterator(); iterator.hasNext(); ) {
            // Applies the same in-place pruning as getSuggestionSearch, reading the content type
            // from the entry itself rather than from a payload.
            Search search = iterator.next();
            if (search == null || CommentContentType.LIST.equals(search.getContentType().getName())) {
                iterator.remove();
            }
        }

        return searches;
    }
}
