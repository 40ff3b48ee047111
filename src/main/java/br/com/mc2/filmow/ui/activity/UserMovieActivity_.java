/*
 * Adds the AndroidAnnotations wiring to UserMovieActivity. onCreate copies the resource flags, the
 * tab titles, the INDEX and MOVIE_DETAIL extras and the Session_ and LoginController_ instances
 * into the parent's fields, then inflates activity_user_movie; the view-changed callback binds the
 * toolbar, the sliding tab layout and the view pager and calls setupToolbar and updateUI. updateUI
 * is not overridden here, so it runs directly inside that callback on the main thread, while the
 * progress and home-button methods are posted there and updateMe runs on a background executor.
 * IntentBuilder_ writes both extras under the keys injectExtras_ reads.
 */
package br.com.mc2.filmow.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.LoginController_;
import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.domain.models.serializable.Comment;
import br.com.mc2.filmow.domain.models.serializable.CommentResponse;
import br.com.mc2.filmow.domain.models.serializable.MovieDetail;
import br.com.mc2.filmow.ui.view.slidingtab.UserMovieSlidingTabLayout;

import java.io.Serializable;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the movie and the starting tab from the extras, loads the tab titles and binds the pager
 * and its tab strip.
 */
public final class UserMovieActivity_ extends UserMovieActivity implements HasViews, OnViewChangedListener {

    /**
     * Read with getInt, so the value must be put as an int, as IntentBuilder_.selectedIndex does;
     * another type under this key reads as 0.
     */
    public static final String SELECTED_INDEX_EXTRA = "INDEX";
    /**
     * Carries a MovieDetail as a Serializable; IntentBuilder_.movieDetail writes it and
     * injectExtras_ casts it back.
     */
    public static final String MOVIE_DETAIL_EXTRA = "MOVIE_DETAIL";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The beans created in init_ register with this activity's notifier, so they are told
        // when setContentView binds the views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs with onViewChangedNotifier_ current, so this activity is registered on it and
        // on no other notifier.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation triggers onViewChanged, and with it updateUI, before onCreate returns; the
        // extras and tab titles are already set by then.
        setContentView(R.layout.activity_user_movie);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        this.isLandscape = resources_.getBoolean(R.bool.landscape);
        this.isTablet = resources_.getBoolean(R.bool.isTablet);
        // Loaded before updateUI hands them to the pager adapter.
        this.tabTitles = resources_.getStringArray(R.array.user_movie_view_tab_names);
        // Extras are read after the tab titles and before super.onCreate, so all of them are in
        // place when the parent's onCreate runs.
        injectExtras_();
        this.session = Session_.getInstance_(this);
        this.loginController = LoginController_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views are looked up by onViewChanged only after super.setContentView has attached them.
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
        boolean handled = super.onOptionsItemSelected(item);
        if (handled) {
            return true;
        }
        int itemId_ = item.getItemId();
        // android.R.id.home triggers onHomeButtonClick and consumes the event; other unhandled
        // items return false.
        if (itemId_ == android.R.id.home) {
            onHomeButtonClick();
            return true;
        }
        return false;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.toolbar = ((Toolbar) hasViews.findViewById(R.id.app_bar));
        // The casts require these ids to be a UserMovieSlidingTabLayout and a ViewPager in
        // activity_user_movie; a missing id gives null.
        this.slidingTabLayout = ((UserMovieSlidingTabLayout) hasViews.findViewById(R.id.activity_user_movie_sliding_tab));
        this.viewPager = ((ViewPager) hasViews.findViewById(R.id.activity_user_movie_view_pager));
        setupToolbar();
        updateUI();
    }

    private void injectExtras_() {
        // getExtras() is null when the Intent carries no extras; then selectedIndex and
        // movieDetail keep their current values.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(SELECTED_INDEX_EXTRA)) {
                // Example: selectedIndex(2) on the builder puts int 2, which getInt returns here;
                // without the key the field is not touched.
                this.selectedIndex = extras_.getInt(SELECTED_INDEX_EXTRA);
            }
            if (extras_.containsKey(MOVIE_DETAIL_EXTRA)) {
                // A MovieDetail put as null arrives here as null, since containsKey is still true.
                this.movieDetail = ((MovieDetail) extras_.getSerializable(MOVIE_DETAIL_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent re-reads both extras, each overwritten only if the new intent has
        // its key.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                UserMovieActivity_.this.onServerRequest();
                break;
            case 897:
            {
                // Missing data or extras become an empty Bundle, so onPostCommentReceive gets null
                // rather than a NullPointerException being thrown.
                Bundle extras_ = (((data != null) && (data.getExtras() != null)) ? data.getExtras() : new Bundle());
                CommentResponse commentResponse = ((CommentResponse) extras_.getSerializable("POST_RESPONSE"));
                UserMovieActivity_.this.onPostCommentReceive(resultCode, commentResponse);
                break;
            }
            case 523:
            {
                // Likewise onCommentDetailResult gets a null comment when COMMENT_RESULT is
                // absent.
                Bundle extras_ = (((data != null) && (data.getExtras() != null)) ? data.getExtras() : new Bundle());
                Comment comment = ((Comment) extras_.getSerializable("COMMENT_RESULT"));
                UserMovieActivity_.this.onCommentDetailResult(resultCode, comment);
                break;
            }
        }
    }

    @Override
    public void onHomeButtonClick() {
        // Queued to the main thread, so the parent's home handling runs after this returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Qualified super avoids calling this override again, which would repost it
                // without end.
                UserMovieActivity_.super.onHomeButtonClick();
            }
        }, 0L);
    }

    @Override
    public void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UserMovieActivity_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UserMovieActivity_.super.dismissProgress();
            }
        }, 0L);
    }

    @Override
    public void updateMe() {
        // Runs the parent's updateMe on BackgroundExecutor so the calling thread is not held up.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    UserMovieActivity_.super.updateMe();
                } catch (Throwable e) {
                    // Throwables from updateMe go to the default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the Intent for UserMovieActivity_, writing the same "INDEX" and "MOVIE_DETAIL" keys that
     * UserMovieView puts by hand.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UserMovieActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), UserMovieActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserMovieActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes back to the fragment that built this intent, when there is one.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    // The options overload on platform fragments needs API 16, so earlier versions
                    // start without lastOptions.
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        // An Activity context with no fragment gets the result in that activity's
                        // onActivityResult.
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context has nowhere to deliver a result, so requestCode
                        // is dropped.
                        if (Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ selectedIndex(int selectedIndex) {
            // Goes through the int overload, matching the getInt read in injectExtras_.
            return super.extra(SELECTED_INDEX_EXTRA, selectedIndex);
        }

        public IntentBuilder_ movieDetail(MovieDetail movieDetail) {
            // The cast selects the Serializable overload, which injectExtras_ reads back with
            // getSerializable.
            return super.extra(MOVIE_DETAIL_EXTRA, ((Serializable) movieDetail));
        }
    }
}
