/*
 * Wraps MovieItemFragment with its Android wiring. onCreate sets the tablet and landscape flags,
 * the arguments and the session before the base onCreate runs. onCreateView keeps the root view,
 * and onViewCreated leads to onViewChanged, which finds the recycler view and starts the UI
 * updates and the server request. The show*View and updateUI overrides hand the base call to
 * UiThreadExecutor, and onServerRequest hands it to BackgroundExecutor. Instances with arguments
 * come from the nested builder.
 */
package br.com.mc2.filmow.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.domain.models.serializable.MovieCategory;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the category list, the fragment arguments and the session. UI calls run on the main
 * thread and onServerRequest runs on a background thread.
 */
public final class MovieItemFragment_ extends MovieItemFragment implements HasViews, OnViewChangedListener {

    /**
     * These must equal the keys MovieItemFragment.newInstance writes. Otherwise the fields keep
     * their defaults, null, false and 0.
     */
    public static final String MOVIE_TYPE_ARG = "MOVIE_TYPE";
    public static final String ONLY_USER_MOVIES_ARG = "ONLY_USER_MOVIES";
    public static final String USER_ID_ARG = "USER_ID";

    /**
     * Root of the inflated layout, and the only place findViewById searches; it is null before
     * onCreateView and after onDestroyView, so lookups then return null.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current, so the registration inside init_ attaches to it;
        // the old one is put back afterwards so later registrations elsewhere do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs first so the flags, arguments and session are already set when the base
        // onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the base class wins; otherwise the layout is inflated without
        // attaching, since the fragment manager adds the returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_movie_item, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Dropping recyclerView keeps the destroyed view from being held; onViewChanged looks it
        // up again for the next view.
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Needs an attached activity, which holds during onCreate.
        Resources resources_ = getActivity().getResources();
        isTablet = resources_.getBoolean(R.bool.isTablet);
        landscape = resources_.getBoolean(R.bool.landscape);
        // Injected before the view exists, because updateUI reads all three arguments.
        injectFragmentArguments_();
        session = Session_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on this fragment, passing itself as HasViews, so the lookups go
        // through contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null if the layout lacks this id.
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.fragment_menu_item_recycler_view));
        // BaseFragment's calls come first. updateUI is annotated again in MovieItemFragment, so it
        // is posted a second time.
        updateUI();
        // Returns at once; the base request runs on a background thread while the posted updateUI
        // calls run on the main thread.
        onServerRequest();
        updateUI();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no bundle, or a missing key, the matching field is left as it was; each key is
        // checked on its own.
        if (args_ != null) {
            if (args_.containsKey(MOVIE_TYPE_ARG)) {
                movieType = ((MovieCategory.MovieType) args_.getSerializable(MOVIE_TYPE_ARG));
            }
            if (args_.containsKey(ONLY_USER_MOVIES_ARG)) {
                onlyUserMovies = args_.getBoolean(ONLY_USER_MOVIES_ARG);
            }
            if (args_.containsKey(USER_ID_ARG)) {
                // If the value were stored under another type, Bundle.getLong returns 0 instead.
                userId = args_.getLong(USER_ID_ARG);
            }
        }
    }

    @Override
    public void showProgressView() {
        // The empty id and zero delay mean the task is neither named nor delayed.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MovieItemFragment_.super.showProgressView();
            }
        }, 0L);
    }

    @Override
    public void showErrorView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MovieItemFragment_.super.showErrorView();
            }
        }, 0L);
    }

    @Override
    public void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MovieItemFragment_.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    public void showSuccessView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MovieItemFragment_.super.showSuccessView();
            }
        }, 0L);
    }

    @Override
    public void updateUI() {
        // The base method builds the adapter and sets it on recyclerView, so it runs on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MovieItemFragment_.super.updateUI();
            }
        }, 0L);
    }

    @Override
    public void onServerRequest() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MovieItemFragment_.super.onServerRequest();
                } catch (Throwable e) {
                    // A failure in the base request goes to the default uncaught-exception handler
                    // with the worker thread, instead of ending silently inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Each setter writes into the shared args bundle under the same keys newInstance uses.
     * build() returns a MovieItemFragment_ holding them.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MovieItemFragment> {

        @Override
        public MovieItemFragment build() {
            // Returned as MovieItemFragment, but it is this subclass, so the argument injection
            // and thread handling still apply.
            MovieItemFragment_ fragment_ = new MovieItemFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ movieType(MovieCategory.MovieType movieType) {
            // For example, builder().movieType(t).userId(7L).build() yields a fragment whose
            // injection sets movieType to t and userId to 7, while onlyUserMovies stays false.
            args.putSerializable(MOVIE_TYPE_ARG, movieType);
            return this;
        }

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
