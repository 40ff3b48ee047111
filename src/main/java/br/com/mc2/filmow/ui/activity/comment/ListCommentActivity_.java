/*
 * Wraps ListCommentActivity to take a content type, request type and content id from the launching
 * intent, inject layout flags and the Session and LoginController beans, and bind a toolbar, a
 * CustomListView and a floating new-comment button. onCreate sets these fields before the parent's
 * onCreate, then inflates the layout, which binds the views, wires the button to newComment, and
 * runs setupToolbar and updateUI. Results from child screens come back through onActivityResult
 * and are dispatched by request code, and the static intent(...) builders write the three extras
 * this class reads.
 */
package br.com.mc2.filmow.ui.activity.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.LoginController_;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.domain.models.serializable.Comment;
import br.com.mc2.filmow.domain.models.serializable.CommentResponse;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds views, the content extras and the beans, and routes BaseActivity's options item and
 * activity results. UI calls run on the main thread and updateMe runs on a background thread.
 */
public final class ListCommentActivity_ extends ListCommentActivity implements HasViews, OnViewChangedListener {

    /**
     * These must equal the keys IntentBuilder_ writes. Otherwise the fields keep their defaults,
     * null and 0.
     */
    public static final String CONTENT_TYPE_EXTRA = "contentType";
    public static final String REQUEST_TYPE_EXTRA = "requestType";
    public static final String CONTENT_ID_EXTRA = "contentId";

    /**
     * Collects listeners registered during init_; every setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The beans created in init_ register with this activity's notifier, so setContentView
        // below reaches them too.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Running init_ before super.onCreate means contentType, requestType, contentId and the
        // beans are set when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later registrations from attaching to this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_list_comment);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        // Both come from boolean resources and so follow the current configuration's qualifiers.
        isLandscape = resources_.getBoolean(R.bool.landscape);
        isTablet = resources_.getBoolean(R.bool.isTablet);
        injectExtras_();
        session = Session_.getInstance_(this);
        loginController = LoginController_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A later content view change reruns onViewChanged, rebinding the views and attaching a
        // new click listener.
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
        // The parent gets the item first; only what it leaves unhandled reaches the home check.
        boolean handled = super.onOptionsItemSelected(item);
        if (handled) {
            return true;
        }
        int itemId_ = item.getItemId();
        // The toolbar's up button is consumed and forwarded to onHomeButtonClick; anything else
        // returns false.
        if (itemId_ == android.R.id.home) {
            onHomeButtonClick();
            return true;
        }
        return false;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.findViewById(R.id.app_bar));
        customListView = ((CustomListView) hasViews.findViewById(R.id.activity_list_comment_view));
        newComment = ((FloatingActionButton) hasViews.findViewById(R.id.activity_list_comment_new));
        // Without the button in the layout, newComment stays null and no click path to
        // newComment() exists.
        if (newComment!= null) {
            newComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ListCommentActivity_.this.newComment();
                }
            });
        }
        // BaseActivity's toolbar setup comes first, then this screen's own.
        setupToolbar();
        // updateUI only posts its work, so the parent's updateUI runs after onCreate returns.
        updateUI();
    }

    private void injectExtras_() {
        // Each key is checked on its own, so an intent may carry any subset; absent keys leave
        // their fields unchanged.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(CONTENT_TYPE_EXTRA)) {
                // The value must be a CommentContentType or null, or this cast throws
                // ClassCastException.
                contentType = ((CommentContentType) extras_.getSerializable(CONTENT_TYPE_EXTRA));
            }
            if (extras_.containsKey(REQUEST_TYPE_EXTRA)) {
                requestType = ((CustomListView.RequestType) extras_.getSerializable(REQUEST_TYPE_EXTRA));
            }
            if (extras_.containsKey(CONTENT_ID_EXTRA)) {
                // A value stored under this key as a type other than long reads as getLong's
                // default 0.
                contentId = extras_.getLong(CONTENT_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent is re-read immediately, but nothing here refreshes the list.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent handles every result first; request codes not listed get nothing more.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child returns no data, so the extras fall back to an empty bundle.
        switch (requestCode) {
            case 1001:
                // This request code reads no data and only calls onServerRequest.
                ListCommentActivity_.this.onServerRequest();
                break;
            case 897: {
                Bundle extras_ = (((data!= null)&&(data.getExtras()!= null))?data.getExtras():new Bundle());
                // From the fallback empty bundle this yields null, and onPostCommentReceive still
                // gets resultCode.
                CommentResponse commentResponse = ((CommentResponse) extras_.getSerializable("POST_RESPONSE"));
                ListCommentActivity_.this.onPostCommentReceive(resultCode, commentResponse);
                break;
            }
            case 523: {
                Bundle extras_ = (((data!= null)&&(data.getExtras()!= null))?data.getExtras():new Bundle());
                // The returned Comment, or null when no extras came back, goes to
                // onCommentDetailResult together with resultCode.
                Comment comment = ((Comment) extras_.getSerializable("COMMENT_RESULT"));
                ListCommentActivity_.this.onCommentDetailResult(resultCode, comment);
                break;
            }
        }
    }

    @Override
    public void updateUI() {
        // Posted to the main thread's handler, so the parent's updateUI runs later even when the
        // caller is already on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ListCommentActivity_.super.updateUI();
            }
        }, 0L);
    }

    @Override
    public void onHomeButtonClick() {
        // Deferred the same way; the parent's onHomeButtonClick runs once the current main-thread
        // work finishes.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ListCommentActivity_.super.onHomeButtonClick();
            }
        }, 0L);
    }

    @Override
    public void showProgress() {
        // Posting lets any thread, including the updateMe worker, show progress.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ListCommentActivity_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ListCommentActivity_.super.dismissProgress();
            }
        }, 0L);
    }

    @Override
    public void updateMe() {
        // The parent's updateMe runs on a background thread, so UI changes it makes must go
        // through the posted overrides.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ListCommentActivity_.super.updateMe();
                } catch (Throwable e) {
                    // A Throwable is passed to the default uncaught exception handler instead of
                    // disappearing in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * startForResult goes through the fragment the builder was made from, so the result comes
     * back to that fragment. Otherwise it goes through the activity context.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * Only the constructor used sets one of these; startForResult checks the support fragment
         * first, then the platform one.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ListCommentActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ListCommentActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ListCommentActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // Launching through the support fragment routes the result to that fragment's
                // onActivityResult.
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        // From an activity context, ActivityCompat starts for result with
                        // lastOptions, and the result returns to that activity.
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-activity context cannot get a result, so requestCode is ignored
                        // here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ contentType(CommentContentType contentType) {
            // Read back by injectExtras_ with getSerializable, so the value travels as a
            // Serializable.
            return super.extra(CONTENT_TYPE_EXTRA, contentType);
        }

        public IntentBuilder_ requestType(CustomListView.RequestType requestType) {
            return super.extra(REQUEST_TYPE_EXTRA, requestType);
        }

        public IntentBuilder_ contentId(long contentId) {
            // Stored as a long, matching the getLong read; for example contentId(15L) makes
            // injectExtras_ set contentId to 15.
            return super.extra(CONTENT_ID_EXTRA, contentId);
        }
    }
}
