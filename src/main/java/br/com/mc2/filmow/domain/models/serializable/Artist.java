package br.com.mc2.filmow.domain.models.serializable;

import java.io.Serializable;

/**
 * An artist in a list (top artists, idols). id is a primitive long, so it travels in extras as a
 * long.
 */
public class Artist implements Serializable {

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
