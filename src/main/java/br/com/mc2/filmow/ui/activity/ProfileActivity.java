package br.com.mc2.filmow.ui.activity;

import android.view.View;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.ProfileController;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.models.serializable.FriendshipResponse;
import br.com.mc2.filmow.domain.models.serializable.UserComments;
import br.com.mc2.filmow.domain.models.serializable.UserFriendship;
import br.com.mc2.filmow.domain.models.serializable.UserProfile;
import br.com.mc2.filmow.domain.models.serializable.UserStats;
import br.com.mc2.filmow.support.utils.Constants;
import br.com.mc2.filmow.support.widget.ImageProgressView;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;
import br.com.mc2.filmow.ui.activity.comment.ListCommentActivity_;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Another user's page: cover, avatar, counters that open the user's lists, and one friendship
 * button whose action follows the current relation.
 */
@EActivity(R.layout.activity_profile)
public class ProfileActivity extends BaseActivity {

    /**
     * An int, as User ids travel boxed as Integer and the search passes a narrowed int.
     */
    @Extra("USER_ID") int userId;
    @ViewById(R.id.activity_profile_cover) ImageProgressView cover;
    @ViewById(R.id.activity_profile_avatar) ImageProgressView avatar;
    @ViewById(R.id.activity_profile_name) TextView name;
    @ViewById(R.id.activity_profile_friendship_button) TextView friendshipButton;
    @ViewById(R.id.activity_profile_deny_button) TextView denyButton;
    @ViewById(R.id.activity_profile_movies) TextView moviesButton;
    @ViewById(R.id.activity_profile_friends) TextView friendsButton;
    @ViewById(R.id.activity_profile_idols) TextView idolsButton;
    @ViewById(R.id.activity_profile_comments) TextView commentsButton;

    @Bean
    public ProfileController controller;

    private UserProfile userProfile;


    @Override
    public String screenName() {
        return getString(R.string.activity_profile_screen_name);
    }

    @Override
    public void setupToolbar(){
        super.setupToolbar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
    }

    /**
     * Runs off the main thread once the views are bound, after a friendship change, and for a
     * 1001 result from a child.
     */
    @Override
    @AfterViews
    @Background
    public void onServerRequest() {
        UserProfile profile = controller.getProfileDetail(userId);
        if (profile != null) {
            userProfile = profile;
            updateUI();
        }
    }

    @UiThread
    public void updateUI() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(userProfile.getName());
        }
        name.setText(userProfile.getName());
        cover.setImgUrl(userProfile.getCover() == null ? "" : userProfile.getCover().getS1300x200());
        avatar.setImgUrl(userProfile.getAvatar() == null ? "" : userProfile.getAvatar().getS130x130());

        UserStats stats = userProfile.getStats() == null ? new UserStats() : userProfile.getStats();
        moviesButton.setText(getString(R.string.activity_profile_movies, total(stats.getSaw())));
        friendsButton.setText(getString(R.string.activity_profile_friends, stats.getFriends() == null ? "0" : stats.getFriends()));
        idolsButton.setText(getString(R.string.activity_profile_idols, stats.getIdols() == null ? "0" : stats.getIdols()));
        commentsButton.setText(getString(R.string.activity_profile_comments, total(stats.getUserComments())));

        // No friendship button on the signed-in user's own page.
        if (session.getUser(this) != null && session.getUser(this).getId() == userId) {
            friendshipButton.setVisibility(View.GONE);
            denyButton.setVisibility(View.GONE);
            return;
        }
        UserFriendship friendship = friendship();
        if (friendship.isFriends()) {
            friendshipButton.setText(R.string.activity_profile_friendship_remove);
        } else if (friendship.isFriendshipRequestReceived()) {
            friendshipButton.setText(R.string.activity_profile_friendship_accept);
        } else if (friendship.isFriendshipRequestSent()) {
            friendshipButton.setText(R.string.activity_profile_friendship_cancel);
        } else {
            friendshipButton.setText(R.string.activity_profile_friendship_request);
        }
        friendshipButton.setVisibility(View.VISIBLE);
        // Only a request received can be refused.
        denyButton.setVisibility(friendship.isFriendshipRequestReceived() ? View.VISIBLE : View.GONE);
    }

    /**
     * Friends and a request sent are both undone with a delete; otherwise the same call sends a
     * request or accepts the one received.
     */
    @Click(R.id.activity_profile_friendship_button)
    @Background
    void onFriendshipClick() {
        UserFriendship friendship = friendship();
        showProgress();
        FriendshipResponse response;
        if (friendship.isFriends() || friendship.isFriendshipRequestSent()) {
            response = controller.deleteFriendship(userId);
        } else {
            response = controller.friendship(userId);
        }
        onFriendshipResponse(response);
    }

    @Click(R.id.activity_profile_deny_button)
    @Background
    void onDenyClick() {
        showProgress();
        onFriendshipResponse(controller.friendshipDeny(userId));
    }

    /**
     * A failed request has already been reported by the controller. Any answer reloads the profile,
     * so the button shows the relation the server now holds, and the opener reloads too.
     */
    private void onFriendshipResponse(FriendshipResponse response) {
        if (response != null) {
            if (!response.isSuccess() && response.getErrors() != null) {
                controller.showMessage(response.getErrors().getMessage());
            }
            setResult(Constants.ACTIVITY_RESULT_NEED_UPDATE_RESULT_CODE);
            onServerRequest();
        }
    }

    @Click(R.id.activity_profile_movies)
    void onMoviesClick() {
        UserMoviesActivity_.intent(this).userId(userId).start();
    }

    @Click(R.id.activity_profile_friends)
    void onFriendsClick() {
        UserFriendsActivity_.intent(this).userId(userId).start();
    }

    @Click(R.id.activity_profile_idols)
    void onIdolsClick() {
        UserIdolsActivity_.intent(this).userId(userId).start();
    }

    /**
     * The user's comments, requested with the same content type the drawer's own list uses.
     */
    @Click(R.id.activity_profile_comments)
    void onCommentsClick() {
        ListCommentActivity_.intent(this)
                .contentId(userId)
                .contentType(CommentContentType.MOVIE)
                .requestType(CustomListView.RequestType.USER_COMMENTS)
                .start();
    }

    /**
     * Before the profile arrives, or without a relation in it, the user is a stranger.
     */
    private UserFriendship friendship() {
        return userProfile == null || userProfile.getFriendship() == null ? new UserFriendship() : userProfile.getFriendship();
    }

    private int total(UserComments userComments) {
        return userComments == null || userComments.getTotal() == null ? 0 : userComments.getTotal();
    }

}
