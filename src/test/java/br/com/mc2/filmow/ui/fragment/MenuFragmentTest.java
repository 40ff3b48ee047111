/*
 * Signs in, opens the main screen and checks the drawer: the header shows the user's name,
 * birthday with location, and member-since date, and the first three rows show a stats label with
 * its count. The test waits for row 0 to have a holder, which means the adapter has bound the
 * user, before reading any holder.
 */
package br.com.mc2.filmow.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.R;
import br.com.mc2.filmow.ui.activity.main.MainActivity_;
import br.com.mc2.filmow.ui.adapter.recyclerview.MenuRecyclerAdapter;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class MenuFragmentTest extends AppUnderTest {

    /** Screens of earlier tests never stopped, so they would still hear this test's menu events. */
    @Test
    public void theHeaderShowsMeAndTheCellsMyStats() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        ActivityController<MainActivity_> screen = Robolectric.buildActivity(MainActivity_.class, new Intent(app, MainActivity_.class)).setup();
        MainActivity_ main = screen.get();
        // The drawer list is read from the fragment placed in R.id.drawer.
        final RecyclerView drawer = ((MenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.drawer)).recyclerView;
        await("the drawer", new Callable<Boolean>() {
            public Boolean call() {
                return drawer.findViewHolderForAdapterPosition(0) != null;
            }
        });

        MenuRecyclerAdapter.HeaderViewHolder header = (MenuRecyclerAdapter.HeaderViewHolder) drawer.findViewHolderForAdapterPosition(0);
        assertEquals("Usuário Demo", header.profileName.getText().toString());
        // Dates appear in day/month/year order.
        assertEquals("Aniversário: 12/05/1990 Recife Brasil", header.profileAgeAndLocale.getText().toString());
        assertEquals("Usuário desde: 01/03/2014", header.profileSince.getText().toString());

        // Row i + 1 holds cells[i]; label and number are joined with one space for the comparison.
        String[] cells = {"Filmes e séries 2", "Amigos 1", "Ídolos 2"};
        for (int i = 0; i < cells.length; i++) {
            MenuRecyclerAdapter.MeStatsViewHolder cell = (MenuRecyclerAdapter.MeStatsViewHolder) drawer.findViewHolderForAdapterPosition(i + 1);
            assertEquals(cells[i], cell.meStatsLabelText.getText() + " " + cell.meStatsNumberText.getText());
        }
        // left as Android does, so it stops listening on the EventBus
        screen.pause().stop().destroy();
    }
}
