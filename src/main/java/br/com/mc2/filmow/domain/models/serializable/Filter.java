package br.com.mc2.filmow.domain.models.serializable;

import java.io.Serializable;

/**
 * One choice of a filter: the text shown and the value kept. No endpoint gives filters, so the
 * screens build them.
 */
public class Filter implements Serializable {

    private String title;
    private String slug;

    public Filter(String title, String slug) {
        this.title = title;
        this.slug = slug;
    }

    public String getTitle() {
        return title;
    }

    public String getSlug() {
        return slug;
    }
}
