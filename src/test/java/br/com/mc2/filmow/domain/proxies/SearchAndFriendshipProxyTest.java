/*
 * Searches by text fragment and walks both friendship paths as demo_user. Demo first accepts a
 * request from user 3, then sends one to user 4, which ana denies. After each step the state is
 * read back through getUserProfile, so the server's stored state is checked and not only the
 * reply.
 */
package br.com.mc2.filmow.domain.proxies;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.models.Paginator;
import br.com.mc2.filmow.domain.models.serializable.Search;
import br.com.mc2.filmow.domain.models.serializable.SearchSuggestion;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search (SearchActivity) and friendships (ProfileController) through Proxy_. */
public class SearchAndFriendshipProxyTest extends AppUnderTest {
    private Proxy_ proxy;

    @Before
    public void signInAsDemo() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        proxy = Proxy_.getInstance_(app);
    }

    @Test
    public void searchAndSuggestionsFindTitlesAndArtistsByText() throws Exception {
        // Results for lu mix kinds, a title first and an artist second, told apart by
        // getContentType().getName().
        Paginator<Search> found = proxy.getSearch("lu", 0, 0);
        assertEquals(2, found.getItems().size());
        assertEquals("Código Azul", found.getItems().get(0).getTitle());
        assertEquals(CommentContentType.ARTIST, found.getItems().get(1).getContentType().getName());
        assertEquals("Lúcia Farias", found.getItems().get(1).getName());
        // A suggestion pairs display text with a payload naming the content type and id to open,
        // here title 3.
        Paginator<SearchSuggestion> suggested = proxy.getSuggestionSearch("sert", 0, 0);
        assertEquals(1, suggested.getItems().size());
        assertEquals("Estrelas do Sertão", suggested.getItems().get(0).getText());
        assertEquals(CommentContentType.MOVIE, suggested.getItems().get(0).getPayload().getContentType());
        assertEquals(3, suggested.getItems().get(0).getPayload().getId());
    }

    @Test
    public void aReceivedRequestIsAcceptedAndTheFriendshipRemoved() throws Exception {
        // unapprovedFriendship returns text, so the sender's name is searched for before and after
        // acceptance.
        assertTrue(proxy.unapprovedFriendship(1).contains("João Pereira"));
        // Calling friendship on a user who sent a request accepts it, which raises demo's friend
        // count from 1 to 2.
        assertTrue(proxy.friendship(3).isSuccess());
        assertTrue(proxy.getUserProfile(3).getFriendship().isFriends());
        assertFalse(proxy.unapprovedFriendship(1).contains("João Pereira"));
        assertEquals(2, proxy.getFriends(1, 0, 0).getItems().size());
        assertTrue(proxy.deleteFriendship(3).isSuccess());
        assertFalse(proxy.getUserProfile(3).getFriendship().isFriends());
    }

    @Test
    public void aSentRequestCanBeDenied() throws Exception {
        proxy.friendship(4);
        assertTrue(proxy.getUserProfile(4).getFriendship().isFriendshipRequestSent());
        // signIn switches the session, so this proxy now acts as ana, user 4.
        signIn("ana", "ana123");
        assertTrue(proxy.getUserProfile(1).getFriendship().isFriendshipRequestReceived());
        assertTrue(proxy.friendshipDeny(1).isSuccess());
        // Denying clears the request without creating a friendship.
        assertFalse(proxy.getUserProfile(1).getFriendship().isFriendshipRequestReceived());
        assertFalse(proxy.getUserProfile(1).getFriendship().isFriends());
    }
}
