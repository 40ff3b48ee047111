/*
 * Runtime subclass of ArticleDetailActivity that injects its fields, binds its views and moves its
 * methods onto the right threads. onCreate swaps in this activity's notifier and fills the
 * resource flags, the article and the beans in init_. It then calls setContentView, whose
 * notification runs onViewChanged to find the views, attach the like and dislike taps, set up the
 * toolbar and start the request. The overridden UI methods repost the superclass body through
 * UiThreadExecutor, while the request, like, dislike and updateMe bodies go to BackgroundExecutor.
 * onActivityResult routes three request codes to their handlers, and IntentBuilder_ builds the
 * launching Intent.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.ArticleController_;
import br.com.mc2.filmow.domain.controllers.LoginController_;
import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.domain.models.serializable.Article;
import br.com.mc2.filmow.domain.models.serializable.Comment;
import br.com.mc2.filmow.domain.models.serializable.CommentResponse;
import br.com.mc2.filmow.domain.models.serializable.Like;
import br.com.mc2.filmow.support.widget.ImageProgressView;
import br.com.mc2.filmow.ui.view.comment.TopCommentView;

import java.io.Serializable;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the article screen and reads the ARTICLE extra before the views exist. The server request
 * and the like and dislike taps run on a background thread; the view updates are posted to the
 * main thread.
 */
public final class ArticleDetailActivity_ extends ArticleDetailActivity implements HasViews, OnViewChangedListener {

    /**
     * The one key shared by injectExtras_ and IntentBuilder_.article; an article put under any
     * other key leaves the article field null.
     */
    public static final String ARTICLE_EXTRA = "ARTICLE";

    /**
     * Owned by this activity; every setContentView overload fires it, and onViewChanged hears it
     * because init_ registers this activity as a listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The beans created in init_ register with this activity's notifier, so they are told
        // when setContentView binds the views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before the superclass onCreate, so the resource flags, the article and the
        // beans are already set when that code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps beans created later elsewhere from registering
        // on this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call ends in onViewChanged, so the views are bound and the request is queued before
        // onCreate returns.
        setContentView(R.layout.activity_article_detail);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier that onCreate swapped in, which is how onViewChanged gets
        // called once the layout is set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        // Both flags come from resource booleans, so they follow the configuration qualifiers the
        // device matches when the activity is created.
        this.isLandscape = resources_.getBoolean(R.bool.landscape);
        this.isTablet = resources_.getBoolean(R.bool.isTablet);
        injectExtras_();
        this.session = Session_.getInstance_(this);
        this.loginController = LoginController_.getInstance_(this);
        this.controller = ArticleController_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after the superclass has inflated the layout is what lets onViewChanged
        // find the views; notifying first would bind nulls.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
        // Same order here: the content is in place before the listeners are told.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Built from a Context, any result goes back to that context when it is an Activity.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * The fragment variants make the started screen's result return to that fragment.
     */
    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass and the menu handlers get the item first; the home button is only checked
        // when they return false.
        boolean handled = super.onOptionsItemSelected(item);
        if (handled) {
            return true;
        }
        int itemId_ = item.getItemId();
        if (itemId_ == android.R.id.home) {
            // The up arrow, when nothing before handled it, goes to onHomeButtonClick, whose
            // override posts the body to the main thread.
            onHomeButtonClick();
            return true;
        }
        return false;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The two tap areas are only needed to attach listeners, so they are not kept in fields;
        // either may be absent from the layout.
        View view_activity_article_detail_like_layout = hasViews.findViewById(R.id.activity_article_detail_like_layout);
        View view_activity_article_detail_dislike_layout = hasViews.findViewById(R.id.activity_article_detail_dislike_layout);
        // Each cast throws ClassCastException if the id names a view of another class, and an id
        // missing from the layout leaves its field null.
        this.toolbar = ((Toolbar) hasViews.findViewById(R.id.app_bar));
        this.title = ((TextView) hasViews.findViewById(R.id.activity_article_detail_title));
        this.content = ((TextView) hasViews.findViewById(R.id.activity_article_detail_content));
        this.topCommentView = ((TopCommentView) hasViews.findViewById(R.id.activity_article_detail_comments));
        this.coverImage = ((ImageProgressView) hasViews.findViewById(R.id.activity_article_detail_cover_image));
        this.likeIcon = ((ImageView) hasViews.findViewById(R.id.activity_article_detail_like_icon));
        this.dislikeIcon = ((ImageView) hasViews.findViewById(R.id.activity_article_detail_dislike_icon));
        this.likeCount = ((TextView) hasViews.findViewById(R.id.activity_article_detail_like_count));
        this.dislikeCount = ((TextView) hasViews.findViewById(R.id.activity_article_detail_dislike_count));
        // The taps call the background wrappers below, so the requests never run on the main
        // thread.
        if (view_activity_article_detail_like_layout != null) {
            view_activity_article_detail_like_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArticleDetailActivity_.this.likeArticle(view);
                }
            });
        }
        if (view_activity_article_detail_dislike_layout != null) {
            view_activity_article_detail_dislike_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArticleDetailActivity_.this.dislikeArticle(view);
                }
            });
        }
        // setupToolbar runs at once on the main thread; onServerRequest only queues a background
        // task, so onViewChanged returns without waiting for the request.
        setupToolbar();
        onServerRequest();
    }

    private void injectExtras_() {
        // getExtras returns null for an Intent with no extras, hence the check before containsKey.
        Bundle extras_ = getIntent().getExtras();
        // setupToolbar reads the article title, so the extra is required.
        if (extras_ != null) {
            if (extras_.containsKey(ARTICLE_EXTRA)) {
                // A value stored under the key that is not an Article throws ClassCastException on
                // this cast.
                this.article = ((Article) extras_.getSerializable(ARTICLE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The new extras are read into the article field, but nothing here redraws the views or
        // repeats the request.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handles the result first; the switch then acts only on the request codes
        // this screen uses.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // Goes through the background override of onServerRequest, so the reload does not
                // run on the main thread.
                ArticleDetailActivity_.this.onServerRequest();
                break;
            case 897:
            {
                // With no data or no extras an empty Bundle is used instead, so the handler still
                // runs and gets a null response; a cancelled child with no result Intent, for
                // example, gives onPostCommentReceive(RESULT_CANCELED, null).
                Bundle extras_ = (((data != null) && (data.getExtras() != null)) ? data.getExtras() : new Bundle());
                // The key must match the one the returning screen puts in its result Intent; any
                // other key reads null.
                CommentResponse commentResponse = ((CommentResponse) extras_.getSerializable("POST_RESPONSE"));
                ArticleDetailActivity_.this.onPostCommentReceive(resultCode, commentResponse);
                break;
            }
            case 523:
            {
                Bundle extras_ = (((data != null) && (data.getExtras() != null)) ? data.getExtras() : new Bundle());
                // Same rule for the comment detail result: a missing or differently keyed extra
                // hands onCommentDetailResult a null comment.
                Comment comment = ((Comment) extras_.getSerializable("COMMENT_RESULT"));
                ArticleDetailActivity_.this.onCommentDetailResult(resultCode, comment);
                break;
            }
        }
    }

    @Override
    public void onHomeButtonClick() {
        // Posts the superclass body to the main thread, so the method can be called from any
        // thread and still touch views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArticleDetailActivity_.super.onHomeButtonClick();
            }
        }, 0L);
    }

    @Override
    public void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArticleDetailActivity_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    public void dismissProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArticleDetailActivity_.super.dismissProgress();
            }
        }, 0L);
    }

    @Override
    public void updateUI() {
        // The caller returns at once; the superclass updateUI runs later, in its turn on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArticleDetailActivity_.super.updateUI();
            }
        }, 0L);
    }

    @Override
    void configureLike(final boolean active) {
        // The active flag, like the Like passed to configureLikeDislikeCountLabel below, is
        // captured as final so the posted task sees the value given to this call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArticleDetailActivity_.super.configureLike(active);
            }
        }, 0L);
    }

    @Override
    void configureDislike(final boolean active) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArticleDetailActivity_.super.configureDislike(active);
            }
        }, 0L);
    }

    @Override
    void configureLikeDislikeCountLabel(final Like like) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArticleDetailActivity_.super.configureLikeDislikeCountLabel(like);
            }
        }, 0L);
    }

    @Override
    public void onServerRequest() {
        // Request code 1001 lands here too, which reloads the article instead of passing the
        // result on.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ArticleDetailActivity_.super.onServerRequest();
                } catch (Throwable e) {
                    // A throwable from the body is handed to the default uncaught handler, the
                    // same one an uncaught throw on this thread would reach.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void likeArticle(final View view) {
        // Each tap queues its own task, and each task runs the superclass likeArticle once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ArticleDetailActivity_.super.likeArticle(view);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void dislikeArticle(final View view) {
        // Dislike taps follow the same path: one background task per tap, running the superclass
        // dislikeArticle.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ArticleDetailActivity_.super.dislikeArticle(view);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void updateMe() {
        // updateMe's superclass body runs on a background thread, like the request.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ArticleDetailActivity_.super.updateMe();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the Intent for ArticleDetailActivity_. The article travels as a Serializable under
     * "ARTICLE".
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * At most one of the two fragment fields is set, by whichever constructor was used;
         * startForResult checks them to choose who starts the activity and so who receives the
         * result.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ArticleDetailActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), ArticleDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ArticleDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes back to the fragment that built this intent, when there is one.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    // The options-bundle overloads of startActivityForResult and startActivity
                    // exist only from API 16, so older versions start without the options.
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // With an Activity context ActivityCompat delivers the result to that
                    // activity; any other context can only start the screen, and the request code
                    // goes unused.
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
            // Returned after the start so the caller can chain follow-up calls on the same
            // context.
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ article(Article article) {
            // The cast selects the Serializable overload of extra; an Article that did not
            // implement Serializable would throw ClassCastException here.
            return super.extra(ARTICLE_EXTRA, ((Serializable) article));
        }
    }
}
