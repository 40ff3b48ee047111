/*
 * Loads a user's profile and sends friendship requests, namely request, delete, deny and the
 * unapproved check, through the proxy. Each method catches any Exception, logs it under TAG, calls
 * dismissProgress on the context cast to BaseActivity, reports the error through onRequestError
 * and returns null. Only getProfileDetail calls showProgress before its request.
 */
package br.com.mc2.filmow.domain.controllers;

import android.util.Log;

import br.com.mc2.filmow.domain.controllers.base.BaseController;
import br.com.mc2.filmow.domain.models.serializable.FriendshipResponse;
import br.com.mc2.filmow.domain.models.serializable.UserProfile;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;

import org.androidannotations.annotations.EBean;

@EBean
public class ProfileController extends BaseController {

    /**
     * Log tag taken from the class's simple name, so it stays ProfileController even when a
     * subclass runs the code.
     */
    private static final String TAG = ProfileController.class.getSimpleName();

    /**
     * Progress is shown before the request and dismissed on both success and failure; on failure,
     * before the error is reported.
     */
    public UserProfile getProfileDetail(long userId) {
        ((BaseActivity) context).showProgress();
        UserProfile userProfile = null;

        try {
            userProfile = proxy.getUserProfile(userId);
            ((BaseActivity) context).dismissProgress();
        } catch (Exception e) {
            // Logged before the progress is dismissed and the error is reported, so the stack
            // trace is kept even if the UI handler shows only a message.
            Log.e(TAG, "Error", e);
            ((BaseActivity) context).dismissProgress();
            onRequestError(e);
        }

        return userProfile;
    }

    /**
     * Only the failure path touches the progress indicator here: it calls dismissProgress before
     * reporting the error. A null return means a failed request or a null from the proxy.
     */
    public FriendshipResponse friendship(long userId) {

        FriendshipResponse friendshipResponse = null;

        try {
            friendshipResponse = proxy.friendship(userId);
        } catch (Exception e) {
            Log.e(TAG, "Error", e);
            ((BaseActivity) context).dismissProgress();
            onRequestError(e);
        }

        return friendshipResponse;
    }

    /**
     * Follows the same pattern as friendship: a null return means a failed request that was
     * already reported, or a null from the proxy.
     */
    public FriendshipResponse deleteFriendship(long userId) {

        FriendshipResponse friendshipResponse = null;

        try {
            friendshipResponse = proxy.deleteFriendship(userId);
        } catch (Exception e) {
            Log.e(TAG, "Error", e);
            ((BaseActivity) context).dismissProgress();
            onRequestError(e);
        }

        return friendshipResponse;
    }

    public FriendshipResponse friendshipDeny(long userId) {

        FriendshipResponse friendshipResponse = null;

        try {
            friendshipResponse = proxy.friendshipDeny(userId);
        } catch (Exception e) {
            Log.e(TAG, "Error", e);
            ((BaseActivity) context).dismissProgress();
            onRequestError(e);
        }

        return friendshipResponse;
    }

    /**
     * Returns the proxy's String response as is, with no parsing, or null after a failure.
     */
    public String unapprovedFriendship(long userId) {

        String unapprovedFriendshipResponse = null;

        try {
            unapprovedFriendshipResponse = proxy.unapprovedFriendship(userId);
        } catch (Exception e) {
            Log.e(TAG, "Error", e);
            ((BaseActivity) context).dismissProgress();
            onRequestError(e);
        }

        return unapprovedFriendshipResponse;
    }

}
