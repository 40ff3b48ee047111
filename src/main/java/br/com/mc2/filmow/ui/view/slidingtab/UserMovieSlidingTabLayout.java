package br.com.mc2.filmow.ui.view.slidingtab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the full users-of-a-movie screen (UserMovieActivity).
 */
public class UserMovieSlidingTabLayout extends SlidingTabLayout {

    public UserMovieSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
