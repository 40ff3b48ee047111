/*
 * Subclass of GenericListPaginatorActivity that fills its annotated fields and runs its annotated
 * methods. onCreate reads the intent extras and fetches the session and login beans;
 * setContentView then inflates the layout and notifies onViewChanged, which binds the toolbar and
 * list and calls setupToolbar and then updateUI. setIntent reads the extras again, and
 * IntentBuilder_ writes the same keys that injectExtras_ reads. The overrides near the end run the
 * base methods on the UI thread or on a background executor, and onActivityResult routes three
 * request codes to inherited handlers.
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

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.LoginController_;
import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.domain.models.serializable.ArtistDetail;
import br.com.mc2.filmow.domain.models.serializable.Comment;
import br.com.mc2.filmow.domain.models.serializable.CommentResponse;
import br.com.mc2.filmow.domain.models.serializable.MovieCategory;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GenericListPaginatorActivity_ extends GenericListPaginatorActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Extra keys read by injectExtras_ and written by IntentBuilder_. ListWithViewMore and
     * UserArtistView put the same keys by hand.
     */
    public static final String MOVIE_CATEGORY_EXTRA = "MOVIE_CATEGORY";
    public static final String USER_ID_EXTRA = "USER_ID";
    public static final String ARTIST_DETAIL_EXTRA = "ARTIST_DETAIL";
    public static final String INFO_TYPE_EXTRA = "INFO_TYPE";

    /**
     * One notifier per instance. Only listeners registered while it is current hear that the
     * content view was set: this activity and the beans created in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is current while init_ creates the beans, so the ones that listen for
        // views (LoginController_) register on this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the fields are filled before any base-class code in
        // onCreate can read them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the outer notifier stops beans created later elsewhere from registering on
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here reaches the notifying setContentView override below, which binds the
        // views and starts the first request. No view field can be used before this line.
        setContentView(R.layout.activity_generic_list_paginator);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity itself, so onViewChanged runs once the content view is set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        // Both flags come from resource booleans, so they follow the configuration the activity
        // was created in.
        isLandscape = resources_.getBoolean(R.bool.landscape);
        isTablet = resources_.getBoolean(R.bool.isTablet);
        // Must run before the layout is set, because setupToolbar and updateUI read infoType,
        // movieCategory, userId and artistDetail from onViewChanged.
        injectExtras_();
        // The inherited session and loginController fields are filled here, before any view
        // exists.
        session = Session_.getInstance_(this);
        loginController = LoginController_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify after the super call, so onViewChanged sees
        // the new hierarchy whichever form is used.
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
     * Callers chain the extra setters on the returned builder, then call start or startForResult.
     */
    public static GenericListPaginatorActivity_.IntentBuilder_ intent(Context context) {
        return new GenericListPaginatorActivity_.IntentBuilder_(context);
    }

    /**
     * The fragment forms keep the fragment, so startForResult can deliver the result to it rather
     * than to its activity.
     */
    public static GenericListPaginatorActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new GenericListPaginatorActivity_.IntentBuilder_(fragment);
    }

    public static GenericListPaginatorActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new GenericListPaginatorActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The base class gets the first chance at the item. Home is handled here only when the
        // base class declines it, and any other unhandled item returns false.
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
        // Bound before updateUI, which starts the request on it.
        customListView = ((CustomListView) hasViews.findViewById(R.id.activity_generic_list_paginator_view));
        // setupToolbar reads infoType and then either artistDetail or movieCategory, which
        // injectExtras_ filled during onCreate.
        setupToolbar();
        updateUI();
    }

    private void injectExtras_() {
        // With no extras bundle, every field keeps its previous value. With a bundle, only keys
        // that are present overwrite fields, so a missing key never clears a field.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(MOVIE_CATEGORY_EXTRA)) {
                movieCategory = ((MovieCategory) extras_.getSerializable(MOVIE_CATEGORY_EXTRA));
            }
            if (extras_.containsKey(USER_ID_EXTRA)) {
                // Put with putSerializable and possibly null, so it is read back boxed.
                userId = ((Long) extras_.getSerializable(USER_ID_EXTRA));
            }
            if (extras_.containsKey(ARTIST_DETAIL_EXTRA)) {
                artistDetail = ((ArtistDetail) extras_.getSerializable(ARTIST_DETAIL_EXTRA));
            }
            if (extras_.containsKey(INFO_TYPE_EXTRA)) {
                // updateUI compares this with InfoType.USER_ARTIST.name(). Any other string, or
                // null, selects a movie list.
                infoType = extras_.getString(INFO_TYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // This refreshes the fields from the new intent but does not redraw. The toolbar and list
        // keep what they show until setupToolbar or updateUI runs again.
        injectExtras_();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Runs the inherited onServerRequest for request 1001 whatever the result code,
            // because resultCode is not checked on this path.
            case 1001:
                GenericListPaginatorActivity_.this.onServerRequest();
                break;
            case 897:
                {
                    // A missing intent or extras bundle becomes an empty Bundle, so the handler
                    // receives a null CommentResponse instead of this line throwing.
                    Bundle extras_ = (((data != null) && (data.getExtras() != null)) ? data.getExtras() : new Bundle());
                    CommentResponse commentResponse = ((CommentResponse) extras_.getSerializable("POST_RESPONSE"));
                    GenericListPaginatorActivity_.this.onPostCommentReceive(resultCode, commentResponse);
                    break;
                }
            case 523:
                {
                    // The same guard applies to a comment detail result: comment is null when the
                    // child sent nothing back.
                    Bundle extras_ = (((data != null) && (data.getExtras() != null)) ? data.getExtras() : new Bundle());
                    Comment comment = ((Comment) extras_.getSerializable("COMMENT_RESULT"));
                    GenericListPaginatorActivity_.this.onCommentDetailResult(resultCode, comment);
                    break;
                }
        }
    }

    @Override
    public void onHomeButtonClick() {
        // Hands the base behavior to the UI thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GenericListPaginatorActivity_.super.onHomeButtonClick();
            }
        }, 0L);
    }

    @Override
    public void showProgress() {
        // showProgress and dismissProgress are both sent to the UI thread in the same way, so
        // background code may call them.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GenericListPaginatorActivity_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GenericListPaginatorActivity_.super.dismissProgress();
            }
        }, 0L);
    }

    @Override
    public void updateMe() {
        // The base updateMe runs on the background executor. Any Throwable is passed to the
        // default uncaught handler instead of staying inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    GenericListPaginatorActivity_.super.updateMe();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<GenericListPaginatorActivity_.IntentBuilder_> {

        /**
         * At most one of these is set, and only by the fragment constructors. When both are null,
         * the context started the activity.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GenericListPaginatorActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // fragment.getActivity() must be non-null here, so build the intent while the fragment
            // is attached.
            super(fragment.getActivity(), GenericListPaginatorActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GenericListPaginatorActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A fragment that built this intent receives the result itself.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                // This call takes no options bundle, so lastOptions is not applied on the
                // support-fragment path.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                // When started from an activity, the result comes back to that activity's
                // onActivityResult.
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                // A context that is not an activity can only start the screen, so requestCode is
                // dropped and no result comes back.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public GenericListPaginatorActivity_.IntentBuilder_ movieCategory(MovieCategory movieCategory) {
            return super.extra(MOVIE_CATEGORY_EXTRA, movieCategory);
        }

        public GenericListPaginatorActivity_.IntentBuilder_ userId(Long userId) {
            // The id is stored as a Serializable Long to match the getSerializable read. A null id
            // still leaves the key present, so injectExtras_ sets userId to null.
            return super.extra(USER_ID_EXTRA, userId);
        }

        public GenericListPaginatorActivity_.IntentBuilder_ artistDetail(ArtistDetail artistDetail) {
            return super.extra(ARTIST_DETAIL_EXTRA, artistDetail);
        }

        public GenericListPaginatorActivity_.IntentBuilder_ infoType(String infoType) {
            // Pass InfoType.USER_ARTIST.name() to select the fans list; that path also needs
            // artistDetail to be set.
            return super.extra(INFO_TYPE_EXTRA, infoType);
        }

    }

}
