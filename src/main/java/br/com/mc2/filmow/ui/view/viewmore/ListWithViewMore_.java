/*
 * Subclass that inflates the layout, binds the child views to the parent's fields, attaches the
 * click handlers and then runs afterViews. Each constructor registers this instance with its own
 * view-change notifier. Inflation in onFinishInflate fires that notifier, which calls
 * onViewChanged to do the binding. The build factories call onFinishInflate themselves, so
 * instances created in code are ready on return, while instances inflated from XML take the same
 * path when the framework calls onFinishInflate.
 */
package br.com.mc2.filmow.ui.view.viewmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListWithViewMore_ extends ListWithViewMore
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and bound at most once, even when build has
     * already called it and the framework calls it again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ListWithViewMore_(Context context) {
        super(context);
        init_();
    }

    public ListWithViewMore_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ListWithViewMore_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ListWithViewMore build(Context context) {
        ListWithViewMore_ instance = new ListWithViewMore_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_list_with_view_more, this);
            // Must follow inflate, since onViewChanged looks up the child views by id.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier just long enough to register the listener, then
        // restores the previous one so other views' registrations are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ListWithViewMore build(Context context, AttributeSet attrs, int defStyleAttr) {
        ListWithViewMore_ instance = new ListWithViewMore_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public static ListWithViewMore build(Context context, AttributeSet attrs) {
        ListWithViewMore_ instance = new ListWithViewMore_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        itemLayout = hasViews.findViewById(R.id.view_list_with_view_more_layout);
        titleLabel = ((TextView) hasViews.findViewById(R.id.view_list_with_view_more_label));
        seeMoreButton = ((TextView) hasViews.findViewById(R.id.view_list_with_view_more_see_more_button));
        expandButton = ((TextView) hasViews.findViewById(R.id.view_list_with_view_more_expand_button));
        customListView = ((CustomListView) hasViews.findViewById(R.id.view_list_with_view_more_movie_horizontal_list));
        // Listeners are attached only when the view exists in the inflated layout.
        if (seeMoreButton != null) {
            seeMoreButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ListWithViewMore_.this.onViewMoreClick();
                }

            });
        }
        if (expandButton != null) {
            expandButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ListWithViewMore_.this.onExpandClick();
                }

            });
        }
        // Runs last, after all fields are bound, because afterViews dereferences them.
        afterViews();
    }

}
