/*
 * Pairs a numeric id with a CommentContentType enum value as the name of a commented item's type;
 * both are nullable wrappers.
 */
package br.com.mc2.filmow.domain.models.serializable;

import br.com.mc2.filmow.domain.enums.CommentContentType;

import java.io.Serializable;

public class ContentType implements Serializable {

    private Long id;
    private CommentContentType name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public CommentContentType getName() {
        return name;
    }

    public void setName(CommentContentType name) {
        this.name = name;
    }
}
