/*
 * Passes paged list requests straight to the proxy: movies, articles, artists, users, comments,
 * search suggestions and search results. Each method returns the proxy's Paginator unchanged and
 * declares RestException. Unlike the other controllers, nothing is caught here, no progress
 * indicator is shown and context is not read. Callers therefore choose the thread and handle
 * failures themselves.
 */
package br.com.mc2.filmow.domain.controllers;

import br.com.mc2.filmow.domain.controllers.base.BaseController;
import br.com.mc2.filmow.domain.enums.ArtistMovieType;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.enums.MovieListType;
import br.com.mc2.filmow.domain.exception.RestException;
import br.com.mc2.filmow.domain.models.Paginator;
import br.com.mc2.filmow.domain.models.serializable.Article;
import br.com.mc2.filmow.domain.models.serializable.Artist;
import br.com.mc2.filmow.domain.models.serializable.Comment;
import br.com.mc2.filmow.domain.models.serializable.Item;
import br.com.mc2.filmow.domain.models.serializable.MovieCategory;
import br.com.mc2.filmow.domain.models.serializable.Search;
import br.com.mc2.filmow.domain.models.serializable.SearchSuggestion;
import br.com.mc2.filmow.domain.models.serializable.User;

import org.androidannotations.annotations.EBean;

@EBean
public class PaginatorController extends BaseController {

    /**
     * limit, page and movieCategory go to the proxy unchanged; listMovies below takes the same
     * arguments but calls a different proxy method.
     */
    public Paginator<Item> getTopMovies(int limit, int page, MovieCategory movieCategory) throws RestException {
        return proxy.getTopMovies(limit, page, movieCategory);
    }

    public Paginator<Item> listMovies(int limit, int page, MovieCategory movieCategory) throws RestException {
        return proxy.listMovies(limit, page, movieCategory);
    }

    /**
     * getHottestArticles and getLatestArticles take the same arguments and differ only in the
     * proxy method they call.
     */
    public Paginator<Article> getHottestArticles(int limit, int page) throws RestException {
        return proxy.getHottestArticles(limit, page);
    }

    public Paginator<Article> getLatestArticles(int limit, int page) throws RestException {
        return proxy.getLatestArticles(limit, page);
    }

    public Paginator<Artist> getTopArtists(int limit, int page) throws RestException {
        return proxy.getTopArtists(limit, page);
    }

    /**
     * Argument order differs from the other methods: userId and movieCategory come first, then
     * limit and page.
     */
    public Paginator<Item> getUserMovies(long userId, MovieCategory movieCategory, int limit, int page) throws RestException {
        return proxy.getUserMovies(userId, movieCategory, limit, page);
    }

    /**
     * userId is a long here, as in the other user-based methods, while artist, movie and content
     * ids are int.
     */
    public Paginator<Artist> getIdols(long userId, int limit, int page) throws RestException {
        return proxy.getIdols(userId, limit, page);

    }

    public Paginator<Item> getArtistMovies(int artistId, ArtistMovieType artistMovieType) throws RestException {
        // The enum goes to the proxy as its lower-cased name, so a constant FOO_BAR would be sent
        // as "foo_bar". A null artistMovieType throws NullPointerException here before any
        // request. No limit or page is passed, so any paging is left to the proxy.
        return proxy.getArtistMovies(artistId, artistMovieType.name().toLowerCase());
    }

    public Paginator<User> getMovieUsers(int movieId, int limit, int page, MovieListType movieListType, boolean filterByFriend) throws RestException {
        // filterByFriend and movieListType are forwarded unchanged; this method adds no filtering
        // of its own.
        return proxy.getMovieUsers(movieId, limit, page, movieListType, filterByFriend);
    }

    public Paginator<User> getArtistUsers(int artistId, int limit, int page) throws RestException {
        return proxy.getArtistUsers(artistId, limit, page);
    }

    public Paginator<User> getFriendUser(long userId, int limit, int page) throws RestException {
        // The public name is getFriendUser, but it forwards to the proxy's getFriends.
        return proxy.getFriends(userId, limit, page);
    }

    public Paginator<Comment> getUserComment(long userId, CommentContentType commentContentType, int limit, int page) throws RestException {
        // The content type comes after userId here, while getComment below takes it first, before
        // contentId.
        return proxy.getUserComment(userId, commentContentType, limit, page);
    }

    public Paginator<Comment> getComment(CommentContentType commentContentType, int contentId, int limit, int page) throws RestException {
        return proxy.getComment(commentContentType, contentId, limit, page);
    }

    public Paginator<SearchSuggestion> getSuggestionSearch(String query, int limit, int page) throws RestException {
        // query is forwarded as given, with no trimming or empty check, so an empty query still
        // reaches the proxy.
        return proxy.getSuggestionSearch(query, limit, page);
    }

    public Paginator<Search> getSearch(String query, int limit, int page) throws RestException {
        return proxy.getSearch(query, limit, page);
    }
}
