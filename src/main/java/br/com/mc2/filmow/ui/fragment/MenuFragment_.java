package br.com.mc2.filmow.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.Session_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the drawer grid and the logout button, and keeps selectedPosition across recreation. The
 * layout's fragment tag names this class, so the activity gets it without a builder.
 */
public final class MenuFragment_ extends MenuFragment implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only while init_ and the base onCreate run, so this fragment
        // registers with its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_menu, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = getActivity().getResources();
        isTablet = resources_.getBoolean(R.bool.isTablet);
        landscape = resources_.getBoolean(R.bool.landscape);
        // Restored before the base onCreate runs, so a recreated drawer keeps its selection.
        restoreSavedInstanceState_(savedInstanceState);
        session = Session_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle_) {
        super.onSaveInstanceState(bundle_);
        bundle_.putInt("selectedPosition", selectedPosition);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.fragment_menu_recycler_view));
        View view_fragment_menu_logout = hasViews.findViewById(R.id.fragment_menu_logout);
        if (view_fragment_menu_logout!= null) {
            view_fragment_menu_logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MenuFragment_.this.onLogoutClick(view);
                }
            });
        }
        // BaseFragment's calls come first. onServerRequest is annotated again in MenuFragment, so
        // it is started a second time.
        updateUI();
        onServerRequest();
        onServerRequest();
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Nothing was saved on a first start, so the field keeps its initial value.
        if (savedInstanceState == null) {
            return;
        }
        selectedPosition = savedInstanceState.getInt("selectedPosition");
    }

    @Override
    public void showProgressView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MenuFragment_.super.showProgressView();
            }
        }, 0L);
    }

    @Override
    public void showErrorView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MenuFragment_.super.showErrorView();
            }
        }, 0L);
    }

    @Override
    public void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MenuFragment_.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    public void showSuccessView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MenuFragment_.super.showSuccessView();
            }
        }, 0L);
    }

    @Override
    public void updateUI() {
        // Annotated in both BaseFragment and MenuFragment, so the base body is posted twice in a
        // row and runs two turns of the UI loop later.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        MenuFragment_.super.updateUI();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    public void onServerRequest() {
        // Annotated in both BaseFragment and MenuFragment, so the outer task only queues the inner
        // one, which runs the base request. Any Throwable goes to the default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                        @Override
                        public void execute() {
                            try {
                                MenuFragment_.super.onServerRequest();
                            } catch (Throwable e) {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    });
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * MenuFragment has no arguments. build() returns a MenuFragment_ with an empty bundle.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MenuFragment> {

        @Override
        public MenuFragment build() {
            MenuFragment_ fragment_ = new MenuFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
