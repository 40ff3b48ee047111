/*
 * Wraps UserFragment with the AndroidAnnotations view lifecycle. onCreate registers for view
 * changes, reads the tablet and landscape resource flags, injects the seven arguments into
 * UserFragment's fields and fetches the session. After onCreateView stores the root view,
 * onViewCreated triggers onViewChanged, which binds customListView and then calls updateUI (handed
 * to the main thread) and onServerRequest (run on a background executor). The nested builder
 * writes the same argument keys that injection reads, so builder output and
 * UserFragment.newInstance output are both accepted.
 */
package br.com.mc2.filmow.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserFragment_ extends UserFragment
    implements HasViews, OnViewChangedListener {

    public static final String REQUEST_TYPE_ARG = "REQUEST_TYPE";
    public static final String ID_ARG = "ID";
    public static final String MOVIE_LIST_TYPE_ARG = "MOVIE_LIST_TYPE";
    public static final String ONLY_FRIENDS_ARG = "ONLY_FRIENDS";
    public static final String PAGINATION_ARG = "HAS_PAGINATION";
    public static final String HAS_SCROLL_ARG = "HAS_SCROLL";
    public static final String LIMIT_ARG = "LIMIT";

    /**
     * Root view kept for findViewById; null before onCreateView and after onDestroyView, so
     * lookups then return null.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration inside init_ goes to this fragment's notifier while it is swapped in; the
        // previous one is restored afterwards. Arguments are injected before super.onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        // Falls back to inflating fragment_user only when the superclass supplies no view;
        // attachToRoot is false because the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_user, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clears view references so the old hierarchy can be released; onViewChanged rebinds
        // customListView on the next view creation.
        customListView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Needs an attached activity, since getActivity() is dereferenced for resources and the
        // session.
        Resources resources_ = getActivity().getResources();
        isTablet = resources_.getBoolean(R.bool.isTablet);
        landscape = resources_.getBoolean(R.bool.landscape);
        injectFragmentArguments_();
        session = Session_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static UserFragment_.FragmentBuilder_ builder() {
        return new UserFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binding precedes updateUI so the configuration and request in UserFragment.updateUI act
        // on the current list view.
        customListView = ((CustomListView) hasViews.findViewById(R.id.fragment_user_list_view));
        updateUI();
        onServerRequest();
    }

    /**
     * Absent keys leave fields untouched. ID and the Boolean flags are read with getSerializable,
     * which returns the stored boxed Long or Boolean whether it came from the builder's
     * putSerializable or newInstance's putLong and putBoolean.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(REQUEST_TYPE_ARG)) {
                requestType = args_.getString(REQUEST_TYPE_ARG);
            }
            if (args_.containsKey(ID_ARG)) {
                id = ((Long) args_.getSerializable(ID_ARG));
            }
            if (args_.containsKey(MOVIE_LIST_TYPE_ARG)) {
                movieListType = args_.getString(MOVIE_LIST_TYPE_ARG);
            }
            if (args_.containsKey(ONLY_FRIENDS_ARG)) {
                onlyFriends = ((Boolean) args_.getSerializable(ONLY_FRIENDS_ARG));
            }
            if (args_.containsKey(PAGINATION_ARG)) {
                pagination = ((Boolean) args_.getSerializable(PAGINATION_ARG));
            }
            if (args_.containsKey(HAS_SCROLL_ARG)) {
                hasScroll = ((Boolean) args_.getSerializable(HAS_SCROLL_ARG));
            }
            if (args_.containsKey(LIMIT_ARG)) {
                // Read with getInt, so it pairs with putInt in both newInstance and the builder.
                limit = args_.getInt(LIMIT_ARG);
            }
        }
    }

    @Override
    public void showProgressView() {
        // Each show* and updateUI override runs its superclass method through the main-thread
        // executor, so callers on other threads still touch views on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UserFragment_.super.showProgressView();
            }
        }, 0);
    }

    @Override
    public void showErrorView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UserFragment_.super.showErrorView();
            }
        }, 0);
    }

    @Override
    public void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UserFragment_.super.showEmptyView();
            }
        }, 0);
    }

    @Override
    public void showSuccessView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UserFragment_.super.showSuccessView();
            }
        }, 0);
    }

    @Override
    public void updateUI() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UserFragment_.super.updateUI();
            }
        }, 0);
    }

    @Override
    public void onServerRequest() {
        // Runs UserFragment.onServerRequest, which is empty, off the main thread; any Throwable
        // goes to the default uncaught-exception handler for the current thread.
        BackgroundExecutor.execute (new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    UserFragment_.super.onServerRequest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Collects arguments into the inherited args Bundle; each build call makes a new UserFragment_
     * with them.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<UserFragment_.FragmentBuilder_, UserFragment> {

        @Override
        public UserFragment build() {
            UserFragment_ fragment_ = new UserFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Must be the name() of a CustomListView.RequestType constant, since updateUI converts it
         * with valueOf.
         */
        public UserFragment_.FragmentBuilder_ requestType(String requestType) {
            args.putString(REQUEST_TYPE_ARG, requestType);
            return this;
        }

        public UserFragment_.FragmentBuilder_ id(Long id) {
            args.putSerializable(ID_ARG, id);
            return this;
        }

        /**
         * Must be a MovieListType constant name or null; null skips the conversion in updateUI.
         */
        public UserFragment_.FragmentBuilder_ movieListType(String movieListType) {
            args.putString(MOVIE_LIST_TYPE_ARG, movieListType);
            return this;
        }

        public UserFragment_.FragmentBuilder_ onlyFriends(Boolean onlyFriends) {
            args.putSerializable(ONLY_FRIENDS_ARG, onlyFriends);
            return this;
        }

        public UserFragment_.FragmentBuilder_ pagination(Boolean pagination) {
            args.putSerializable(PAGINATION_ARG, pagination);
            return this;
        }

        public UserFragment_.FragmentBuilder_ hasScroll(Boolean hasScroll) {
            args.putSerializable(HAS_SCROLL_ARG, hasScroll);
            return this;
        }

        /**
         * If never called, limit injects as 0 because the key is absent.
         */
        public UserFragment_.FragmentBuilder_ limit(int limit) {
            args.putInt(LIMIT_ARG, limit);
            return this;
        }

    }

}
