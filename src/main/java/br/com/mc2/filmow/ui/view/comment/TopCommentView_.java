/*
 * Subclass of TopCommentView that inflates view_top_comment into itself, finds its child views and
 * wires their clicks. Each constructor registers the view with its own OnViewChangedNotifier
 * through init_. The first onFinishInflate inflates the layout and fires that notifier, which
 * calls onViewChanged. onViewChanged fills the fields, attaches the click listeners and then calls
 * afterViews. The build factories construct the view and call onFinishInflate themselves, for
 * views created in code rather than from XML.
 */
package br.com.mc2.filmow.ui.view.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TopCommentView_ extends TopCommentView
        implements HasViews, OnViewChangedListener
{

    /**
     * Keeps onFinishInflate from inflating the layout or binding listeners twice, since build
     * calls it directly and the framework may also call it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TopCommentView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TopCommentView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * No layout inflater calls onFinishInflate on a view built in code, so it is called here by
     * hand.
     */
    public static TopCommentView build(Context context, AttributeSet attrs, int defStyle) {
        TopCommentView_ instance = new TopCommentView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_top_comment, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The super call runs on every call, outside the once-only guard.
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier swaps the static current notifier, so the registration below goes to
        // this view's notifier; the previous notifier is then restored so later registrations do
        // not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TopCommentView build(Context context, AttributeSet attrs) {
        TopCommentView_ instance = new TopCommentView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout yields null; the click bindings below check for that.
        title = ((TextView) hasViews.findViewById(R.id.view_top_comment_label));
        customListView = ((CustomListView) hasViews.findViewById(R.id.recycler_view));
        newCommentButton = hasViews.findViewById(R.id.view_top_comment_new_comment);
        // The more button is kept only as a local because nothing but its click is used; both it
        // and the title lead to redirectToAllComments.
        View view_top_comment_more_button = hasViews.findViewById(R.id.view_top_comment_more_button);
        if (title!= null) {
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TopCommentView_.this.redirectToAllComments();
                }
            });
        }
        if (view_top_comment_more_button!= null) {
            view_top_comment_more_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TopCommentView_.this.redirectToAllComments();
                }
            });
        }
        if (newCommentButton!= null) {
            newCommentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TopCommentView_.this.newComment();
                }
            });
        }
        // afterViews runs last, after every field above has been assigned.
        afterViews();
    }

}
