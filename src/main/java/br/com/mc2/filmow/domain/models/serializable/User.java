package br.com.mc2.filmow.domain.models.serializable;

import java.io.Serializable;

/**
 * A user in a list, or the author of a comment or article. id is a boxed Integer, so it travels in
 * extras as an int.
 */
public class User implements Serializable {

    private Integer id;
    private String name;
    private String avatar;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
