/*
 * Lists the movie categories of one MovieType in a vertical RecyclerView, one fragment per tab of
 * MovieFragment. The type, the user filter and the user id arrive as fragment arguments. updateUI
 * runs once the views are bound and picks the data source from them, while onServerRequest does
 * nothing.
 */
package br.com.mc2.filmow.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.serializable.MovieCategory;
import br.com.mc2.filmow.ui.adapter.recyclerview.MovieItemRecyclerAdapter;
import br.com.mc2.filmow.ui.fragment.base.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_movie_item)
public class MovieItemFragment extends BaseFragment {

    @ViewById(R.id.fragment_menu_item_recycler_view)
    public RecyclerView recyclerView;

    @FragmentArg("MOVIE_TYPE")
    public MovieCategory.MovieType movieType;

    @FragmentArg("ONLY_USER_MOVIES")
    public boolean onlyUserMovies;

    @FragmentArg("USER_ID")
    public long userId;

    /**
     * The type is stored as a Serializable, and the filter and id use the same keys MovieFragment
     * uses.
     */
    public static MovieItemFragment newInstance(MovieCategory.MovieType movieType, boolean onlyUserMovies, long userId) {
        Bundle args = new Bundle();

        args.putSerializable("MOVIE_TYPE", movieType);
        args.putBoolean("ONLY_USER_MOVIES", onlyUserMovies);
        args.putLong("USER_ID", userId);

        MovieItemFragment_ fragment = new MovieItemFragment_();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String screenName() {
        return getString(R.string.fragment_movie_item_screen_name);
    }

    @Override
    public void onServerRequest() {

    }

    @AfterViews
    @Override
    public void updateUI() {

        MovieItemRecyclerAdapter adapter;

        // With the user filter on, the list comes from
        // getListMovieCategoryWithMovieStatusSeeByType and the adapter also receives userId.
        // Otherwise the other list is used and the adapter gets no user id.
        if (onlyUserMovies) {
            adapter = new MovieItemRecyclerAdapter(getActivity(), MovieCategory.getListMovieCategoryWithMovieStatusSeeByType(getActivity(), movieType));
            adapter.setUserId(userId);
        } else {
            adapter = new MovieItemRecyclerAdapter(getActivity(), MovieCategory.getListMovieCategoryWithMovieStatusByType(getActivity(), movieType));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A new layout manager is built on each call, so every call resets the list to its first
        // row.
        layoutManager.scrollToPosition(0);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

    }
}
