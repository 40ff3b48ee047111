/*
 * Fills in the two hooks of BaseCustomListView by mapping each RequestType to the adapter that
 * shows the list and to the PaginatorController call that fetches each page. makeRequest records
 * the type, clears the accumulated items, the adapter and the page, then starts a fetch. setItems
 * instead shows a list supplied by the caller, with pagination turned off. Both hooks read
 * requestType, so one of these two methods must set it before any fetch or UI update. Each type
 * reads its own layout of the parameters array, by position.
 */
package br.com.mc2.filmow.ui.view.paginator;

import android.content.Context;
import android.util.AttributeSet;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.PaginatorController;
import br.com.mc2.filmow.domain.enums.ArtistMovieType;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.enums.MovieListType;
import br.com.mc2.filmow.domain.exception.RestException;
import br.com.mc2.filmow.domain.models.Paginator;
import br.com.mc2.filmow.domain.models.serializable.MovieCategory;
import br.com.mc2.filmow.ui.adapter.recyclerview.paginator.ArticleRecyclerAdapter;
import br.com.mc2.filmow.ui.adapter.recyclerview.paginator.ArtistRecyclerAdapter;
import br.com.mc2.filmow.ui.adapter.recyclerview.paginator.CommentRecyclerAdapter;
import br.com.mc2.filmow.ui.adapter.recyclerview.paginator.ImageRecyclerAdapter;
import br.com.mc2.filmow.ui.adapter.recyclerview.paginator.InfoRecyclerAdapter;
import br.com.mc2.filmow.ui.adapter.recyclerview.paginator.MovieRecyclerAdapter;
import br.com.mc2.filmow.ui.adapter.recyclerview.paginator.SearchRecyclerAdapter;
import br.com.mc2.filmow.ui.adapter.recyclerview.paginator.SearchSuggestionRecyclerAdapter;
import br.com.mc2.filmow.ui.adapter.recyclerview.paginator.UserRecyclerAdapter;
import br.com.mc2.filmow.ui.adapter.recyclerview.paginator.base.BasePaginatorRecyclerAdapter;
import br.com.mc2.filmow.ui.view.comment.CommentView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_custom_list_view)
public class CustomListView extends BaseCustomListView {
    public enum RequestType {
        TOP_MOVIES, USER_MOVIES, LIST_MOVIES, LATEST_ARTICLES, HOTTEST_ARTICLES, TOP_ARTISTS, IDOLS,
        ARTIST_MOVIES, INFO, IMAGE, USER_MOVIE, USER_ARTIST, USER_FRIEND, COMMENTS, USER_COMMENTS, 
        SEARCH_SUGGESTION, SEARCH
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Bean
    public PaginatorController controller;

    /**
     * Null until makeRequest or setItems sets it; a switch on a null enum throws
     * NullPointerException, which onServerRequest turns into the error view.
     */
    protected RequestType requestType;

    @Override
    public BasePaginatorRecyclerAdapter createRecyclerAdapter(Context context, ArrayList<? extends Serializable> items, boolean pagination, Object... parameters) {
        BasePaginatorRecyclerAdapter adapter;

        // Several request types share one adapter class; every constant has a case here, so the
        // default is reached only when requestType is null.
        switch (requestType) {
            case LIST_MOVIES:
            case USER_MOVIES:
            case TOP_MOVIES:
            case ARTIST_MOVIES:
                adapter = new MovieRecyclerAdapter(getContext(), (ArrayList) items, pagination);
                break;

            case LATEST_ARTICLES:
            case HOTTEST_ARTICLES:
                adapter = new ArticleRecyclerAdapter(getContext(), (ArrayList) items, pagination);
                break;

            case TOP_ARTISTS:
            case IDOLS:
                adapter = new ArtistRecyclerAdapter(getContext(), (ArrayList) items, pagination);
                break;

            case INFO:
                adapter = new InfoRecyclerAdapter(getContext(), (ArrayList) items, pagination);
                break;

            case IMAGE:
                adapter = new ImageRecyclerAdapter(getContext(), (ArrayList) items, pagination);
                break;

            case USER_MOVIE:
            case USER_ARTIST:
                adapter = new UserRecyclerAdapter(getContext(), (ArrayList) items, pagination);
                break;

            case USER_FRIEND:
                adapter = new UserRecyclerAdapter(getContext(), (ArrayList) items, pagination);
                break;

            case COMMENTS:
            case USER_COMMENTS:
                // Comment lists take a CommentView.RemoveClickListener at parameters[2], after the
                // two values getListItems reads for these types.
                adapter = new CommentRecyclerAdapter(getContext(), (ArrayList) items, pagination, (CommentView.RemoveClickListener) parameters[2]);
                break;
                
            case SEARCH_SUGGESTION:
                adapter = new SearchSuggestionRecyclerAdapter(getContext(), (ArrayList) items, pagination);
                break;
                
            case SEARCH:
                adapter = new SearchRecyclerAdapter(getContext(), (ArrayList) items, pagination);
                break;

            default:
                adapter = null;
        }

        return adapter;
    }

    @Override
    public Paginator<? extends Serializable> getListItems(int limit, int page, Object... parameters) throws IOException, RestException {
        Paginator<? extends Serializable> itemPaginator;

        switch (requestType) {
            case LIST_MOVIES:
                // LIST_MOVIES and TOP_MOVIES expect a MovieCategory at parameters[0]; USER_MOVIES
                // expects a Long at [0] and a MovieCategory at [1].
                itemPaginator = controller.listMovies(limit, page, (MovieCategory) parameters[0]);
                break;

            case USER_MOVIES:
                itemPaginator = controller.getUserMovies((Long) parameters[0], (MovieCategory) parameters[1], limit, page);
                break;

            case TOP_MOVIES:
                itemPaginator = controller.getTopMovies(limit, page, (MovieCategory) parameters[0]);
                break;

            case ARTIST_MOVIES:
                // This call takes no limit or page and returns everything at once, so pagination
                // is switched off; the flag stays off for later requests on this view until
                // setPagination(true) is called.
                setPagination(false);

                // The Long at parameters[0] is narrowed to int; the ArtistMovieType is at [1].
                itemPaginator = controller.getArtistMovies(((Long) parameters[0]).intValue(), (ArtistMovieType) parameters[1]);
                break;

            case LATEST_ARTICLES:
                itemPaginator = controller.getLatestArticles(limit, page);
                break;

            case HOTTEST_ARTICLES:
                itemPaginator = controller.getHottestArticles(limit, page);
                break;

            case TOP_ARTISTS:
                itemPaginator = controller.getTopArtists(limit, page);
                break;

            case IDOLS:
                itemPaginator = controller.getIdols((Long) parameters[0], limit, page);
                break;

            case USER_MOVIE:
                // Expects a Long at [0], narrowed to int, a MovieListType at [1] and a Boolean at
                // [2].
                itemPaginator = controller.getMovieUsers(((Long) parameters[0]).intValue(), limit, page, (MovieListType) parameters[1], (Boolean) parameters[2]);
                break;
            
            case USER_ARTIST:
                itemPaginator = controller.getArtistUsers(((Long) parameters[0]).intValue(), limit, page);
                break;

            case USER_FRIEND:
                itemPaginator = controller.getFriendUser(((Long) parameters[0]).intValue(), limit, page);
                break;

            case COMMENTS:
                // COMMENTS and USER_COMMENTS use the same positions, a CommentContentType at [0]
                // and a Long at [1]; only COMMENTS narrows the Long to int, and USER_COMMENTS
                // passes it first.
                itemPaginator = controller.getComment((CommentContentType) parameters[0], ((Long) parameters[1]).intValue(), limit, page);
                break;

            case USER_COMMENTS:
                itemPaginator = controller.getUserComment((Long) parameters[1], (CommentContentType) parameters[0], limit, page);
                break;

            case SEARCH_SUGGESTION:
                // Both search types expect the query String at parameters[0].
                itemPaginator = controller.getSuggestionSearch((String) parameters[0], limit, page);
                break;
                
            case SEARCH:
                itemPaginator = controller.getSearch((String) parameters[0], limit, page);
                break;

            default:
                // INFO and IMAGE have no case here, so a fetch for them returns null, which
                // onServerRequest treats as a page with no items.
                itemPaginator = null;
        }

        return itemPaginator;
    }

    /**
     * Use this to load a list, or to switch the view to another type or other parameters;
     * parameters must match the positions the chosen type reads.
     */
    public void makeRequest(RequestType requestType, Object... parameters) {
        this.requestType = requestType;

        // Clearing these starts a fresh list from its first page: the progress view shows and
        // updateUI builds a new adapter for the new type.
        items = null;
        adapter = null;
        page = 1;

        onServerRequest(parameters);
    }

    public void setItems(RequestType requestType,  ArrayList<? extends Serializable> items) {
        this.requestType = requestType;

        // With pagination off, the adapter gets false and no later pages are requested for a
        // supplied list; the flag stays off for later makeRequest calls until it is set again.
        setPagination(false);

        super.setItems(items);
    }
}
