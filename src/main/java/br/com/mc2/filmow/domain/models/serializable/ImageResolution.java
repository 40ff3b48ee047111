/*
 * Holds one image's URLs in up to thirteen named sizes, which Gson maps from keys such as "60x60"
 * or "original" through @SerializedName. getLargerUrl and getSmallerUrl each walk the same sizes
 * in opposite directions and return the first non-empty URL. Neither ever returns null: both begin
 * from "" and assign only non-null fields. If every field is null or empty, both return "".
 */
package br.com.mc2.filmow.domain.models.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageResolution implements Serializable {

    /**
     * Each size field holds a URL string, or null when its key is absent. The field names keep the
     * JSON keys, such as 134xX, as they stand.
     */
    @SerializedName("60x60")
    private String size60x60;

    @SerializedName("60x80")
    private String size60x80;

    @SerializedName("73x112")
    private String size73x112;

    @SerializedName("100x100")
    private String size100x100;

    @SerializedName("130x130")
    private String size130x130;

    @SerializedName("134xX")
    private String size134xX;

    @SerializedName("134x193")
    private String size134x193;

    @SerializedName("195xX")
    private String size195xX;

    @SerializedName("220x310")
    private String size220x310;

    @SerializedName("600xX")
    private String size600xX;

    @SerializedName("640xX")
    private String size640xX;

    @SerializedName("1300x200")
    private String size1300x200;

    @SerializedName("original")
    private String original;

    /**
     * Searches from original, then 1300x200, 640xX, 600xX, 220x310 and on down to 60x60, taking
     * the first non-null, non-empty value. For example, original null, size1300x200 null and
     * size640xX "u" return "u".
     */
    public String getLargerUrl() {
        // Turns a null original into "" so that isEmpty can be called safely in the checks below.
        String url = original == null ? "" : original;
        // A field that is present but empty keeps url empty, so the search goes on to the next
        // size. For example, original "" with size640xX set returns size640xX.
        if (url.isEmpty() && size1300x200 != null) {
            url = size1300x200;
        }
        if (url.isEmpty() && size640xX != null) {
            url = size640xX;
        }
        if (url.isEmpty() && size600xX != null) {
            url = size600xX;
        }
        if (url.isEmpty() && size220x310 != null) {
            url = size220x310;
        }
        if (url.isEmpty() && size195xX != null) {
            url = size195xX;
        }
        if (url.isEmpty() && size134x193 != null) {
            url = size134x193;
        }
        if (url.isEmpty() && size134xX != null) {
            url = size134xX;
        }
        if (url.isEmpty() && size130x130 != null) {
            url = size130x130;
        }
        if (url.isEmpty() && size100x100 != null) {
            url = size100x100;
        }
        if (url.isEmpty() && size73x112 != null) {
            url = size73x112;
        }
        if (url.isEmpty() && size60x80 != null) {
            url = size60x80;
        }
        if (url.isEmpty() && size60x60 != null) {
            url = size60x60;
        }
        // Still "" when no field held text; callers must treat an empty string as "no image".
        return url;
    }

    /**
     * Runs the same chain as getLargerUrl in reverse: 60x60 first, then the wider sizes, with
     * original checked last. For example, only size100x100 "a" and original "b" set returns "a".
     */
    public String getSmallerUrl() {
        // Starts from 60x60, with null turned into "" for the isEmpty checks.
        String url = size60x60 == null ? "" : size60x60;
        if (url.isEmpty() && size60x80 != null) {
            url = size60x80;
        }
        if (url.isEmpty() && size73x112 != null) {
            url = size73x112;
        }
        if (url.isEmpty() && size100x100 != null) {
            url = size100x100;
        }
        if (url.isEmpty() && size130x130 != null) {
            url = size130x130;
        }
        if (url.isEmpty() && size134xX != null) {
            url = size134xX;
        }
        if (url.isEmpty() && size134x193 != null) {
            url = size134x193;
        }
        if (url.isEmpty() && size195xX != null) {
            url = size195xX;
        }
        if (url.isEmpty() && size220x310 != null) {
            url = size220x310;
        }
        if (url.isEmpty() && size600xX != null) {
            url = size600xX;
        }
        if (url.isEmpty() && size640xX != null) {
            url = size640xX;
        }
        if (url.isEmpty() && size1300x200 != null) {
            url = size1300x200;
        }
        // original is tried only after every sized URL turned out null or empty.
        if (url.isEmpty() && original != null) {
            url = original;
        }
        return url;
    }

    public String getSize60x60() {
        return size60x60;
    }

    public void setSize60x60(String size60x60) {
        this.size60x60 = size60x60;
    }

    public String getSize60x80() {
        return size60x80;
    }

    public void setSize60x80(String size60x80) {
        this.size60x80 = size60x80;
    }

    public String getSize73x112() {
        return size73x112;
    }

    public void setSize73x112(String size73x112) {
        this.size73x112 = size73x112;
    }

    public String getSize100x100() {
        return size100x100;
    }

    public void setSize100x100(String size100x100) {
        this.size100x100 = size100x100;
    }

    public String getSize130x130() {
        return size130x130;
    }

    public void setSize130x130(String size130x130) {
        this.size130x130 = size130x130;
    }

    public String getSize134xX() {
        return size134xX;
    }

    public void setSize134xX(String size134xX) {
        this.size134xX = size134xX;
    }

    public String getSize134x193() {
        return size134x193;
    }

    public void setSize134x193(String size134x193) {
        this.size134x193 = size134x193;
    }

    public String getSize195xX() {
        return size195xX;
    }

    public void setSize195xX(String size195xX) {
        this.size195xX = size195xX;
    }

    public String getSize220x310() {
        return size220x310;
    }

    public void setSize220x310(String size220x310) {
        this.size220x310 = size220x310;
    }

    public String getSize600xX() {
        return size600xX;
    }

    public void setSize600xX(String size600xX) {
        this.size600xX = size600xX;
    }

    public String getSize640xX() {
        return size640xX;
    }

    public void setSize640xX(String size640xX) {
        this.size640xX = size640xX;
    }

    public String getSize1300x200() {
        return size1300x200;
    }

    public void setSize1300x200(String size1300x200) {
        this.size1300x200 = size1300x200;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }
}
