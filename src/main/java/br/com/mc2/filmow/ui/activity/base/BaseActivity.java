/*
 * Base class for the app's activities. On creation it initializes the Facebook SDK and takes the
 * analytics tracker from the application, and on each resume it reports the subclass's screen
 * name. AndroidAnnotations injects the session, login controller, resource flags and toolbar, and
 * setupToolbar runs once the views are bound. It shows and removes one reused progress dialog
 * fragment. It also forwards comment results arriving under request codes 897 and 523 to EventBus
 * subscribers after a short delay.
 */
package br.com.mc2.filmow.ui.activity.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.inputmethod.InputMethodManager;

import br.com.mc2.filmow.CustomApplication;
import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.analytics.EventTracker;
import br.com.mc2.filmow.domain.analytics.TrackerInterface;
import br.com.mc2.filmow.domain.controllers.LoginController;
import br.com.mc2.filmow.domain.models.Session;
import br.com.mc2.filmow.domain.models.serializable.Comment;
import br.com.mc2.filmow.domain.models.serializable.CommentResponse;
import br.com.mc2.filmow.support.utils.Constants;
import br.com.mc2.filmow.ui.fragment.base.ProgressDialog;
import br.com.mc2.filmow.ui.fragment.base.ProgressDialog_;

import com.facebook.FacebookSdk;
import com.instabug.library.compat.InstabugAppCompatActivity;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.BooleanRes;

@EActivity
public abstract class BaseActivity extends InstabugAppCompatActivity {

    @Bean
    public Session session;

    @BooleanRes(R.bool.landscape)
    public boolean isLandscape;
    @BooleanRes(R.bool.isTablet)
    public boolean isTablet;
    @Bean
    public LoginController loginController;
    @ViewById(R.id.app_bar)
    public Toolbar toolbar;
    /**
     * Built on first showProgress and reused afterwards; dismissProgress does nothing until it
     * exists.
     */
    private ProgressDialog dialog;
    /**
     * Assigned in onCreate by initTracker; the send methods need onCreate to have run first, or
     * they dereference null.
     */
    private TrackerInterface tracker;

    @AfterViews
    public void setupToolbar() {
        // Layouts without an app_bar view leave toolbar null, so no support action bar is set.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @OptionsItem(android.R.id.home)
    @UiThread
    public void onHomeButtonClick() {
        finish();
    }

    @UiThread
    public void showProgress() {
        if (dialog == null) {
            dialog = ProgressDialog_.builder().build();
        }
        // When the activity is already finishing, no transaction is committed. Otherwise the
        // dialog replaces whatever sits in the content root, tagged with its lowercased class
        // name.
        if (!isFinishing()) {
            // commitAllowingStateLoss lets the transaction go through even after the instance
            // state has been saved, instead of throwing IllegalStateException.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, dialog, dialog.getClass().getName().toLowerCase())
                    .commitAllowingStateLoss();
        } else {
            finish();
        }
    }

    @UiThread
    public void dismissProgress() {
        // Any exception from the removal is printed and swallowed, so callers never see a failure.
        try {
            if (dialog != null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(dialog)
                        .commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        initTracker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null or empty screen name skips automatic reporting for that resume.
        if (screenName() != null && !screenName().isEmpty()) {
            sendScreenName();
        }
    }

    /**
     * When a child activity returns this code, it is set as this activity's own result, which
     * carries it one step further up the back stack.
     */
    @OnActivityResult(Constants.ACTIVITY_RESULT_NEED_UPDATE_RESULT_CODE)
    public void onServerRequest() {
        setResult(Constants.ACTIVITY_RESULT_NEED_UPDATE_RESULT_CODE);
    }

    public void sendScreenName() {
        tracker.sendScreenName(screenName());
    }

    /**
     * Used by onResume; returning null or empty turns automatic screen reporting off.
     */
    public abstract String screenName();

    public void sendScreenName(String screenName) {
        tracker.sendScreenName(screenName);
    }

    public void sendEvent(EventTracker eventTracker) {
        tracker.sendEvent(eventTracker);
    }

    private void initTracker() {
        CustomApplication application = (CustomApplication) getApplication();
        tracker = application.getTracker();
    }

    public TrackerInterface getTracker() {
        return tracker;
    }

    public boolean isDebug() {
        return Constants.isDebug();
    }

    /**
     * 897 is the request code the comment screens use to start NewCommentActivity, whose
     * POST_RESPONSE extra arrives here. The EventBus post is deferred 150 ms through the toolbar's
     * message queue, so this needs a non-null toolbar.
     */
    @OnActivityResult(897)
    public void onPostCommentReceive(int resultCode, @OnActivityResult.Extra("POST_RESPONSE") final CommentResponse commentResponse) {
        if (resultCode == RESULT_OK) {
            toolbar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(commentResponse);
                }
            }, 150);
        }
    }

    /**
     * 523 carries the COMMENT_RESULT extra that CommentDetailActivity sets on every exit. It is
     * posted the same delayed way as the 897 result, and likewise needs the toolbar.
     */
    @OnActivityResult(523)
    public void onCommentDetailResult(int resultCode, @OnActivityResult.Extra("COMMENT_RESULT") final Comment comment) {
        if (resultCode == RESULT_OK) {
            toolbar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(comment);
                }
            }, 150);
        }
    }

    /**
     * Runs on a background thread; whatever getMe produces is handled inside LoginController.
     */
    @Background
    public void updateMe() {
        loginController.getMe();
    }

    /**
     * Uses the toolbar's window token to hide the soft keyboard, so it does nothing on screens
     * without a toolbar.
     */
    protected void dismissKeyboard() {
        if (toolbar != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
        }
    }
}
