package br.com.mc2.filmow.domain.models.serializable;

import java.io.Serializable;

/**
 * A trailer link. Only YouTube URLs are played.
 */
public class Video implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
