/*
 * Subclasses SearchActivity to wire it to its views, resources and singletons. onCreate runs
 * init_, which reads two boolean resources and fetches session and loginController, and then
 * inflates the layout. That layout change reaches onViewChanged, which binds the toolbar, both
 * CustomListViews and the search field, attaches the editor and text listeners, and then calls
 * setupToolbar and afterViews. The progress, list and home methods are handed to the main thread,
 * while updateMe runs on a background pool. onActivityResult turns the results for three request
 * codes into typed calls on the superclass.
 */
package br.com.mc2.filmow.ui.activity;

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
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.LoginController_;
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
 * Binds the two result lists and the search field. The keyboard's action and every text change
 * reach SearchActivity, and the list visibility changes run on the main thread.
 */
public final class SearchActivity_ extends SearchActivity implements HasViews, OnViewChangedListener {

    /**
     * Each activity instance has its own notifier, and any setContentView overload reports to it;
     * init_ registers this activity as a listener so onViewChanged follows.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The beans created in init_ register with this activity's notifier, so they are told
        // when setContentView binds the views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs while this activity's notifier is current and before super.onCreate, so the
        // flags, session and loginController are already set when the superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // After the previous notifier is restored, later registrations no longer land on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This goes through the overridden setContentView below, which fires onViewChanged and
        // binds every view field.
        setContentView(R.layout.activity_search);
    }

    private void init_(Bundle savedInstanceState) {
        // The static registration attaches to whichever notifier is current, which at this point
        // is onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        // Both flags come from boolean resources, so they follow whatever resource qualifiers the
        // current configuration selects.
        this.isLandscape = resources_.getBoolean(R.bool.landscape);
        this.isTablet = resources_.getBoolean(R.bool.isTablet);
        this.session = Session_.getInstance_(this);
        this.loginController = LoginController_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notify comes after super.setContentView so that findViewById in onViewChanged sees
        // the new layout; all three overloads do this.
        super.setContentView(layoutResID);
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
     * Callers choose the overload that matches who should receive the result when startForResult
     * is used.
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
        // The superclass gets the item first; only unhandled items are checked for the Up button,
        // and any other item returns false so the system keeps looking.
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
        // findViewById returns null when the layout lacks an id; these fields are assigned anyway,
        // while the listeners below are attached only when the view exists.
        this.toolbar = ((Toolbar) hasViews.findViewById(R.id.app_bar));
        this.customListView = ((CustomListView) hasViews.findViewById(R.id.activity_search_paginator_view));
        this.suggestionCustomListView = ((CustomListView) hasViews.findViewById(R.id.activity_search_paginator_suggestion_view));
        this.editText = ((EditText) hasViews.findViewById(R.id.search_field));
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.search_field));
            if (view != null) {
                view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                        // The return value of sendClick tells the TextView whether the action was
                        // consumed; the KeyEvent, which can be null for IME actions, is not passed
                        // on.
                        return SearchActivity_.this.sendClick(actionId);
                    }
                });
            }
        }
        // One watcher carries both: textChange cancels the pending timer before
        // afterTextChanged schedules the next one.
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.search_field));
            if (view != null) {
                view.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        SearchActivity_.this.textChange();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        SearchActivity_.this.afterTextChanged(s);
                    }
                });
            }
        }
        // These run only after every field above is bound, so they can use toolbar, both lists and
        // editText.
        setupToolbar();
        afterViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees every result first; a request code not listed in the switch gets
        // nothing more.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                SearchActivity_.this.onServerRequest();
                break;
            case 897:
            {
                // If the Intent is null or has no extras, an empty Bundle is used. getSerializable
                // then returns null instead of throwing, so onPostCommentReceive gets resultCode
                // with a null response.
                Bundle extras_ = (((data != null) && (data.getExtras() != null)) ? data.getExtras() : new Bundle());
                CommentResponse commentResponse = ((CommentResponse) extras_.getSerializable("POST_RESPONSE"));
                SearchActivity_.this.onPostCommentReceive(resultCode, commentResponse);
                break;
            }
            case 523:
            {
                Bundle extras_ = (((data != null) && (data.getExtras() != null)) ? data.getExtras() : new Bundle());
                // The same fallback applies here: a missing COMMENT_RESULT extra reaches
                // onCommentDetailResult as a null Comment.
                Comment comment = ((Comment) extras_.getSerializable("COMMENT_RESULT"));
                SearchActivity_.this.onCommentDetailResult(resultCode, comment);
                break;
            }
        }
    }

    @Override
    public void onHomeButtonClick() {
        // The superclass call is handed to UiThreadExecutor with a zero delay, so it runs on the
        // main thread and the caller does not wait for it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchActivity_.super.onHomeButtonClick();
            }
        }, 0L);
    }

    @Override
    public void showProgress() {
        // This uses the same main-thread hand-off, so it can be called from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchActivity_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    public void dismissProgress() {
        // Dismissing also goes through the main thread, in the order it was handed off after
        // showProgress.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchActivity_.super.dismissProgress();
            }
        }, 0L);
    }

    @Override
    void hideList() {
        // All four list visibility methods below go through the same main-thread hand-off, so view
        // changes never run on the caller's thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchActivity_.super.hideList();
            }
        }, 0L);
    }

    @Override
    void showList() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchActivity_.super.showList();
            }
        }, 0L);
    }

    @Override
    void hideSuggestionList() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchActivity_.super.hideSuggestionList();
            }
        }, 0L);
    }

    @Override
    void showSuggestionList() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchActivity_.super.showSuggestionList();
            }
        }, 0L);
    }

    @Override
    public void updateMe() {
        // The superclass updateMe runs on BackgroundExecutor's pool, and this method returns to
        // the caller at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SearchActivity_.super.updateMe();
                } catch (Throwable e) {
                    // A Throwable from the task is handed to the default uncaught-exception
                    // handler, so it is not lost on the pool thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the Intent for SearchActivity_. A fragment given to intent() receives the result of
     * startForResult.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * At most one of these two fields is set, by whichever fragment constructor was used; when
         * both are null, the builder was made from a Context.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SearchActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment must already be attached, because its getActivity() supplies the
            // Context for the Intent.
            super(fragment.getActivity(), SearchActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SearchActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes back to the fragment that built this intent, when there is one.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    // The overload that takes options exists only from API 16, so older devices
                    // drop lastOptions.
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // Without a fragment, only an Activity context can get a result back. Any
                    // other Context starts the activity plainly and requestCode is ignored.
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
    }
}
