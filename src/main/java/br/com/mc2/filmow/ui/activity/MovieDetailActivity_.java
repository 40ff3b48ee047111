/*
 * Subclass of MovieDetailActivity that fills its extras, views and controller, and runs its
 * annotated methods on the right threads. onCreate reads the id and titles from the intent and
 * gets the session, login and movie controllers. Setting the content view then binds every view
 * and calls setupToolbar and onServerRequest. onServerRequest, rateMovie and updateMe run the base
 * code on a background executor, while updateUI, configureRating, the progress methods and home
 * run it on the UI thread. As a result, the background fetch can call updateUI directly.
 * onActivityResult reloads on 1001 and passes comment results to inherited handlers.
 */
package br.com.mc2.filmow.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.LoginController_;
import br.com.mc2.filmow.domain.controllers.MovieController_;
import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.domain.models.serializable.Comment;
import br.com.mc2.filmow.domain.models.serializable.CommentResponse;
import br.com.mc2.filmow.support.widget.ImageProgressView;
import br.com.mc2.filmow.ui.view.comment.TopCommentView;
import br.com.mc2.filmow.ui.view.favorite.FavoriteButton;
import br.com.mc2.filmow.ui.view.headerinfo.HeaderInfoView;
import br.com.mc2.filmow.ui.view.moviestatus.MovieStatusView;
import br.com.mc2.filmow.ui.view.playbutton.PlayButton;
import br.com.mc2.filmow.ui.view.userview.UserMovieView;
import br.com.mc2.filmow.ui.view.viewmore.ListWithViewMore;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MovieDetailActivity_ extends MovieDetailActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Extra keys read by injectExtras_ and written by IntentBuilder_. MovieRecyclerAdapter puts
     * the same three keys by hand.
     */
    public static final String MOVIE_ID_EXTRA = "MOVIE_ID";
    public static final String MOVIE_TITLE_EXTRA = "MOVIE_TITLE";
    public static final String MOVIE_TITLE_ORIG_EXTRA = "MOVIE_TITLE_ORIG";

    /**
     * One notifier for this instance. The activity and the beans built in init_ register on it,
     * and each setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is current while init_ creates the beans, so the ones that listen for
        // views (LoginController_) register on this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // controller is set here, before the layout line below starts the first request that uses
        // it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the outer notifier closes the window in which newly created beans attach to
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call binds the views and starts the first fetch through onViewChanged. Every view
        // field stays null until it returns.
        setContentView(R.layout.activity_movie_detail);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity so that onViewChanged runs when the layout is set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        // Both flags follow the resource configuration the activity was created in.
        isLandscape = resources_.getBoolean(R.bool.landscape);
        isTablet = resources_.getBoolean(R.bool.isTablet);
        // movieId must be in place before setContentView, because the request started from
        // onViewChanged reads it.
        injectExtras_();
        session = Session_.getInstance_(this);
        loginController = LoginController_.getInstance_(this);
        // The one MovieController that onServerRequest and rateMovie both call.
        controller = MovieController_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the super call, so onViewChanged always finds the freshly
        // set hierarchy.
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
     * Chain movieId, movieTitle and movieTitleOrig on the returned builder, then start it.
     */
    public static MovieDetailActivity_.IntentBuilder_ intent(Context context) {
        return new MovieDetailActivity_.IntentBuilder_(context);
    }

    public static MovieDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MovieDetailActivity_.IntentBuilder_(fragment);
    }

    public static MovieDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MovieDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Home is handled here only when the base class has not already consumed the item.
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
        toolbar = ((Toolbar) hasViews.findViewById(R.id.app_bar));
        title = ((TextView) hasViews.findViewById(R.id.activity_movie_detail_title));
        titleOrig = ((TextView) hasViews.findViewById(R.id.activity_movie_detail_title_orig));
        poster = ((ImageProgressView) hasViews.findViewById(R.id.activity_movie_detail_poster));
        playButton = ((PlayButton) hasViews.findViewById(R.id.activity_movie_detail_play_button));
        favoriteButton = ((FavoriteButton) hasViews.findViewById(R.id.activity_movie_detail_favorite_button));
        ratingBar = ((RatingBar) hasViews.findViewById(R.id.activity_movie_detail_rating));
        movieStatusView = ((MovieStatusView) hasViews.findViewById(R.id.activity_movie_detail_status));
        synopsis = ((HeaderInfoView) hasViews.findViewById(R.id.activity_movie_detail_synopsis));
        infos = ((ListWithViewMore) hasViews.findViewById(R.id.activity_movie_detail_infos));
        images = ((ListWithViewMore) hasViews.findViewById(R.id.activity_movie_detail_images));
        userMovieView = ((UserMovieView) hasViews.findViewById(R.id.activity_movie_detail_users));
        topCommentView = ((TopCommentView) hasViews.findViewById(R.id.activity_movie_detail_comments));
        // The toolbar is set up before the request, which only goes to the background executor.
        setupToolbar();
        onServerRequest();
    }

    private void injectExtras_() {
        // Without extras, movieId stays 0 and both titles stay null. setupToolbar then shows an
        // empty title, and the request asks for id 0.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(MOVIE_ID_EXTRA)) {
                // Read as a long: an id put as an int would read 0 here.
                movieId = extras_.getLong(MOVIE_ID_EXTRA);
            }
            if (extras_.containsKey(MOVIE_TITLE_EXTRA)) {
                // An absent key leaves movieTitle null; updateUI falls back to it only when the
                // server copy has no title.
                movieTitle = extras_.getString(MOVIE_TITLE_EXTRA);
            }
            if (extras_.containsKey(MOVIE_TITLE_ORIG_EXTRA)) {
                movieTitleOrig = extras_.getString(MOVIE_TITLE_ORIG_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The fields are refreshed from the new intent, but no new request is made until
        // onServerRequest runs again.
        injectExtras_();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // Reloads the title, through the background override below.
                MovieDetailActivity_.this.onServerRequest();
                break;
            case 897:
                {
                    // A missing intent or extras bundle becomes an empty Bundle, so
                    // onPostCommentReceive gets a null response instead of this line throwing.
                    Bundle extras_ = (((data != null) && (data.getExtras() != null)) ? data.getExtras() : new Bundle());
                    CommentResponse commentResponse = ((CommentResponse) extras_.getSerializable("POST_RESPONSE"));
                    MovieDetailActivity_.this.onPostCommentReceive(resultCode, commentResponse);
                    break;
                }
            case 523:
                {
                    // The same guard applies here: comment is null when the comment screen
                    // returned no extras.
                    Bundle extras_ = (((data != null) && (data.getExtras() != null)) ? data.getExtras() : new Bundle());
                    Comment comment = ((Comment) extras_.getSerializable("COMMENT_RESULT"));
                    MovieDetailActivity_.this.onCommentDetailResult(resultCode, comment);
                    break;
                }
        }
    }

    @Override
    public void onHomeButtonClick() {
        // Home, and the two progress methods below, hand the base behavior to the UI thread with
        // no delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MovieDetailActivity_.super.onHomeButtonClick();
            }
        }, 0L);
    }

    @Override
    public void showProgress() {
        // This lets background code such as a fetch show the progress indicator.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MovieDetailActivity_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MovieDetailActivity_.super.dismissProgress();
            }
        }, 0L);
    }

    @Override
    public void updateUI() {
        // The background onServerRequest calls this, and posting the call here is what lets
        // updateUI touch views. The base method reads movieDetail when the task runs, not when it
        // is posted.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MovieDetailActivity_.super.updateUI();
            }
        }, 0L);
    }

    @Override
    void configureRating() {
        // rateMovie's failure path runs on the background thread and calls this. The bar is then
        // reset on the UI thread from the rating stored in movieDetail at that moment.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MovieDetailActivity_.super.configureRating();
            }
        }, 0L);
    }

    @Override
    public void updateMe() {
        // Runs the base updateMe off the main thread. A Throwable goes to the default uncaught
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MovieDetailActivity_.super.updateMe();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onServerRequest() {
        // Each call queues its own task, both at startup and for a 1001 result. A Throwable from
        // the fetch goes to the default uncaught handler instead of being lost.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MovieDetailActivity_.super.onServerRequest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void rateMovie(final int rate) {
        // rate is final so the task can capture it. The listener already truncated the bar's
        // value; for example, 3.5 stars arrive here as 3.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MovieDetailActivity_.super.rateMovie(rate);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<MovieDetailActivity_.IntentBuilder_> {

        /**
         * At most one of these is set, by the fragment constructors. When both are null, the
         * context starts the activity.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MovieDetailActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // fragment.getActivity() must be non-null, so build the intent only while the fragment
            // is attached.
            super(fragment.getActivity(), MovieDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MovieDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A fragment that built this intent receives the result itself.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                // The support-fragment path passes no options bundle, so lastOptions is ignored
                // here.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                // A context that is not an activity cannot receive a result, so requestCode is
                // dropped.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public MovieDetailActivity_.IntentBuilder_ movieId(long movieId) {
            // Writes a long extra; an int argument widens here, so callers using the builder
            // always match the getLong read.
            return super.extra(MOVIE_ID_EXTRA, movieId);
        }

        public MovieDetailActivity_.IntentBuilder_ movieTitle(String movieTitle) {
            // A null title still puts the key, and injectExtras_ reads it back as null.
            return super.extra(MOVIE_TITLE_EXTRA, movieTitle);
        }

        public MovieDetailActivity_.IntentBuilder_ movieTitleOrig(String movieTitleOrig) {
            return super.extra(MOVIE_TITLE_ORIG_EXTRA, movieTitleOrig);
        }

    }

}
