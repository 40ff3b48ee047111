/*
 * Extends ArticleFragment to fill in its resources and views and to move calls onto the right
 * thread. onCreate loads the tab titles, flags and session before the base onCreate runs, and
 * onCreateView inflates fragment_article when the base returns no view. onViewCreated then fires
 * onViewChanged, which looks up the pager and tab strip, calls updateUI, and finally calls
 * onServerRequest. updateUI and the show*View methods are posted to the UI thread, onServerRequest
 * runs on BackgroundExecutor, and onDestroyView clears the view fields so the next view binds them
 * again.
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

public final class ArticleFragment_ extends ArticleFragment implements HasViews, OnViewChangedListener {


    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while init_ runs, so
        // registerOnViewChangedListener attaches the fragment to its own notifier; the previous
        // notifier is put back so the swap does not outlive this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so lookups return null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_article, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        viewPager = null;
        slidingTabLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is read here, so the fragment must already be attached, which holds during
        // onCreate.
        Resources resources_ = this.getActivity().getResources();
        tabTitles = resources_.getStringArray(R.array.article_fragment_tab_names);
        isTablet = resources_.getBoolean(R.bool.isTablet);
        landscape = resources_.getBoolean(R.bool.landscape);
        session = Session_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ArticleFragment_.FragmentBuilder_ builder() {
        return new ArticleFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = ((ViewPager) hasViews.findViewById(R.id.fragment_article_view_pager));
        slidingTabLayout = ((SlidingTabLayout) hasViews.findViewById(R.id.fragment_article_sliding_tab));
        // Views are bound first because updateUI reads viewPager and slidingTabLayout.
        updateUI();
        onServerRequest();
    }

    @Override
    public void showProgressView() {
        // The task calls ArticleFragment_.super so it runs the base method; calling
        // showProgressView() here would post itself again without end.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArticleFragment_.super.showProgressView();
            }
        }, 0L);
    }

    @Override
    public void showErrorView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArticleFragment_.super.showErrorView();
            }
        }, 0L);
    }

    @Override
    public void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArticleFragment_.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    public void showSuccessView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArticleFragment_.super.showSuccessView();
            }
        }, 0L);
    }

    @Override
    public void updateUI() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArticleFragment_.super.updateUI();
            }
        }, 0L);
    }

    @Override
    public void onServerRequest() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ArticleFragment_.super.onServerRequest();
                } catch (Throwable e) {
                    // Any Throwable from the base method goes to the default uncaught-exception
                    // handler instead of being lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ArticleFragment> {

        @Override
        public ArticleFragment build() {
            // Uses the argument Bundle collected by the FragmentBuilder base; this builder adds no
            // argument setters of its own.
            ArticleFragment_ fragment_ = new ArticleFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
