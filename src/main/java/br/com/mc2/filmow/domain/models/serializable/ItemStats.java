/*
 * Holds aggregate numbers for an item: favorite and saw counts, a times-watched count and a
 * rating. All are Long wrappers, so each can be null.
 */
package br.com.mc2.filmow.domain.models.serializable;

import java.io.Serializable;

public class ItemStats implements Serializable {

    private Long favorite;
    private Long saw;

    private Long howManyTimes;
    private Long rating;

    public Long getFavorite() {
        return favorite;
    }

    public void setFavorite(Long favorite) {
        this.favorite = favorite;
    }

    public Long getSaw() {
        return saw;
    }

    public void setSaw(Long saw) {
        this.saw = saw;
    }

    /**
     * Unlike ItemMe.getHowManyTimes, this returns the stored value as it is, null included.
     */
    public Long getHowManyTimes() {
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
