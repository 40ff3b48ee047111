/*
 * Holds one String per size key for Gson. Keys such as "220x310" are not valid Java identifiers,
 * so each field carries an s prefix and @SerializedName supplies the real key.
 */
package br.com.mc2.filmow.domain.models.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserAvatarSizes implements Serializable{
    @SerializedName("220x310")
    private String s220x310;

    @SerializedName("130x130")
    private String s130x130;

    @SerializedName("60x60")
    private String s60x60;

    @SerializedName("195xX")
    private String s195xX;

    @SerializedName("original")
    private String original;

    @SerializedName("640xX")
    private String s640xX;

    @SerializedName("60x80")
    private String s60x80;

    public String getS220x310() {
        return s220x310;
    }

    /**
     * The parameter differs from the field only in letter case and the assignment has no this., so
     * renaming the parameter to the field's exact name would turn it into a self-assignment and
     * the setter would silently stop storing anything; the same holds for the other s-prefixed
     * setters.
     */
    public void setS220x310(String s220X310) {
        s220x310 = s220X310;
    }

    public String getS130x130() {
        return s130x130;
    }

    public void setS130x130(String s130X130) {
        s130x130 = s130X130;
    }

    public String getS60x60() {
        return s60x60;
    }

    public void setS60x60(String s60X60) {
        s60x60 = s60X60;
    }

    public String getS195xX() {
        return s195xX;
    }

    public void setS195xX(String s195XX) {
        s195xX = s195XX;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getS640xX() {
        return s640xX;
    }

    public void setS640xX(String s640XX) {
        s640xX = s640XX;
    }

    public String getS60x80() {
        return s60x80;
    }

    public void setS60x80(String s60X80) {
        s60x80 = s60X80;
    }
}
