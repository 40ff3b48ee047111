/*
 * Wraps RegisterActivity with the view binding, extras and threading it relies on. onCreate runs
 * init_ before the superclass onCreate, so the resource flags, the Facebook extras and the session
 * and controller beans are already set, and only then sets the layout. The setContentView
 * overrides tell the notifier, which calls onViewChanged to bind the fields, attach the click and
 * text listeners and run the screen setup. Home and progress calls go through UiThreadExecutor and
 * updateMe through BackgroundExecutor, while onActivityResult maps request codes to handlers.
 * IntentBuilder_ writes the same extra keys that injectExtras_ reads.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.LoginController_;
import br.com.mc2.filmow.domain.controllers.RegisterController_;
import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.domain.models.serializable.Comment;
import br.com.mc2.filmow.domain.models.serializable.CommentResponse;
import br.com.mc2.filmow.ui.view.loginbutton.LoginActionButton;
import br.com.mc2.filmow.ui.view.selector.Selector;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the registration form, its field checks, the date picker and the register button. The
 * Facebook data arrive as extras under the keys LoginController writes.
 */
public final class RegisterActivity_ extends RegisterActivity implements HasViews, OnViewChangedListener {

    /**
     * Extra keys shared by the IntentBuilder_ setters and injectExtras_, so a value set by one is
     * read back by the other under the same name.
     */
    public static final String FACEBOOK_ID_EXTRA = "facebook_id";
    public static final String NAME_EXTRA = "name";
    public static final String EMAIL_EXTRA = "email";
    public static final String GENDER_EXTRA = "gender";

    /**
     * Collects the listeners registered while it is the current notifier. Each setContentView
     * override calls it once the layout is in place, and that is when onViewChanged runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The beans created in init_ register with this activity's notifier, so they are told
        // when setContentView binds the views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the resource flags, extras and beans are already
        // set when RegisterActivity's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The earlier notifier is put back right after super.onCreate, so only registrations made
        // during init_ and the superclass onCreate land on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last. Through the override below, this triggers onViewChanged, so the
        // view fields bound there stay null until this line.
        setContentView(R.layout.activity_register);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        // Both flags come from boolean resources, so their values follow the configuration
        // qualifiers that apply when the activity is created.
        this.isLandscape = resources_.getBoolean(R.bool.landscape);
        this.isTablet = resources_.getBoolean(R.bool.isTablet);
        injectExtras_();
        this.session = Session_.getInstance_(this);
        this.loginController = LoginController_.getInstance_(this);
        this.controller = RegisterController_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView lets findViewById in onViewChanged see the new
        // layout. Calling any setContentView again reruns onViewChanged, which rebinds the fields
        // and adds another set of click and text listeners.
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
     * Entry points for starting this screen. The Context form can only get a result back when the
     * context is an Activity, as startForResult shows.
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

    /**
     * The superclass gets the item first. Only if it returns false is the toolbar's home item
     * routed to onHomeButtonClick; any other item returns false, so the system keeps looking.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        // Each view is looked up in the layout passed to setContentView. A missing ID leaves the
        // field null, and the listener code below guards against that.
        this.toolbar = ((Toolbar) hasViews.findViewById(R.id.app_bar));
        this.nameEditText = ((EditText) hasViews.findViewById(R.id.activity_register_name_edittext));
        this.birthdateEditText = ((EditText) hasViews.findViewById(R.id.activity_register_birthdate_edittext));
        this.emailEditText = ((EditText) hasViews.findViewById(R.id.activity_register_email_edittext));
        this.userEditText = ((EditText) hasViews.findViewById(R.id.activity_register_user_edittext));
        this.passwordEditText = ((EditText) hasViews.findViewById(R.id.activity_register_password_edittext));
        this.confirmPasswordEditText = ((EditText) hasViews.findViewById(R.id.activity_register_confirm_password_edittext));
        this.registerButton = ((LoginActionButton) hasViews.findViewById(R.id.activity_register_register_button));
        this.selector = ((Selector) hasViews.findViewById(R.id.activity_register_gender_spinner));
        // The birthdate field reacts to clicks by calling selectDate, and the register button
        // passes the clicked view on to register.
        if (birthdateEditText != null) {
            birthdateEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.selectDate();
                }
            });
        }
        if (registerButton != null) {
            registerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.register(view);
                }
            });
        }
        {
            // Each watcher runs its check in onTextChanged, so a field is revalidated on every
            // change, including text set with setText. The view is looked up again by ID rather
            // than through the field, which finds the same view.
            TextView view = ((TextView) hasViews.findViewById(R.id.activity_register_name_edittext));
            if (view != null) {
                view.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        RegisterActivity_.this.checkName();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.activity_register_email_edittext));
            if (view != null) {
                view.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        RegisterActivity_.this.checkEmail();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.activity_register_user_edittext));
            if (view != null) {
                view.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        RegisterActivity_.this.checkUser();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.activity_register_password_edittext));
            if (view != null) {
                view.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        RegisterActivity_.this.checkPassword();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.activity_register_confirm_password_edittext));
            if (view != null) {
                view.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        RegisterActivity_.this.checkConfirmPassword();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        }
        // afterViews sets the birthdate text before the validator exists; the birthdate field
        // has no text listener, so nothing validates early.
        setupToolbar();
        // configureAnimation and afterViews follow setupToolbar and run only after every field
        // above is bound and every listener is attached, so they can use any bound field.
        configureAnimation();
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A missing key leaves the field null, which register reads as a regular sign-up.
        if (extras_ != null) {
            // Each key is copied only when it is present. This leaves the field as it was for a
            // missing key, which matters when setIntent injects again.
            if (extras_.containsKey(FACEBOOK_ID_EXTRA)) {
                this.facebookId = extras_.getString(FACEBOOK_ID_EXTRA);
            }
            if (extras_.containsKey(NAME_EXTRA)) {
                this.name = extras_.getString(NAME_EXTRA);
            }
            if (extras_.containsKey(EMAIL_EXTRA)) {
                this.email = extras_.getString(EMAIL_EXTRA);
            }
            if (extras_.containsKey(GENDER_EXTRA)) {
                this.gender = extras_.getString(GENDER_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras keeps the fields in step with the new intent. A key absent from
        // the new intent keeps the earlier value: if the first intent had facebook_id and the new
        // one does not, facebookId stays set.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code routes to one handler. Any other code is ignored here after the
        // superclass has seen it.
        switch (requestCode) {
            case 1001:
                RegisterActivity_.this.onServerRequest();
                break;
            case 897:
            {
                // With no data or no extras an empty Bundle is used, so getSerializable returns
                // null and the handler is still called with the result code and a null response.
                Bundle extras_ = (((data != null) && (data.getExtras() != null)) ? data.getExtras() : new Bundle());
                CommentResponse commentResponse = ((CommentResponse) extras_.getSerializable("POST_RESPONSE"));
                RegisterActivity_.this.onPostCommentReceive(resultCode, commentResponse);
                break;
            }
            case 523:
            {
                // The same fallback applies here, so a missing result reaches
                // onCommentDetailResult as a null Comment.
                Bundle extras_ = (((data != null) && (data.getExtras() != null)) ? data.getExtras() : new Bundle());
                Comment comment = ((Comment) extras_.getSerializable("COMMENT_RESULT"));
                RegisterActivity_.this.onCommentDetailResult(resultCode, comment);
                break;
            }
        }
    }

    @Override
    public void onHomeButtonClick() {
        // The superclass call is handed to UiThreadExecutor with no delay, so it runs on the main
        // thread even when it is called from a background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RegisterActivity_.super.onHomeButtonClick();
            }
        }, 0L);
    }

    @Override
    public void showProgress() {
        // Uses the same main-thread hand-off as onHomeButtonClick, so progress can be shown from
        // any thread; dismissProgress below works the same way.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RegisterActivity_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RegisterActivity_.super.dismissProgress();
            }
        }, 0L);
    }

    @Override
    public void updateMe() {
        // The superclass updateMe runs on a BackgroundExecutor thread and this method returns
        // before it finishes, so callers cannot rely on its effects right after the call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RegisterActivity_.super.updateMe();
                } catch (Throwable e) {
                    // A Throwable is passed to the default uncaught exception handler, so a
                    // failure surfaces as an uncaught exception instead of vanishing inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the Intent for RegisterActivity_, one setter per extra under the same keys. A fragment
     * given to intent() receives the result of startForResult.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * At most one of these is set, by the matching constructor. Both null means the builder
         * was made from a plain Context.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RegisterActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment must be attached, because its activity becomes the builder's context.
            super(fragment.getActivity(), RegisterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RegisterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes back to the fragment that built this intent, when there is one.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    // The overload that takes an options bundle exists from API 16; below that,
                    // lastOptions is dropped.
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // A non-Activity context cannot receive a result, so the intent is started
                    // plainly and requestCode goes unused.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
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

        /**
         * Each setter stores one extra under the key injectExtras_ reads. For example,
         * facebookId(id) ends up in the activity's facebookId field.
         */
        public IntentBuilder_ facebookId(String facebookId) {
            return super.extra(FACEBOOK_ID_EXTRA, facebookId);
        }

        public IntentBuilder_ name(String name) {
            return super.extra(NAME_EXTRA, name);
        }

        public IntentBuilder_ email(String email) {
            return super.extra(EMAIL_EXTRA, email);
        }

        public IntentBuilder_ gender(String gender) {
            return super.extra(GENDER_EXTRA, gender);
        }
    }
}
