/*
 * Shows four tabbed pages for one movie, taken from the MOVIE_DETAIL extra. Each page is a
 * UserFragment for the movie's ID with a different MovieListType: saw, wish to see, don't want to
 * see and favorite. The pages sit in a ViewPager and are linked to a sliding tab strip. The
 * strip's titles come from a string array matched by position. The pager opens on the page given
 * by the INDEX extra.
 */
package br.com.mc2.filmow.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.enums.MovieListType;
import br.com.mc2.filmow.domain.models.serializable.MovieDetail;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;
import br.com.mc2.filmow.ui.fragment.UserFragment;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;
import br.com.mc2.filmow.ui.view.slidingtab.UserMovieSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

@EActivity(R.layout.activity_user_movie)
public class UserMovieActivity extends BaseActivity {

    @ViewById(R.id.activity_user_movie_sliding_tab)
    public UserMovieSlidingTabLayout slidingTabLayout;

    @ViewById(R.id.activity_user_movie_view_pager)
    public ViewPager viewPager;

    /**
     * Zero-based page to open first, so 0 to 3 for the four pages built in updateUI. It is an int,
     * so it is 0 when the extra is absent.
     */
    @Extra("INDEX")
    public int selectedIndex;

    /**
     * Required. Both setupToolbar and updateUI dereference it without a null check.
     */
    @Extra("MOVIE_DETAIL")
    public MovieDetail movieDetail;

    /**
     * Read by page position in getPageTitle, so it needs at least four entries, in the same order
     * as the fragments added below.
     */
    @StringArrayRes(R.array.user_movie_view_tab_names)
    public String[] tabTitles;

    @Override
    public String screenName() {
        return getString(R.string.activity_user_movie_screen_name);
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(movieDetail.getTitle());
        }
    }

    @AfterViews
    public void updateUI() {

        List<Fragment> fragments = new ArrayList<Fragment>();
        // The four pages use the same arguments except for the MovieListType, and their order here
        // sets their tab positions.
        fragments.add(UserFragment.newInstance(CustomListView.RequestType.USER_MOVIE, movieDetail.getId(), MovieListType.SAW, false, true, true, 40));
        fragments.add(UserFragment.newInstance(CustomListView.RequestType.USER_MOVIE, movieDetail.getId(), MovieListType.WISHTOSEE, false, true, true, 40));
        fragments.add(UserFragment.newInstance(CustomListView.RequestType.USER_MOVIE, movieDetail.getId(), MovieListType.DONTWANTTOSEE, false, true, true, 40));
        fragments.add(UserFragment.newInstance(CustomListView.RequestType.USER_MOVIE, movieDetail.getId(), MovieListType.FAVORITE, false, true, true, 40));

        UserPagerAdapter viewPagerAdapter = new UserPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);

        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(viewPagerAdapter);
        // Set after the adapter, because ViewPager ignores a current item while it has no adapter.
        viewPager.setCurrentItem(selectedIndex);

        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setBackgroundColor(getResources().getColor(R.color.primary_color_tree));
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.white));
        slidingTabLayout.setViewPager(viewPager);

    }

    /**
     * Serves a fixed, prebuilt list of fragments with titles matched by position. The page count
     * comes only from the fragment list.
     */
    public class UserPagerAdapter extends FragmentStatePagerAdapter {

        private String[] titles;
        private List<Fragment> tabs;

        public UserPagerAdapter(FragmentManager fragmentManager, String[] titles, List<Fragment> tabs) {
            super(fragmentManager);
            this.titles = titles;
            this.tabs = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in updateUI rather than creating a new one.
            return tabs.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws ArrayIndexOutOfBoundsException if titles is shorter than the fragment list.
            return titles[position];
        }

        @Override
        public int getCount() {
            return tabs.size();
        }
    }
}
