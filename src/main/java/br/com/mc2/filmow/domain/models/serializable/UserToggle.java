/*
 * Models the JSON reply to changeMovieStatus in Endpoints. It holds whether an entry was deleted
 * or created, the resulting status and times, the affected movie as an Info, an errors object and
 * a rating.
 */
package br.com.mc2.filmow.domain.models.serializable;

import br.com.mc2.filmow.domain.enums.MovieStatusSee;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserToggle implements Serializable{
    @SerializedName("has_been_deleted")
    private boolean hasBeenDeleted;

    @SerializedName("has_been_created")
    private boolean hasBeenCreated;

    /**
     * Gson maps the status string onto a MovieStatusSee constant and yields null when no constant
     * matches.
     */
    private MovieStatusSee status;

    private int times;

    private Info movie;

    /**
     * Fully qualified because the simple name Error would resolve to java.lang.Error, which is
     * imported implicitly.
     */
    private br.com.mc2.filmow.domain.models.Error errors;

    /**
     * times and rating are primitive int, so a missing key reads as 0.
     */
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

    public MovieStatusSee getStatus() {
        return status;
    }

    public void setStatus(MovieStatusSee status) {
        this.status = status;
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
