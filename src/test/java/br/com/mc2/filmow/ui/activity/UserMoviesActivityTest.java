/*
 * Checks a user's movies screen, whose pager's first page lists that user's films section by
 * section. The test waits for the pager to get its adapter and takes the view of the fragment at
 * page 0. It then polls that view's visible text until it matches the expected sequence of section
 * headers, badges, titles and the empty view.
 */
package br.com.mc2.filmow.ui.activity;

import android.app.Activity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UserMoviesActivityTest extends AppUnderTest {

    /** The texts shown under v in screen order, each followed by '|'. */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    @Test
    public void aUsersMoviesListTheirStatusesWithMyBadges() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        Activity movies = launch(UserMoviesActivity_.class, UserMoviesActivity_.intent(app).userId(2).get());
        ViewPager pager = (ViewPager) movies.findViewById(R.id.fragment_movie_view_pager);
        // The adapter is set asynchronously; calling getItem before it exists would fail on a null
        // adapter.
        await("the pages", () -> pager.getAdapter() != null);
        View films = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView();
        // maria saw two films and wants none; the badge is my own status (demo_user saw the first)
        String expected = "Já vi|Ver mais|Já vi|A Longa Estrada|Estrelas do Sertão|"
                + "Quero ver|Ver mais|Nada por aqui ainda.|Tentar de novo|";
        try {
            await(expected, () -> texts(films).equals(expected));
        } catch (AssertionError e) {
            // Comparing once more after the wait times out puts the page's actual text into the
            // failure message.
            assertEquals(expected, texts(films));
        }
    }
}
