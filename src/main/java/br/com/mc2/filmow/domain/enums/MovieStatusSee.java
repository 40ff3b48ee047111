/*
 * Four plain constants: SAW, WISHTOSEE, DONTWANTTOSEE and FAVORITE, without data.
 */
package br.com.mc2.filmow.domain.enums;

public enum MovieStatusSee {
    SAW,WISHTOSEE,DONTWANTTOSEE, FAVORITE
}
