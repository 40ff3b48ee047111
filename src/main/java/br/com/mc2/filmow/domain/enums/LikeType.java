/*
 * Lowercase constants, so name() yields "list", "article" or "comment" directly.
 */
package br.com.mc2.filmow.domain.enums;

public enum LikeType {
    list,article,comment
}
