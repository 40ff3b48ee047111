/*
 * Subclass of UserArtistView that inflates the artist layout into itself, finds its child views
 * and connects the see-more button to onViewMoreClick. Each constructor registers the instance
 * with its own notifier. The first onFinishInflate inflates the layout and fires that notifier,
 * which calls onViewChanged to fill the inherited view fields. configureView reads titleLabel and
 * seeMoreButton, so it needs that binding to have happened first. The build methods construct the
 * view and call onFinishInflate at once, for views created in code rather than from XML.
 */
package br.com.mc2.filmow.ui.view.userview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import br.com.mc2.filmow.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Custom view to display the given {@link br.com.mc2.filmow.domain.models.serializable.ArtistDetail} user details having a button to access the full user list.
 * Every instance of this class contains a {@link br.com.mc2.filmow.ui.fragment.UserFragment}.
 */
public final class UserArtistView_ extends UserArtistView
    implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so the layout is inflated and bound only once, even if
     * onFinishInflate is called both by build and by the framework.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Holds this view as its only registered listener, so notifyViewChanged reaches this
     * instance's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Empty super constructor.
     *
     * @param context
     * @param attrs
     */
    public UserArtistView_(
        Context context,
        AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Empty super constructor.
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public UserArtistView_(
        Context context,
        AttributeSet attrs,
        int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static UserArtistView build(
        Context context,
        AttributeSet attrs,
        int defStyle) {
        UserArtistView_ instance =
            new UserArtistView_(context, attrs, defStyle);
        // A view created with new gets no onFinishInflate from an inflater, so it is called here
        // to inflate and bind the children before the instance is returned.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_user_artist_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, including repeat calls where inflation is skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only for the static register call and then restored, so
        // listener registration from other views is not mixed into this one.
        OnViewChangedNotifier previousNotifier =
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static UserArtistView build(Context context, AttributeSet attrs) {
        UserArtistView_ instance = new UserArtistView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Reached through notifyViewChanged after inflation; an id missing from the layout leaves
        // its field null.
        itemLayout =
            hasViews.findViewById(R.id.view_user_artist_view_layout);
        titleLabel =
            (TextView)
                hasViews.findViewById(R.id.view_user_artist_view_label);
        seeMoreButton =
            (TextView)
                hasViews.findViewById(R.id.view_user_artist_view_see_more_button);
        View view_seeMoreButton =
            hasViews.findViewById(R.id.view_user_artist_view_see_more_button);
        // The click listener is attached only when the button is present.
        if (view_seeMoreButton != null) {
            view_seeMoreButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserArtistView_.this.onViewMoreClick();
                }
            });
        }
    }
}
