package br.com.mc2.filmow.domain.models.serializable;

import java.io.Serializable;

/**
 * Counters of one comment. Primitives, so absent keys read as 0. The setters let the views keep
 * them in step with like and reply results.
 */
public class CommentStats implements Serializable {

    private int likes;
    private int dislikes;
    private int replies;

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getDislikes() {
        return dislikes;
    }

    public void setDislikes(int dislikes) {
        this.dislikes = dislikes;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }
}
