package br.com.mc2.filmow.domain.models.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A title in a list. id is a primitive long, so it travels in extras as a long. me is null when
 * the list was fetched without a signed-in user's state.
 */
public class Item implements Serializable {

    private long id;
    private String title;

    @SerializedName("title_orig")
    private String titleOrig;

    private ImageResolution poster;
    private ItemMe me;
    private ItemStats stats;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleOrig() {
        return titleOrig;
    }

    public ImageResolution getPoster() {
        return poster;
    }

    public ItemMe getMe() {
        return me;
    }

    public ItemStats getStats() {
        return stats;
    }
}
