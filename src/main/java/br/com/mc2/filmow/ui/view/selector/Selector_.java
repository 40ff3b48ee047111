/*
 * A Selector subclass that inflates view_selector into itself, binds rootView, then calls
 * populateSelector. It also runs each addSelectorItemOnSelector call on the UI thread. The
 * constructors register with a private OnViewChangedNotifier, and onFinishInflate inflates once
 * and notifies it, which leads to onViewChanged. The build overloads do all of this in one step
 * for code that creates a selector directly.
 */
package br.com.mc2.filmow.ui.view.selector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.enums.Gender;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final  class Selector_
    extends Selector
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the layout is inflated and populateSelector runs at most once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public Selector_(Context context) {
        super(context);
        init_();
    }

    public Selector_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public Selector_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static Selector build(Context context) {
        Selector_ instance = new Selector_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_selector, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this notifier only long enough to register this listener on it, then puts the
        // previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static Selector build(Context context, AttributeSet attrs, int defStyle) {
        Selector_ instance = new Selector_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static Selector build(Context context, AttributeSet attrs) {
        Selector_ instance = new Selector_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // rootView must be bound first, because each added item is placed into it.
        rootView = ((LinearLayout) hasViews.findViewById(R.id.view_selector_layout));
        populateSelector();
    }

    @Override
    public void addSelectorItemOnSelector(final Gender gender) {
        // Passes the actual add to UiThreadExecutor with an empty id and zero delay. Items
        // therefore join rootView on the UI thread, possibly after populateSelector has already
        // set selectedGender.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                Selector_.super.addSelectorItemOnSelector(gender);
            }
        }, 0L);
    }
}
