/*
 * Shows a welcome screen with a gif web view over a plain background, a logo, register and login
 * buttons, and Facebook and Twitter buttons. onCreate makes this activity's notifier current while
 * init_ reads the resource flags, loads the fade animations and fetches the session and controller
 * beans. It then sets the layout, so onViewChanged binds views and click handlers and runs the
 * toolbar, animation and gif setup in that order. Progress and home calls are queued on the main
 * thread, updateMe runs on a background thread, and finished child activities return through
 * onActivityResult by request code.
 */
package br.com.mc2.filmow.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.LoginController_;
import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.domain.models.serializable.Comment;
import br.com.mc2.filmow.domain.models.serializable.CommentResponse;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the welcome screen: gif page, background, logo and the four buttons, both fades and the
 * login controller. Its own @UiThread methods carry the support annotation, which generates
 * nothing, so they run on the caller's thread.
 */
public final class LoginActivity_ extends LoginActivity implements HasViews, OnViewChangedListener {

    /**
     * Listeners registered during onCreate's swap land here, and every setContentView variant
     * notifies them.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // controller registers with this activity's notifier, so its afterViews creates the
        // callback manager once the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The base onCreate runs with the fields from init_ already set.
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier stops later beans from registering with this screen.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Going through the override means onViewChanged runs as soon as the layout is inflated.
        setContentView(R.layout.activity_login);
    }

    private void init_(Bundle savedInstanceState) {
        // Registering itself is what makes onViewChanged run.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        this.isLandscape = resources_.getBoolean(R.bool.landscape);
        this.isTablet = resources_.getBoolean(R.bool.isTablet);
        // The animations need only the context, so they load here before any view exists and are
        // ready when configureAnimation runs from onViewChanged.
        this.fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        this.fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        this.session = Session_.getInstance_(this);
        this.loginController = LoginController_.getInstance_(this);
        // loginController and controller each come from a LoginController_.getInstance_ call with
        // this activity as the context.
        this.controller = LoginController_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification comes after inflation, so the lookups in onViewChanged find the new views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The fragment forms make startForResult deliver the result to that fragment rather than to
     * the activity.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only when the base class declines does the home item go to onHomeButtonClick, and other
        // unhandled items return false.
        boolean handled = super.onOptionsItemSelected(item);
        if (handled) {
            return true;
        }
        int itemId_ = item.getItemId();
        if (itemId_ == android.R.id.home) {
            onHomeButtonClick();
            return true;
        }
        return false;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The register and login buttons are only click targets, so they stay local, and a missing
        // id gives null so its listener is skipped.
        View view_activity_login_register_button = hasViews.findViewById(R.id.activity_login_register_button);
        View view_activity_login_login_button = hasViews.findViewById(R.id.activity_login_login_button);
        this.toolbar = ((Toolbar) hasViews.findViewById(R.id.app_bar));
        this.gifWebView = ((WebView) hasViews.findViewById(R.id.activity_login_gif_web_view));
        this.normalBackgroundView = hasViews.findViewById(R.id.activity_login_normal_background);
        this.logoImage = hasViews.findViewById(R.id.activity_login_image);
        this.facebookButton = hasViews.findViewById(R.id.activity_login_facebook_register_button);
        this.twitterButton = hasViews.findViewById(R.id.activity_login_twitter_register_button);
        if (view_activity_login_register_button != null) {
            view_activity_login_register_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.startRegisterActivity();
                }
            });
        }
        if (view_activity_login_login_button != null) {
            view_activity_login_login_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.startFilmowLoginActivity();
                }
            });
        }
        // The Facebook and Twitter buttons are kept as fields and also get their click handlers
        // here.
        if (facebookButton != null) {
            facebookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.registerWithFacebook();
                }
            });
        }
        if (twitterButton != null) {
            twitterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.registerWithTwitter();
                }
            });
        }
        // No afterViews call follows here, and configureGifWebView runs last, once gifWebView is
        // bound.
        setupToolbar();
        configureAnimation();
        configureGifWebView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super is LoginActivity's own, which hands the result to the Facebook callback manager.
        switch (requestCode) {
            case 1001:
                LoginActivity_.this.onServerRequest();
                break;
            case 897:
            {
                // A result with no data or no extras gives an empty bundle, so the handlers below
                // can receive a null object along with the result code.
                Bundle extras_ = (((data != null) && (data.getExtras() != null)) ? data.getExtras() : new Bundle());
                CommentResponse commentResponse = ((CommentResponse) extras_.getSerializable("POST_RESPONSE"));
                LoginActivity_.this.onPostCommentReceive(resultCode, commentResponse);
                break;
            }
            case 523:
            {
                Bundle extras_ = (((data != null) && (data.getExtras() != null)) ? data.getExtras() : new Bundle());
                Comment comment = ((Comment) extras_.getSerializable("COMMENT_RESULT"));
                LoginActivity_.this.onCommentDetailResult(resultCode, comment);
                break;
            }
        }
    }

    @Override
    public void onHomeButtonClick() {
        // runTask queues the call on the main thread with no delay, so the home action runs after
        // this call returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.onHomeButtonClick();
            }
        }, 0L);
    }

    @Override
    public void showProgress() {
        // showProgress and dismissProgress share that queue and run in the order they were called.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.dismissProgress();
            }
        }, 0L);
    }

    @Override
    public void updateMe() {
        // The base updateMe runs on a background thread, and any throwable goes to the default
        // uncaught handler instead of being dropped.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.updateMe();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the Intent for LoginActivity_. A fragment given to intent() receives the result of
     * startForResult.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * At most one of these is set, by the matching fragment constructor.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment has to be attached, since its activity is used as the context.
            super(fragment.getActivity(), LoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes back to the fragment that built this intent, when there is one.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    // The options overloads start at API 16, and below that the intent starts
                    // without lastOptions.
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        // ActivityCompat handles the options Bundle for each version itself.
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            // No result can come back to a plain context, so requestCode goes
                            // unused here.
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // The starter wraps the context for calls chained after the start.
            return new PostActivityStarter(context);
        }
    }
}
