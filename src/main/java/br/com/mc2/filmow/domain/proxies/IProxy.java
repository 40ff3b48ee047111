/*
 * Declares the blocking operations the app runs against the remote service: sign-in and sign-up,
 * movie and artist listings and details, user profiles and their lists, comments and likes,
 * favorites, search and friendship requests. Each method returns a parsed model or a Paginator
 * page and reports failure through RestException, so callers can handle every operation the same
 * way. In Proxy, a listing's limit or page of zero or below is sent as null instead of a number.
 * Proxy, in this package, overrides all of these methods, and all but loginWithFilmow delegate to
 * a Retrofit call run by ProxyUtils.
 */
package br.com.mc2.filmow.domain.proxies;

import android.content.Context;

import br.com.mc2.filmow.domain.bodies.RegisterWithFacebookBody;
import br.com.mc2.filmow.domain.bodies.RegisterWithFilmowBody;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.enums.MovieListType;
import br.com.mc2.filmow.domain.enums.MovieStatusSee;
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

import java.io.IOException;

public interface IProxy {
    /* Authentication */
    SocialResponse loginWithFacebook(String facebookToken) throws RestException;
    /**
     * The only method that also declares IOException: Proxy performs this login with its own HTTP
     * client, so transport failures are not wrapped in a RestException, and the Context is used to
     * parse the reply.
     */
    SocialResponse loginWithFilmow(Context context, String username, String password) throws IOException, RestException;
    String registerWithFilmow(RegisterWithFilmowBody body) throws RestException;
    SocialResponse registerWithFacebook(RegisterWithFacebookBody registerWithFacebookBody) throws RestException;

    /* Movies list */
    Paginator<Item> listMovies(int limit, int page, MovieCategory movieCategory) throws RestException;
    /**
     * Takes the same arguments as listMovies; in Proxy a null category, or a category missing its
     * type, status or gender, leaves that filter out.
     */
    Paginator<Item> getTopMovies(int limit, int page, MovieCategory movieCategory) throws RestException;

    /* User Actions */
    MovieDetail getMovieDetail(int movieId) throws RestException;
    UserToggle changeMovieStatus(MovieStatusSee status, int times, int movieId) throws RestException;
    UserToggleRate rateMovie(int rating, int movieId) throws RestException;
    Me getMe() throws RestException;
    Paginator<User> getFriends(long userId, int limit, int page) throws RestException;
    /**
     * movieCategory must not be null here, because Proxy reads its status unconditionally; its
     * type may be null.
     */
    Paginator<Item> getUserMovies(long userId, MovieCategory movieCategory, int limit, int page) throws RestException;
    Paginator<Artist> getIdols(long userId, int limit, int page) throws RestException;
    Paginator<Artist> getTopArtists(int limit, int page) throws RestException;
    ArtistDetail getArtistDetail(int artistId) throws RestException;
    /**
     * Not paged: no limit or page is taken, and filter is forwarded unchanged.
     */
    Paginator<Item> getArtistMovies(int artistId, String filter) throws RestException;
    Paginator<User> getArtistUsers(int artistId, int limit, int page) throws RestException;
    Paginator<Article> getHottestArticles(int limit, int page) throws RestException;
    Paginator<Article> getLatestArticles(int limit, int page) throws RestException;
    Article getArticleDetail(String articleId) throws RestException;
    Paginator<Comment> getComment(CommentContentType type, int id, int limit, int page) throws RestException;
    Paginator<User> getMovieUsers(int movieId, int limit, int page, MovieListType movieListType, boolean onlyFriends) throws RestException;
    UserProfile getUserProfile(long id) throws RestException;
    /**
     * A null type requests all of the user's comments; any other type selects a filtered request.
     */
    Paginator<Comment> getUserComment(long id, CommentContentType type, int limit, int page) throws RestException;
    CommentResponse postComment(CommentContentType type, int id, String comment) throws RestException;
    /**
     * Proxy returns the fixed text "null" rather than anything read from the reply.
     */
    String deleteComment(int id) throws RestException;
    Like like(CommentContentType commentContentType, int id) throws RestException;
    Like dislike(CommentContentType commentContentType, int id) throws RestException;
    Like removeLike(CommentContentType commentContentType, int id) throws RestException;
    Favorite favoriteMovie(int movieId) throws RestException;
    Favorite favoriteArtist(int artistId) throws RestException;
    /**
     * Proxy drops null entries from both search results before returning the page; suggestions
     * whose payload content type is LIST are dropped as well.
     */
    Paginator<SearchSuggestion> getSuggestionSearch(String word, int limit, int page) throws RestException;
    Paginator<Search> getSearch(String word, int limit, int page) throws RestException;

    /* Users Actions */
    FriendshipResponse friendship(long id) throws RestException;
    FriendshipResponse friendshipDeny(long id) throws RestException;
    String unapprovedFriendship(long id) throws RestException;
    FriendshipResponse deleteFriendship(long id) throws RestException;

}
