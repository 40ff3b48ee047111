/*
 * Shows a titled block that lists comments for one content item through a CustomListView and links
 * to the full list and to a new-comment screen. configureView stores the request type, content
 * type and id, then asks the list to load, passing this block as the row-removal listener. It must
 * be called before the clicks or events, which reuse those fields. While attached, the block
 * reloads the list when a new comment for the same content arrives or when a row reports its
 * removal.
 */
package br.com.mc2.filmow.ui.view.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.models.serializable.CommentResponse;
import br.com.mc2.filmow.ui.activity.comment.ListCommentActivity_;
import br.com.mc2.filmow.ui.activity.comment.NewCommentActivity_;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_top_comment)
public class TopCommentView extends LinearLayout implements CommentView.RemoveClickListener {

	@ViewById(R.id.view_top_comment_label)
	TextView title;

	@ViewById(R.id.recycler_view)
	CustomListView customListView;

	@ViewById(R.id.view_top_comment_new_comment)
	View newCommentButton;

	/**
	 * Read once from the ListWithViewMore attributes in each constructor. afterViews applies it
	 * only when it is non-empty, so otherwise the layout's own title stays.
	 */
	private final String label;

	long contentId;

	CommentContentType contentType;

	CustomListView.RequestType requestType;

	public TopCommentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListWithViewMore);
		label = a.getString(1);
		a.recycle();
	}

	public TopCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListWithViewMore);
		label = a.getString(1);
		a.recycle();
	}

	@AfterViews
	void afterViews() {
		if (label != null && !label.isEmpty()) {
			title.setText(label);
		}
	}

	/**
	 * The three fields are stored before the request, since the later clicks, events and removals
	 * resend them.
	 */
	public void configureView(CustomListView.RequestType requestType, CommentContentType contentType, long contentId) {
		this.contentType = contentType;
		this.contentId = contentId;
		this.requestType = requestType;

		customListView.makeRequest(requestType, contentType, contentId, this);
	}

	@Click({ R.id.view_top_comment_label, R.id.view_top_comment_more_button })
	void redirectToAllComments() {
		ListCommentActivity_.intent(getContext()).contentId(contentId).contentType(contentType).requestType(requestType).start();
	}

	@Click(R.id.view_top_comment_new_comment)
	void newComment() {
		// Uses request code 897, matching the reply button in CommentView.
		NewCommentActivity_.intent(getContext()).contentId(contentId).contentType(contentType).startForResult(897);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}

	public void onEvent(CommentResponse commentResponse) {
		// Reloads only when the new comment's target id equals this block's content id.
		if (commentResponse != null && commentResponse.getComment().getCommentContentTypeId() == contentId) {
			customListView.makeRequest(requestType, contentType, contentId, this);
		}
	}

	@Override
	public void onRemoveClick(long commentId, CommentContentType type) {
		// The reload uses the type reported by the row together with the stored content id.
		customListView.makeRequest(requestType, type, contentId, this);
	}

	public void hideNewCommentButton() {
		newCommentButton.setVisibility(GONE);
	}
}
