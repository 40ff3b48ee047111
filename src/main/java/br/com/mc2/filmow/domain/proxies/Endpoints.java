/*
 * Declares the HTTP API as a Retrofit interface. Retrofit generates the implementation, resolves
 * each relative path against the base URL of the instance that creates it, and converts replies
 * with that instance's converters. Every method returns an unexecuted Call, so nothing is sent
 * until execute or enqueue runs, and each Call runs only once. Path values are URL-encoded into
 * the template, and null boxed @Query values are left out, while primitive parameters are always
 * sent. Requests that send fields use form encoding, except the Facebook registration, which sends
 * an object body.
 */
package br.com.mc2.filmow.domain.proxies;

import br.com.mc2.filmow.domain.bodies.RegisterWithFacebookBody;
import br.com.mc2.filmow.domain.enums.MovieStatusSee;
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
import br.com.mc2.filmow.domain.models.serializable.MovieDetail;
import br.com.mc2.filmow.domain.models.serializable.Search;
import br.com.mc2.filmow.domain.models.serializable.SearchSuggestion;
import br.com.mc2.filmow.domain.models.serializable.User;
import br.com.mc2.filmow.domain.models.serializable.UserProfile;
import br.com.mc2.filmow.domain.models.serializable.UserToggle;
import br.com.mc2.filmow.domain.models.serializable.UserToggleRate;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Endpoints {

    /**
     * Both parameters are Strings with the password first, so swapping them at a call site still
     * compiles and sends each value under the other's field name. The reply comes back as an
     * unparsed String.
     */
    @FormUrlEncoded
    @POST("oauth/access_token/")
    Call<String> loginWithFilmow(@Field("x_auth_password") String password,
                                 @Field("x_auth_username") String username);

    /**
     * Birth day, month and year are primitive int, so they are always sent, as 0 if the caller has
     * no value. The Object reply leaves interpreting its structure to the caller.
     */
    @FormUrlEncoded
    @POST("users/register.json")
    Call<Object> registerWithFilmow(@Field("login") String login,
                                           @Field("email") String email,
                                           @Field("password") String password,
                                           @Field("name") String name,
                                           @Field("gender") String gender,
                                           @Field("birthday") int birthday,
                                           @Field("birthmonth") int birthMonth,
                                           @Field("birthyear") int birthYear,
                                           @Field("country") String country);

    /**
     * Shares its path with registerWithFacebook and differs only by method; this GET puts the
     * token in the query string.
     */
    @GET("facebook/connect.json")
    Call<SocialResponse> loginWithFacebook(@Query("facebook_access_token") String accessToken);

    @POST("facebook/connect.json")

    Call<SocialResponse> registerWithFacebook(@Body RegisterWithFacebookBody body);

    @GET("users/me.json")
    Call<Me> getMe();

    @GET("users/profile/{userId}.json")
    Call<UserProfile> getUserProfile(@Path("userId") Long userId);

    /**
     * For example, userId 7, list "abc", type null, limit 20 and page 2 request
     * users/profile/7/lists/abc.json?limit=20&page=2, with type dropped because it is null.
     */
    @GET("users/profile/{userId}/lists/{list}.json")
    Call<Paginator<Item>> getUserMovies(@Path("userId") Long userId, @Path("list") String list,
                                        @Query("type") String type,
                                        @Query("limit") Integer limit,
                                        @Query("page") Integer page);

    @GET("users/profile/{userId}/comments.json")
    Call<Paginator<Comment>> getUserComment(@Path("userId") Long userId,
                                            @Query("limit") Integer limit,
                                            @Query("page") Integer page);

    /**
     * Works like getUserComment, but the type string goes into the path, encoded, instead of being
     * sent as a query parameter.
     */
    @GET("users/profile/{userId}/comments/{CONTENT_TYPE}.json")
    Call<Paginator<Comment>> getFilteredUserComment(@Path("userId") Long userId,
                                                    @Path("CONTENT_TYPE") String type,
                                                    @Query("limit") Integer limit,
                                                    @Query("page") Integer page);

    @GET("users/profile/{userId}/friends.json")
    Call<Paginator<User>> getFriends(@Path("userId") Long userId,
                                                    @Query("limit") Integer limit,
                                                    @Query("page") Integer page);

    @GET("users/profile/{userId}/idols.json")
    Call<Paginator<Artist>> getIdols(@Path("userId") Long userId,
                                  @Query("limit") Integer limit,
                                  @Query("page") Integer page);

    /**
     * listMovies and getTopMovies take the same five parameters in the same order. Three of them
     * are Strings that a call site can transpose without a compile error.
     */
    @GET("movies/list.json")
    Call<Paginator<Item>> listMovies(@Query("limit") Integer limit,
                                     @Query("page") Integer page,
                                     @Query("type") String type,
                                     @Query("status") String status,
                                     @Query("gender") String gender);

    @GET("movies/top.json")
    Call<Paginator<Item>> getTopMovies(@Query("limit") Integer limit,
                                       @Query("page") Integer page,
                                       @Query("type") String type,
                                       @Query("status") String status,
                                       @Query("gender") String gender);

    @GET("artists/top.json")
    Call<Paginator<Artist>> getTopArtists(@Query("limit") Integer limit,
                                          @Query("page") Integer page);

    @GET("articles/hottest.json")
    Call<Paginator<Article>> getHottestArticles(@Query("limit") Integer limit,
                                                @Query("page") Integer page);

    @GET("articles/latest.json")
    Call<Paginator<Article>> getLatestArticles(@Query("limit") Integer limit,
                                               @Query("page") Integer page);

    /**
     * articleId is a String here, while the movie and artist detail calls take int ids.
     */
    @GET("articles/{articleId}.json")
    Call<Article> getArticleDetail(@Path("articleId") String articleId);

    @GET("movies/show/{movieId}.json")
    Call<MovieDetail> getMovieDetail(@Path("movieId") int movieId);

    /**
     * friends is a primitive int, so it always appears in the query (for example friends=0), while
     * a null limit, page or list is omitted.
     */
    @GET("movies/show/{movieId}/users.json")
    Call<Paginator<User>> getMovieUsers(@Path("movieId") String movieId,
                                          @Query("limit") Integer limit,
                                          @Query("page") Integer page,
                                        @Query("list") String list,
                                        @Query("friends") int friends);

    /**
     * getComment and postComment share one path and differ only by method; the new comment text
     * travels as the form field named body.
     */
    @GET("comments/{CONTENT_TYPE}/{CONTENT_ID}.json")
    Call<Paginator<Comment>> getComment(@Path("CONTENT_TYPE") String type,
                                        @Path("CONTENT_ID") int id,
                                        @Query("limit") Integer limit,
                                        @Query("page") Integer page);

    @FormUrlEncoded
    @POST("comments/{CONTENT_TYPE}/{CONTENT_ID}.json")
    Call<CommentResponse> postComment(@Path("CONTENT_TYPE") String type,
                                      @Path("CONTENT_ID") int id,
                                      @Field("body") String body);

    /**
     * The enum becomes text through a registered converter's string conversion or, when no
     * converter supplies one, through its toString.
     */
    @FormUrlEncoded
    @POST("users/toggle/movie/status.json")
    Call<UserToggle> changeMovieStatus(@Field("status") MovieStatusSee status,
                                            @Field("times") int times,
                                            @Field("movie") int movie);

    /**
     * Returns UserToggleRate, which mirrors UserToggle without a status.
     */
    @FormUrlEncoded
    @POST("users/toggle/movie/rating.json")
    Call<UserToggleRate> rateMovie(@Field("rating") int rate,
                                            @Field("movie") int movie);

    @FormUrlEncoded
    @POST("users/toggle/artist/idol.json")
    Call<Favorite> favoriteArtist(@Field("artist") int id);

    @FormUrlEncoded
    @POST("users/toggle/movie/favorite.json")
    Call<Favorite> favoriteMovie(@Field("movie") int id);

    /**
     * Call<Void> discards any reply body, so success can only be judged from the response status.
     */
    @DELETE("comments/{COMMENT_ID}.json")
    Call<Void> deleteComment(@Path("COMMENT_ID") int id);

    @GET("search.json")
    Call<Paginator<Search>> getSearch(@Query("q") String query,
                                      @Query("limit") Integer limit,
                                      @Query("page") Integer page);

    @GET("search_suggest.json")
    Call<Paginator<SearchSuggestion>> getSuggestionSearch(@Query("q") String query,
                                                          @Query("limit") Integer limit,
                                                          @Query("page") Integer page);

    @GET("artists/profile/{artistId}.json")
    Call<ArtistDetail> getArtistDetail(@Path("artistId") int id);

    /**
     * artistId is a String here but an int in getArtistDetail and getArtistMovies.
     */
    @GET("artists/profile/{artistId}/fans.json")
    Call<Paginator<User>> getArtistUsers(@Path("artistId") String artistId,
                                        @Query("limit") Integer limit,
                                        @Query("page") Integer page);

    @POST("likes/like/{CONTENT_TYPE}/{CONTENT_ID}.json")
    Call<Like> like(@Path("CONTENT_TYPE") String type, @Path("CONTENT_ID") int id);

    @POST("likes/dislike/{CONTENT_TYPE}/{CONTENT_ID}.json")
    Call<Like> dislike(@Path("CONTENT_TYPE") String type, @Path("CONTENT_ID") int id);

    @DELETE("likes/like/{CONTENT_TYPE}/{CONTENT_ID}.json")
    Call<Like> removeLike(@Path("CONTENT_TYPE") String type, @Path("CONTENT_ID") int id);

    /**
     * Takes no limit or page, unlike the other calls that return a Paginator.
     */
    @GET("artists/profile/{artistId}/movies.json")
    Call<Paginator<Item>> getArtistMovies(@Path("artistId") int id,
                                       @Query("as") String as);

    /**
     * Creating, removing and denying a friendship all use a long id, sent in a form field for the
     * POST calls and in the path for the DELETE call.
     */
    @FormUrlEncoded
    @POST("users/friendship.json")
    Call<FriendshipResponse> friendship(@Field("friend") long id);

    @DELETE("users/friendship/{FRIEND_ID}.json")
    Call<FriendshipResponse> deleteFriendship(@Path("FRIEND_ID") long id);

    @FormUrlEncoded
    @POST("users/friendship/deny.json")
    Call<FriendshipResponse> friendshipDeny(@Field("friend") long id);

    /**
     * The id goes in the query string of a GET, and the reply is returned as an unparsed String.
     */
    @GET("users/unapproved-friendships.json")
    Call<String> unapprovedFriendship(@Query("friend") long id);
}
