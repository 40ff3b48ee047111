/*
 * Wraps PhotoFragment with the AndroidAnnotations view lifecycle for a fragment that shows one
 * image. onCreate reads resource flags, the image URL argument and the session. onCreateView keeps
 * the root view so that findViewById can search it. onViewCreated then fires onViewChanged, which
 * binds imageProgressView and calls updateUI and onServerRequest. The UI methods are handed to the
 * main thread and the server request runs on a background executor; the nested builder is the way
 * to create an instance with its URL argument.
 */
package br.com.mc2.filmow.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.support.widget.ImageProgressView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhotoFragment_ extends PhotoFragment
    implements HasViews, OnViewChangedListener {

    /**
     * Bundle key used both by the builder's imgUrl setter and by injectFragmentArguments_, so
     * writing and reading the argument agree.
     */
    public static final String IMG_URL_ARG = "IMAGE_URL";

    /**
     * Root view from onCreateView; findViewById searches only this view and returns null while it
     * is unset or cleared by onDestroyView.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registerOnViewChangedListener call inside
        // init_ attach to onViewChangedNotifier_; the previous notifier is restored afterwards.
        // init_ runs before super.onCreate so resource flags, arguments and session are already
        // set when the base onCreate executes.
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
        // A view returned by the superclass wins; only when it is null is fragment_photo inflated,
        // with attachToRoot false because the fragment manager attaches the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_photo, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Dropping both references lets the destroyed hierarchy be released; onViewChanged binds
        // imageProgressView again when a new view is created.
        imageProgressView = null;
    }

    /**
     * Dereferences getActivity(), so it must run while the fragment is attached, as it is during
     * onCreate.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = getActivity().getResources();
        isTablet = resources_.getBoolean(R.bool.isTablet);
        landscape = resources_.getBoolean(R.bool.landscape);
        injectFragmentArguments_();
        session = Session_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leads to onViewChanged, whose lookups depend on contentView_ already being set by
        // onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PhotoFragment_.FragmentBuilder_ builder() {
        return new PhotoFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The view is bound first so that the updateUI and onServerRequest calls that follow see
        // it.
        imageProgressView = ((ImageProgressView) hasViews.findViewById(R.id.fragment_photo_detail_image));
        updateUI();
        onServerRequest();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(IMG_URL_ARG)) {
                // Without the key, imgUrl keeps its previous value, so a fragment built without
                // imgUrl(...) leaves it unset.
                imgUrl = args_.getString(IMG_URL_ARG);
            }
        }
    }

    @Override
    public void showProgressView() {
        // Like each override below, this forwards to the superclass through the main-thread
        // executor, so it may be called from the background onServerRequest.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PhotoFragment_.super.showProgressView();
            }
        }, 0);
    }

    @Override
    public void showErrorView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PhotoFragment_.super.showErrorView();
            }
        }, 0);
    }

    @Override
    public void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PhotoFragment_.super.showEmptyView();
            }
        }, 0);
    }

    @Override
    public void showSuccessView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PhotoFragment_.super.showSuccessView();
            }
        }, 0);
    }

    @Override
    public void updateUI() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PhotoFragment_.super.updateUI();
            }
        }, 0);
    }

    @Override
    public void onServerRequest() {
        // Runs the superclass request off the main thread; any Throwable is passed to the default
        // uncaught-exception handler for the current thread instead of staying inside the executor
        // task.
        BackgroundExecutor.execute (new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    PhotoFragment_.super.onServerRequest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<PhotoFragment_.FragmentBuilder_, PhotoFragment> {

        @Override
        public PhotoFragment build() {
            // Each build call creates a new instance carrying the arguments collected by the
            // builder so far.
            PhotoFragment_ fragment_ = new PhotoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public PhotoFragment_.FragmentBuilder_ imgUrl(String imgUrl) {
            args.putString(IMG_URL_ARG, imgUrl);
            return this;
        }

    }

}
