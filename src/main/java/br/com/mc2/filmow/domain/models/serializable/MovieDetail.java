package br.com.mc2.filmow.domain.models.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One title's detail page (movies/show/{id}). infos is the cast and crew; me holds the signed-in
 * user's state for it and is null when signed out. The lists are null when the key is absent.
 */
public class MovieDetail implements Serializable {

    private long id;
    private String title;

    @SerializedName("title_orig")
    private String titleOrig;

    private String synopsis;
    private ImageResolution poster;
    private ArrayList<Video> videos;
    private ArrayList<Image> images;
    private ArrayList<Info> infos;
    private MovieStats stats;
    private ItemMe me;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleOrig() {
        return titleOrig;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public ImageResolution getPoster() {
        return poster;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public ArrayList<Info> getInfos() {
        return infos;
    }

    public MovieStats getStats() {
        return stats;
    }

    public ItemMe getMe() {
        return me;
    }
}
