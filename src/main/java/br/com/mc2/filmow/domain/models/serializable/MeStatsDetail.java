package br.com.mc2.filmow.domain.models.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A counter of the signed-in user with its split by kind of title. total is boxed and stays null
 * when absent.
 */
public class MeStatsDetail implements Serializable {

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
