package br.com.mc2.filmow.ui.activity;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.serializable.ArtistDetail;
import br.com.mc2.filmow.domain.models.serializable.MovieCategory;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Full-screen paged list behind the "see more" buttons. INFO_TYPE picks the list; without it the
 * list is the movies of MOVIE_CATEGORY, the user's own when USER_ID is above zero.
 */
@EActivity(R.layout.activity_generic_list_paginator)
public class GenericListPaginatorActivity extends BaseActivity {

    /**
     * Passed by name() in the INFO_TYPE extra.
     */
    public enum InfoType {
        USER_ARTIST
    }

    @ViewById(R.id.activity_generic_list_paginator_view)
    public CustomListView customListView;

    @Extra("MOVIE_CATEGORY")
    public MovieCategory movieCategory;

    @Extra("USER_ID")
    public Long userId;

    @Extra("ARTIST_DETAIL")
    public ArtistDetail artistDetail;

    @Extra("INFO_TYPE")
    public String infoType;

    @Override
    public String screenName() {
        return getString(R.string.activity_generic_list_paginator_screen_name);
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The fans list is titled like the artist screen's fan label; a movie list takes its
            // category's title.
            if (InfoType.USER_ARTIST.name().equals(infoType)) {
                getSupportActionBar().setTitle(String.format("%s %s", getString(R.string.user_artist_view_fan_label), artistDetail.getName()));
            } else {
                getSupportActionBar().setTitle(movieCategory.getTitle());
            }
        }
    }

    @AfterViews
    public void updateUI() {
        if (InfoType.USER_ARTIST.name().equals(infoType)) {
            customListView.makeRequest(CustomListView.RequestType.USER_ARTIST, artistDetail.getId());
        } else if (userId != null && userId > 0) {
            // Same choice as MovieItemRecyclerAdapter makes for the short list.
            customListView.makeRequest(CustomListView.RequestType.USER_MOVIES, userId, movieCategory);
        } else {
            customListView.makeRequest(CustomListView.RequestType.TOP_MOVIES, movieCategory);
        }
    }
}
