package br.com.mc2.filmow.ui.view.userview;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.enums.MovieListType;
import br.com.mc2.filmow.domain.models.serializable.MovieDetail;
import br.com.mc2.filmow.ui.activity.UserMovieActivity_;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;
import br.com.mc2.filmow.ui.fragment.UserFragment;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;
import br.com.mc2.filmow.ui.view.slidingtab.UserSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

/**
 * Custom view that displays the users related to a {@link MovieDetail} inside a sliding tab {@link UserSlidingTabLayout},
 * using a {@link UserPagerAdapter} with one page per user list type.
 */
@EViewGroup(R.layout.view_user_movie_view)
public class UserMovieView extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Uses resource injection to get the name for the possible options in the UI.
     */
    @StringArrayRes(R.array.user_movie_view_tab_names)
    public String[] tabTitles;
    /**
     * The container view of this component.
     */
    @ViewById(R.id.view_user_movie_view_layout)
    public View itemLayout;
    /**
     * The view that draws the options within a {@link ViewPager}.
     */
    @ViewById(R.id.view_user_movie_view_sliding_tab)
    public UserSlidingTabLayout slidingTabLayout;
    /**
     * TextView used to show how many users were identified and open a complete list.
     */
    @ViewById(R.id.view_user_movie_view_see_more_button)
    public TextView seeMoreButton;
    /**
     * The view pager that will display the content inside each tab.
     */
    @ViewById(R.id.view_user_movie_view_view_pager)
    public ViewPager viewPager;

    /**
     * The instance of {@link MovieDetail} associated to this instance.
     */
    private MovieDetail movieDetail;

    /**
     * Empty super constructor.
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public UserMovieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Empty super constructor.
     *
     * @param context
     * @param attrs
     */
    public UserMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Saves the {@link MovieDetail} and updates the UI.
     *
     * @param movieDetail
     * @see {@link #updateUI() updateUI}
     */
    public void configureView(MovieDetail movieDetail) {
        // Must be set before updateUI, because the fragments and onPageSelected both read it.
        this.movieDetail = movieDetail;
        updateUI();
    }

    /**
     * Instantiates the possible options to display the correct user list and sets up the ui with the given adapter {@link UserPagerAdapter}.
     * This method also updates the {@link TextView} with the count of the first {@link MovieListType}
     * from {@link MovieDetail#getStats}.
     */
    private void updateUI() {

        // Any exception during setup, such as a context that is not a BaseActivity or a null
        // movieDetail, is only logged at info level. The view may then be left partly configured.
        try {

            // Page order must follow MovieListType declaration order. onPageSelected maps a
            // position to MovieListType.values()[position], and tabTitles is indexed by the same
            // position.
            List<Fragment> list = new ArrayList<Fragment>();
            list.add(UserFragment.newInstance(CustomListView.RequestType.USER_MOVIE, this.movieDetail.getId(), MovieListType.SAW, false, false, false, 8));
            list.add(UserFragment.newInstance(CustomListView.RequestType.USER_MOVIE, this.movieDetail.getId(), MovieListType.WISHTOSEE, false, false, false, 8));
            list.add(UserFragment.newInstance(CustomListView.RequestType.USER_MOVIE, this.movieDetail.getId(), MovieListType.DONTWANTTOSEE, false, false, false, 8));
            list.add(UserFragment.newInstance(CustomListView.RequestType.USER_MOVIE, this.movieDetail.getId(), MovieListType.FAVORITE, false, false, false, 8));

            // tabTitles needs at least as many entries as there are fragments (four), or
            // getPageTitle throws for the extra pages.
            UserPagerAdapter viewPagerAdapter = new UserPagerAdapter(((BaseActivity) getContext()).getSupportFragmentManager(), tabTitles, list);

            // Keeps one page on each side of the current one alive.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(viewPagerAdapter);
            // Listeners accumulate: each configureView call registers this view once more, so
            // onPageSelected then runs once per registration.
            viewPager.addOnPageChangeListener(this);

            slidingTabLayout.setDistributeEvenly(true);
            slidingTabLayout.setSelectedIndicatorColors(getContext().getResources().getColor(R.color.primary_color_tree));
            slidingTabLayout.setViewPager(viewPager);
            // Setting the adapter does not report the initial page as selected. The call is made
            // by hand so the button shows the first tab's count.
            onPageSelected(0);
        } catch (Exception e) {
            Log.i("error", "algo errado");
        }

    }

    /**
     * Opens the full user list of this {@link MovieDetail}, starting at the currently selected tab.
     */
    @Click(R.id.view_user_movie_view_see_more_button)
    public void onViewMoreClick() {
        Intent intent = new Intent(getContext(), UserMovieActivity_.class);
        intent.putExtra("MOVIE_DETAIL", this.movieDetail);
        // The current tab position is passed on, so the full list opens on the same list type.
        intent.putExtra("INDEX", viewPager.getCurrentItem());
        getContext().startActivity(intent);
    }

    /**
     * Not used.
     *
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Changes the {@link TextView} (see_more/see_all) message to match the possible user options.
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {

        // Stays empty when stats are null, leaving only the "see all" text.
        String numberOfUsers = "";
        if (movieDetail.getStats() != null) {
            // The position is mapped to the enum by ordinal. A position past the last constant
            // throws, and a constant without a case keeps the empty suffix.
            switch (MovieListType.values()[position]) {
                case SAW:
                    // A null or zero count shows no number; otherwise it is added in tight
                    // parentheses, e.g. 5 gives " (5)".
                    numberOfUsers = (movieDetail.getStats().getSaw() == null || movieDetail.getStats().getSaw() == 0) ? "" : " (" + movieDetail.getStats().getSaw() + ")";
                    break;
                case WISHTOSEE:
                    numberOfUsers = (movieDetail.getStats().getWishToSee() == null || movieDetail.getStats().getWishToSee() == 0) ? "" : " (" + movieDetail.getStats().getWishToSee() + ")";
                    break;
                case DONTWANTTOSEE:
                    numberOfUsers = (movieDetail.getStats().getDontWantToSee() == null || movieDetail.getStats().getDontWantToSee() == 0) ? "" : " (" + movieDetail.getStats().getDontWantToSee() + ")";
                    break;
                case FAVORITE:
                    numberOfUsers = (movieDetail.getStats().getFavorite() == null || movieDetail.getStats().getFavorite() == 0) ? "" : " (" + movieDetail.getStats().getFavorite() + ")";
                    break;
            }

        }

        seeMoreButton.setText(String.format("%s%s", getResources().getString(R.string.user_movie_view_see_all_users), numberOfUsers));
    }

    /**
     * Not used.
     *
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A class that contains a header title and the correct content inside each tab {@link ViewPager}.
     */
    public class UserPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The titles that accompany each content fragment.
         */
        private String[] titles;
        /**
         * A list containing the fragments that will be displayed inside each content view.
         */
        private List<Fragment> tabs;

        /**
         * Both the titles and the prebuilt fragments are indexed by page position. getItem returns
         * the same instance from the list each time instead of creating a new one.
         */
        public UserPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> tabs) {
            super(fm);
            this.titles = titles;
            this.tabs = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            return this.tabs.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles[position];
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list alone, so titles must be at least as
            // long.
            return this.tabs.size();
        }
    }
}
