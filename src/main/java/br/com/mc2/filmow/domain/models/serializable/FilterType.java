package br.com.mc2.filmow.domain.models.serializable;

import java.io.Serializable;

/**
 * A kind of filter with the choice it holds: slug is the kept value, value the text shown for it.
 */
public class FilterType implements Serializable {

    /**
     * The kinds of filter, each with its label. toString gives the constant's name, used as the
     * preference key.
     */
    public enum Type {
        TYPE("Tipo"),
        STATUS("Situação"),
        GENDER("Gênero");

        private String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private Type type;
    private String slug;
    private String value;

    public FilterType(Type type, String slug, String value) {
        this.type = type;
        this.slug = slug;
        this.value = value;
    }

    public Type getType() {
        return type;
    }

    public String getSlug() {
        return slug;
    }

    public String getValue() {
        return value;
    }
}
