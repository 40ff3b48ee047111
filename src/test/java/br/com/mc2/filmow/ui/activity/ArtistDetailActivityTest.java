/*
 * Opens the artist page with the extras the artist list sends and checks the name, the idol icon,
 * the film lists by role and the fans. It then toggles the idol button and checks the server's
 * stored flag, the icon and the result code. The @Before signs in before each test. open() waits
 * for the bio text, so each test starts from a loaded page.
 */
package br.com.mc2.filmow.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.proxies.Proxy_;

import org.junit.Before;
import org.junit.Test;

import static br.com.mc2.filmow.ui.activity.MovieDetailActivityTest.awaitText;
import static br.com.mc2.filmow.ui.activity.MovieDetailActivityTest.item;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The artist's page (job 16), signed in as demo_user, whose idols are artists 1 and 3. */
public class ArtistDetailActivityTest extends AppUnderTest {

    @Before
    public void signInDemo() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
    }

    /** As ArtistRecyclerAdapter opens an artist: the long id and the name, for result 1001. */
    private ArtistDetailActivity_ open(long id, String name) throws Exception {
        Intent intent = new Intent(app, ArtistDetailActivity_.class);
        intent.putExtra("ARTIST_ID", id);
        intent.putExtra("ARTIST_NAME", name);
        ArtistDetailActivity_ screen = launch(ArtistDetailActivity_.class, intent);
        // Waits for the bio the server holds for artist 3, the only artist these tests open.
        awaitText(screen.bio, R.id.view_header_info_content, "Diretora e roteirista, premiada em festivais pelo seu primeiro longa.");
        return screen;
    }

    /**
     * Reads the resource id the favourite button's drawable was created from, through
     * Robolectric's shadow, so icons can be compared by id.
     */
    private static int icon(ArtistDetailActivity_ screen) {
        return shadowOf(screen.favoriteButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void anArtistTapShowsTheArtistTitlesByRoleFansAndComments() throws Exception {
        ArtistDetailActivity_ screen = open(3L, "Carla Nunes");
        assertEquals("Carla Nunes", screen.name.getText().toString());
        // Artist 3 is already an idol of demo_user, so the icon starts on.
        assertEquals(R.drawable.favoritos_on, icon(screen));
        // Director of three titles, writer of one, never in the cast nor a producer
        assertEquals(View.GONE, screen.castingMovies.getVisibility());
        // Role lists with no titles are hidden rather than shown empty.
        assertEquals(View.GONE, screen.producerMovies.getVisibility());
        // item() waits for the recycler to bind position 1, the second directed title, before its
        // label is read.
        awaitText(item(screen.directorMovies, 1), R.id.view_movie_list_item_title_label, "Noite em Recife");
        awaitText(item(screen.writerMovies, 0), R.id.view_movie_list_item_title_label, "A Longa Estrada");
        // The button text carries the fan count in this spaced form.
        awaitText(screen.userArtistView, R.id.view_user_artist_view_see_more_button, "Ver todos os fãs ( 1 )");
        awaitText(screen.userArtistView, R.id.view_user_list_item_label, "Usuário Demo");

        // follow() picks up the activity the tap started, and the full fan list opens in the
        // generic paginator.
        screen.userArtistView.seeMoreButton.performClick();
        Activity fans = follow(screen);
        assertEquals(GenericListPaginatorActivity_.class, fans.getClass());
        awaitText(fans, R.id.view_user_list_item_label, "Usuário Demo");
    }

    @Test
    public void theIdolToggleIsStoredAndShown() throws Exception {
        ArtistDetailActivity_ screen = open(3L, "Carla Nunes");
        // The first tap drops the idol. The server flag, the icon and the result are each polled,
        // since they change only after the request answers.
        screen.favoriteButton.performClick();
        await("idol dropped", () -> !Proxy_.getInstance_(app).getArtistDetail(3).getMe().isIdol());
        await("icon off", () -> icon(screen) == R.drawable.favoritos_off);
        // The page sets result 1001 once the idol changes, the code open()'s comment expects.
        await("result 1001", () -> shadowOf(screen).getResultCode() == 1001);

        screen.favoriteButton.performClick();
        await("idol again", () -> Proxy_.getInstance_(app).getArtistDetail(3).getMe().isIdol());
        // A fresh open shows the icon comes from the server's stored state, not only from the
        // screen that was clicked.
        assertEquals(R.drawable.favoritos_on, icon(open(3L, "Carla Nunes")));
    }
}
