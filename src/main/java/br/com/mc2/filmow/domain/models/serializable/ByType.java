/*
 * Groups four values keyed by media kind (tv, series, shorts, movies) into one serializable
 * object.
 */
package br.com.mc2.filmow.domain.models.serializable;

import java.io.Serializable;

public class ByType implements Serializable {

    /**
     * Stored as String, not as a number, so any arithmetic first needs parsing, and each value is
     * null until set.
     */
    private String tv;
    private String series;
    private String shorts;
    private String movies;

    public String getTv() {
        return tv;
    }

    public void setTv(String tv) {
        this.tv = tv;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getShorts() {
        return shorts;
    }

    public void setShorts(String shorts) {
        this.shorts = shorts;
    }

    public String getMovies() {
        return movies;
    }

    public void setMovies(String movies) {
        this.movies = movies;
    }
}
