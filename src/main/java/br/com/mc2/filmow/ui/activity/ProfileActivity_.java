/*
 * The subclass that ProfileActivity runs as. It reads the USER_ID extra and creates the session,
 * login controller and ProfileController. When the layout is set, it binds the toolbar, images,
 * texts and buttons, attaches the click handlers, sets up the toolbar and requests the profile.
 * The profile fetch and both friendship actions run on a background executor, while updateUI,
 * progress and home calls are moved to the main thread, so a fetch started in the background ends
 * in a view update on the main thread. A result with request code 1001 reloads the profile, and
 * IntentBuilder_ carries the user id.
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
import br.com.mc2.filmow.domain.controllers.LoginController_;
import br.com.mc2.filmow.domain.controllers.ProfileController_;
import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.domain.models.serializable.Comment;
import br.com.mc2.filmow.domain.models.serializable.CommentResponse;
import br.com.mc2.filmow.support.widget.ImageProgressView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileActivity_ extends ProfileActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Extra key read by injectExtras_ and written by IntentBuilder_. UserRecyclerAdapter and
     * CommentView put the same key by hand, with a boxed Integer.
     */
    public static final String USER_ID_EXTRA = "USER_ID";

    /**
     * Current only during init_ and super.onCreate, but kept as a field so that later
     * setContentView calls fire the same listeners.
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
        // Set last, so the first onViewChanged, and the profile request it starts, sees userId
        // already injected.
        setContentView(R.layout.activity_profile);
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
        // The ProfileController used by every profile fetch and friendship call is in place before
        // super.onCreate and before any view is bound.
        controller = ProfileController_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing after the layout is inflated lets onViewChanged find the views, so each
        // setContentView call rebinds them and starts another profile request.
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
     * These builders start the profile without a fragment; the fragment overloads make
     * startForResult deliver the result to that fragment.
     */
    public static ProfileActivity_.IntentBuilder_ intent(Context context) {
        return new ProfileActivity_.IntentBuilder_(context);
    }

    public static ProfileActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ProfileActivity_.IntentBuilder_(fragment);
    }

    public static ProfileActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProfileActivity_.IntentBuilder_(supportFragment);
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
        // Every view is looked up by id; one absent from the layout stays null, and the click
        // wiring below skips it.
        cover = ((ImageProgressView) hasViews.findViewById(R.id.activity_profile_cover));
        avatar = ((ImageProgressView) hasViews.findViewById(R.id.activity_profile_avatar));
        name = ((TextView) hasViews.findViewById(R.id.activity_profile_name));
        friendshipButton = ((TextView) hasViews.findViewById(R.id.activity_profile_friendship_button));
        denyButton = ((TextView) hasViews.findViewById(R.id.activity_profile_deny_button));
        moviesButton = ((TextView) hasViews.findViewById(R.id.activity_profile_movies));
        friendsButton = ((TextView) hasViews.findViewById(R.id.activity_profile_friends));
        idolsButton = ((TextView) hasViews.findViewById(R.id.activity_profile_idols));
        commentsButton = ((TextView) hasViews.findViewById(R.id.activity_profile_comments));
        // The handlers call the overriding methods. onFriendshipClick and onDenyClick therefore go
        // to the background executor, while the movies, friends, idols and comments handlers start
        // their activities at once on the main thread.
        if (friendshipButton != null) {
            friendshipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.onFriendshipClick();
                }
            });
        }
        if (denyButton != null) {
            denyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.onDenyClick();
                }
            });
        }
        if (moviesButton != null) {
            moviesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.onMoviesClick();
                }
            });
        }
        if (friendsButton != null) {
            friendsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.onFriendsClick();
                }
            });
        }
        if (idolsButton != null) {
            idolsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.onIdolsClick();
                }
            });
        }
        if (commentsButton != null) {
            commentsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.onCommentsClick();
                }
            });
        }
        // The toolbar is set up before the request, which only goes to the background executor.
        setupToolbar();
        // Only queues the fetch. When a non-null profile arrives, the updateUI override posts the
        // view update to the main thread; a null profile leaves the views as they are.
        onServerRequest();
    }

    private void injectExtras_() {
        // Without extras or without USER_ID, userId keeps its default of 0, and the profile for id
        // 0 is requested.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(USER_ID_EXTRA)) {
                // getInt also reads the boxed Integer the adapters put.
                userId = extras_.getInt(USER_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // userId is read again from the replacing intent.
        injectExtras_();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes other than the three below reach only the super call.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // Reloads the profile, through the background override below.
                ProfileActivity_.this.onServerRequest();
                break;
            case 897:
                {
                    // A missing intent or extras falls back to an empty Bundle, so getSerializable
                    // gives null and the handler receives a null response along with resultCode.
                    Bundle extras_ = (((data != null) && (data.getExtras() != null)) ? data.getExtras() : new Bundle());
                    CommentResponse commentResponse = ((CommentResponse) extras_.getSerializable("POST_RESPONSE"));
                    ProfileActivity_.this.onPostCommentReceive(resultCode, commentResponse);
                    break;
                }
            case 523:
                {
                    Bundle extras_ = (((data != null) && (data.getExtras() != null)) ? data.getExtras() : new Bundle());
                    Comment comment = ((Comment) extras_.getSerializable("COMMENT_RESULT"));
                    ProfileActivity_.this.onCommentDetailResult(resultCode, comment);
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
                ProfileActivity_.super.onHomeButtonClick();
            }
        }, 0L);
    }

    @Override
    public void showProgress() {
        // The main-thread handoff lets onFriendshipClick and onDenyClick show progress from their
        // worker thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.dismissProgress();
            }
        }, 0L);
    }

    @Override
    public void updateUI() {
        // ProfileActivity.onServerRequest calls updateUI from its background thread. This override
        // posts the inherited body to the main thread, where the toolbar and views may be changed.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileActivity_.super.updateUI();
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
                    ProfileActivity_.super.updateMe();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onServerRequest() {
        // Each call queues a separate task, so a reload after a friendship action and one from a
        // 1001 result can both run.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.onServerRequest();
                } catch (Throwable e) {
                    // A throw inside the task is passed to the default uncaught exception handler
                    // together with the worker thread, so it is reported as if it had been
                    // uncaught there.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void onFriendshipClick() {
        // The click returns at once. The friendship call, setResult and the queued reload run on
        // the worker, and the showProgress call is posted back to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.onFriendshipClick();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void onDenyClick() {
        // The refusal of a received request goes through the same background handoff.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ProfileActivity_.super.onDenyClick();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<ProfileActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProfileActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity supplies the context, and the fragment is kept so
            // startForResult can route the result back to it.
            super(fragment.getActivity(), ProfileActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProfileActivity_.class);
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

        public ProfileActivity_.IntentBuilder_ userId(int userId) {
            // Written as a primitive int that injectExtras_ reads with getInt; for example
            // userId(42) leaves userId at 42 in the started activity.
            return super.extra(USER_ID_EXTRA, userId);
        }

    }

}
