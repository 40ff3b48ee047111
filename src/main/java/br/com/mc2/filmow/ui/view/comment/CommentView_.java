/*
 * Extends CommentView by inflating view_comment, filling the view fields and controller, attaching
 * every click listener, and moving the threaded methods onto the right threads. Each constructor
 * calls init_, which registers this view with its own change notifier and sets the controller.
 * onFinishInflate inflates the layout once, then notifies, and that callback runs onViewChanged to
 * fill the fields and listeners. The build factories construct a row and call onFinishInflate
 * directly for rows created in code. Background methods are wrapped in BackgroundExecutor tasks
 * and UI methods in UiThreadExecutor tasks.
 */
package br.com.mc2.filmow.ui.view.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.CommentController_;
import br.com.mc2.filmow.domain.models.serializable.Like;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentView_ extends br.com.mc2.filmow.ui.view.comment.CommentView implements HasViews, OnViewChangedListener {

	/**
	 * Guards inflation so the layout is added once, even if onFinishInflate is reached both
	 * through build and through the framework.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public CommentView_(Context context) {
		super(context);
		init_();
	}

	public CommentView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public CommentView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	/**
	 * Creates a row in code; without the onFinishInflate call the view fields would stay null.
	 */
	public static br.com.mc2.filmow.ui.view.comment.CommentView build(Context context) {
		CommentView_ instance = new CommentView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			// The layout is attached as children of this view. The fields are filled only by the
			// notifier call that follows.
			inflate(getContext(), R.layout.view_comment, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// replaceNotifier swaps the shared current notifier, so the registration that follows
		// lands on this instance's notifier. Restoring the previous notifier afterwards leaves any
		// enclosing construction unaffected.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Set before inflation, so the controller is ready before any click can reach it.
		controller = CommentController_.getInstance_(getContext());
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static br.com.mc2.filmow.ui.view.comment.CommentView build(Context context, AttributeSet attrs, int defStyle) {
		CommentView_ instance = new CommentView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	public static br.com.mc2.filmow.ui.view.comment.CommentView build(Context context, AttributeSet attrs) {
		CommentView_ instance = new CommentView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// findViewById returns null for ids missing from the layout. Each listener below is
		// attached only when its view exists. The comment image has no field, so it is held in a
		// local.
		root = hasViews.findViewById(R.id.view_comment_layout);
		progress = hasViews.findViewById(R.id.view_comment_progress);
		delete = hasViews.findViewById(R.id.view_comment_delete);
		reply = hasViews.findViewById(R.id.view_comment_reply);
		margin = hasViews.findViewById(R.id.view_comment_margin);
		avatar = (android.widget.ImageView)hasViews.findViewById(R.id.view_comment_image);
		userName = (android.widget.TextView)hasViews.findViewById(R.id.view_comment_user_name);
		commentDate = (android.widget.TextView)hasViews.findViewById(R.id.view_comment_date);
		commentText = (android.widget.TextView)hasViews.findViewById(R.id.view_comment_user_comment);
		likeImage = (android.widget.ImageView)hasViews.findViewById(R.id.view_comment_like_image);
		likesText = (android.widget.TextView)hasViews.findViewById(R.id.view_comment_likes_label);
		dislikeImage = (android.widget.ImageView)hasViews.findViewById(R.id.view_comment_dislike_image);
		dislikesText = (android.widget.TextView)hasViews.findViewById(R.id.view_comment_dislikes_label);
		repliesText = (android.widget.TextView)hasViews.findViewById(R.id.view_comment_comments_label);
		android.view.View view_comment_comment_image = hasViews.findViewById(R.id.view_comment_comment_image);
		// Each listener calls the method through this class, so the overridden threaded versions
		// run rather than the plain base ones.
		if (likesText != null) {
			likesText.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(android.view.View view) {
					CommentView_.this.likeComment();
				}
			});
		}
		if (likeImage != null) {
			likeImage.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(android.view.View view) {
					CommentView_.this.likeComment();
				}
			});
		}
		if (dislikesText != null) {
			dislikesText.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(android.view.View view) {
					CommentView_.this.dislikeComment();
				}
			});
		}
		if (dislikeImage != null) {
			dislikeImage.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(android.view.View view) {
					CommentView_.this.dislikeComment();
				}
			});
		}
		if (userName != null) {
			userName.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(android.view.View view) {
					CommentView_.this.redirectToProfile();
				}
			});
		}
		if (progress != null) {
			progress.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(android.view.View view) {
					CommentView_.this.redirectToProfile();
				}
			});
		}
		if (avatar != null) {
			avatar.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(android.view.View view) {
					CommentView_.this.redirectToProfile();
				}
			});
		}
		if (commentText != null) {
			commentText.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(android.view.View view) {
					CommentView_.this.redirectToFullTextActivity();
				}
			});
		}
		if (delete != null) {
			delete.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(android.view.View view) {
					CommentView_.this.deleteComment();
				}
			});
		}
		if (reply != null) {
			reply.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(android.view.View view) {
					CommentView_.this.reply();
				}
			});
		}
		if (repliesText != null) {
			repliesText.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(android.view.View view) {
					CommentView_.this.redirectToCommentReplies();
				}
			});
		}
		if (view_comment_comment_image != null) {
			view_comment_comment_image.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(android.view.View view) {
					CommentView_.this.redirectToCommentReplies();
				}
			});
		}
	}

	@Override
	void configureLike(final boolean active) {
		// Hands the base method to the main thread with no delay. The three configure overrides
		// all follow this pattern, so background vote code can touch views.
		UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				CommentView_.super.configureLike(active);
			}
		}, 0L);
	}

	@Override
	void configureDislike(final boolean active) {
		UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				CommentView_.super.configureDislike(active);
			}
		}, 0L);
	}

	@SuppressLint({"DefaultLocale"})
	@Override
	void configureLikeDislikesTextLabel(final Like like) {
		UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				CommentView_.super.configureLikeDislikesTextLabel(like);
			}
		}, 0L);
	}

	@Override
	void likeComment() {
		// Runs the base method as a background task with an empty id and serial and no delay. Any
		// throwable is passed to the default uncaught exception handler rather than dropped.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					CommentView_.super.likeComment();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	void dislikeComment() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					CommentView_.super.dislikeComment();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	void deleteComment() {
		// Same wrapping as the vote methods, so the delete request never runs on the main thread.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					CommentView_.super.deleteComment();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}
}
