/*
 * Shows the movies of the user given by the USER_ID extra by hosting a MovieFragment_ built with
 * onlyUserMovies set. The fragment is added once under a fixed tag. updateUI runs after the views
 * are bound and again after each server request, and the tag lookup keeps those repeat calls from
 * stacking duplicate fragments.
 */
package br.com.mc2.filmow.ui.activity;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;
import br.com.mc2.filmow.ui.fragment.MovieFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.custom_listview_content)
public class UserMoviesActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Fragment tag used to find an already added movies fragment.
     */
    private static final String TAG = "activity_user_movies_fragment";

    @ViewById(R.id.custom_listview_fragment_container)
    public View container;

    @Extra("USER_ID")
    public Integer userId;

    @Override
    public String screenName() {
        return getString(R.string.fragment_menu_item_movies_series_tv);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are never consumed.
        return false;
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.fragment_menu_item_movies_series_tv));
        }
    }

    @Override
    public void onServerRequest() {
        // The superclass handler runs first, then the fragment is made sure to be present.
        super.onServerRequest();

        updateUI();
    }

    @AfterViews
    @UiThread
    public void updateUI() {
        // A fragment already added, or restored by the FragmentManager after recreation, is found
        // by its tag and left in place.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = MovieFragment_.builder()
                    .onlyUserMovies(true)
                    .userId(userId)
                    .build();
            getSupportFragmentManager().beginTransaction().add(container.getId(),
                    fragment, TAG).commit();
        }
    }
}
