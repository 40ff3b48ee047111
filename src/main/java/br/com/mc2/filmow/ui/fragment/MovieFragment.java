/*
 * Hosts a three-tab pager of MovieItemFragment lists for the MOVIE, SERIE and NOVELA types. All
 * three tabs share the user filter and user id from the fragment arguments. updateUI builds the
 * child fragments, the pager adapter and the sliding tab strip, and onServerRequest does nothing,
 * since each tab builds its own list.
 */
package br.com.mc2.filmow.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.serializable.MovieCategory;
import br.com.mc2.filmow.ui.fragment.base.BaseFragment;
import br.com.mc2.filmow.ui.view.slidingtab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

@EFragment(R.layout.fragment_movie)
public class MovieFragment extends BaseFragment {

    @ViewById(R.id.fragment_movie_view_pager)
    public ViewPager viewPager;

    @ViewById(R.id.fragment_movie_sliding_tab)
    public SlidingTabLayout slidingTabLayout;

    @StringArrayRes(R.array.movie_item_fragment_tab_names)
    public String[] tabTitles;

    @FragmentArg("ONLY_USER_MOVIES")
    public boolean onlyUserMovies;

    @FragmentArg("USER_ID")
    public long userId;

    /**
     * Stores both values under the keys that MovieFragment_ reads into onlyUserMovies and userId,
     * and creates that subclass so the injection runs.
     */
    public static MovieFragment newInstance(boolean onlyUserMovies, long userId) {

        Bundle args = new Bundle();
        args.putBoolean("ONLY_USER_MOVIES", onlyUserMovies);
        args.putLong("USER_ID", userId);

        MovieFragment_ fragment = new MovieFragment_();

        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public String screenName() {
        return getString(R.string.fragment_movie_screen_name);
    }

    @Override
    public void updateUI() {
        if (!isDetached()) {
            // The tab order here must match the order of tabTitles, because the adapter pairs them
            // by position, and the array needs at least three entries.
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(MovieItemFragment.newInstance(MovieCategory.MovieType.MOVIE, onlyUserMovies, userId));
            fragments.add(MovieItemFragment.newInstance(MovieCategory.MovieType.SERIE, onlyUserMovies, userId));
            fragments.add(MovieItemFragment.newInstance(MovieCategory.MovieType.NOVELA, onlyUserMovies, userId));

            // The child fragment manager is used because the tabs live inside this fragment.
            MovieFragmentPagerAdapter viewPagerAdapter = new MovieFragmentPagerAdapter(getChildFragmentManager(), tabTitles, fragments);

            // With three pages, a limit of 2 keeps every tab alive whichever page is showing, so
            // switching tabs does not rebuild the lists.
            viewPager.setOffscreenPageLimit(2);

            viewPager.setAdapter(viewPagerAdapter);

            slidingTabLayout.setDistributeEvenly(true);

            slidingTabLayout.setBackgroundColor(getResources().getColor(R.color.primary_color_tree));
            slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.white));
            slidingTabLayout.setViewPager(viewPager);
        }
    }

    @Override
    public void onServerRequest() {

    }

    /**
     * Pager adapter over a fixed list of fragments that already exist, plus a matching title
     * array. getCount follows the fragment list, so the title array must be at least as long.
     */
    public class MovieFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private String[] titles;
        private List<Fragment> tabs;

        public MovieFragmentPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> tabs) {
            super(fm);
            this.titles = titles;
            this.tabs = tabs;
        }

        @Override
        public Fragment getItem(final int position) {
            return tabs.get(position);
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return tabs.size();
        }
    }
}
