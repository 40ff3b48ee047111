package br.com.mc2.filmow.domain.models.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A counter of a profile with its split by kind of title; UserStats uses it for comments, lists
 * and minutes alike. total is boxed and stays null when absent.
 */
public class UserComments implements Serializable {

    private Integer total;

    @SerializedName("by_type")
    private ByType byType;

    public Integer getTotal() {
        return total;
    }

    public ByType getByType() {
        return byType;
    }
}
