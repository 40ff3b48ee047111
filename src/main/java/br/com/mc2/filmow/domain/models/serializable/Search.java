package br.com.mc2.filmow.domain.models.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A search result: a title (title, titleOrig, poster, averageRating), an artist or a user (name,
 * avatar), told apart by contentType. id is a primitive long.
 */
public class Search implements Serializable {

    private long id;
    private String title;

    @SerializedName("title_orig")
    private String titleOrig;

    private String name;
    private String avatar;
    private ImageResolution poster;

    /**
     * Text, not a number: callers parse it and treat null or "" as 0.
     */
    @SerializedName("average_rating")
    private String averageRating;

    @SerializedName("content_type")
    private ContentType contentType;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleOrig() {
        return titleOrig;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public ImageResolution getPoster() {
        return poster;
    }

    public String getAverageRating() {
        return averageRating;
    }

    public ContentType getContentType() {
        return contentType;
    }
}
