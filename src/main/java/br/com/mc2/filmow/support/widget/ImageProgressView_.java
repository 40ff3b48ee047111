/*
 * A subclass that carries out what the annotations on ImageProgressView ask for. Each constructor
 * registers this view with its own notifier. onFinishInflate inflates the layout once and fires
 * the notifier, which calls onViewChanged to look up the three view fields. The build factories
 * are for views made in code: they construct the view and call onFinishInflate themselves, because
 * the framework will not call it for them. The three UI methods hand the parent's body to
 * UiThreadExecutor so it runs on the main thread.
 */
package br.com.mc2.filmow.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import br.com.mc2.filmow.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageProgressView_
    extends ImageProgressView
    implements HasViews, OnViewChangedListener
{

    /**
     * This flag makes sure the layout is inflated only once, even if onFinishInflate is called
     * both by build and by the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ImageProgressView_(Context context) {
        super(context);
        init_();
    }

    public ImageProgressView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ImageProgressView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ImageProgressView build(Context context) {
        ImageProgressView_ instance = new ImageProgressView_(context);
        // A view built in code is not inflated from XML, so inflation and field binding have to be
        // triggered here.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_image_progress, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is shared and static. It is swapped for this instance's own
        // notifier only for the registration, then put back, so this view is registered in
        // onViewChangedNotifier_ and not in whatever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ImageProgressView build(Context context, AttributeSet attrs) {
        ImageProgressView_ instance = new ImageProgressView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ImageProgressView build(Context context, AttributeSet attrs, int defStyle) {
        ImageProgressView_ instance = new ImageProgressView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are looked up by id in the layout that was just inflated. They stay null
        // until this runs, so the UI methods depend on inflation having happened first.
        layout = hasViews.findViewById(R.id.view_image_progress_layout);
        image = ((ImageView) hasViews.findViewById(R.id.view_image_progress_image));
        progress = hasViews.findViewById(R.id.view_image_progress_progress);
    }

    @Override
    public void showProgress() {
        // The task id is an empty string and the delay is 0. The parent's body runs on the main
        // thread with no extra wait.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ImageProgressView_. super.showProgress();
            }
        }, 0);
    }

    @Override
    public void showImage() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ImageProgressView_. super.showImage();
            }
        }, 0);
    }

    @Override
    public void getImage() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ImageProgressView_. super.getImage();
            }
        }, 0);
    }

}
