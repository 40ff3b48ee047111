/*
 * Walks the main screen's list sections through what is visible, as a user would. texts flattens
 * the visible TextViews under a view into one string, shows waits for that string to match, find
 * and tap locate a text and click the nearest clickable view around it, and next checks which
 * activity a tap started. section signs in, launches the main screen, lets it settle and
 * optionally picks a drawer row by its label; the main field then holds that screen for page, next
 * and holds. The tests cover the movie and series tabs, my movies, artists and idols, friends,
 * news, and that leaving a section removes its tab fragments.
 */
package br.com.mc2.filmow.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.serializable.Article;
import br.com.mc2.filmow.ui.activity.ArticleDetailActivity_;
import br.com.mc2.filmow.ui.activity.ArtistDetailActivity_;
import br.com.mc2.filmow.ui.activity.GenericListPaginatorActivity_;
import br.com.mc2.filmow.ui.activity.MovieDetailActivity_;
import br.com.mc2.filmow.ui.activity.ProfileActivity_;
import br.com.mc2.filmow.ui.activity.main.MainActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The list sections of the main screen's drawer, signed in as demo_user. */
public class SectionListsTest extends AppUnderTest {
    /**
     * Set by section, which each test calls first.
     */
    private Activity main;

    /** Opens the main screen (its first section is Movies) and picks the drawer's section label. */
    private View section(String label) throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        main = launch(MainActivity_.class, new Intent());
        settle(); // the drawer's late default section would replace the one picked
        // A null label keeps the default Movies section and leaves the drawer closed.
        if (label != null) {
            ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
            tap(main.findViewById(R.id.drawer), label);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returns the content container, whose children change with the section picked.
        return main.findViewById(R.id.content);
    }

    private View page(int pagerId, int position) throws Exception {
        ViewPager pager = (ViewPager) main.findViewById(pagerId);
        // The pager gets its adapter after the section's data arrives; reading it earlier would
        // give null.
        await("the pages", () -> pager.getAdapter() != null);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The texts shown under v in screen order, each followed by '|'; relative dates as "N anos". */
    private static String texts(View v) {
        // Hidden subtrees add nothing, so views that are not shown never enter the expected
        // strings.
        if (v.getVisibility() != View.VISIBLE) return "";
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        // Depth-first with a view's own text before its children's, so the order follows the
        // layout: a row with "Já vi" and "A Longa Estrada" gives "Já vi|A Longa Estrada|".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        // "5 anos atrás" becomes "N anos", so article ages do not break the expected strings as
        // time passes.
        return s.replaceAll("\\d+ anos atrás", "N anos");
    }

    private static void shows(View v, String expected) throws Exception {
        try {
            // If await gives up with an AssertionError, the assertEquals below reports the
            // expected and the actual text side by side.
            await(expected, () -> texts(v).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, texts(v));
        }
    }

    /**
     * Searches in the same visible, depth-first order as texts and returns the first match, so a
     * repeated text such as "Ver mais" resolves to its first visible occurrence.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the text as a finger does: the click goes to the nearest clickable view around it. */
    private static void tap(View root, String text) throws Exception {
        // Waits for the text to appear, then looks it up again because the lambda cannot hand the
        // view back.
        await(text, () -> find(root, text) != null);
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Consumes the next started intent and checks which activity it targets.
     */
    private Intent next(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void moviesShowEachCategoryWithBadgesAndSeeMoreOpensTheWholeList() throws Exception {
        section(null);
        View movies = page(R.id.fragment_movie_view_pager, 0);
        shows(movies, "Populares|Ver mais|Estrelas do Sertão|Já vi|A Longa Estrada|"
                + "Em breve|Ver mais|Quero ver|Noite em Recife|");
        // find returns the first "Ver mais", which is the one under Populares.
        tap(movies, "Ver mais");
        AppCompatActivity all = (AppCompatActivity) follow(main);
        assertEquals(GenericListPaginatorActivity_.class, all.getClass());
        assertEquals("Populares", all.getSupportActionBar().getTitle());
        View list = all.findViewById(R.id.activity_generic_list_paginator_view);
        shows(list, "Estrelas do Sertão|Já vi|A Longa Estrada|");
        tap(list, "A Longa Estrada");
        // The tapped title opens the movie with id 1.
        assertEquals(1L, next(all, MovieDetailActivity_.class).getLongExtra("MOVIE_ID", 0));
    }

    @Test
    public void theSlidingTabsSwitchPagesAndMarkTheSelectedOne() throws Exception {
        View content = section(null);
        tap(content, "Séries");
        // Tapping the "Séries" tab moves the pager to page 1 and marks only that tab as selected.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.fragment_movie_view_pager)).getCurrentItem());
        assertTrue(find(content, "Séries").isSelected());
        assertFalse(find(content, "Filmes").isSelected());
        // A category with no items shows "Nada por aqui ainda." with a retry button instead of
        // titles.
        shows(page(R.id.fragment_movie_view_pager, 1), "Em breve|Ver mais|Nada por aqui ainda.|Tentar de novo|"
                + "Nos cinemas|Ver mais|Já vi|Código Azul|");
    }

    @Test
    public void myMoviesListMySawWantDontWantAndFavourites() throws Exception {
        section("Filmes e séries");
        View mine = page(R.id.fragment_movie_view_pager, 0);
        shows(mine, "Já vi|Ver mais|Já vi|A Longa Estrada|Quero ver|Ver mais|Quero ver|Noite em Recife|");
        ((RecyclerView) mine.findViewById(R.id.fragment_menu_item_recycler_view)).scrollToPosition(3);
        shows(mine, "Não quero ver|Ver mais|Nada por aqui ainda.|Tentar de novo|"
                + "Favoritos|Ver mais|Já vi|A Longa Estrada|");
    }

    @Test
    public void artistsAndMyIdolsShowGridsAndATapOpensTheArtist() throws Exception {
        View content = section("Artistas");
        shows(content, "Helena Duarte|Lúcia Farias|Rafael Monteiro|Carla Nunes|Pedro Albuquerque|");
        tap(content, "Carla Nunes");
        // Carla Nunes opens the artist with id 3.
        assertEquals(3L, next(main, ArtistDetailActivity_.class).getLongExtra("ARTIST_ID", 0));
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        tap(main.findViewById(R.id.drawer), "Ídolos");
        // The same content view now holds the idols list, a subset of the artists.
        shows(content, "Helena Duarte|Carla Nunes|");
    }

    @Test
    public void friendsListMyFriendsAndATapOpensTheProfile() throws Exception {
        View content = section("Amigos");
        shows(content, "Maria Souza|");
        tap(content, "Maria Souza");
        // The profile gets the user id as an int extra, unlike the long ids of movies and artists.
        assertEquals(2, next(main, ProfileActivity_.class).getIntExtra("USER_ID", 0));
    }

    @Test
    public void newsShowHottestAndLatestCardsAndATapOpensTheArticle() throws Exception {
        View content = section("Notícias");
        View hottest = page(R.id.fragment_article_view_pager, 0);
        // Each card reads artist or title, headline, lead, age, and then three counts.
        shows(hottest, "A Longa Estrada|A Longa Estrada estreia em 300 salas|"
                + "O drama de Carla Nunes chega aos cinemas nesta quinta-feira.|N anos|2|1|1|"
                + "Herança de Família|Novelas mais esperadas do ano|Herança de Família lidera a lista.|N anos|2|1|0|");
        tap(content, "Recentes");
        View latest = page(R.id.fragment_article_view_pager, 1);
        shows(latest, "Helena Duarte|Helena Duarte fala sobre Noite em Recife|"
                + "A atriz conta como se preparou para o papel da jornalista.|N anos|0|0|0|"
                + "Código Azul|Código Azul é renovada para a terceira temporada|"
                + "A série policial volta no segundo semestre.|N anos|1|0|0|");
        tap(latest, "Código Azul é renovada para a terceira temporada");
        // The article travels whole as a Serializable extra, so its id is read from the object.
        Article article = (Article) next(main, ArticleDetailActivity_.class).getSerializableExtra("ARTICLE");
        assertEquals(2, article.getId());
    }

    /** Whether the screen's own fragment manager still holds a page of that kind. */
    private boolean holds(Class<?> page) {
        // Any fragment of that class or a subclass counts, wherever it sits in the activity's
        // manager.
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) if (page.isInstance(f)) return true;
        return false;
    }

    @Test
    public void leavingTheNewsTakesTheirTabPagesAlong() throws Exception {
        View content = section("Notícias");
        shows(page(R.id.fragment_article_view_pager, 0), "A Longa Estrada|A Longa Estrada estreia em 300 salas|"
                + "O drama de Carla Nunes chega aos cinemas nesta quinta-feira.|N anos|2|1|1|"
                + "Herança de Família|Novelas mais esperadas do ano|Herança de Família lidera a lista.|N anos|2|1|0|");
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        tap(main.findViewById(R.id.drawer), "Artistas");
        shows(content, "Helena Duarte|Lúcia Farias|Rafael Monteiro|Carla Nunes|Pedro Albuquerque|");
        // After switching to Artists, no news tab page is left in the activity's fragment manager.
        assertFalse(holds(ArticleItemFragment.class));
    }

    @Test
    public void leavingTheMoviesTakesTheirTabPagesAlong() throws Exception {
        View content = section(null);
        shows(page(R.id.fragment_movie_view_pager, 0), "Populares|Ver mais|Estrelas do Sertão|Já vi|A Longa Estrada|"
                + "Em breve|Ver mais|Quero ver|Noite em Recife|");
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        tap(main.findViewById(R.id.drawer), "Amigos");
        shows(content, "Maria Souza|");
        // Likewise no movie tab page is left after switching to Friends.
        assertFalse(holds(MovieItemFragment.class));
    }

    @Test
    public void theArtistsListMadeByItsFactoryShowsTheTopArtists() throws Exception {
        View content = section(null);
        ((AppCompatActivity) main).getSupportFragmentManager().beginTransaction().replace(R.id.content, ArtistFragment.newInstance()).commit();
        shows(content, "Helena Duarte|Lúcia Farias|Rafael Monteiro|Carla Nunes|Pedro Albuquerque|");
    }
}
