/*
 * The subclass that PhotoActivity is started as. It reads the IMAGES and INDEX extras into the
 * inherited fields and creates the session and login controller. When a content view is set, it
 * binds the toolbar and pager, then calls setupToolbar and updateUI. onCreate fixes the order:
 * extras and beans first, then super.onCreate, then the layout, whose setContentView triggers
 * onViewChanged. Home and progress calls are moved to the main thread and updateMe to a background
 * executor, and IntentBuilder_ builds the intent carrying both extras.
 */
package br.com.mc2.filmow.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.LoginController_;
import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.domain.models.serializable.Comment;
import br.com.mc2.filmow.domain.models.serializable.CommentResponse;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhotoActivity_ extends PhotoActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Extra keys read by injectExtras_ and written by IntentBuilder_. ImageRecyclerAdapter puts
     * the same two keys by hand.
     */
    public static final String IMAGES_EXTRA = "IMAGES";
    public static final String INDEX_EXTRA = "INDEX";

    /**
     * Holds the listeners registered during init_, and stays a field so that every later
     * setContentView call fires them again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is current while init_ creates the beans, so the ones that listen for
        // views (LoginController_) register on this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last, so onViewChanged, and through it updateUI, runs only after injectExtras_ has
        // filled images and index.
        setContentView(R.layout.activity_photo);
    }

    private void init_(Bundle savedInstanceState) {
        // The notifier current at this point is onViewChangedNotifier_, so this activity's own
        // onViewChanged is among the listeners it fires.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        // Both flags are read from boolean resources each time the activity is created, so they
        // follow the current resource configuration.
        isLandscape = resources_.getBoolean(R.bool.landscape);
        isTablet = resources_.getBoolean(R.bool.isTablet);
        injectExtras_();
        session = Session_.getInstance_(this);
        loginController = LoginController_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the layout is in place, so findViewById in
        // onViewChanged sees the new views.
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
     * The three overloads differ only in the builder constructor they use, and so in who receives
     * a result from startForResult.
     */
    public static PhotoActivity_.IntentBuilder_ intent(Context context) {
        return new PhotoActivity_.IntentBuilder_(context);
    }

    public static PhotoActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PhotoActivity_.IntentBuilder_(fragment);
    }

    public static PhotoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PhotoActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The inherited handling comes first. The home item is caught here only when super does
        // not claim it, and any other unclaimed item returns false.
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
        // Bound before updateUI, which sets the pager's adapter.
        viewPager = ((ViewPager) hasViews.findViewById(R.id.activity_photo_view_pager));
        setupToolbar();
        updateUI();
    }

    /**
     * Only keys that are present are read, so a missing key or a missing Bundle leaves the field
     * as it was.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(IMAGES_EXTRA)) {
                images = extras_.getStringArrayList(IMAGES_EXTRA);
            }
            if (extras_.containsKey(INDEX_EXTRA)) {
                // If INDEX is absent, index keeps its default of 0.
                index = extras_.getInt(INDEX_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than the three below reach only the super call.
        switch (requestCode) {
            case 1001:
                PhotoActivity_.this.onServerRequest();
                break;
            case 897:
                {
                    // A missing intent or extras falls back to an empty Bundle, so getSerializable
                    // gives null and the handler receives a null response along with resultCode.
                    Bundle extras_ = (((data != null) && (data.getExtras() != null)) ? data.getExtras() : new Bundle());
                    CommentResponse commentResponse = ((CommentResponse) extras_.getSerializable("POST_RESPONSE"));
                    PhotoActivity_.this.onPostCommentReceive(resultCode, commentResponse);
                    break;
                }
            case 523:
                {
                    Bundle extras_ = (((data != null) && (data.getExtras() != null)) ? data.getExtras() : new Bundle());
                    Comment comment = ((Comment) extras_.getSerializable("COMMENT_RESULT"));
                    PhotoActivity_.this.onCommentDetailResult(resultCode, comment);
                    break;
                }
        }
    }

    @Override
    public void onHomeButtonClick() {
        // The call is handed to UiThreadExecutor with no delay, so the inherited onHomeButtonClick
        // runs on the main thread whichever thread called it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PhotoActivity_.super.onHomeButtonClick();
            }
        }, 0L);
    }

    @Override
    public void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PhotoActivity_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PhotoActivity_.super.dismissProgress();
            }
        }, 0L);
    }

    @Override
    public void updateMe() {
        // Returns at once; the inherited updateMe runs later on a background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PhotoActivity_.super.updateMe();
                } catch (Throwable e) {
                    // A throw inside the task is passed to the default uncaught exception handler
                    // together with the worker thread, so it is reported as if it had been
                    // uncaught there.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<PhotoActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PhotoActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity supplies the context, and the fragment is kept so
            // startForResult can route the result back to it.
            super(fragment.getActivity(), PhotoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PhotoActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A fragment that built this intent receives the result itself.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                // A context that is not an activity cannot receive a result, so the intent is
                // started plainly and requestCode is dropped.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public PhotoActivity_.IntentBuilder_ images(ArrayList<String> images) {
            // Stored as a string ArrayList, matching the getStringArrayList read in injectExtras_.
            return super.stringArrayListExtra(IMAGES_EXTRA, images);
        }

        public PhotoActivity_.IntentBuilder_ index(int index) {
            // Stored as an int and read back with getInt; for example index(2) opens on the third
            // photo.
            return super.extra(INDEX_EXTRA, index);
        }

    }

}
