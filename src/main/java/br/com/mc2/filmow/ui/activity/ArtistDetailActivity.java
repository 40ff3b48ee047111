package br.com.mc2.filmow.ui.activity;

import android.view.View;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.ArtistController;
import br.com.mc2.filmow.domain.enums.ArtistMovieType;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.models.serializable.ArtistDetail;
import br.com.mc2.filmow.domain.models.serializable.ArtistDetailStats;
import br.com.mc2.filmow.support.utils.Constants;
import br.com.mc2.filmow.support.widget.ImageProgressView;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;
import br.com.mc2.filmow.ui.view.comment.TopCommentView;
import br.com.mc2.filmow.ui.view.favorite.FavoriteButton;
import br.com.mc2.filmow.ui.view.headerinfo.HeaderInfoView;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;
import br.com.mc2.filmow.ui.view.userview.UserArtistView;
import br.com.mc2.filmow.ui.view.viewmore.ListWithViewMore;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * One artist's page: picture, bio, idol toggle, titles by role, fans and top comments.
 */
@EActivity(R.layout.activity_artist_detail)
public class ArtistDetailActivity extends BaseActivity {

    /**
     * The id is a long so that both the builder and a plain putExtra(long) read back here.
     */
    @Extra("ARTIST_ID") long artistId;
    @Extra("ARTIST_NAME") String artistNameLabel;
    @ViewById(R.id.activity_artist_detail_name) TextView name;
    @ViewById(R.id.activity_artist_detail_image) ImageProgressView image;
    @ViewById(R.id.activity_artist_detail_favorite_button) FavoriteButton favoriteButton;
    @ViewById(R.id.activity_artist_detail_bio) HeaderInfoView bio;
    @ViewById(R.id.activity_artist_detail_casting) ListWithViewMore castingMovies;
    @ViewById(R.id.activity_artist_detail_director) ListWithViewMore directorMovies;
    @ViewById(R.id.activity_artist_detail_producer) ListWithViewMore producerMovies;
    @ViewById(R.id.activity_artist_detail_writer) ListWithViewMore writerMovies;
    @ViewById(R.id.activity_artist_detail_users) UserArtistView userArtistView;
    @ViewById(R.id.activity_artist_detail_comments) TopCommentView topCommentView;

    @Bean
    public ArtistController controller;

    private ArtistDetail artistDetail;


    @Override
    public String screenName() {
        return getString(R.string.activity_artist_detail_screen_name);
    }

    @Override
    public void setupToolbar(){
        super.setupToolbar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(artistNameLabel == null ? "" : artistNameLabel);
        }
    }

    /**
     * Runs off the main thread once the views are bound, and again for a 1001 result from a child.
     * A failed request leaves the screen as it was.
     */
    @Override
    @AfterViews
    @Background
    public void onServerRequest() {
        artistDetail = controller.getArtistDetail((int) artistId);
        if (artistDetail != null) {
            updateUI();
        }
    }

    @UiThread
    public void updateUI() {
        name.setText(artistDetail.getName() == null ? artistNameLabel : artistDetail.getName());
        image.setImgUrl(artistDetail.getAvatar());
        bio.setText(artistDetail.getBio());

        // me is null for a signed-out user, who has no idols.
        favoriteButton.setArtistId((int) artistDetail.getId(), artistDetail.getMe() != null && artistDetail.getMe().isIdol());
        // The callback runs on the click's background thread; setResult only stores the code.
        favoriteButton.setOnClickCallBack(new FavoriteButton.OnclickCallback() {
            @Override
            public void onClick() {
                setResult(Constants.ACTIVITY_RESULT_NEED_UPDATE_RESULT_CODE);
            }
        });

        // A role with no titles in the stats gets no list at all.
        ArtistDetailStats stats = artistDetail.getStats() == null ? new ArtistDetailStats() : artistDetail.getStats();
        configureMovies(castingMovies, stats.getAsCast(), ArtistMovieType.CASTING);
        configureMovies(directorMovies, stats.getAsDirector(), ArtistMovieType.DIRECTOR);
        configureMovies(producerMovies, stats.getAsProducer(), ArtistMovieType.PRODUCER);
        configureMovies(writerMovies, stats.getAsWriter(), ArtistMovieType.WRITER);

        userArtistView.configureView(artistDetail);
        topCommentView.configureView(CustomListView.RequestType.COMMENTS, CommentContentType.ARTIST, artistDetail.getId());
    }

    /**
     * The role's titles come whole in one request (ARTIST_MOVIES has no pages), so there is no
     * longer list to open.
     */
    private void configureMovies(ListWithViewMore list, Integer count, ArtistMovieType type) {
        if (count == null || count == 0) {
            list.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.VISIBLE);
            list.hideViewMoreButton();
            list.makeRequest(CustomListView.RequestType.ARTIST_MOVIES, artistDetail.getId(), type);
        }
    }

}
