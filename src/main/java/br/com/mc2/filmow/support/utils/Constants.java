/*
 * Holds the app-wide keys and values: the OAuth and YouTube keys, account type names, intent
 * argument and token keys, a custom activity result code, and a debug switch. The API base URL is
 * looked up at call time instead of being fixed.
 */
package br.com.mc2.filmow.support.utils;

public class Constants {

    public static final String APP = "filmow";

    /**
     * The API base URL, read at run time from the "api.url" system property; the server's own
     * host is the default.
     */
    public static String getApiUrl() {
        // The property is read on every call, so setting it changes the URL returned from then on;
        // without it, the built-in default is returned.
        return System.getProperty("api.url", "http://api.moviesite.example/api/");
    }

    public static final String OAUTH_CONSUMER_KEY = "YOUR_OAUTH_CONSUMER_KEY";
    public static final String OAUTH_CONSUMER_SECRET = "YOUR_OAUTH_CONSUMER_SECRET";

	public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

    public static final String ACCOUNTS = "ACCOUNTS";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";

    public static final String ACCOUNT_TYPE_FILMOW = "account_type_filmow";
    public static final String ACCOUNT_TYPE_FACEBOOK = "account_type_facebook";

    public static final String ARG_ACCOUNT_TYPE = "ACCOUNT_TYPE";
    public static final String ARG_AUTH_TYPE = "AUTH_TYPE";
    public static final String ARG_ACCOUNT_NAME = "ACCOUNT_NAME";
    public static final String FACEBOOK_TOKEN = "facebook_token";

    public static final String ACCOUNT_TOKEN_TYPE = "full";

    /**
     * The value 1001 stays clear of the platform's RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int ACTIVITY_RESULT_NEED_UPDATE_RESULT_CODE = 1001;

    public static final String TOKEN_STRING = "token";
    public static final String TOKEN_SECRET_STRING = "token_secret";

    public static final String ME = "ME";
    public static final boolean FORCE_DEBUG = false;

    /**
     * Returns false on every call and does not read FORCE_DEBUG.
     */
    public static boolean isDebug() {
		return false;
    }
}
