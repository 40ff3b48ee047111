package br.com.mc2.filmow.domain.models.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The comment a post created, as CommentResponse returns it. commentContentTypeId is the id of
 * the content it was written on; a primitive, so an absent key reads as 0.
 */
public class CommentData implements Serializable {

    @SerializedName("comment_content_type_id")
    private long commentContentTypeId;

    public long getCommentContentTypeId() {
        return commentContentTypeId;
    }
}
