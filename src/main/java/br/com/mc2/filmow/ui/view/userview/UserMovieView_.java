/*
 * Subclass of UserMovieView that loads the tab titles, inflates the movie layout into itself,
 * finds its child views and connects the see-more button to onViewMoreClick. The constructors
 * register the instance with its own notifier and read the title array. The first onFinishInflate
 * inflates the layout and fires the notifier, and onViewChanged then assigns viewPager,
 * slidingTabLayout, seeMoreButton and itemLayout. configureView builds the pager from these fields
 * and tabTitles, so binding must come first. Inside updateUI's try block, an exception from fields
 * that are still unset is logged instead of thrown.
 */
package br.com.mc2.filmow.ui.view.userview;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.ui.view.slidingtab.UserSlidingTabLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Custom view that displays the users related to a {@link br.com.mc2.filmow.domain.models.serializable.MovieDetail} inside a sliding tab
 * {@link br.com.mc2.filmow.ui.view.slidingtab.UserSlidingTabLayout}, using a
 * {@link br.com.mc2.filmow.ui.view.userview.UserMovieView.UserPagerAdapter} with one page per user list type.
 */
public final class UserMovieView_ extends UserMovieView
    implements HasViews, OnViewChangedListener {

    /**
     * Makes inflation and binding happen once, whether onFinishInflate is called by build, by the
     * framework, or by both.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier whose single listener is this view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Empty super constructor.
     *
     * @param context
     * @param attrs
     */
    public UserMovieView_(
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
    public UserMovieView_(
        Context context,
        AttributeSet attrs,
        int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static UserMovieView build(
        Context context,
        AttributeSet attrs,
        int defStyle) {
        UserMovieView_ instance =
            new UserMovieView_(context, attrs, defStyle);
        // Needed for views made in code, which get no onFinishInflate from an inflater.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_user_movie_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, even when the inflation branch is skipped.
        super.onFinishInflate();
    }

    /**
     * The instance notifier is swapped in just long enough to register this listener, then the
     * previous one is restored.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier =
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read here so tabTitles is set once the constructor returns, before any configureView;
        // its entries become the adapter's page titles, indexed like the four fragments.
        Resources resources_ = getContext().getResources();
        tabTitles =
            resources_.getStringArray(R.array.user_movie_view_tab_names);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static UserMovieView build(Context context, AttributeSet attrs) {
        UserMovieView_ instance = new UserMovieView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Called by notifyViewChanged after inflation; a missing id leaves the matching field
        // null.
        itemLayout =
            hasViews.findViewById(R.id.view_user_movie_view_layout);
        seeMoreButton =
            (TextView)
                hasViews.findViewById(R.id.view_user_movie_view_see_more_button);
        viewPager =
            (ViewPager)
                hasViews.findViewById(R.id.view_user_movie_view_view_pager);
        slidingTabLayout =
            (UserSlidingTabLayout)
                hasViews.findViewById(R.id.view_user_movie_view_sliding_tab);
        View view_seeMoreButton =
            hasViews.findViewById(R.id.view_user_movie_view_see_more_button);
        // The click listener is attached only when the button exists in the inflated layout.
        if (view_seeMoreButton != null) {
            view_seeMoreButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserMovieView_.this.onViewMoreClick();
                }
            });
        }
    }
}
