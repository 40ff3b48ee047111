/*
 * Title release or listing states, declared as six plain constants.
 */
package br.com.mc2.filmow.domain.enums;

public enum ItemStatus {
    ALL, COMING, THEATER, DVD, DEVELOPMENT, SPOTLIGHT
}
