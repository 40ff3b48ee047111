/*
 * Three plain constants, SAW, WISHTOSEE and DONTWANTTOSEE, carrying no data.
 */
package br.com.mc2.filmow.domain.enums;

public enum SeeStatus {
    SAW, WISHTOSEE, DONTWANTTOSEE
}
