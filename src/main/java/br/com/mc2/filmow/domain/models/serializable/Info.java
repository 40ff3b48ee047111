package br.com.mc2.filmow.domain.models.serializable;

import java.io.Serializable;

/**
 * A short reference to a person or title: an entry of a movie's cast and crew, or the movie
 * returned by the toggles. id is a primitive long, so it travels in extras as a long.
 */
public class Info implements Serializable {

    private long id;
    private String name;
    private String avatar;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
