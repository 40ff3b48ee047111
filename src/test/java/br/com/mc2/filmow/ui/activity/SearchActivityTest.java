package br.com.mc2.filmow.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.serializable.Search;
import br.com.mc2.filmow.ui.activity.main.MainActivity_;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppUnderTest {
    private SearchActivity search;

    /** The texts shown under v in screen order, each followed by '|'. */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    private static void shows(View v, String expected) throws Exception {
        try {
            await(expected, () -> texts(v).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, texts(v));
        }
    }

    /** Opens search from the main screen's toolbar button, as a signed-in user does. */
    private EditText openSearch() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        Activity main = launch(MainActivity_.class, new Intent());
        main.findViewById(R.id.searchBtn).performClick();
        search = (SearchActivity) follow(main);
        return (EditText) search.findViewById(R.id.search_field);
    }

    private void send(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** Taps row `row` of the list and returns the screen it asked for. */
    private Intent tap(View list, int row, Class<?> expected) {
        ((RecyclerView) list.findViewById(R.id.view_custom_list_view_recycler_view)).getChildAt(row).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void suggestionsFromThreeCharactersResultsOnSendAndEachResultOpensItsScreen() throws Exception {
        EditText field = openSearch();
        View suggestions = search.findViewById(R.id.activity_search_paginator_suggestion_view);
        field.setText("lu");
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, suggestions.getVisibility());
        field.setText("luc");
        shows(suggestions, "Lúcia Farias|Artista|");
        assertEquals(5L, tap(suggestions, 0, ArtistDetailActivity_.class).getLongExtra("ARTIST_ID", 0));

        send(field, "ia");
        View results = search.findViewById(R.id.activity_search_paginator_view);
        shows(results, "Herança de Família|Filme|Lúcia Farias|Artista|Maria Souza|Usuário|");
        assertEquals(8L, tap(results, 0, MovieDetailActivity_.class).getLongExtra("MOVIE_ID", 0));
        assertEquals(5L, tap(results, 1, ArtistDetailActivity_.class).getLongExtra("ARTIST_ID", 0));
        assertEquals(2, tap(results, 2, ProfileActivity_.class).getIntExtra("USER_ID", 0));
    }

    /** Sends the query, then shows rows until `pages` pages of five have loaded. */
    private void pages(EditText field, String query, int pages) throws Exception {
        CustomListView results = search.customListView;
        send(field, query);
        for (int page = 1; page <= pages; page++) {
            int size = page * 5;
            if (page > 1) {
                // the adapter follows the items on the UI thread: the last page's rows and a progress row
                await("the progress row", () -> results.recyclerView.getAdapter() != null && results.recyclerView.getAdapter().getItemCount() == size - 4);
                results.recyclerView.scrollToPosition(size - 5);
            }
            await("page " + page, () -> results.getItems() != null && results.getItems().size() == size);
        }
    }

    @Test
    public void aNewSearchStartsFromItsFirstPageAndPagesOnFromThere() throws Exception {
        EditText field = openSearch();
        search.customListView.setLimit(5);
        pages(field, "a", 2);
        send(field, "ia");
        shows(search.customListView, "Herança de Família|Filme|Lúcia Farias|Artista|Maria Souza|Usuário|");
        // "a" finds 15: each page once, in order, and no progress row after the last
        pages(field, "a", 3);
        assertEquals("Herança de Família", ((Search) search.customListView.getItems().get(5)).getTitle());
        // the items grow in the background; the adapter shows them once the UI thread has run
        await("15 rows and no progress row", () -> search.customListView.recyclerView.getAdapter().getItemCount() == 15);
    }
}
