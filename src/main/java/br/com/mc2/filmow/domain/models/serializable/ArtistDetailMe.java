/*
 * Carries a single serializable flag, idol, for an artist, read through isIdol and replaced
 * through setIdol; it defaults to false.
 */
package br.com.mc2.filmow.domain.models.serializable;

import java.io.Serializable;

public class ArtistDetailMe implements Serializable {

    private boolean idol;

    public boolean isIdol() {
        return idol;
    }

    public void setIdol(boolean idol) {
        this.idol = idol;
    }
}
