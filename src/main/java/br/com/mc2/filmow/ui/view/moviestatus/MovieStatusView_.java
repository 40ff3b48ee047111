/*
 * A MovieStatusView subclass that supplies its controller, binds its views and click handlers, and
 * runs updateView and makeRequest on the threads their annotations name. Construction registers
 * this view on its own notifier and sets the MovieController. onFinishInflate inflates the layout
 * once and fires the notifier. onViewChanged binds the three options and attaches listeners that
 * call the matching click method. updateView is queued on the main thread, and makeRequest goes to
 * a background executor.
 */
package br.com.mc2.filmow.ui.view.moviestatus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.MovieController_;
import br.com.mc2.filmow.domain.enums.MovieStatusSee;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MovieStatusView_
    extends MovieStatusView
    implements HasViews, OnViewChangedListener
{

    /**
     * This makes repeated onFinishInflate calls inflate and bind only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MovieStatusView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public MovieStatusView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MovieStatusView_(Context context) {
        super(context);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_movie_status, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The controller is set during construction, so it exists before any click can reach
        // makeRequest.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        controller = MovieController_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static MovieStatusView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MovieStatusView_ instance_ = new br.com.mc2.filmow.ui.view.moviestatus.MovieStatusView_(context, attrs, defStyleAttr);
        // Code-built instances are inflated and bound here; views inflated from XML get the same
        // call from the framework.
        instance_.onFinishInflate();
        return instance_;
    }

    public static MovieStatusView build(Context context, AttributeSet attrs) {
        MovieStatusView_ instance_ = new br.com.mc2.filmow.ui.view.moviestatus.MovieStatusView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static MovieStatusView build(Context context) {
        MovieStatusView_ instance_ = new br.com.mc2.filmow.ui.view.moviestatus.MovieStatusView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    public void onViewChanged(HasViews hasViews) {
        saw = ((MovieStatusItemView) hasViews.findViewById(R.id.view_movie_status_saw));
        wishToSee = ((MovieStatusItemView) hasViews.findViewById(R.id.view_movie_status_wishtosee));
        dontWantToSee = ((MovieStatusItemView) hasViews.findViewById(R.id.view_movie_status_dontwanttosee));
        // Listeners are set on the item views themselves, and only when each option is present in
        // the layout.
        if (saw!= null) {
            saw.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    MovieStatusView_.this.onSawClick();
                }
            });
        }
        if (wishToSee!= null) {
            wishToSee.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    MovieStatusView_.this.onWishToSeeClick();
                }
            });
        }
        if (dontWantToSee!= null) {
            dontWantToSee.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    MovieStatusView_.this.onDontWantToSeeClick();
                }
            });
        }
    }

    public void updateView() {
        {
            // This queues the parent's redraw on the main thread, which lets onEvent call
            // updateView from makeRequest's background thread.
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    MovieStatusView_.super.updateView();
                }

            }
            , 0);
        }
    }

    public void makeRequest(final MovieStatusItemView view, final MovieStatusSee statusSee) {
        // This submits the parent's request as a background task with an empty id and serial and
        // no delay, so the click handler returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    MovieStatusView_.super.makeRequest(view, statusSee);
                } catch (Throwable e) {
                    // Any failure in the request is handed to the default uncaught-exception
                    // handler instead of being dropped silently.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}
