/*
 * Drives the profile screen of other users under Robolectric, signing in before each test, and
 * checks the counters, the links and how the friendship button moves between states. open launches
 * the screen with an Integer id and returns only once the name is shown. tapThenShow clicks a
 * button, waits for the label the server's answer sets and then for the progress dialog to leave.
 * stored reads the relation back through the proxy, so each step checks both the screen and the
 * stored friendship.
 */
package br.com.mc2.filmow.ui.activity;

import android.content.Intent;
import android.view.View;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.serializable.UserFriendship;
import br.com.mc2.filmow.domain.proxies.Proxy_;
import br.com.mc2.filmow.ui.activity.comment.ListCommentActivity_;
import br.com.mc2.filmow.ui.fragment.base.ProgressDialog;

import org.junit.Before;
import org.junit.Test;

import static br.com.mc2.filmow.ui.activity.MovieDetailActivityTest.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Another user's page (job 17), signed in as demo_user: friend of maria (2), with a request
 * from joao (3) waiting.
 */
public class ProfileActivityTest extends AppUnderTest {

    /**
     * Runs before every test, so each screen opens with a session already present; the relations
     * asserted below depend on which user is signed in.
     */
    @Before
    public void signInDemo() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
    }

    /** As UserRecyclerAdapter opens a user: the boxed Integer id, for result 1001. */
    private ProfileActivity_ open(Integer id, String name) throws Exception {
        Intent intent = new Intent(app, ProfileActivity_.class);
        intent.putExtra("USER_ID", id);
        ProfileActivity_ screen = launch(ProfileActivity_.class, intent);
        // Returning only after the name is shown means the profile has loaded, so later assertions
        // on buttons and counters see its data.
        awaitText(screen, R.id.activity_profile_name, name);
        return screen;
    }

    private static boolean progressShown(ProfileActivity_ screen) {
        // Scans every attached fragment instead of looking one up by tag, so any ProgressDialog
        // counts however it was added.
        for (Object fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProgressDialog) return true;
        }
        return false;
    }

    private UserFriendship stored(int id) throws Exception {
        // Reads the relation as the proxy now reports it, independent of the button label, so the
        // assertions prove the stored state changed too.
        return Proxy_.getInstance_(app).getUserProfile(id).getFriendship();
    }

    /** Taps the view and waits for the button to show the relation the server answered. */
    private void tapThenShow(ProfileActivity_ screen, View view, int label) throws Exception {
        view.performClick();
        awaitText(screen, R.id.activity_profile_friendship_button, screen.getString(label));
        // Waiting for the dialog to go as well keeps the next tap from landing while the previous
        // request is still in progress.
        await("progress gone", () -> !progressShown(screen));
    }

    @Test
    public void aUserTapShowsTheProfileAndItsLinks() throws Exception {
        ProfileActivity_ screen = open(2, "Maria Souza");
        // Once open returns, no progress dialog may remain from loading the profile.
        assertFalse(progressShown(screen));
        assertEquals("Filmes (3)", screen.moviesButton.getText().toString());
        assertEquals("Amigos (2)", screen.friendsButton.getText().toString());
        assertEquals("Ídolos (3)", screen.idolsButton.getText().toString());
        assertEquals("Comentários (3)", screen.commentsButton.getText().toString());
        assertEquals(screen.getString(R.string.activity_profile_friendship_remove), screen.friendshipButton.getText().toString());
        assertEquals(View.GONE, screen.denyButton.getVisibility());

        screen.friendsButton.performClick();
        awaitText(follow(screen), R.id.view_user_list_item_label, "Usuário Demo");
        screen.idolsButton.performClick();
        awaitText(follow(screen), R.id.view_artist_list_item_title_label, "Helena Duarte");
        screen.moviesButton.performClick();
        // The movies screen is only checked through the Intent it asks for; it is never launched.
        assertEquals(UserMoviesActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.commentsButton.performClick();
        // The comments on titles, as the drawer's own list asks for them
        awaitText(follow(screen), R.id.view_comment_user_comment, "Fotografia linda, saí do cinema emocionada.");
    }

    @Test
    public void aRequestReceivedIsAcceptedThenTheFriendshipRemoved() throws Exception {
        ProfileActivity_ screen = open(3, "João Pereira");
        assertEquals(screen.getString(R.string.activity_profile_friendship_accept), screen.friendshipButton.getText().toString());

        tapThenShow(screen, screen.friendshipButton, R.string.activity_profile_friendship_remove);
        assertTrue(stored(3).isFriends());
        assertEquals(View.GONE, screen.denyButton.getVisibility());
        // The screen sets result 1001 once the friendship changes, so the screen that opened it
        // can tell something changed.
        assertEquals(1001, shadowOf(screen).getResultCode());

        tapThenShow(screen, screen.friendshipButton, R.string.activity_profile_friendship_request);
        assertFalse(stored(3).isFriends());
    }

    @Test
    public void aRequestReceivedIsDeniedThenOneIsSentAndCancelled() throws Exception {
        ProfileActivity_ screen = open(3, "João Pereira");
        // Denying the received request turns the button into an offer to send one; the next taps
        // send that request and then cancel it, each followed by a check of the stored flags.
        tapThenShow(screen, screen.denyButton, R.string.activity_profile_friendship_request);
        assertFalse(stored(3).isFriendshipRequestReceived());

        tapThenShow(screen, screen.friendshipButton, R.string.activity_profile_friendship_cancel);
        assertTrue(stored(3).isFriendshipRequestSent());

        tapThenShow(screen, screen.friendshipButton, R.string.activity_profile_friendship_request);
        assertFalse(stored(3).isFriendshipRequestSent());
    }
}
