/*
 * A MovieStatusItemView subclass that binds its five inner views after inflation and moves
 * showProgress and dismissProgress onto the main thread. Construction registers this view on its
 * own notifier. onFinishInflate inflates the layout once and fires that notifier, and
 * onViewChanged fills the fields. No init step follows the binding, so the views stay as the
 * layout defines them until configureView is called.
 */
package br.com.mc2.filmow.ui.view.moviestatus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import br.com.mc2.filmow.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MovieStatusItemView_
    extends MovieStatusItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * This makes repeated onFinishInflate calls inflate and bind only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MovieStatusItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public MovieStatusItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MovieStatusItemView_(Context context) {
        super(context);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_movie_status_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is made current only while registering, then the previous one is
        // put back.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static MovieStatusItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MovieStatusItemView_ instance_ = new br.com.mc2.filmow.ui.view.moviestatus.MovieStatusItemView_(context, attrs, defStyleAttr);
        // Code-built instances are inflated and bound here, because the framework does not call
        // onFinishInflate for them.
        instance_.onFinishInflate();
        return instance_;
    }

    public static MovieStatusItemView build(Context context, AttributeSet attrs) {
        MovieStatusItemView_ instance_ = new br.com.mc2.filmow.ui.view.moviestatus.MovieStatusItemView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static MovieStatusItemView build(Context context) {
        MovieStatusItemView_ instance_ = new br.com.mc2.filmow.ui.view.moviestatus.MovieStatusItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    public void onViewChanged(HasViews hasViews) {
        // The plain View fields need no cast; only the two labels are cast to TextView.
        layout = hasViews.findViewById(R.id.view_movie_status_item_layout);
        labelLayout = hasViews.findViewById(R.id.view_movie_status_item_label_layout);
        progress = hasViews.findViewById(R.id.view_movie_status_item_progress);
        label = ((TextView) hasViews.findViewById(R.id.view_movie_status_item_label));
        secondLabel = ((TextView) hasViews.findViewById(R.id.view_movie_status_item_second_label));
    }

    public void showProgress() {
        {
            // This queues the parent's implementation on the main thread with no delay. The caller
            // returns at once, so the view may change only after a background caller has moved on.
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    MovieStatusItemView_.super.showProgress();
                }

            }
            , 0);
        }
    }

    public void dismissProgress() {
        {
            // This uses the same main-thread hand-off as showProgress, which lets makeRequest call
            // both methods from its background thread.
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    MovieStatusItemView_.super.dismissProgress();
                }

            }
            , 0);
        }
    }

}
