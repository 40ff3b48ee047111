package br.com.mc2.filmow.domain.models.serializable;

import java.io.Serializable;

/**
 * One artist's detail page (artists/profile/{id}). me holds whether the signed-in user has the
 * artist as an idol.
 */
public class ArtistDetail implements Serializable {

    private long id;
    private String name;
    private String avatar;
    private String bio;
    private ArtistDetailStats stats;
    private ArtistDetailMe me;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBio() {
        return bio;
    }

    public ArtistDetailStats getStats() {
        return stats;
    }

    public ArtistDetailMe getMe() {
        return me;
    }
}
