/*
 * Five list kinds as plain constants, from SAW through RATING.
 */
package br.com.mc2.filmow.domain.enums;

public enum MovieListType {
    SAW,WISHTOSEE,DONTWANTTOSEE,FAVORITE,RATING
}
