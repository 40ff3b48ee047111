/*
 * Wraps the comment API: posting to any content type, deleting, and liking, disliking or un-liking
 * a comment, each call wrapped by the BaseActivity progress indicator. A failure is cleared from
 * the screen, passed to onRequestError and turned into a null result, or false for deleteComment.
 * The context has to be a BaseActivity, as showProgress is called through a cast outside the try
 * block.
 */
package br.com.mc2.filmow.domain.controllers;

import br.com.mc2.filmow.domain.controllers.base.BaseController;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.models.serializable.CommentResponse;
import br.com.mc2.filmow.domain.models.serializable.Like;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;

import org.androidannotations.annotations.EBean;

@EBean
public class CommentController extends BaseController {

    /**
     * contentType and contentId identify the item being commented on and go straight to the proxy
     * together with the post text.
     */
    public CommentResponse postComment(CommentContentType contentType, int contentId, String post) {
        CommentResponse commentResponse = null;
        ((BaseActivity) context).showProgress();

        try {
            commentResponse = proxy.postComment(contentType, contentId, post);
            ((BaseActivity) context).dismissProgress();
        } catch (Exception e) {
            ((BaseActivity) context).dismissProgress();
            onRequestError(e);
        }

        return commentResponse;
    }

    public boolean deleteComment(int commentId) {
        boolean deleted = false;
        ((BaseActivity) context).showProgress();

        try {
            String result = proxy.deleteComment(commentId);
            // Deletion counts as successful only when the proxy returns the literal text "null".
            // Any other string gives false, and a null result throws here, is caught and is
            // reported through onRequestError.
            deleted = result.equals("null");
            ((BaseActivity) context).dismissProgress();
        } catch (Exception e) {
            ((BaseActivity) context).dismissProgress();
            onRequestError(e);
        }

        return deleted;
    }

    public Like likeComment(int commentId) {
        Like like = null;
        ((BaseActivity) context).showProgress();

        try {
            // Uses the same like endpoints as articles, selected with CommentContentType.COMMENT.
            like = proxy.like(CommentContentType.COMMENT, commentId);
            ((BaseActivity) context).dismissProgress();
        } catch (Exception e) {
            ((BaseActivity) context).dismissProgress();
            onRequestError(e);
        }

        return like;
    }

    public Like dislikeComment(int commentId) {
        Like like = null;
        ((BaseActivity) context).showProgress();

        try {
            like = proxy.dislike(CommentContentType.COMMENT, commentId);
            ((BaseActivity) context).dismissProgress();
        } catch (Exception e) {
            ((BaseActivity) context).dismissProgress();
            onRequestError(e);
        }

        return like;
    }

    public Like removeLikeComment(int commentId) {
        Like like = null;
        ((BaseActivity) context).showProgress();

        try {
            like = proxy.removeLike(CommentContentType.COMMENT, commentId);
            ((BaseActivity) context).dismissProgress();
        } catch (Exception e) {
            ((BaseActivity) context).dismissProgress();
            onRequestError(e);
        }

        return like;
    }

}
