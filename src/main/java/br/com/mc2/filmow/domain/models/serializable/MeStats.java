/*
 * Holds the signed-in user's profile statistics. Five simple Integer counts (friends, lists,
 * photos, scraps, idols) sit beside seven MeStatsDetail groups for ratings, favorites, comments,
 * saw, wish-to-see, don't-want-to-see and minutes spent. Gson maps the three snake_case keys to
 * camel-case fields through @SerializedName; the other fields use their own names. Every field is
 * a reference type and stays null when missing from the source.
 */
package br.com.mc2.filmow.domain.models.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MeStats implements Serializable {

    /**
     * Plain counts; null, not 0, when absent.
     */
    private Integer friends;
    private Integer lists;
    private Integer photos;
    private Integer scraps;
    private Integer idols;
    /**
     * These are nested objects, so reading a value inside one needs a null check on the group
     * first, e.g. getSaw() may be null.
     */
    private MeStatsDetail ratings;
    private MeStatsDetail favorite;
    private MeStatsDetail comments;
    private MeStatsDetail saw;

    /**
     * The JSON key differs from the field name; renaming the field alone is fine, but changing the
     * annotation value breaks parsing.
     */
    @SerializedName("wish_to_see")
    private MeStatsDetail wishToSee;

    @SerializedName("dont_want_to_see")
    private MeStatsDetail dontWantToSee;

    @SerializedName("minutes_spent")
    private MeStatsDetail minutesSpent;

    public Integer getFriends() {
        return friends;
    }

    public void setFriends(Integer friends) {
        this.friends = friends;
    }

    public Integer getLists() {
        return lists;
    }

    public void setLists(Integer lists) {
        this.lists = lists;
    }

    public Integer getPhotos() {
        return photos;
    }

    public void setPhotos(Integer photos) {
        this.photos = photos;
    }

    public Integer getScraps() {
        return scraps;
    }

    public void setScraps(Integer scraps) {
        this.scraps = scraps;
    }

    public Integer getIdols() {
        return idols;
    }

    public void setIdols(Integer idols) {
        this.idols = idols;
    }

    public MeStatsDetail getRatings() {
        return ratings;
    }

    public void setRatings(MeStatsDetail ratings) {
        this.ratings = ratings;
    }

    public MeStatsDetail getFavorite() {
        return favorite;
    }

    public void setFavorite(MeStatsDetail favorite) {
        this.favorite = favorite;
    }

    public MeStatsDetail getComments() {
        return comments;
    }

    public void setComments(MeStatsDetail comments) {
        this.comments = comments;
    }

    public MeStatsDetail getSaw() {
        return saw;
    }

    public void setSaw(MeStatsDetail saw) {
        this.saw = saw;
    }

    public MeStatsDetail getWishToSee() {
        return wishToSee;
    }

    public void setWishToSee(MeStatsDetail wishToSee) {
        this.wishToSee = wishToSee;
    }

    public MeStatsDetail getDontWantToSee() {
        return dontWantToSee;
    }

    public void setDontWantToSee(MeStatsDetail dontWantToSee) {
        this.dontWantToSee = dontWantToSee;
    }

    public MeStatsDetail getMinutesSpent() {
        return minutesSpent;
    }

    public void setMinutesSpent(MeStatsDetail minutesSpent) {
        this.minutesSpent = minutesSpent;
    }
}
