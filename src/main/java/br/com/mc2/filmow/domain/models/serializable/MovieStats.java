/*
 * Holds a movie's counts as Gson fills them from JSON. Snake_case keys are mapped through
 * @SerializedName and the other keys are matched by field name. A nested object of the same type
 * under "friends" carries a second set of the same counts.
 */
package br.com.mc2.filmow.domain.models.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MovieStats implements Serializable{
    /**
     * The counts are boxed Integer, so a key missing from the JSON leaves null, and unboxing such
     * a getter result into int throws NullPointerException.
     */
    private Integer ratings;
    private Integer favorite;
    private Integer reviews;
    private Integer saw;
    /**
     * Has the same type as the enclosing class, so the nested counts are read with these same
     * getters.
     */
    private MovieStats friends;

    @SerializedName("dont_want_to_see")
    private Integer dontWantToSee;

    @SerializedName("wish_to_see")
    private Integer wishToSee;

    public Integer getRatings() {
        return ratings;
    }

    public void setRatings(Integer ratings) {
        this.ratings = ratings;
    }

    public Integer getWishToSee() {
        return wishToSee;
    }

    public void setWishToSee(Integer wishToSee) {
        this.wishToSee = wishToSee;
    }

    public MovieStats getFriends() {
        return friends;
    }

    public void setFriends(MovieStats friends) {
        this.friends = friends;
    }

    public Integer getFavorite() {
        return favorite;
    }

    public void setFavorite(Integer favorite) {
        this.favorite = favorite;
    }

    public Integer getReviews() {
        return reviews;
    }

    public void setReviews(Integer reviews) {
        this.reviews = reviews;
    }

    public Integer getSaw() {
        return saw;
    }

    public void setSaw(Integer saw) {
        this.saw = saw;
    }

    public Integer getDontWantToSee() {
        return dontWantToSee;
    }

    public void setDontWantToSee(Integer dontWantToSee) {
        this.dontWantToSee = dontWantToSee;
    }
}
