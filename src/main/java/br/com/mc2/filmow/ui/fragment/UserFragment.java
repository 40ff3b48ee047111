/*
 * Shows a CustomListView of users configured entirely from fragment arguments. newInstance packs
 * the request type, id, list type, friend filter, pagination, scrolling and limit into a Bundle.
 * It then instantiates the UserFragment_ subclass, which injects those values into the annotated
 * fields. updateUI applies them to the list view and starts its request.
 */
package br.com.mc2.filmow.ui.fragment;

import android.os.Bundle;
import android.widget.Toast;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.enums.MovieListType;
import br.com.mc2.filmow.ui.fragment.base.BaseFragment;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_user)
public class UserFragment extends BaseFragment {

    @ViewById(R.id.fragment_user_list_view)
    public CustomListView customListView;

    @FragmentArg("ID")
    public Long id;

    @FragmentArg("HAS_SCROLL")
    public Boolean hasScroll;

    @FragmentArg("HAS_PAGINATION")
    public Boolean pagination;

    /**
     * Primitive, so a missing LIMIT argument leaves 0, while the Boolean and String fields stay
     * null when their key is absent.
     */
    @FragmentArg("LIMIT")
    public int limit;

    @FragmentArg("REQUEST_TYPE")
    public String requestType;

    @FragmentArg("MOVIE_LIST_TYPE")
    public String movieListType;

    @FragmentArg("ONLY_FRIENDS")
    public Boolean onlyFriends;

    /**
     * Writes every key the annotated fields read; enums travel as their name() strings and are
     * turned back with valueOf in updateUI. putLong unboxes movieId, so a null id throws
     * NullPointerException here.
     */
    public static UserFragment newInstance(CustomListView.RequestType requestType, Long movieId, MovieListType movieListType, boolean onlyFriends, boolean hasPagination, boolean hasScroll, int limit) {
        Bundle args = new Bundle();
        args.putInt("LIMIT", limit);
        args.putLong("ID", movieId);
        args.putString("REQUEST_TYPE", requestType.name());
        args.putString("MOVIE_LIST_TYPE", movieListType == null ? null : movieListType.name());
        args.putBoolean("ONLY_FRIENDS", onlyFriends);
        args.putBoolean("HAS_PAGINATION", hasPagination);
        args.putBoolean("HAS_SCROLL", hasScroll);
        UserFragment fragment = new UserFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    public static UserFragment newInstance(CustomListView.RequestType requestType, Long artistId) {
        // Defaults to no movie list type, onlyFriends false, no pagination, no scrolling and a
        // limit of 8.
        return newInstance(requestType, artistId, null, false, false, false, 8);
    }

    @Override
    public String screenName() {
        return getString(R.string.fragment_user_screen_name);
    }

    @Override
    public void updateUI() {
        // Any exception while configuring or requesting is caught and shown as a short toast. For
        // example, a requestType that names no RequestType constant makes valueOf throw
        // IllegalArgumentException.
        try {
            customListView.setLimit(limit);
            customListView.setPagination(pagination);
            customListView.setScrollEnabled(hasScroll);
            customListView.makeRequest(CustomListView.RequestType.valueOf(requestType), id, movieListType == null ? null : MovieListType.valueOf(movieListType), onlyFriends);
        } catch (Exception e) {
            Toast.makeText(getContext(), "Ops. Algo inesperado aconteceu.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onServerRequest() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The fixed entry guarantees outState is not empty before the superclass saves into it.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

}
