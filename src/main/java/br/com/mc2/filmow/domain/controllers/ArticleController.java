/*
 * Runs the article API calls (detail, like, dislike and removing a like) through the inherited
 * proxy, with the activity's progress indicator shown while each call runs. Each method returns
 * the proxy result, or null when the call throws; in that case the progress is dismissed and the
 * exception goes to onRequestError. The context must be a BaseActivity, since every method casts
 * it before the try block.
 */
package br.com.mc2.filmow.domain.controllers;

import br.com.mc2.filmow.domain.controllers.base.BaseController;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.models.serializable.Article;
import br.com.mc2.filmow.domain.models.serializable.Like;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;

import org.androidannotations.annotations.EBean;

@EBean
public class ArticleController extends BaseController {

    public Article getArticleDetail(String articleId) {
        Article article = null;
        ((BaseActivity) context).showProgress();

        try {
            // Dismissing in both the try and the catch clears the indicator whether or not the
            // proxy throws.
            article = proxy.getArticleDetail(articleId);
            ((BaseActivity) context).dismissProgress();
        } catch (Exception e) {
            ((BaseActivity) context).dismissProgress();
            onRequestError(e);
        }

        return article;
    }

    public Like likeArticle(int articleId) {
        Like like = null;
        ((BaseActivity) context).showProgress();

        try {
            // Like, dislike and remove share the proxy endpoints used for comments and are told
            // apart only by CommentContentType.ARTICLE.
            like = proxy.like(CommentContentType.ARTICLE, articleId);
            ((BaseActivity) context).dismissProgress();
        } catch (Exception e) {
            ((BaseActivity) context).dismissProgress();
            onRequestError(e);
        }

        return like;
    }

    public Like dislikeArticle(int articleId) {
        Like like = null;
        ((BaseActivity) context).showProgress();

        try {
            like = proxy.dislike(CommentContentType.ARTICLE, articleId);
            ((BaseActivity) context).dismissProgress();
        } catch (Exception e) {
            ((BaseActivity) context).dismissProgress();
            onRequestError(e);
        }

        return like;
    }

    public Like removeLikeArticle(int articleId) {
        Like like = null;
        ((BaseActivity) context).showProgress();

        try {
            like = proxy.removeLike(CommentContentType.ARTICLE, articleId);
            ((BaseActivity) context).dismissProgress();
        } catch (Exception e) {
            ((BaseActivity) context).dismissProgress();
            onRequestError(e);
        }

        return like;
    }

}
