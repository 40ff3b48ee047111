package br.com.mc2.filmow.domain.models.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A comment or a reply; target names what it was written on (a reply targets a COMMENT). id is a
 * boxed Long, so compare it with equals or after unboxing.
 */
public class Comment implements Serializable {

    private Long id;
    private Target target;
    private User user;

    @SerializedName("created_at")
    private String createdAt;

    private String body;
    private boolean deleted;
    private CommentStats stats;

    public Long getId() {
        return id;
    }

    public Target getTarget() {
        return target;
    }

    public User getUser() {
        return user;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getBody() {
        return body;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public CommentStats getStats() {
        return stats;
    }
}
