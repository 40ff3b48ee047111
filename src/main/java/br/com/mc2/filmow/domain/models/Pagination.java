/*
 * Carries one flag, whether another page exists, read from the has_next key and passed between
 * Android components as a Parcelable. writeToParcel stores it as a single byte and the Parcel
 * constructor reads that byte back, so both must keep the same order if fields are added.
 */
package br.com.mc2.filmow.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Paging state of a Paginator. hasNext is a primitive, so an absent key reads as no next page.
 */
public class Pagination implements Parcelable {

    @SerializedName("has_next")
    private boolean hasNext;

    public boolean isHasNext() {
        return hasNext;
    }

    /**
     * Leaves hasNext false until Gson fills it.
     */
    public Pagination() {
    }

    protected Pagination(Parcel in) {
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        hasNext = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (hasNext ? 1 : 0));
    }

    public static final Creator<Pagination> CREATOR = new Creator<Pagination>() {
        @Override
        public Pagination createFromParcel(Parcel in) {
            return new Pagination(in);
        }

        @Override
        public Pagination[] newArray(int size) {
            return new Pagination[size];
        }
    };
}
