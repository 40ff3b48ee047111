/*
 * A SelectorItem subclass that inflates view_selector_item into itself, binds rootView and
 * textView, and routes taps on the item layout to onSelectorItemClick. Each constructor registers
 * the instance with its private OnViewChangedNotifier. onFinishInflate inflates the layout once
 * and notifies that notifier, which calls onViewChanged. The build overloads construct the view
 * and call onFinishInflate immediately, so the fields are already bound when a caller such as
 * Selector uses setGender or setSelected.
 */
package br.com.mc2.filmow.ui.view.selector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mc2.filmow.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final  class SelectorItem_
    extends SelectorItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Limits inflation and binding to one run if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelectorItem_(Context context) {
        super(context);
        init_();
    }

    public SelectorItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SelectorItem_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static SelectorItem build(Context context) {
        SelectorItem_ instance = new SelectorItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_selector_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this notifier just long enough to register this listener on it, then restores
        // the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SelectorItem build(Context context, AttributeSet attrs, int defStyle) {
        SelectorItem_ instance = new SelectorItem_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static SelectorItem build(Context context, AttributeSet attrs) {
        SelectorItem_ instance = new SelectorItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are bound before the clicks are wired. If the layout lacks these ids, they
        // stay null and setGender or setSelected would then fail.
        rootView = ((LinearLayout) hasViews.findViewById(R.id.view_selector_item_layout));
        textView = ((TextView) hasViews.findViewById(R.id.view_selector_item_text));
        {
            View view_selector_item_layout = hasViews.findViewById(R.id.view_selector_item_layout);
            // No click listener is attached when the layout has no view with this id.
            if (view_selector_item_layout!= null) {
                view_selector_item_layout.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        onSelectorItemClick();
                    }
                });
            }
        }
    }
}
