/*
 * Checks the drawer menu from getMenuItens. Each item's id equals its position, and actions, types
 * and labels come in a fixed order. Movies is the default selection, and Logout is built apart
 * from the list.
 */
package br.com.mc2.filmow.domain.models.serializable;

import android.content.Context;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.serializable.MenuItem.MenuItemAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MenuItemTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theDrawerListsItsEntriesInOrderWithIdsAsPositions() {
        List<String> entries = new ArrayList<>();
        List<MenuItem> items = MenuItem.getMenuItens(context);
        for (int i = 0; i < items.size(); i++) {
            assertEquals(i, items.get(i).getId());
            entries.add(items.get(i).getAction() + " " + items.get(i).getType() + " " + items.get(i).getLabel());
        }
        // The first entry is STATIC with type 0 and an empty label, so its string ends in a space.
        // Index 8, Meus comentários, is the entry whose icon is also checked.
        assertEquals(Arrays.asList("STATIC 0 ", "MOVIES_SERIES_TV 1 Filmes e séries", "FRIENDS 1 Amigos",
                "IDOLS 1 Ídolos", "MOVIES_ETC 4 Filmes", "ARTISTS 4 Artistas", "NEWS 4 Notícias",
                "STATIC 3 Últimas atualizações", "MY_COMMENTS 2 Meus comentários"), entries);
        assertEquals(R.drawable.menu_comentarios, items.get(8).getIconRes());
    }

    @Test
    public void moviesIsTheDefaultAndLogoutStandsApart() {
        assertEquals(MenuItemAction.MOVIES_ETC, MenuItem.getDefaultSelectedMenuItem(context).getAction());
        MenuItem logout = MenuItem.getLogout(context);
        assertEquals(MenuItemAction.LOGOUT, logout.getAction());
        // Id 11 lies past the drawer positions 0 to 8, so Logout cannot collide with a list index.
        assertEquals(11, logout.getId());
        assertEquals("Sair", logout.getLabel());
    }
}
