package br.com.mc2.filmow.domain.models.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A news article. text is HTML. publishedAt is kept as the server's text (yyyy-MM-ddTHH:mm:ss)
 * and formatted by Utils.getTimeArticle. tags are the titles and artists the article is about,
 * in the same shape as search results.
 */
public class Article implements Serializable {

    private int id;
    private String title;
    private String text;
    private String excerpt;

    @SerializedName("published_at")
    private String publishedAt;

    private ImageResolution image;
    private ArrayList<Search> tags;
    private User user;

    @SerializedName("num_likes")
    private int numLikes;

    @SerializedName("num_dislikes")
    private int numDislikes;

    @SerializedName("num_comments")
    private int numComments;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public ImageResolution getImage() {
        return image;
    }

    public ArrayList<Search> getTags() {
        return tags;
    }

    public User getUser() {
        return user;
    }

    public int getNumLikes() {
        return numLikes;
    }

    public void setNumLikes(int numLikes) {
        this.numLikes = numLikes;
    }

    public int getNumDislikes() {
        return numDislikes;
    }

    public void setNumDislikes(int numDislikes) {
        this.numDislikes = numDislikes;
    }

    public int getNumComments() {
        return numComments;
    }
}
