/*
 * Subclass of FavoriteButton that supplies its FavoriteController and runs the annotated methods
 * on the right threads. Each constructor calls init_, which assigns the controller and registers
 * the view for view-change notice. The first onFinishInflate fires that notice, and onViewChanged
 * then installs the click listener. updateFavorite is handed to the main thread and onClick to a
 * background executor, and both delegate to the superclass body. The build factories construct the
 * view and call onFinishInflate directly.
 */
package br.com.mc2.filmow.ui.view.favorite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import br.com.mc2.filmow.domain.controllers.FavoriteController_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FavoriteButton_ extends FavoriteButton
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards the one-time notify in onFinishInflate; no layout is inflated here, because the
     * button draws an image rather than holding children.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FavoriteButton_(Context context) {
        super(context);
        init_();
    }

    public FavoriteButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FavoriteButton_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static FavoriteButton build(Context context) {
        FavoriteButton_ instance = new FavoriteButton_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The controller is set in the constructor, before any click or setter can use it.
        controller = FavoriteController_.getInstance_(getContext());
        // The listener goes to this view's own notifier, which is current between the two
        // replaceNotifier calls; the previous notifier is restored afterwards.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static FavoriteButton build(Context context, AttributeSet attrs, int defStyle) {
        FavoriteButton_ instance = new FavoriteButton_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static FavoriteButton build(Context context, AttributeSet attrs) {
        FavoriteButton_ instance = new FavoriteButton_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Without this call the button would never receive clicks.
        setFavoriteClick();
    }

    @Override
    public void updateFavorite() {
        // The superclass body runs on the main thread with no delay, so calls from onClick's
        // background thread can safely change the image.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FavoriteButton_.super.updateFavorite();
            }
        }
                , 0L);
    }

    @Override
    public void onClick(final View view) {
        // Each click queues the superclass onClick as a background task with zero delay, keeping
        // the controller call off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FavoriteButton_.super.onClick(view);
                }
                catch (Throwable e) {
                    // Any Throwable from the task is handed to the process-wide default handler
                    // instead of stopping inside the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}
