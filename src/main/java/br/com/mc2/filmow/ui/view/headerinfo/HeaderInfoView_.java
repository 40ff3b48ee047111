/*
 * Subclass of HeaderInfoView that inflates view_header_info into itself and binds the annotated
 * fields and the click. Each constructor registers the view with its own OnViewChangedNotifier
 * through init_. The first onFinishInflate inflates the layout and fires the notifier, which calls
 * onViewChanged. onViewChanged looks up the four fields, wires the see-more click and calls
 * updateUI. The build factories construct the view and then call onFinishInflate, because a view
 * made in code gets no inflation callback.
 */
package br.com.mc2.filmow.ui.view.headerinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mc2.filmow.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HeaderInfoView_ extends HeaderInfoView
        implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the layout is inflated into this view only once, whether build or the framework
     * calls onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HeaderInfoView_(Context context) {
        super(context);
        init_();
    }

    public HeaderInfoView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HeaderInfoView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static HeaderInfoView build(Context context) {
        HeaderInfoView_ instance = new HeaderInfoView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The children must be inflated before the notify below, so that onViewChanged can
            // find them by id.
            inflate(getContext(), R.layout.view_header_info, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The listener is registered on this view's notifier while it is the current one; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static HeaderInfoView build(Context context, AttributeSet attrs, int defStyle) {
        HeaderInfoView_ instance = new HeaderInfoView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static HeaderInfoView build(Context context, AttributeSet attrs) {
        HeaderInfoView_ instance = new HeaderInfoView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null.
        rootView = ((LinearLayout) hasViews.findViewById(R.id.view_header_info_layout));
        title = ((TextView) hasViews.findViewById(R.id.view_header_info_title));
        content = ((TextView) hasViews.findViewById(R.id.view_header_info_content));
        buttonSeeMore = ((TextView) hasViews.findViewById(R.id.view_header_info_see_more));
        // The click is wired only when the see-more button exists in the layout.
        if (buttonSeeMore!= null) {
            buttonSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HeaderInfoView_.this.onSeeMoreClick();
                }
            });
        }
        // updateUI runs last because it uses title, which is only set just above.
        updateUI();
    }

}
