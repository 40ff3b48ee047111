package br.com.mc2.filmow.ui.view.slidingtab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the movie screen's users box (UserMovieView).
 */
public class UserSlidingTabLayout extends SlidingTabLayout {

    public UserSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
