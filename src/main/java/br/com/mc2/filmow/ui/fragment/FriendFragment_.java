/*
 * Subclass that carries out FriendFragment's annotations at runtime. onCreate fills the inherited
 * tablet and landscape flags and the session, and registers this fragment for view notifications.
 * onViewCreated then fires that notification, which binds friendListView and calls updateUI and
 * onServerRequest. The show*View and updateUI overrides move the parent's work onto the main
 * thread, and onServerRequest moves it onto a background executor.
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

public final class FriendFragment_ extends FriendFragment implements HasViews, OnViewChangedListener {


    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is installed only while init_ and super.onCreate run, so
        // registerOnViewChangedListener attaches this fragment to it; the caller's notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups go through the inflated root, so before onCreateView or after onDestroyView
        // every lookup returns null.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root returned by the parent is kept; the fragment_friend layout is inflated only when
        // the parent returns none.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_friend, container, false);
        }
        return contentView_;
    }

    @Override
	public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and the bound list drops references to the destroyed hierarchy;
        // onViewChanged binds the list again for the next view.
        contentView_ = null;
        friendListView = null;
    }

    private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Needs an attached activity, which holds while onCreate runs.
        Resources resources_ = getActivity().getResources();
        isTablet = resources_.getBoolean(R.bool.isTablet);
        landscape = resources_.getBoolean(R.bool.landscape);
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
        friendListView = ((CustomListView) hasViews.findViewById(R.id.fragment_friend_view));
        // The list is bound before either call, so both can use it; updateUI is queued for the
        // main thread and the request starts on a background thread.
        updateUI();
        onServerRequest();
    }

    @Override
    public void showProgressView() {
        // The parent's method is scheduled on the main thread with no delay; the other show*View
        // methods and updateUI below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FriendFragment_.super.showProgressView();
            }
        }, 0L);
    }

    @Override
    public void showErrorView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FriendFragment_.super.showErrorView();
            }
        }, 0L);
    }

    @Override
    public void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FriendFragment_.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    public void showSuccessView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FriendFragment_.super.showSuccessView();
            }
        }, 0L);
    }

    @Override
    public void updateUI() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FriendFragment_.super.updateUI();
            }
        }, 0L);
    }

    @Override
    public void onServerRequest() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FriendFragment_.super.onServerRequest();
                } catch (Throwable e) {
                    // A Throwable from the background work goes to the process's default uncaught
                    // handler, so it does not vanish inside the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FriendFragment> {

        /**
         * Returns the subclass carrying the arguments the builder collected.
         */
        @Override
        public FriendFragment build() {
            FriendFragment_ fragment_ = new FriendFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
