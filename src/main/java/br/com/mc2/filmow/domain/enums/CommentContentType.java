/*
 * Nine content kinds, each bound to an Android string resource id that getLabelRes returns for use
 * as a display label.
 */
package br.com.mc2.filmow.domain.enums;

import br.com.mc2.filmow.R;

public enum CommentContentType {
    MOVIE(R.string.content_type_movie),
    ARTIST(R.string.content_type_artist),
    LIST(R.string.content_type_list),
    ARTICLE(R.string.content_type_article),
    COMMENT(R.string.content_type_comment),
    SERIE(R.string.content_type_serie),
    SHORT(R.string.content_type_short),
    NOVELA(R.string.content_type_novela),
    USER(R.string.content_type_user);


    private int labelRes;

    CommentContentType(int labelRes){
        this.labelRes = labelRes;
    }

    /**
     * Returns the resource id, not text; resolve it with a Context.
     */
    public int getLabelRes(){
        return labelRes;
    }
}
