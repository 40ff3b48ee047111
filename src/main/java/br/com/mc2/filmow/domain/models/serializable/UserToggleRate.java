/*
 * Models the JSON reply to rateMovie in Endpoints. It matches UserToggle field for field except
 * that it has no status, so Gson ignores a status key in the reply.
 */
package br.com.mc2.filmow.domain.models.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserToggleRate implements Serializable{
    /**
     * Primitive booleans and ints keep false and 0 when Gson finds no matching key, so a reply
     * that sets neither flag leaves both false.
     */
    @SerializedName("has_been_deleted")
    private boolean hasBeenDeleted;

    @SerializedName("has_been_created")
    private boolean hasBeenCreated;

    private int times;

    private Info movie;

    /**
     * Qualified to avoid the implicitly imported java.lang.Error.
     */
    private br.com.mc2.filmow.domain.models.Error errors;

    private int rating;

    public boolean isHasBeenDeleted() {
        return hasBeenDeleted;
    }

    public void setHasBeenDeleted(boolean hasBeenDeleted) {
        this.hasBeenDeleted = hasBeenDeleted;
    }

    public boolean isHasBeenCreated() {
        return hasBeenCreated;
    }

    public void setHasBeenCreated(boolean hasBeenCreated) {
        this.hasBeenCreated = hasBeenCreated;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public Info getMovie() {
        return movie;
    }

    public void setMovie(Info movie) {
        this.movie = movie;
    }

    public br.com.mc2.filmow.domain.models.Error getErrors() {
        return errors;
    }

    public void setErrors(br.com.mc2.filmow.domain.models.Error errors) {
        this.errors = errors;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
