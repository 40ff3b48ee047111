package br.com.mc2.filmow.domain.models.serializable;

import br.com.mc2.filmow.domain.enums.CommentContentType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What a suggestion points at. contentType is read by CommentContentTypeSerializer, in any case.
 */
public class SearchSuggestionPayload implements Serializable {

    private long id;
    private String thumbnail;

    @SerializedName("content_type")
    private CommentContentType contentType;

    public long getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public CommentContentType getContentType() {
        return contentType;
    }
}
