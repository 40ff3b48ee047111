package br.com.mc2.filmow.ui.activity;

import android.widget.RatingBar;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.MovieController;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.models.serializable.ItemMe;
import br.com.mc2.filmow.domain.models.serializable.MovieDetail;
import br.com.mc2.filmow.domain.models.serializable.UserToggleRate;
import br.com.mc2.filmow.support.utils.Constants;
import br.com.mc2.filmow.support.widget.ImageProgressView;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;
import br.com.mc2.filmow.ui.view.comment.TopCommentView;
import br.com.mc2.filmow.ui.view.favorite.FavoriteButton;
import br.com.mc2.filmow.ui.view.headerinfo.HeaderInfoView;
import br.com.mc2.filmow.ui.view.moviestatus.MovieStatusView;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;
import br.com.mc2.filmow.ui.view.playbutton.PlayButton;
import br.com.mc2.filmow.ui.view.userview.UserMovieView;
import br.com.mc2.filmow.ui.view.viewmore.ListWithViewMore;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * One title's page. The intent brings the id and both titles, so the toolbar has a title before
 * the detail arrives from the server.
 */
@EActivity(R.layout.activity_movie_detail)
public class MovieDetailActivity extends BaseActivity {

    /**
     * The id is a long so that both the builder and a plain putExtra(long) read back here.
     */
    @Extra("MOVIE_ID") long movieId;
    @Extra("MOVIE_TITLE") String movieTitle;
    @Extra("MOVIE_TITLE_ORIG") String movieTitleOrig;
    @ViewById(R.id.activity_movie_detail_title) TextView title;
    @ViewById(R.id.activity_movie_detail_title_orig) TextView titleOrig;
    @ViewById(R.id.activity_movie_detail_poster) ImageProgressView poster;
    @ViewById(R.id.activity_movie_detail_play_button) PlayButton playButton;
    @ViewById(R.id.activity_movie_detail_favorite_button) FavoriteButton favoriteButton;
    @ViewById(R.id.activity_movie_detail_rating) RatingBar ratingBar;
    @ViewById(R.id.activity_movie_detail_status) MovieStatusView movieStatusView;
    @ViewById(R.id.activity_movie_detail_synopsis) HeaderInfoView synopsis;
    @ViewById(R.id.activity_movie_detail_infos) ListWithViewMore infos;
    @ViewById(R.id.activity_movie_detail_images) ListWithViewMore images;
    @ViewById(R.id.activity_movie_detail_users) UserMovieView userMovieView;
    @ViewById(R.id.activity_movie_detail_comments) TopCommentView topCommentView;

    @Bean
    public MovieController controller;

    private MovieDetail movieDetail;


    @Override
    public String screenName() {
        return getString(R.string.activity_movie_detail_screen_name);
    }

    @Override
    public void setupToolbar(){
        super.setupToolbar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(movieTitle == null ? "" : movieTitle);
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
        movieDetail = controller.getMovieDetail((int) movieId);
        if (movieDetail != null) {
            updateUI();
        }
    }

    @UiThread
    public void updateUI() {
        // The intent's titles stand in for the ones missing from the server copy.
        title.setText(movieDetail.getTitle() == null ? movieTitle : movieDetail.getTitle());
        titleOrig.setText(movieDetail.getTitleOrig() == null ? movieTitleOrig : movieDetail.getTitleOrig());
        poster.setImgUrl(movieDetail.getPoster() == null ? "" : movieDetail.getPoster().getLargerUrl());
        synopsis.setText(movieDetail.getSynopsis());
        playButton.configureView(movieDetail.getVideos());

        // me is null for a signed-out user; an empty one shows nothing chosen.
        ItemMe me = movieDetail.getMe() == null ? new ItemMe() : movieDetail.getMe();
        int id = (int) movieDetail.getId();
        movieStatusView.configureView(id, me.getStatus(), me.getHowManyTimes() == null ? 0 : me.getHowManyTimes().intValue());
        favoriteButton.setMovieId(id, me.isFavorited() != null && me.isFavorited());
        // The callback runs on the click's background thread; setResult only stores the code.
        favoriteButton.setOnClickCallBack(new FavoriteButton.OnclickCallback() {
            @Override
            public void onClick() {
                setResult(Constants.ACTIVITY_RESULT_NEED_UPDATE_RESULT_CODE);
            }
        });
        ratingBar.setRating(me.getRating() == null ? 0 : me.getRating());
        // Only a touch rates; setting the stored rating above must not send a request.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (fromUser) {
                    rateMovie((int) rating);
                }
            }
        });

        // Cast, crew and pictures come whole with the detail, so there is no longer list to open.
        infos.setItems(CustomListView.RequestType.INFO, movieDetail.getInfos());
        infos.hideViewMoreButton();
        images.setItems(CustomListView.RequestType.IMAGE, movieDetail.getImages());
        images.hideViewMoreButton();

        userMovieView.configureView(movieDetail);
        topCommentView.configureView(CustomListView.RequestType.COMMENTS, CommentContentType.MOVIE, movieDetail.getId());
    }

    /**
     * A failed rating puts the bar back to the last rating the server accepted; a stored one asks
     * the opener to reload.
     */
    @Background
    void rateMovie(int rate) {
        UserToggleRate userToggleRate = controller.rateMovie(rate, (int) movieDetail.getId());
        if (userToggleRate != null) {
            setResult(Constants.ACTIVITY_RESULT_NEED_UPDATE_RESULT_CODE);
            if (movieDetail.getMe() != null) {
                movieDetail.getMe().setRating((long) userToggleRate.getRating());
            }
        } else {
            configureRating();
        }
    }

    @UiThread
    void configureRating() {
        ratingBar.setRating(movieDetail.getMe() == null || movieDetail.getMe().getRating() == null ? 0 : movieDetail.getMe().getRating());
    }

}
