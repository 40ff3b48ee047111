/*
 * Generic page of results, read from JSON by Gson and passed between Android components as a
 * Parcelable. A page holds pagination metadata, an item count and a list of Serializable items.
 * Gson accepts several JSON keys for the same fields, so one class serves different list
 * responses. The protected constructor must read the parcel in the same order writeToParcel writes
 * it.
 */
package br.com.mc2.filmow.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class Paginator<T extends Serializable> implements Parcelable{
    @SerializedName("pagination")
    private Pagination pagination;

    @SerializedName(alternate = "retrived", value = "count")
    private Integer count;

    @SerializedName(alternate = {"movies", "comments", "artists", "articles", "friends", "idols", "options"}, value = "items")
    private ArrayList<T> items;

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public ArrayList<T> getItems() {
        // For null or empty items a fresh empty list is returned, so callers never get null, but
        // items added to that list are not kept.
        return items == null || items.isEmpty() ? new ArrayList<T>() : items;
    }

    public void setItems(ArrayList<T> items) {
        this.items = items;
    }

    public Paginator(){}

    protected Paginator(Parcel in) {
        pagination  = in.readParcelable(Pagination.class.getClassLoader());
        // Items come back as an untyped Object array and are copied into a new ArrayList; a null
        // array, written for null items, leaves items null.
        Object[] array = in.readArray(Paginator.class.getClassLoader());
        if (array != null) items = new ArrayList(Arrays.asList(array));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(pagination, 0);
        dest.writeArray(items != null ? items.toArray():null);
    }

    public static final Creator<Paginator> CREATOR = new Creator<Paginator>() {
        @Override
        public Paginator createFromParcel(Parcel in) {
            return new Paginator(in);
        }

        @Override
        public Paginator[] newArray(int size) {
            return new Paginator[size];
        }
    };


}
