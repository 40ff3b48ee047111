/*
 * Concrete subclass that wires ListCommentFragment up at runtime. In onCreate it reads the three
 * fragment arguments, the boolean resources and the session; it keeps the inflated root view, and
 * once the view exists it binds the list view and the floating button. Lifecycle order matters:
 * onCreate installs its own view-change notifier while init_ registers this fragment as a
 * listener, and onViewCreated later fires onViewChanged, which looks up the views, attaches the
 * click and starts updateUI and onServerRequest. FragmentBuilder_ packs arguments under the same
 * keys injectFragmentArguments_ reads.
 */
package br.com.mc2.filmow.ui.fragment.comment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListCommentFragment_
        extends ListCommentFragment
        implements HasViews, OnViewChangedListener
{

    public static final String REQUEST_TYPE_ARG = "requestType";
    public static final String CONTENT_TYPE_ARG = "contentType";
    public static final String CONTENT_ID_ARG = "contentId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ targets whichever notifier is current, so this
        // fragment's notifier must be installed before init_ and the previous one restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView and after onDestroyView there is no root view, so lookups return
        // null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Fragment's default onCreateView returns null, so the comment layout is normally inflated
        // here, unattached, because the framework adds it to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_list_comment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old view hierarchy be collected while the fragment
        // instance lives on, for example on the back stack; onViewChanged rebinds them when a new
        // view is created.
        contentView_ = null;
        customListView = null;
        newComment = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = getActivity().getResources();
        this.isTablet = resources_.getBoolean(R.bool.isTablet);
        this.landscape = resources_.getBoolean(R.bool.landscape);
        // Arguments are injected before super.onCreate, so requestType, contentType and contentId
        // are already set when BaseFragment.onCreate and the later updateUI run.
        injectFragmentArguments_();
        this.session = Session_.getInstance_(getActivity());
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
        customListView = ((CustomListView) hasViews.findViewById(R.id.fragment_list_comment_view));
        newComment = ((FloatingActionButton) hasViews.findViewById(R.id.fragment_list_comment_new));
        // A missing button is skipped rather than causing a crash; when present, its clicks reach
        // ListCommentFragment.newComment.
        if (newComment!= null) {
            newComment.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ListCommentFragment_.this.newComment();
                }

            }
            );
        }
        // updateUI is only posted to the UI thread, and onServerRequest goes to the background
        // executor, so neither waits for the other. updateUI runs once: a second request into
        // the same list would add every comment twice.
        updateUI();
        onServerRequest();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(REQUEST_TYPE_ARG)) {
                requestType = ((CustomListView.RequestType) args_.getSerializable(REQUEST_TYPE_ARG));
            }
            if (args_.containsKey(CONTENT_TYPE_ARG)) {
                contentType = ((CommentContentType) args_.getSerializable(CONTENT_TYPE_ARG));
            }
            if (args_.containsKey(CONTENT_ID_ARG)) {
                contentId = args_.getLong(CONTENT_ID_ARG);
            }
        }
    }

    @Override
    public void showProgressView() {
        // The empty id and zero delay post the parent's hook to the main thread at once; the other
        // show*View overrides use the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ListCommentFragment_.super.showProgressView();
            }

        }
        , 0);
    }

    @Override
    public void showErrorView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ListCommentFragment_.super.showErrorView();
            }

        }
        , 0);
    }

    @Override
    public void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ListCommentFragment_.super.showEmptyView();
            }

        }
        , 0);
    }

    @Override
    public void showSuccessView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ListCommentFragment_.super.showSuccessView();
            }

        }
        , 0);
    }

    @Override
    public void updateUI() {
        // The parent's updateUI is posted from inside a task that is itself posted, so it runs two
        // main-thread queue turns later, not synchronously. This also holds when onEvent calls it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        ListCommentFragment_.super.updateUI();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    public void onServerRequest() {
        // A Throwable from the parent's onServerRequest is handed to the default
        // uncaught-exception handler instead of being swallowed by the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ListCommentFragment_.super.onServerRequest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The keys match those read by injectFragmentArguments_, so an omitted value leaves its field
     * at the default: null for the enums and 0 for contentId.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ListCommentFragment>
    {


        @Override
        public ListCommentFragment build() {
            ListCommentFragment_ fragment_ = new ListCommentFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ListCommentFragment_.FragmentBuilder_ requestType(CustomListView.RequestType requestType) {
            args.putSerializable(REQUEST_TYPE_ARG, requestType);
            return this;
        }

        public ListCommentFragment_.FragmentBuilder_ contentType(CommentContentType contentType) {
            args.putSerializable(CONTENT_TYPE_ARG, contentType);
            return this;
        }

        public ListCommentFragment_.FragmentBuilder_ contentId(long contentId) {
            args.putLong(CONTENT_ID_ARG, contentId);
            return this;
        }

    }

}
