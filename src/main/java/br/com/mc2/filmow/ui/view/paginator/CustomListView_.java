/*
 * Prepares CustomListView for use at runtime: it inflates view_custom_list_view once, binds the
 * state views, labels, RecyclerView and retry buttons, and obtains the PaginatorController
 * instance. updateUI and the four show*View methods are routed to the UI thread through
 * UiThreadExecutor. onServerRequest runs the inherited fetch as a BackgroundExecutor task, so
 * network work stays off the main thread. View changes made during that fetch are passed back to
 * the UI thread.
 */
package br.com.mc2.filmow.ui.view.paginator;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.PaginatorController_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomListView_ extends CustomListView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice when onFinishInflate is called both by build and
     * by the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CustomListView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * For code that creates the view without layout inflation; it calls onFinishInflate itself so
     * the children exist before the view is used.
     */
    public static CustomListView build(Context context, AttributeSet attrs) {
        CustomListView_ instance = new CustomListView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Children must exist before notifyViewChanged, since onViewChanged looks each of them
            // up by id.
            inflate(getContext(), R.layout.view_custom_list_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped for this instance's while the controller is obtained, so
        // listeners registered meanwhile attach here; the previous notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        controller = PaginatorController_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById gives null for ids the layout lacks; the two retry buttons are checked for
        // that, the other fields are assigned as found.
        successView = hasViews.findViewById(R.id.success_view);
        progressView = hasViews.findViewById(R.id.progress_view);
        emptyView = hasViews.findViewById(R.id.empty_view);
        errorView = hasViews.findViewById(R.id.error_view);
        progressLabel = ((TextView) hasViews.findViewById(R.id.progress_label));
        emptyLabel = ((TextView) hasViews.findViewById(R.id.empty_label));
        errorLabel = ((TextView) hasViews.findViewById(R.id.error_label));
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.view_custom_list_view_recycler_view));
        View view_empty_retry_button = hasViews.findViewById(R.id.empty_retry_button);
        View view_error_retry_button = hasViews.findViewById(R.id.error_retry_button);
        if (view_empty_retry_button != null) {
            view_empty_retry_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Both buttons hand the click to the inherited handlers unchanged.
                    CustomListView_.this.onEmptyRetryClick(view);
                }

            }
            );
        }
        if (view_error_retry_button != null) {
            view_error_retry_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CustomListView_.this.onErrorRetryClick(view);
                }

            }
            );
        }
    }

    @Override
    public void updateUI() {
        // The inherited fetch calls this from a worker thread, and adapter and RecyclerView
        // changes have to happen on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CustomListView_.super.updateUI();
            }

        }
        , 0L);
    }

    @Override
    protected void showProgressView() {
        // Each state switch is routed to the UI thread in the same way as updateUI, since the
        // fetch triggers them from the background.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CustomListView_.super.showProgressView();
            }

        }
        , 0L);
    }

    @Override
    protected void showErrorView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CustomListView_.super.showErrorView();
            }

        }
        , 0L);
    }

    @Override
    protected void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CustomListView_.super.showEmptyView();
            }

        }
        , 0L);
    }

    @Override
    protected void showSuccessView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CustomListView_.super.showSuccessView();
            }

        }
        , 0L);
    }

    @Override
    public void onServerRequest(final Object... parameters) {
        // Every fetch, including those started by the progress-row attach listener, leaves the
        // calling thread right away; that listener has already advanced page by then.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    CustomListView_.super.onServerRequest(parameters);
                } catch (Throwable e) {
                    // The inherited method already catches Exception, so what arrives here, such
                    // as an Error, goes to the default uncaught handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
