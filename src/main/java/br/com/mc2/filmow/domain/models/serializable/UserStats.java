/*
 * Groups a user's statistics as Gson reads them, mixing plain String values with nested Favorite
 * and UserComments objects whose shape those types define. Every key is named explicitly with
 * @SerializedName, so Java field names can change without affecting parsing.
 */
package br.com.mc2.filmow.domain.models.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserStats implements Serializable{
    /**
     * photos, friends, scraps, idols and lists are String rather than numbers. Gson's String
     * handling also accepts a JSON number here and keeps its text, so callers that need arithmetic
     * must parse it.
     */
    @SerializedName("photos")
    private String photos;

    @SerializedName("friends")
    private String friends;

    @SerializedName("scraps")
    private String scraps;

    @SerializedName("idols")
    private String idols;

    @SerializedName("favorite")
    private Favorite favorite;

    /**
     * The getter and setter for this field are named getUserComments and setUserComments. Gson
     * reads fields directly, so that naming has no effect on the "comments" key.
     */
    @SerializedName("comments")
    private UserComments comments;

    @SerializedName("lists")
    private String lists;

    /**
     * Six fields, including this one, minutes_spent and ratings, use the UserComments type, so any
     * change to that class changes how all six keys parse.
     */
    @SerializedName("dont_want_to_see")
    private UserComments dontWantToSee;

    @SerializedName("wish_to_see")
    private UserComments wishToSee;

    @SerializedName("saw")
    private UserComments saw;

    @SerializedName("minutes_spent")
    private UserComments minutesSpent;

    @SerializedName("ratings")
    private UserComments ratings;

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getFriends() {
        return friends;
    }

    public void setFriends(String friends) {
        this.friends = friends;
    }

    public String getScraps() {
        return scraps;
    }

    public void setScraps(String scraps) {
        this.scraps = scraps;
    }

    public String getIdols() {
        return idols;
    }

    public void setIdols(String idols) {
        this.idols = idols;
    }

    public Favorite getFavorite() {
        return favorite;
    }

    public void setFavorite(Favorite favorite) {
        this.favorite = favorite;
    }

    public UserComments getUserComments() {
        return comments;
    }

    public void setUserComments(UserComments comments) {
        this.comments = comments;
    }

    public String getLists() {
        return lists;
    }

    public void setLists(String lists) {
        this.lists = lists;
    }

    public UserComments getDontWantToSee() {
        return dontWantToSee;
    }

    public void setDontWantToSee(UserComments dontWantToSee) {
        this.dontWantToSee = dontWantToSee;
    }

    public UserComments getWishToSee() {
        return wishToSee;
    }

    public void setWishToSee(UserComments wishToSee) {
        this.wishToSee = wishToSee;
    }

    public UserComments getSaw() {
        return saw;
    }

    public void setSaw(UserComments saw) {
        this.saw = saw;
    }

    public UserComments getMinutesSpent() {
        return minutesSpent;
    }

    public void setMinutesSpent(UserComments minutesSpent) {
        this.minutesSpent = minutesSpent;
    }

    public UserComments getRatings() {
        return ratings;
    }

    public void setRatings(UserComments ratings) {
        this.ratings = ratings;
    }
}
