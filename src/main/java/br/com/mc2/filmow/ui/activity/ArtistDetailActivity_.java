/*
 * Runtime subclass of ArtistDetailActivity that injects the artist id and name, binds the views
 * and puts each method on its thread. onCreate fills the resource flags, the extras and the beans
 * in init_ while this activity's notifier is current, then setContentView notifies onViewChanged,
 * which finds the views, sets up the toolbar and queues the request. The request body fills
 * artistDetail and calls updateUI, whose override here posts the superclass body to the main
 * thread. onActivityResult routes request codes 1001, 897 and 523, and IntentBuilder_ writes the
 * two extras that injectExtras_ reads.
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
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.ArtistController_;
import br.com.mc2.filmow.domain.controllers.LoginController_;
import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.domain.models.serializable.Comment;
import br.com.mc2.filmow.domain.models.serializable.CommentResponse;
import br.com.mc2.filmow.support.widget.ImageProgressView;
import br.com.mc2.filmow.ui.view.comment.TopCommentView;
import br.com.mc2.filmow.ui.view.favorite.FavoriteButton;
import br.com.mc2.filmow.ui.view.headerinfo.HeaderInfoView;
import br.com.mc2.filmow.ui.view.userview.UserArtistView;
import br.com.mc2.filmow.ui.view.viewmore.ListWithViewMore;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ArtistDetailActivity_ extends ArtistDetailActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Extra keys read by injectExtras_ and written by IntentBuilder_. ArtistRecyclerAdapter and
     * InfoRecyclerAdapter put the same two keys by hand.
     */
    public static final String ARTIST_ID_EXTRA = "ARTIST_ID";
    public static final String ARTIST_NAME_LABEL_EXTRA = "ARTIST_NAME";

    /**
     * Fired by each setContentView overload; this activity is registered on it as a listener in
     * init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is current while init_ creates the beans, so the ones that listen for
        // views (LoginController_) register on this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The superclass onCreate runs after the injection, with artistId, the name label and the
        // beans already set.
        super.onCreate(savedInstanceState);
        // Restored before setContentView, so beans created after this point register on the
        // previous notifier, not this activity's.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Every id looked up in onViewChanged comes from this layout, the same one named on
        // ArtistDetailActivity's annotation.
        setContentView(R.layout.activity_artist_detail);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        // Both flags come from configuration-dependent resource booleans and are set before any
        // view exists.
        isLandscape = resources_.getBoolean(R.bool.landscape);
        isTablet = resources_.getBoolean(R.bool.isTablet);
        injectExtras_();
        session = Session_.getInstance_(this);
        loginController = LoginController_.getInstance_(this);
        // controller is the bean the request body uses to fetch the artist, so it must be set
        // before the views trigger that request.
        controller = ArtistController_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the superclass has the content view, so findViewById in
        // onViewChanged returns the inflated views.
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

    public static ArtistDetailActivity_.IntentBuilder_ intent(Context context) {
        // Each factory returns a fresh builder; chain artistId and artistNameLabel on it, then
        // start it.
        return new ArtistDetailActivity_.IntentBuilder_(context);
    }

    public static ArtistDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        // Built from a fragment, the builder sends the started screen's result back to that
        // fragment.
        return new ArtistDetailActivity_.IntentBuilder_(fragment);
    }

    public static ArtistDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ArtistDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Menu handling in the superclass comes first; home is only handled here when that returns
        // false.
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
        // Each cast throws ClassCastException when its id names a view of another class.
        name = ((TextView) hasViews.findViewById(R.id.activity_artist_detail_name));
        image = ((ImageProgressView) hasViews.findViewById(R.id.activity_artist_detail_image));
        favoriteButton = ((FavoriteButton) hasViews.findViewById(R.id.activity_artist_detail_favorite_button));
        bio = ((HeaderInfoView) hasViews.findViewById(R.id.activity_artist_detail_bio));
        castingMovies = ((ListWithViewMore) hasViews.findViewById(R.id.activity_artist_detail_casting));
        directorMovies = ((ListWithViewMore) hasViews.findViewById(R.id.activity_artist_detail_director));
        producerMovies = ((ListWithViewMore) hasViews.findViewById(R.id.activity_artist_detail_producer));
        writerMovies = ((ListWithViewMore) hasViews.findViewById(R.id.activity_artist_detail_writer));
        userArtistView = ((UserArtistView) hasViews.findViewById(R.id.activity_artist_detail_users));
        // All view fields are set before setupToolbar and the request, so the posted updateUI
        // finds them filled.
        topCommentView = ((TopCommentView) hasViews.findViewById(R.id.activity_artist_detail_comments));
        // The toolbar is set up before the request, which only goes to the background executor.
        setupToolbar();
        onServerRequest();
    }

    private void injectExtras_() {
        // getExtras returns null when the Intent carries none; both fields then keep their
        // defaults, 0 for the id and null for the name.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(ARTIST_ID_EXTRA)) {
                // Read as a long: an id put as an int would read 0 here.
                artistId = extras_.getLong(ARTIST_ID_EXTRA);
            }
            if (extras_.containsKey(ARTIST_NAME_LABEL_EXTRA)) {
                // A missing name shows as an empty toolbar title; the name view uses the server's
                // name whenever that is not null.
                artistNameLabel = extras_.getString(ARTIST_NAME_LABEL_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the fields change; nothing here reloads the screen for the new artist.
        injectExtras_();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handles the result first, then the codes below.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // Reloads the artist, through the background override below.
                ArtistDetailActivity_.this.onServerRequest();
                break;
            case 897:
                {
                    // Missing data or extras give an empty Bundle, so onPostCommentReceive still
                    // runs, with a null response.
                    Bundle extras_ = (((data != null) && (data.getExtras() != null)) ? data.getExtras() : new Bundle());
                    CommentResponse commentResponse = ((CommentResponse) extras_.getSerializable("POST_RESPONSE"));
                    ArtistDetailActivity_.this.onPostCommentReceive(resultCode, commentResponse);
                    break;
                }
            case 523:
                {
                    // Likewise, onCommentDetailResult receives a null comment when the result
                    // carries none.
                    Bundle extras_ = (((data != null) && (data.getExtras() != null)) ? data.getExtras() : new Bundle());
                    Comment comment = ((Comment) extras_.getSerializable("COMMENT_RESULT"));
                    ArtistDetailActivity_.this.onCommentDetailResult(resultCode, comment);
                    break;
                }
        }
    }

    @Override
    public void onHomeButtonClick() {
        // Posts to the main thread; the call returns before the body runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArtistDetailActivity_.super.onHomeButtonClick();
            }
        }, 0L);
    }

    @Override
    public void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArtistDetailActivity_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArtistDetailActivity_.super.dismissProgress();
            }
        }, 0L);
    }

    @Override
    public void updateUI() {
        // updateUI is called from the background onServerRequest body, and this repost is what
        // lets it set views; it reads the artistDetail field when it runs, not when it was posted.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArtistDetailActivity_.super.updateUI();
            }
        }, 0L);
    }

    @Override
    public void updateMe() {
        // updateMe's superclass body runs off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ArtistDetailActivity_.super.updateMe();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onServerRequest() {
        // onViewChanged and a 1001 result both end here, and each call queues a separate
        // background task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ArtistDetailActivity_.super.onServerRequest();
                } catch (Throwable e) {
                    // A throwable from the request is passed to the default uncaught handler, as
                    // an uncaught throw on this thread would be.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<ArtistDetailActivity_.IntentBuilder_> {

        /**
         * At most one is set, by whichever constructor was used; startForResult checks the support
         * fragment first.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ArtistDetailActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment must be attached.
            super(fragment.getActivity(), ArtistDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ArtistDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A fragment that built this intent receives the result itself.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                // The support fragment is started without the options bundle.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                // A non-Activity context cannot receive a result, so the request code is not used
                // on this branch.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public ArtistDetailActivity_.IntentBuilder_ artistId(long artistId) {
            // Written as a long, matching the getLong in injectExtras_: artistId(42) puts 42L
            // under "ARTIST_ID" and the screen reads back 42.
            return super.extra(ARTIST_ID_EXTRA, artistId);
        }

        public ArtistDetailActivity_.IntentBuilder_ artistNameLabel(String artistNameLabel) {
            // A null label is stored as given and ends up as the empty toolbar title.
            return super.extra(ARTIST_NAME_LABEL_EXTRA, artistNameLabel);
        }

    }

}
