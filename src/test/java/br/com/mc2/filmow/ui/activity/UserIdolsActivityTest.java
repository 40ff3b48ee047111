/*
 * Checks that a user's idols list shows the artists' names and that tapping one asks for the
 * artist screen. The visible text of the list is polled until it matches. Then the recycler view's
 * second child is clicked, and the Intent it produces must carry that artist's id as a long extra.
 */
package br.com.mc2.filmow.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserIdolsActivityTest extends AppUnderTest {

    /** The texts shown under v in screen order, each followed by '|'. */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    @Test
    public void aUsersIdolsShowAsAGridAndATapOpensTheArtist() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        Activity idols = launch(UserIdolsActivity_.class, UserIdolsActivity_.intent(app).userId(2).get());
        View list = idols.findViewById(R.id.fragment_artist_view);
        String expected = "Helena Duarte|Rafael Monteiro|Lúcia Farias|";
        try {
            await(expected, () -> texts(list).equals(expected));
        } catch (AssertionError e) {
            // Comparing again after a timed-out wait puts the text actually displayed into the
            // failure message.
            assertEquals(expected, texts(list));
        }
        ((ViewGroup) list.findViewById(R.id.view_custom_list_view_recycler_view)).getChildAt(1).performClick();
        Intent next = shadowOf(idols).getNextStartedActivity();
        assertEquals(ArtistDetailActivity_.class.getName(), next.getComponent().getClassName());
        // getLongExtra returns 2 only if the id was stored as a long; an int extra under the same
        // key would come back as the default 0.
        assertEquals(2L, next.getLongExtra("ARTIST_ID", 0));
    }
}
