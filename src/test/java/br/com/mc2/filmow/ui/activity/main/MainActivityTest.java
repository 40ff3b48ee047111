/*
 * Drives the signed-in main screen: picking drawer rows swaps the content fragment and the title,
 * a child's result code 1001 reloads the user without losing the picked section, logout clears
 * account and session so a cold start shows the welcome screen, and a recreated screen keeps its
 * section. mainScreen signs in, builds the activity through a controller kept in the screen field,
 * waits for the drawer's first row and lets late work settle. After each test leaveTheScreen
 * pauses, stops and destroys that controller so its screen stops hearing menu events.
 */
package br.com.mc2.filmow.ui.activity.main;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.domain.proxies.Proxy_;
import br.com.mc2.filmow.support.auth.GenericAccountService;
import br.com.mc2.filmow.ui.activity.SplashActivity_;
import br.com.mc2.filmow.ui.activity.login.LoginActivity_;
import br.com.mc2.filmow.ui.adapter.recyclerview.MenuRecyclerAdapter;
import br.com.mc2.filmow.ui.fragment.ArticleFragment_;
import br.com.mc2.filmow.ui.fragment.ArtistFragment_;
import br.com.mc2.filmow.ui.fragment.FriendFragment_;
import br.com.mc2.filmow.ui.fragment.MovieFragment_;
import br.com.mc2.filmow.ui.fragment.comment.ListCommentFragment_;


import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppUnderTest {

    private ActivityController<MainActivity_> screen;

    /** Screens of earlier tests never stopped, so they would still hear this test's menu events. */
    /** Leaves the screen as Android does, so it stops listening on the EventBus. */
    @After
    public void leaveTheScreen() {
        screen.pause().stop().destroy();
    }

    private MainActivity_ mainScreen() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        screen = Robolectric.buildActivity(MainActivity_.class, new Intent(app, MainActivity_.class)).setup();
        final MainActivity_ main = screen.get();
        await("the drawer", new Callable<Boolean>() {
            public Boolean call() {
                // Row 0 is the header; once it has a view holder the adapter has bound the
                // signed-in user.
                return main.menuFragment.recyclerView.findViewHolderForAdapterPosition(0) != null;
            }
        });
        settle(); // the drawer's late default section would replace the one picked
        return main;
    }

    /**
     * Returns the number shown in a stats row; at any position whose holder is not a stats row the
     * cast fails.
     */
    private static String cell(MainActivity_ main, int position) {
        RecyclerView.ViewHolder holder = main.menuFragment.recyclerView.findViewHolderForAdapterPosition(position);
        return ((MenuRecyclerAdapter.MeStatsViewHolder) holder).meStatsNumberText.getText().toString();
    }

    @Test
    public void pickingEachSectionSwapsTheContent() throws Exception {
        MainActivity_ main = mainScreen();
        RecyclerView drawer = main.menuFragment.recyclerView;
        assertEquals(MovieFragment_.class, main.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
        // Each row holds a drawer position, the fragment class it must show, and the action bar
        // title. Positions 3 and 5 both show ArtistFragment_, so only the title tells them apart.
        Object[][] sections = {{1, MovieFragment_.class, "Filmes e séries"}, {2, FriendFragment_.class, "Amigos"},
                {3, ArtistFragment_.class, "Ídolos"}, {5, ArtistFragment_.class, "Artistas"},
                {6, ArticleFragment_.class, "Notícias"}, {8, ListCommentFragment_.class, "Meus comentários"}};
        for (Object[] section : sections) {
            int position = (Integer) section[0];
            // Scrolling first and idling lays the row out, so the holder lookup finds it even when
            // the row starts off screen.
            drawer.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            drawer.findViewHolderForAdapterPosition(position).itemView.performClick();
            // The fragment swap is queued work; without this idle the old fragment would still be
            // in R.id.content.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment content = main.getSupportFragmentManager().findFragmentById(R.id.content);
            assertEquals(section[1], content.getClass());
            assertEquals(section[2], main.getSupportActionBar().getTitle());
        }
    }

    @Test
    public void aChildsResult1001ReloadsMe() throws Exception {
        final MainActivity_ main = mainScreen();
        // Row 2 counts friends, which is 1 before the request below is accepted.
        assertEquals("1", cell(main, 2));
        // a child screen accepted the friendship request joao sent
        Proxy_.getInstance_(app).friendship(3);
        // Only the result code 1001 matters here; it makes the screen reload the user.
        shadowOf(main).callOnActivityResult(0, 1001, null);
        await("my friends to be counted again", new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView.ViewHolder holder = main.menuFragment.recyclerView.findViewHolderForAdapterPosition(2);
                // The row may be rebound while the reload runs, so the wait checks that the holder
                // exists before reading its number.
                return holder != null && cell(main, 2).equals("2");
            }
        });
        assertEquals(Integer.valueOf(2), Session_.getInstance_(app).getUser(app).getStats().getFriends());
    }

    @Test
    public void logoutClearsTheAccountAndTheNextStartShowsWelcome() throws Exception {
        MainActivity_ main = mainScreen();
        main.findViewById(R.id.fragment_menu_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Both the stored token and the session user must be gone after logout.
        assertNull(AccountManager.get(app).getUserData(GenericAccountService.getAccount(app), "token"));
        assertNull(Session_.getInstance_(app).getUser(app));

        // The launcher intent starts the splash as a cold start would; with no account data it
        // must move on to the welcome screen.
        final SplashActivity_ splash = launch(SplashActivity_.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        await("the splash to move on", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        assertEquals(LoginActivity_.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Same scroll, idle, click, idle sequence as the loop in pickingEachSectionSwapsTheContent.
     */
    private static void pick(MainActivity_ main, int position) {
        RecyclerView drawer = main.menuFragment.recyclerView;
        drawer.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        drawer.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRecreatedScreenKeepsThePickedSection() throws Exception {
        pick(mainScreen(), 5);
        // recreate tears the activity down and builds a new one from saved state, so main is
        // fetched again from the controller.
        screen.recreate();
        settle();
        MainActivity_ main = screen.get();
        assertEquals(ArtistFragment_.class, main.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
        // The drawer's selected row survives as well, not just the content fragment.
        assertEquals(5, main.menuFragment.selectedPosition);
    }

    @Test
    public void aChildsResult1001KeepsThePickedSection() throws Exception {
        MainActivity_ main = mainScreen();
        pick(main, 6);
        shadowOf(main).callOnActivityResult(0, 1001, null);
        // Lets the reload run its course, so the check sees whether it reset the section to the
        // default.
        settle();
        assertEquals(ArticleFragment_.class, main.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
        assertEquals(6, main.menuFragment.selectedPosition);
    }
}
