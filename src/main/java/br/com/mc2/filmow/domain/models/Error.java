package br.com.mc2.filmow.domain.models;

import java.io.Serializable;

/**
 * The errors object of a response. Its name shadows java.lang.Error wherever it is imported.
 */
public class Error implements Serializable {

    private String message;

    public String getMessage() {
        return message;
    }
}
