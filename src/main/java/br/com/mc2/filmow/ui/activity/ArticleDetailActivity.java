/*
 * Shows one article: its title, HTML body, cover image, comments, and like and dislike controls.
 * The article comes in as an intent extra. Once the views are bound, a fresh copy is fetched in
 * the background and updateUI redraws the screen on the UI thread. A tap on like or dislike calls
 * the controller off the main thread, then updates the icons and counts. Whether an icon is
 * selected decides whether a tap adds the reaction or removes it.
 */
package br.com.mc2.filmow.ui.activity;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.ArticleController;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.models.serializable.Article;
import br.com.mc2.filmow.domain.models.serializable.Like;
import br.com.mc2.filmow.support.widget.ImageProgressView;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;
import br.com.mc2.filmow.ui.view.comment.TopCommentView;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_article_detail)
public class ArticleDetailActivity extends BaseActivity {


    /**
     * Comes from the "ARTICLE" extra and must not be null, because setupToolbar and
     * onServerRequest read it. It is later replaced by the server copy, and its counts are changed
     * when a reaction is sent.
     */
    @Extra("ARTICLE") Article article;
    @ViewById(R.id.activity_article_detail_title) TextView title;
    @ViewById(R.id.activity_article_detail_content) TextView content;
    @ViewById(R.id.activity_article_detail_comments) TopCommentView topCommentView;
    @ViewById(R.id.activity_article_detail_cover_image) ImageProgressView coverImage;
    @ViewById(R.id.activity_article_detail_like_icon) ImageView likeIcon;
    @ViewById(R.id.activity_article_detail_dislike_icon) ImageView dislikeIcon;
    @ViewById(R.id.activity_article_detail_like_count) TextView likeCount;
    @ViewById(R.id.activity_article_detail_dislike_count) TextView dislikeCount;

    @Bean
    public ArticleController controller;


    @Override
    public String screenName() {
        return getString(R.string.activity_article_detail_screen_name);
    }

    @Override
    public void setupToolbar(){
        super.setupToolbar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The toolbar title comes from the intent's article. updateUI does not set it again
            // after the server copy arrives.
            getSupportActionBar().setTitle(article.getTitle());
        }
    }

    /**
     * Runs off the main thread once the views are bound. It replaces the intent's article with the
     * server copy; if that is null, the intent's article is kept and the screen is not refreshed.
     */
    @Override
    @AfterViews
    @Background
    public void onServerRequest() {
        // The numeric id is turned into a String by adding an empty string to it.
        Article detail = controller.getArticleDetail(article.getId() + "");
        if (detail != null) {
            article = detail;
            updateUI();
        }
    }

    @SuppressLint("SimpleDateFormat")
    @UiThread
    public void updateUI() {
        // Each later check overwrites the one before it, so the first tag's poster wins over the
        // first tag's avatar, which wins over the article image. For example, if the article has
        // an image and its first tag has both an avatar and a poster, the poster's larger URL is
        // used. If none of these exist, the URL stays empty and ImageProgressView shows the image
        // without loading anything.
        String imgUrl = "";
        if (article.getImage() != null) {
            imgUrl = article.getImage().getLargerUrl();
        }
        if (article.getTags() != null && !article.getTags().isEmpty() && article.getTags().get(0).getAvatar() != null) {
            imgUrl = article.getTags().get(0).getAvatar();
        }
        if (article.getTags() != null && !article.getTags().isEmpty() && article.getTags().get(0).getPoster() != null) {
            imgUrl = article.getTags().get(0).getPoster().getLargerUrl();
        }
        coverImage.setImgUrl(imgUrl);
        title.setText(article.getTitle() == null ? "" : article.getTitle());
        // The body is rendered as HTML. A null body becomes empty text.
        content.setText(article.getText() == null ? "" : Html.fromHtml(article.getText()));
        topCommentView.configureView(CustomListView.RequestType.COMMENTS, CommentContentType.ARTICLE, article.getId());
        // Passing null makes the count labels use the article's own like and dislike numbers.
        configureLikeDislikeCountLabel(null);
    }



    @UiThread
    void configureLike(boolean active) {
        // The icon image and the selected state are set together. The click handlers read the
        // selected state as the user's current reaction.
        likeIcon.setImageResource(active ? R.mipmap.like_on : R.mipmap.like_off);
        likeIcon.setSelected(active);
    }

    @UiThread
    void configureDislike(boolean active) {
        dislikeIcon.setImageResource(active ? R.mipmap.dislike_on : R.mipmap.dislike_off);
        dislikeIcon.setSelected(active);
    }

    @UiThread
    void configureLikeDislikeCountLabel(Like like) {
        // With a reply from the server, the labels show its counts and the article is updated to
        // match. For example, a reply with 5 likes sets the like label from 5 and numLikes to 5,
        // so a later call with null shows the same value.
        if(like != null){
            likeCount.setText(getString(R.string.activity_artist_detail_like_dislike_count_label, like.getNumLikes()));
            dislikeCount.setText(getString(R.string.activity_artist_detail_like_dislike_count_label, like.getNumDislikes()));
            article.setNumLikes(like.getNumLikes());
            article.setNumDislikes(like.getNumDislikes());
        }else{
            likeCount.setText(getString(R.string.activity_artist_detail_like_dislike_count_label, article.getNumLikes()));
            dislikeCount.setText(getString(R.string.activity_artist_detail_like_dislike_count_label, article.getNumDislikes()));
        }
    }

    @Click(R.id.activity_article_detail_like_layout)
    @Background
    void likeArticle(View view){
        Like like;
        // If like is already selected, the tap removes the reaction, and both icons are cleared
        // only when the controller returns a result. If it returns null, the icons stay as they
        // were and the counts are redrawn from the article.
        if(likeIcon.isSelected()){
            like = controller.removeLikeArticle(article.getId());
            if(like != null) {
                configureLike(false);
                configureDislike(false);
            }
        }else{
            like = controller.likeArticle(article.getId());
            if(like != null) {
                configureLike(true);
                configureDislike(false);
            }
        }
        configureLikeDislikeCountLabel(like);
    }

    @Click(R.id.activity_article_detail_dislike_layout)
    @Background
    void dislikeArticle(View view){
        Like like;
        // Removing a dislike goes through the same removeLikeArticle call that removes a like.
        if(dislikeIcon.isSelected()){
            like = controller.removeLikeArticle(article.getId());
            if(like != null) {
                configureLike(false);
                configureDislike(false);
            }
        }else{
            // Setting a dislike selects the dislike icon and clears the like icon, so only one
            // reaction is shown at a time.
            like = controller.dislikeArticle(article.getId());
            if(like != null) {
                configureLike(false);
                configureDislike(true);
            }
        }
        // When like is null, the labels fall back to the article's stored counts.
        configureLikeDislikeCountLabel(like);
    }



}
