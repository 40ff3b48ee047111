/*
 * Stand-alone command-line routine that posts a username and password as a form to the
 * access_token endpoint under Constants.getApiUrl() and prints the raw reply. It follows the same
 * steps as Proxy.loginWithFilmow, without Android. main takes the credentials from its first two
 * arguments, and doPostRequest signs the request, follows redirects by hand and returns the body
 * text.
 */
package br.com.mc2.filmow.domain.proxies;

import br.com.mc2.filmow.support.utils.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OauthMain {
	public static void main(String[] args) throws IOException {
		final String username = args.length > 0 ? args[0] : "demo_user";
		final String password = args.length > 1 ? args[1] : "PASSWORD_PLACEHOLDER";
		System.out.println(doPostRequest(Constants.getApiUrl() + "oauth/access_token/", new FormBody.Builder().add("x_auth_username", username).add("x_auth_password", password).build()));
	}

	static String doPostRequest(final String strUrl, final RequestBody credentials) throws IOException {
		final OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).build();
		// Dropping the last three digits of a 13-digit millisecond count leaves whole seconds, the
		// unit an OAuth timestamp uses.
		final String timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
		Request request = new Request.Builder().url(strUrl).post(credentials).addHeader("Authorization", "OAuth oauth_consumer_key=\"CONSUMER_KEY_PLACEHOLDER\",oauth_signature_method=\"PLAINTEXT\",oauth_timestamp=\"" + timestamp + "\",oauth_nonce=\"Kck0NJ\",oauth_version=\"1.0\",oauth_signature=\"CONSUMER_SECRET_PLACEHOLDER%26\"").build();
		final Headers headers = request.headers();
		Response response = client.newCall(request).execute();
		System.out.println("REQUEST " + strUrl);
		// Automatic redirects are off, so each Location hop is fetched here as a GET carrying the
		// headers captured from the first request, Authorization included.
		while (response.isRedirect()) {
			final String url = response.headers("Location").get(0);
			System.out.println("REDIRECT " + url);
			request = new Request.Builder().url(url).get().headers(headers).build();
			response = client.newCall(request).execute();
		}
		final InputStream is = response.body().byteStream();
		final StringBuffer sb = new StringBuffer();
		String inputLine = "";
		final BufferedReader buffRead = new BufferedReader(new InputStreamReader(is));
		// Lines are joined with no separator, so newlines in the reply are lost.
		while ((inputLine = buffRead.readLine()) != null) {
			sb.append(inputLine);
		}
		buffRead.close();
		return sb.toString();

	}
}
