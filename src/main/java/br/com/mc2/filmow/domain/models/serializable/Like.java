package br.com.mc2.filmow.domain.models.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Counts after a like, dislike or removal. Primitives, so absent keys read as 0.
 */
public class Like implements Serializable {

    @SerializedName("num_likes")
    private int numLikes;

    @SerializedName("num_dislikes")
    private int numDislikes;

    public int getNumLikes() {
        return numLikes;
    }

    public int getNumDislikes() {
        return numDislikes;
    }
}
