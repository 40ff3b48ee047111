/*
 * Extends ArticleItemFragment to inject its argument, resources and list view, and to route calls
 * to the right thread. During onCreate, init_ reads the flags and session and copies REQUEST_TYPE
 * from the arguments into requestType. Once the view exists, onViewChanged binds articleListView,
 * then calls updateUI and onServerRequest. updateUI and the show*View methods are posted to the UI
 * thread, while onServerRequest runs on BackgroundExecutor.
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

public final class ArticleItemFragment_ extends ArticleItemFragment implements HasViews, OnViewChangedListener {

    /**
     * The same key that ArticleItemFragment.newInstance writes, so arguments from either the
     * factory or the builder reach requestType.
     */
    public static final String REQUEST_TYPE_ARG = "REQUEST_TYPE";

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current only while init_ registers the listener, then
        // puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base may inflate the layout itself; fragment_article_item is inflated only when it
        // returned null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_article_item, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Cleared so the fragment does not keep the destroyed view; onViewChanged binds it again
        // for the next view.
        articleListView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getActivity().getResources();
        isTablet = resources_.getBoolean(R.bool.isTablet);
        landscape = resources_.getBoolean(R.bool.landscape);
        // Arguments are injected in onCreate, before the view exists, so requestType is already
        // set when onViewChanged calls updateUI.
        injectFragmentArguments_();
        session = Session_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ArticleItemFragment_.FragmentBuilder_ builder() {
        return new ArticleItemFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Bound before updateUI, which calls makeRequest on it.
        articleListView = ((CustomListView) hasViews.findViewById(R.id.fragment_article_item_article_list_view));
        updateUI();
        onServerRequest();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // A missing key leaves requestType unchanged, which is null for a new instance.
            if (args_.containsKey(REQUEST_TYPE_ARG)) {
                requestType = args_.getString(REQUEST_TYPE_ARG);
            }
        }
    }

    @Override
    public void showProgressView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArticleItemFragment_.super.showProgressView();
            }
        }, 0L);
    }

    @Override
    public void showErrorView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArticleItemFragment_.super.showErrorView();
            }
        }, 0L);
    }

    @Override
    public void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArticleItemFragment_.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    public void showSuccessView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArticleItemFragment_.super.showSuccessView();
            }
        }, 0L);
    }

    @Override
    public void updateUI() {
        // Runs the base updateUI on the UI thread, where makeRequest touches the list view; the
        // super call is needed because calling updateUI() would post itself again.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ArticleItemFragment_.super.updateUI();
            }
        }, 0L);
    }

    @Override
    public void onServerRequest() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ArticleItemFragment_.super.onServerRequest();
                } catch (Throwable e) {
                    // Errors thrown on the background thread go to the default uncaught-exception
                    // handler rather than vanishing in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ArticleItemFragment> {

        @Override
        public ArticleItemFragment build() {
            ArticleItemFragment_ fragment_ = new ArticleItemFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Takes the raw string, which must be the name of a CustomListView.RequestType constant or
         * updateUI's valueOf fails.
         */
        public ArticleItemFragment_.FragmentBuilder_ requestType(String requestType) {
            args.putString(REQUEST_TYPE_ARG, requestType);
            return this;
        }
    }

}
