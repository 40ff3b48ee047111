/*
 * Shows two article lists, hottest and latest, as swipeable tabs. Each time the view is built,
 * updateUI creates two ArticleItemFragment pages, hands them with the tab titles to
 * ArticleFragmentPagerAdapter, and attaches the pager to the sliding tab strip. The fragment loads
 * nothing itself; each page requests its own list.
 */
package br.com.mc2.filmow.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.ui.fragment.base.BaseFragment;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;
import br.com.mc2.filmow.ui.view.slidingtab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

@EFragment(R.layout.fragment_article)
public class ArticleFragment extends BaseFragment {
    @StringArrayRes(R.array.article_fragment_tab_names)
    public String[] tabTitles;

    @ViewById(R.id.fragment_article_view_pager)
    public ViewPager viewPager;

    @ViewById(R.id.fragment_article_sliding_tab)
    public SlidingTabLayout slidingTabLayout;

    public ArticleFragment() {}

    /**
     * Returns the ArticleFragment_ subclass, which binds the views and calls updateUI once they
     * exist; a plain ArticleFragment would leave viewPager null.
     */
    public static ArticleFragment newInstance() {
        Bundle args = new Bundle();

        ArticleFragment_ fragment = new ArticleFragment_();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String screenName() {
        return getString(R.string.fragment_article_screen_name);
    }

    @Override
    public void updateUI() {
        // Tab order follows list order and tab i is titled tabTitles[i], so the string array must
        // list hottest first and latest second and hold at least two entries, or getPageTitle
        // throws ArrayIndexOutOfBoundsException.
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(ArticleItemFragment.newInstance(CustomListView.RequestType.HOTTEST_ARTICLES));
        fragments.add(ArticleItemFragment.newInstance(CustomListView.RequestType.LATEST_ARTICLES));
        // The child fragment manager makes the pages children of this fragment, so they are
        // managed with it rather than with the activity.
        ArticleFragmentPagerAdapter viewPagerAdapter = new ArticleFragmentPagerAdapter(getChildFragmentManager(), tabTitles, fragments);

        // With only two pages, a limit of one keeps the page not on screen alive, so switching
        // tabs does not rebuild it.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(viewPagerAdapter);

        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setBackgroundColor(getResources().getColor(R.color.primary_color_tree));
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.white));
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void onServerRequest() {}

    public class ArticleFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private String[] titles;
        private List<Fragment> tabs;

        public ArticleFragmentPagerAdapter(FragmentManager fragmentManager, String[] titles, List<Fragment> tabs) {
            super(fragmentManager);
            this.titles = titles;
            this.tabs = tabs;
        }

        @Override
        public Fragment getItem(int i) {
            // Hands back the instances built in updateUI rather than creating new ones.
            return tabs.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return tabs.size();
        }
    }
}
