/*
 * Reads the profile, list, detail and article endpoints as demo_user, who is user 1. Each test
 * compares the ids a page returns, in order, against the server's starting data. Most calls pass
 * 0, 0 for their paging arguments, while getTopMovies asks for pages of 2 to show paging. Nothing
 * here writes, so the tests do not depend on one another's order.
 */
package br.com.mc2.filmow.domain.proxies;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.enums.MovieListType;
import br.com.mc2.filmow.domain.enums.MovieStatusSee;
import br.com.mc2.filmow.domain.models.Paginator;
import br.com.mc2.filmow.domain.models.serializable.Article;
import br.com.mc2.filmow.domain.models.serializable.ArtistDetail;
import br.com.mc2.filmow.domain.models.serializable.Comment;
import br.com.mc2.filmow.domain.models.serializable.Item;
import br.com.mc2.filmow.domain.models.serializable.Me;
import br.com.mc2.filmow.domain.models.serializable.MovieCategory;
import br.com.mc2.filmow.domain.models.serializable.MovieCategory.MovieStatus;
import br.com.mc2.filmow.domain.models.serializable.MovieCategory.MovieType;
import br.com.mc2.filmow.domain.models.serializable.MovieDetail;

import org.junit.Before;
import org.junit.Test;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The reads behind the lists and detail screens, through Proxy_ as PaginatorController and the detail controllers call it. */
public class ListsAndDetailsProxyTest extends AppUnderTest {
    private Proxy_ proxy;

    @Before
    public void signInAsDemo() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        proxy = Proxy_.getInstance_(app);
    }

    /** The ids of a page, in order. */
    private static List<String> ids(Paginator<? extends Serializable> page) throws Exception {
        List<String> ids = new ArrayList<>();
        // getId is looked up by reflection so one helper serves every item class. A class without
        // a public getId would throw NoSuchMethodException, and each id is kept as text.
        for (Object item : page.getItems()) ids.add(String.valueOf(item.getClass().getMethod("getId").invoke(item)));
        return ids;
    }

    @Test
    public void meAndMyLists() throws Exception {
        Me me = proxy.getMe();
        assertEquals("Usuário Demo", me.getName());
        assertEquals("1990-05-12", new SimpleDateFormat("yyyy-MM-dd").format(me.getBirthday()));
        assertEquals(Integer.valueOf(2), me.getStats().getSaw().getTotal());
        assertEquals("[2]", ids(proxy.getFriends(1, 0, 0)).toString());
        assertEquals("[1, 3]", ids(proxy.getIdols(1, 0, 0)).toString());
        // A MovieCategory carrying a MovieStatusSee selects one of the user's lists. SAW with
        // SERIE gives only title 5, whose me status confirms the list.
        Paginator<Item> saw = proxy.getUserMovies(1, new MovieCategory("", MovieStatusSee.SAW, MovieType.SERIE, null, ""), 0, 0);
        assertEquals("[5]", ids(saw).toString());
        assertEquals(MovieStatusSee.SAW, saw.getItems().get(0).getMe().getStatus());
        // With a null content type, user 1's comments are 5 and 3; filtering by MOVIE drops
        // comment 3.
        assertEquals("[5, 3]", ids(proxy.getUserComment(1, null, 0, 0)).toString());
        assertEquals("[5]", ids(proxy.getUserComment(1, CommentContentType.MOVIE, 0, 0)).toString());
    }

    @Test
    public void titleListsAreFilteredOrderedAndPaged() throws Exception {
        // Page size 2 and page 1 give titles 3 and 1 and report a next page; page 2 reports none.
        Paginator<Item> top = proxy.getTopMovies(2, 1, new MovieCategory("", MovieStatus.ALL, MovieType.MOVIE, null, ""));
        assertEquals("[3, 1]", ids(top).toString());
        assertTrue(top.getPagination().isHasNext());
        assertFalse(proxy.getTopMovies(2, 2, new MovieCategory("", MovieStatus.ALL, MovieType.MOVIE, null, "")).getPagination().isHasNext());
        // With a null type, COMING spans every type, here titles 2 and 8. The fifth constructor
        // argument, drama, narrows MOVIE/ALL to titles 1 and 3.
        assertEquals("[2, 8]", ids(proxy.listMovies(0, 0, new MovieCategory("", MovieStatus.COMING, null, null, ""))).toString());
        assertEquals("[1, 3]", ids(proxy.listMovies(0, 0, new MovieCategory("", MovieStatus.ALL, MovieType.MOVIE, null, "drama"))).toString());
        // Users 1, 2 and 3 saw title 1. With the flag set, only user 2, demo's one friend,
        // remains.
        assertEquals("[1, 2, 3]", ids(proxy.getMovieUsers(1, 0, 0, MovieListType.SAW, false)).toString());
        assertEquals("[2]", ids(proxy.getMovieUsers(1, 0, 0, MovieListType.SAW, true)).toString());
    }

    @Test
    public void titleAndArtistDetails() throws Exception {
        MovieDetail movie = proxy.getMovieDetail(1);
        assertEquals("A Longa Estrada", movie.getTitle());
        // Title 1 splits its stats into 3 users who saw it and 1 friend among them. Demo's rating
        // comes back as a boxed Long.
        assertEquals(Integer.valueOf(3), movie.getStats().getSaw());
        assertEquals(Integer.valueOf(1), movie.getStats().getFriends().getSaw());
        assertEquals(Long.valueOf(5), movie.getMe().getRating());
        assertEquals(5, movie.getInfos().size());
        ArtistDetail carla = proxy.getArtistDetail(3);
        assertEquals(Integer.valueOf(3), carla.getStats().getAsDirector());
        assertTrue(carla.getMe().isIdol());
        // The string picks the artist's role. As director, artist 3 has titles 1, 2 and 3,
        // matching getAsDirector's 3.
        assertEquals("[1, 2, 3]", ids(proxy.getArtistMovies(3, "director")).toString());
        assertEquals("[1, 2]", ids(proxy.getArtistUsers(1, 0, 0)).toString());
        // Top artists come in server order, not id order.
        assertEquals("[1, 5, 2, 3, 4]", ids(proxy.getTopArtists(0, 0)).toString());
        assertTrue(proxy.getUserProfile(3).getFriendship().isFriendshipRequestReceived());
    }

    @Test
    public void articlesAndTheirComments() throws Exception {
        // Hottest and latest order the same four articles differently, so the order itself is what
        // is checked.
        assertEquals("[1, 4, 2, 3]", ids(proxy.getHottestArticles(0, 0)).toString());
        assertEquals("[3, 2, 1, 4]", ids(proxy.getLatestArticles(0, 0)).toString());
        Article article = proxy.getArticleDetail("1");
        assertEquals(2, article.getNumLikes());
        assertEquals(1, article.getNumComments());
        Paginator<Comment> onTitle = proxy.getComment(CommentContentType.MOVIE, 1, 0, 0);
        assertEquals("[2, 1]", ids(onTitle).toString());
        // Comment 1, second on title 1, has 2 replies. Listing COMMENT with id 1 returns exactly
        // those, comments 3 and 4.
        assertEquals(2, onTitle.getItems().get(1).getStats().getReplies());
        assertEquals("[3, 4]", ids(proxy.getComment(CommentContentType.COMMENT, 1, 0, 0)).toString());
    }
}
