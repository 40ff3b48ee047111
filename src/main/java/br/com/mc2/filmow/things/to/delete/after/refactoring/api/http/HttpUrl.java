/*
 * Endpoint URL constants for the API, most of them made by adding a path to BASE_URL. Tokens in
 * double braces, such as {{id}}, must be replaced by the caller before a request is sent. The
 * replacement has to match the exact token name used in each constant. The private constructor
 * prevents anyone from creating an instance.
 */
package br.com.mc2.filmow.things.to.delete.after.refactoring.api.http;

public class HttpUrl {

    /**
     * This is a constant expression declared before the other fields, so each concatenation below
     * is also a compile-time constant. It ends with a slash, so the paths added to it start
     * without one. For example, SEARCH_MOVIES is BASE_URL followed by movies/search.json.
     */
    private static final String BASE_URL = "https://api.movieapp.example/api/";


    private HttpUrl(){}

    public static final String SEARCH_MOVIES = BASE_URL + "movies/search.json";
    public static final String SEARCH_ARTISTS = BASE_URL + "artists/search.json";
    /**
     * This placeholder is {{movieId}}, not {{id}}, so any code that replaces {{id}} will leave it
     * unchanged.
     */
    public static final String SHOW_MOVIES = BASE_URL + "movies/show/{{movieId}}.json";



    /**
     * Uses the placeholder {{comment_parent_id}}.
     */
    public static final String REPLY_COMMENT = BASE_URL + "comments/comment/{{comment_parent_id}}.json";

    /**
     * These two are written out in full rather than built from BASE_URL, so changing BASE_URL does
     * not change them.
     */
    public static final String REGISTER_USER = "https://api.movieapp.example/api/users/register.json";
    /**
     * Unlike the .json endpoints, this one ends with a trailing slash.
     */
    public static final String ACCESS_TOKEN = "https://api.movieapp.example/api/oauth/access_token/";

    /**
     * Two placeholders, {{type}} and {{id}}, must both be replaced.
     */
    public static final String GET_COMMENTS = BASE_URL + "comments/{{type}}/{{id}}.json";
    public static final String GET_ARTICLE = BASE_URL + "articles/{{id}}.json";
    public static final String GET_LATEST_ARTICLES = BASE_URL + "articles/latest.json";
    public static final String GET_HOTEST_ARTICLES = BASE_URL + "articles/hottest.json";
    public static final String GET_TOP_ARTIST = BASE_URL + "artists/top.json";
    public static final String GET_TOP_MOVIES = BASE_URL + "movies/top.json";
    public static final String FACEBOOK = BASE_URL + "facebook/connect.json";
    public static final String LIST_MOVIES = BASE_URL + "movies/list.json";
    public static final String GET_GENRES = BASE_URL + "genres/list.json";
    public static final String ME = BASE_URL + "users/me.json";
    public static final String PROFILE = BASE_URL + "users/profile/{{id}}.json";
    public static final String SAW_LIST = BASE_URL + "users/profile/{{id}}/lists/saw.json";
    public static final String POST_LIKE = BASE_URL + "likes/like/{{type}}/{{id}}.json";
    public static final String POST_DISLIKE = BASE_URL + "likes/dislike/{{type}}/{{id}}.json";
    public static final String GET_ARTIST_PROFILE = BASE_URL + "artists/profile/{{id}}.json";
    public static final String GET_ARTIST_FANS = BASE_URL + "artists/profile/{{id}}/fans.json";
    public static final String GET_ARTIST_MOVIES = BASE_URL + "artists/profile/{{id}}/movies.json";


    /**
     * These toggle endpoints have no placeholders in the path.
     */
    public static final String MARK_ARTISTS_AS_IDOL = BASE_URL + "users/toggle/artist/idol.json";
    public static final String CHANGE_SEE_STATUS = BASE_URL + "users/toggle/movie/status.json";
    public static final String CHANGE_RATING = BASE_URL + "users/toggle/movie/rating.json";

}
