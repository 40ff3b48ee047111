/*
 * Wraps the outcome of a comment call: a success flag, an Error holder and the returned
 * CommentData. All three are set only through setters.
 */
package br.com.mc2.filmow.domain.models.serializable;

import br.com.mc2.filmow.domain.models.Error;

import java.io.Serializable;

public class CommentResponse implements Serializable {

    /**
     * A primitive, so it reads false until set, and an unset response looks like a failure.
     */
    private boolean success;
    private Error errors;
    private CommentData comment;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Error getErrors() {
        return errors;
    }

    public void setErrors(Error errors) {
        this.errors = errors;
    }

    public CommentData getComment() {
        return comment;
    }

    public void setComment(CommentData comment) {
        this.comment = comment;
    }
}
