/*
 * A PlayButton subclass that inflates view_play_button into itself and attaches the tap handler.
 * Each constructor registers the instance with its own OnViewChangedNotifier. onFinishInflate then
 * inflates the layout once and notifies that notifier, which runs onViewChanged to route clicks on
 * view_play_button_layout to onPlayButtonClick. The build methods create an instance and call
 * onFinishInflate right away, the same way XML inflation would, so code can create a ready view
 * directly.
 */
package br.com.mc2.filmow.ui.view.playbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import br.com.mc2.filmow.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final  class PlayButton_
    extends PlayButton
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the inflation and listener wiring to a single run, even if onFinishInflate is called
     * more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PlayButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PlayButton_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static PlayButton build(Context context, AttributeSet attrs, int defStyle) {
        PlayButton_ instance = new PlayButton_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_play_button, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this instance's notifier as the current one only long enough to register this
        // listener on it, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PlayButton build(Context context, AttributeSet attrs) {
        PlayButton_ instance = new PlayButton_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        android.view.View view_play_button_layout = hasViews.findViewById(R.id.view_play_button_layout);

        // Null when the inflated layout has no view with that id; in that case no click handler is
        // attached.
        if (view_play_button_layout!= null) {
            view_play_button_layout.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    onPlayButtonClick();
                }
            });
        }
    }
}
