package br.com.mc2.filmow.domain.models.serializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * The signed-in user (users/me). Kept in the local store by Session, so it needs the implicit
 * no-argument constructor. Dates are read by DateSerializer; a value it cannot parse stays null.
 */
public class Me implements Serializable {

    private Long id;
    private String name;
    private String avatar;
    private ImageResolution cover;
    private Date birthday;

    @SerializedName("date_joined")
    private Date dateJoined;

    private String location;
    private String country;
    private MeStats stats;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public ImageResolution getCover() {
        return cover;
    }

    public Date getBirthday() {
        return birthday;
    }

    public Date getDateJoined() {
        return dateJoined;
    }

    public String getLocation() {
        return location;
    }

    public String getCountry() {
        return country;
    }

    public MeStats getStats() {
        return stats;
    }
}
