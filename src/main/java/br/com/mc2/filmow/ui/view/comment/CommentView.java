/*
 * Displays one comment row: it binds a Comment, fills the avatar, name, date, body and like,
 * dislike and reply counts, and handles taps that vote, delete, reply or open related screens.
 * bind must run after the views are set and before any tap, since every handler reads the bound
 * comment. Votes and deletes go to CommentController on a background thread, and the icon and
 * label updates return through the @UiThread configure methods. While attached, the row listens on
 * the default EventBus for new replies and for updated or deleted copies of its comment, and it
 * tells the RemoveClickListener when the row should leave the list.
 */
package br.com.mc2.filmow.ui.view.comment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.CommentController;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.domain.models.serializable.Comment;
import br.com.mc2.filmow.domain.models.serializable.CommentResponse;
import br.com.mc2.filmow.domain.models.serializable.Like;
import br.com.mc2.filmow.domain.models.serializable.Me;
import br.com.mc2.filmow.support.utils.Utils;
import br.com.mc2.filmow.ui.activity.ProfileActivity_;
import br.com.mc2.filmow.ui.activity.comment.CommentDetailActivity_;
import br.com.mc2.filmow.ui.activity.comment.NewCommentActivity_;

import com.crashlytics.android.Crashlytics;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_comment)
public class CommentView extends LinearLayout {

	public CommentView(Context context) {
		super(context);
	}

	public CommentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Bean
	CommentController controller;

	@ViewById(R.id.view_comment_layout)
	View root;

	@ViewById(R.id.view_comment_progress)
	View progress;

	@ViewById(R.id.view_comment_delete)
	View delete;

	@ViewById(R.id.view_comment_reply)
	View reply;

	@ViewById(R.id.view_comment_margin)
	View margin;

	@ViewById(R.id.view_comment_image)
	ImageView avatar;

	@ViewById(R.id.view_comment_user_name)
	TextView userName;

	@ViewById(R.id.view_comment_date)
	TextView commentDate;

	@ViewById(R.id.view_comment_user_comment)
	TextView commentText;

	@ViewById(R.id.view_comment_like_image)
	ImageView likeImage;

	@ViewById(R.id.view_comment_likes_label)
	TextView likesText;

	@ViewById(R.id.view_comment_dislike_image)
	ImageView dislikeImage;

	@ViewById(R.id.view_comment_dislikes_label)
	TextView dislikesText;

	@ViewById(R.id.view_comment_comments_label)
	TextView repliesText;

	/**
	 * Set only by bind; every handler and event method dereferences it.
	 */
	Comment comment;

	RemoveClickListener listener;

	/**
	 * Reply and margin are opposite states keyed on the target type. A comment whose target is
	 * itself a comment gets the margin and no reply button. Any other comment gets a reply button
	 * and no margin. Delete becomes INVISIBLE, keeping its space, unless the signed-in user's id
	 * equals the author's. The two ids are compared as ints. deleteComment checks this visibility
	 * before calling the server.
	 */
	public void bind(Comment comment, RemoveClickListener listener) {
		this.listener = listener;
		this.comment = comment;
		updateUI();
		reply.setVisibility(comment.getTarget().getName().equals(CommentContentType.COMMENT) ? GONE : VISIBLE);
		margin.setVisibility(comment.getTarget().getName().equals(CommentContentType.COMMENT) ? VISIBLE : GONE);

		Me me = Session_.getInstance_(getContext()).getUser(getContext());
		delete.setVisibility(me.getId().intValue() != comment.getUser().getId().intValue() ? View.INVISIBLE : View.VISIBLE);
	}

	@SuppressLint("DefaultLocale")
	void updateUI() {
		Utils.getImage(getContext(), progress, avatar, comment.getUser().getAvatar(), true);
		userName.setText(comment.getUser().getName());
		commentDate.setText(Utils.getTimeArticle(getContext(), comment.getCreatedAt()));
		commentText.setText(buildCommentString(comment.getBody()));
		likesText.setText(String.format("%d", comment.getStats().getLikes()));
		dislikesText.setText(String.format("%d", comment.getStats().getDislikes()));
		repliesText.setText(String.format("%d", comment.getStats().getReplies()));
		configureLikeDislikesTextLabel(null);
	}

	public void hideReply() {
		reply.setVisibility(GONE);
	}

	public void hideMargin() {
		margin.setVisibility(GONE);
	}

	/**
	 * The selected flag doubles as the stored vote: likeComment and dislikeComment read isSelected
	 * to decide whether to add or remove a vote.
	 */
	@UiThread
	void configureLike(boolean active) {
		likeImage.setImageResource(active ? R.mipmap.like_on : R.mipmap.like_off);
		likeImage.setSelected(active);
	}

	@UiThread
	void configureDislike(boolean active) {
		dislikeImage.setImageResource(active ? R.mipmap.dislike_on : R.mipmap.dislike_off);
		dislikeImage.setSelected(active);
	}

	@SuppressLint("DefaultLocale")
	@UiThread
	void configureLikeDislikesTextLabel(Like like) {
		if (like != null) {
			likesText.setText(String.format("%d", like.getNumLikes()));
			dislikesText.setText(String.format("%d", like.getNumDislikes()));
			comment.getStats().setLikes(like.getNumLikes());
			comment.getStats().setDislikes(like.getNumDislikes());
		} else {
			dislikesText.setText(String.format("%d", comment.getStats().getDislikes()));
			repliesText.setText(String.format("%d", comment.getStats().getReplies()));
		}
	}

	@Background
	@Click({ R.id.view_comment_likes_label, R.id.view_comment_like_image })
	void likeComment() {
		Like like = null;
		if (likeImage.isSelected()) {
			like = controller.removeLikeComment(comment.getId().intValue());
			if (like != null) {
				configureLike(false);
				configureDislike(false);
			}
		} else {
			like = controller.likeComment(comment.getId().intValue());
			if (like != null) {
				configureLike(true);
				configureDislike(false);
			}
		}
		configureLikeDislikesTextLabel(like);
	}

	@Background
	@Click({ R.id.view_comment_dislikes_label, R.id.view_comment_dislike_image })
	void dislikeComment() {
		Like like = null;
		if (dislikeImage.isSelected()) {
			like = controller.removeLikeComment(comment.getId().intValue());
			if (like != null) {
				configureLike(false);
				configureDislike(false);
			}
		} else {
			like = controller.dislikeComment(comment.getId().intValue());
			if (like != null) {
				configureLike(false);
				configureDislike(true);
			}
		}
		configureLikeDislikesTextLabel(like);
	}

	@Click({ R.id.view_comment_user_name, R.id.view_comment_progress, R.id.view_comment_image })
	void redirectToProfile() {
		Intent intent = new Intent(getContext(), ProfileActivity_.class);
		intent.putExtra("USER_ID", comment.getUser().getId());
		getContext().startActivity(intent);
	}

	@Click(R.id.view_comment_user_comment)
	void redirectToFullTextActivity() {
		if (comment.getBody().contains("[spoiler]") || commentText.getLineCount() == 3) {
			String auxSpoiler = comment.getBody().replace("[spoiler]", "").replace("[/spoiler]", "");
			AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setTitle("Spoiler").setMessage(auxSpoiler).setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create();
			alertDialog.show();
		}
	}

	@Background
	@Click(R.id.view_comment_delete)
	void deleteComment() {
		if (delete.getVisibility() == View.VISIBLE && controller.deleteComment(comment.getId().intValue())) {
			if (listener != null) {
				listener.onRemoveClick(comment.getId(), comment.getTarget().getName());
			}
		}
	}

	@Click(R.id.view_comment_reply)
	void reply() {
		// Opens the new-comment screen aimed at this comment, typed COMMENT, with request code
		// 897. TopCommentView uses the same code.
		NewCommentActivity_.intent(getContext()).contentId(comment.getId()).contentType(CommentContentType.COMMENT).startForResult(897);
	}

	@Click({ R.id.view_comment_comments_label, R.id.view_comment_comment_image })
	void redirectToCommentReplies() {
		// Opens the reply thread for this comment with request code 523.
		CommentDetailActivity_.intent(getContext()).comment(comment).startForResult(523);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration follows attachment, so detached rows stop receiving events and are not kept
		// by the bus.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}

	@SuppressLint("DefaultLocale")
	public void onEvent(CommentResponse commentResponse) {
		// A new reply whose target id equals this comment's id raises the local reply count by one
		// without a refetch, for example from 4 to 5.
		if (commentResponse != null && commentResponse.getComment().getCommentContentTypeId() == comment.getId().longValue()) {
			comment.getStats().setReplies(comment.getStats().getReplies() + 1);
			repliesText.setText(String.format("%d", comment.getStats().getReplies()));
		}
	}

	/**
	 * An event for the same id either removes this row, when marked deleted, or copies the returned
	 * counts into the bound comment (the list's own item, so a later rebind shows them too) and
	 * redraws it.
	 */
	@SuppressLint("DefaultLocale")
	public void onEvent(Comment comment) {
		if (comment != null && comment.getId().equals(this.comment.getId())) {
			if (comment.isDeleted() && listener != null) {
				listener.onRemoveClick(comment.getId(), comment.getTarget().getName());
			} else {
				this.comment.getStats().setLikes(comment.getStats().getLikes());
				this.comment.getStats().setDislikes(comment.getStats().getDislikes());
				this.comment.getStats().setReplies(comment.getStats().getReplies());
				updateUI();
			}
		}
	}

	/**
	 * Each pass replaces the first tag pair with a bold SPOILER line. "[/spoiler]" is 10
	 * characters, so indexEnd points just past it. For example, "a[spoiler]b[/spoiler]c" gives
	 * start 1 and end 21, producing "a\nSPOILER\nc". An opening tag with no closing tag after it
	 * is replaced alone. Text after the tag is cut at index 50000. Any
	 * exception logs the body to Crashlytics and returns the text as it stood at that point.
	 */
	CharSequence buildCommentString(String comment) {
		// A null body, or a body with no spoiler tag, is returned unchanged.
		if (comment != null && comment.contains("[spoiler]")) {
			try {
				SpannableString spoilerSpannable;
				CharSequence sequence = "";
				while (comment.contains("[spoiler]")) {
					int indexStart = comment.indexOf("[spoiler]");
					int indexEnd = Math.max(comment.indexOf("[/spoiler]", indexStart) + 10, indexStart + 9);
					CharSequence textoAntes = comment.subSequence(0, indexStart);
					CharSequence textoDepois = indexEnd >= comment.length() ? "" : comment.subSequence(indexEnd, comment.length() > 50000 ? 50000 : comment.length());
					spoilerSpannable = new SpannableString("SPOILER");
					spoilerSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spoilerSpannable.length(), 0);
					sequence = TextUtils.concat(textoAntes, "\n", spoilerSpannable, "\n", textoDepois);
					comment = sequence.toString();
				}
				// The loop ends once no opening tag remains. sequence then holds the result of the
				// last pass.
				return sequence;
			} catch (Exception e) {
				Crashlytics.log("COMENTARIO: " + comment);
				Crashlytics.logException(e);
			}
		}

		return comment;
	}

	/**
	 * Receives the removed comment's id and its target type, so the owner can reload the list.
	 */
	public interface RemoveClickListener {
		public void onRemoveClick(long commentId, CommentContentType type);
	}
}
