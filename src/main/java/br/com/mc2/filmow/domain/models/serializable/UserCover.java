/*
 * Holds the single String that Gson reads from the "1300x200" key, which needs the s prefix and
 * @SerializedName to map.
 */
package br.com.mc2.filmow.domain.models.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserCover implements Serializable{
    @SerializedName("1300x200")
    private String s1300x200;

    public String getS1300x200() {
        return s1300x200;
    }

    public void setS1300x200(String s1300X200) {
        s1300x200 = s1300X200;
    }
}
