/*
 * Checks a user's friends list: the rows it shows, the profile a tapped row opens, and the empty
 * view for a user with no friends. friendsOf signs in, launches the screen for the given user id
 * and waits until the list's visible text matches. texts flattens the visible view tree into one
 * string for that comparison.
 */
package br.com.mc2.filmow.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.R;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserFriendsActivityTest extends AppUnderTest {

    /** The texts shown under v in screen order, each followed by '|'. */
    private static String texts(View v) {
        // A hidden or gone view contributes nothing, and neither do its children, so an empty view
        // that is GONE adds no text.
        if (v.getVisibility() != View.VISIBLE) return "";
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        // Depth-first in child index order; a visible layout holding two TextViews "x" and "y"
        // yields "x|y|".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    private CustomListView friendsOf(int userId, String expected) throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        Activity friends = launch(UserFriendsActivity_.class, UserFriendsActivity_.intent(app).userId(userId).get());
        CustomListView list = (CustomListView) friends.findViewById(R.id.fragment_artist_view);
        try {
            await(expected, () -> texts(list).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, texts(list));
        }
        return list;
    }

    @Test
    public void aUsersFriendsShowAndATapOpensTheProfile() throws Exception {
        CustomListView list = friendsOf(2, "Usuário Demo|Ana Lima|");
        list.recyclerView.getChildAt(1).performClick();
        Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(ProfileActivity_.class.getName(), next.getComponent().getClassName());
        // Row 1 is the second friend listed, and the profile screen receives that friend's id, 4,
        // as an int extra.
        assertEquals(4, next.getIntExtra("USER_ID", 0));
    }

    @Test
    public void aUserWithoutFriendsSeesTheEmptyView() throws Exception {
        CustomListView list = friendsOf(3, "Nada por aqui ainda.|Tentar de novo|");
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
    }
}
