/*
 * Four artist roles as plain constants: CASTING, PRODUCER, WRITER, DIRECTOR.
 */
package br.com.mc2.filmow.domain.enums;

import java.io.Serializable;

public enum ArtistMovieType implements Serializable {
    CASTING,
    PRODUCER,
    WRITER,
    DIRECTOR,
}
