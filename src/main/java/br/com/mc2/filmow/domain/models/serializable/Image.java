package br.com.mc2.filmow.domain.models.serializable;

import java.io.Serializable;

/**
 * One picture of a title, in every size the server has.
 */
public class Image implements Serializable {

    private ImageResolution image;

    public ImageResolution getImage() {
        return image;
    }
}
