/*
 * Holds the result of toggling a favorite: the Info item, the UserToggle status, whether a
 * favorite was created or deleted, and any errors. Gson fills it from JSON, and the two snake_case
 * keys map to camel-case fields through @SerializedName. The remaining fields use their own names.
 */
package br.com.mc2.filmow.domain.models.serializable;

import br.com.mc2.filmow.domain.models.Error;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Favorite implements Serializable {

    private Info movie;
    private UserToggle status;

    /**
     * Primitive booleans stay false when the key is missing, so "not created" and "key absent"
     * read the same.
     */
    @SerializedName("has_been_created")
    private boolean hasBeenCreated;

    @SerializedName("has_been_deleted")
    private boolean hasBeenDeleted;

    /**
     * Uses the app's own Error type imported from the models package, not java.lang.Error.
     */
    private Error errors;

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

    public Info getMovie() {
        return movie;
    }

    public void setMovie(Info movie) {
        this.movie = movie;
    }

    public UserToggle getStatus() {
        return status;
    }

    public void setStatus(UserToggle status) {
        this.status = status;
    }

    public Error getErrors() {
        return errors;
    }

    public void setErrors(Error errors) {
        this.errors = errors;
    }
}
