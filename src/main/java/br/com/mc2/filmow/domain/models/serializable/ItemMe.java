/*
 * Holds the signed-in user's own state for one item: the watch status, whether it is a favorite,
 * how many times it was watched and the rating. Gson reads how_many_times into howManyTimes
 * through @SerializedName.
 */
package br.com.mc2.filmow.domain.models.serializable;

import br.com.mc2.filmow.domain.enums.MovieStatusSee;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemMe implements Serializable {

    private MovieStatusSee status;
    private Boolean favorited;

    @SerializedName("how_many_times")
    private Long howManyTimes;
    private Long rating;

    public MovieStatusSee getStatus() {
        return status;
    }

    public void setStatus(MovieStatusSee status) {
        this.status = status;
    }

    /**
     * Returns a Boolean wrapper, which is null when the key was absent; unboxing it in a condition
     * would then throw.
     */
    public Boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(Boolean favorited) {
        this.favorited = favorited;
    }

    /**
     * Lazy default: a null count is replaced by 0L and kept in the field. After the first read the
     * object therefore holds 0, not null, and serializing it afterwards writes 0.
     */
    public Long getHowManyTimes() {
        if (howManyTimes == null) {
            howManyTimes = 0L;
        }

        return howManyTimes;
    }

    public void setHowManyTimes(Long howManyTimes) {
        this.howManyTimes = howManyTimes;
    }

    public Long getRating() {
        return rating;
    }

    public void setRating(Long rating) {
        this.rating = rating;
    }
}
