/*
 * Subclass that carries out MovieFragment's annotations at runtime. In onCreate it reads the tab
 * titles, the tablet and landscape flags and the session, and copies the ONLY_USER_MOVIES and
 * USER_ID arguments into fields, all before the parent's onCreate runs. onViewCreated then fires
 * the view notification, which binds the pager and tab strip and calls updateUI, queued on the
 * main thread, and onServerRequest, run on a background executor. The builder writes arguments
 * under the same keys the injection reads.
 */
package br.com.mc2.filmow.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.ui.view.slidingtab.SlidingTabLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MovieFragment_ extends MovieFragment implements HasViews, OnViewChangedListener {

    /**
     * These keys must equal the literals MovieFragment.newInstance writes; otherwise injection
     * finds nothing and leaves the fields unchanged.
     */
    public static final String ONLY_USER_MOVIES_ARG = "ONLY_USER_MOVIES";
    public static final String USER_ID_ARG = "USER_ID";

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is active only while init_ and super.onCreate run, so the
        // registration in init_ lands on it; the caller's notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view is inflated and after it is destroyed.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the parent returned no root.
            contentView_ = inflater.inflate(R.layout.fragment_movie, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Dropping the bound views releases the destroyed hierarchy; onViewChanged binds them
        // again for the next view.
        viewPager = null;
        slidingTabLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = getActivity().getResources();
        tabTitles = resources_.getStringArray(R.array.movie_item_fragment_tab_names);
        isTablet = resources_.getBoolean(R.bool.isTablet);
        landscape = resources_.getBoolean(R.bool.landscape);
        // Runs before super.onCreate, so both argument fields are already set when the parent's
        // onCreate runs.
        injectFragmentArguments_();
        session = Session_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = ((ViewPager) hasViews.findViewById(R.id.fragment_movie_view_pager));
        slidingTabLayout = ((SlidingTabLayout) hasViews.findViewById(R.id.fragment_movie_sliding_tab));
        // Both views are bound first, because updateUI sets the adapter on viewPager and attaches
        // the tab strip to it.
        updateUI();
        onServerRequest();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Each field changes only when its key is present; a missing key keeps the current
            // value, which on a fresh instance is false for onlyUserMovies and 0 for userId.
            if (args_.containsKey(ONLY_USER_MOVIES_ARG)) {
                onlyUserMovies = args_.getBoolean(ONLY_USER_MOVIES_ARG);
            }
            if (args_.containsKey(USER_ID_ARG)) {
                userId = args_.getLong(USER_ID_ARG);
            }
        }
    }

    @Override
    public void showProgressView() {
        // The parent's method is scheduled on the main thread with no delay; the other show*View
        // methods and updateUI follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MovieFragment_.super.showProgressView();
            }
        }, 0L);
    }

    @Override
    public void showErrorView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MovieFragment_.super.showErrorView();
            }
        }, 0L);
    }

    @Override
    public void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MovieFragment_.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    public void showSuccessView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MovieFragment_.super.showSuccessView();
            }
        }, 0L);
    }

    @Override
    public void updateUI() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MovieFragment_.super.updateUI();
            }
        }, 0L);
    }

    @Override
    public void onServerRequest() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MovieFragment_.super.onServerRequest();
                } catch (Throwable e) {
                    // A failure in the background work goes to the process's default uncaught
                    // handler instead of vanishing in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MovieFragment> {

        @Override
        public MovieFragment build() {
            MovieFragment_ fragment_ = new MovieFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Writes under the key injectFragmentArguments_ reads and returns the builder for
         * chaining, as in builder().onlyUserMovies(true).userId(42).build().
         */
        public FragmentBuilder_ onlyUserMovies(boolean onlyUserMovies) {
            args.putBoolean(ONLY_USER_MOVIES_ARG, onlyUserMovies);
            return this;
        }

        public FragmentBuilder_ userId(long userId) {
            args.putLong(USER_ID_ARG, userId);
            return this;
        }
    }
}
