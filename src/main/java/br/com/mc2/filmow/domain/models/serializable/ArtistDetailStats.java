/*
 * Holds an artist's counts: credits as cast, director, producer and writer, plus fans and
 * coworkers. Each is a plain getter and setter pair with no derived values. Because every field is
 * an Integer wrapper, any count that was never set reads back as null, not 0.
 */
package br.com.mc2.filmow.domain.models.serializable;

import java.io.Serializable;

public class ArtistDetailStats implements Serializable {

    /**
     * Callers must handle null before unboxing any of these counts, or the unboxing throws a
     * NullPointerException.
     */
    private Integer asCast;

    private Integer asDirector;

    private Integer asProducer;

    private Integer asWriter;

    /**
     * Declared apart from the credit counts, but handled the same way, with the same null rule.
     */
    private Integer fans;
    private Integer coworkers;

    public Integer getAsCast() {
        return asCast;
    }

    public void setAsCast(Integer asCast) {
        this.asCast = asCast;
    }

    public Integer getAsDirector() {
        return asDirector;
    }

    public void setAsDirector(Integer asDirector) {
        this.asDirector = asDirector;
    }

    public Integer getAsProducer() {
        return asProducer;
    }

    public void setAsProducer(Integer asProducer) {
        this.asProducer = asProducer;
    }

    public Integer getFans() {
        return fans;
    }

    public void setFans(Integer fans) {
        this.fans = fans;
    }

    public Integer getCoworkers() {
        return coworkers;
    }

    public void setCoworkers(Integer coworkers) {
        this.coworkers = coworkers;
    }

    public Integer getAsWriter() {
        return asWriter;
    }

    public void setAsWriter(Integer asWriter) {
        this.asWriter = asWriter;
    }
}
