package br.com.mc2.filmow.support;

import android.view.View;

/**
 * View lookup with the cast done once, here.
 */
public class Finder {

    /**
     * The caller's variable type decides the cast; a wrong type throws ClassCastException there.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }
}
