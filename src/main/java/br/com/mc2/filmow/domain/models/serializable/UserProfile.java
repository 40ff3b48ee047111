package br.com.mc2.filmow.domain.models.serializable;

import java.io.Serializable;

/**
 * Another user's profile (users/profile/{id}). friendship is the signed-in user's relation to
 * this one. id is a boxed Integer, like User's.
 */
public class UserProfile implements Serializable {

    private Integer id;
    private String name;
    private UserAvatarSizes avatar;
    private UserCover cover;
    private String location;
    private String country;
    private UserStats stats;
    private UserFriendship friendship;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public UserAvatarSizes getAvatar() {
        return avatar;
    }

    public UserCover getCover() {
        return cover;
    }

    public String getLocation() {
        return location;
    }

    public String getCountry() {
        return country;
    }

    public UserStats getStats() {
        return stats;
    }

    public UserFriendship getFriendship() {
        return friendship;
    }
}
