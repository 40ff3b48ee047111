/*
 * Exercises three models. Session must keep its user across a rebuilt singleton. Paginator must
 * read its JSON aliases and survive a Parcel round trip. SocialResponse must parse a form-encoded
 * token reply. The Session test signs in with the inherited helper and then reads through a new
 * Session_, so only what was persisted can satisfy it.
 */
package br.com.mc2.filmow.domain.models;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.domain.models.serializable.Artist;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ModelsTest extends AppUnderTest {

    /** Drops the Session_ singleton, as a new process starts without it. */
    private Session freshSession() throws Exception {
        // With instance_ nulled, the next getInstance_ call is expected to build a new object, so
        // any user it returns was stored, not held in memory.
        Field instance = Session_.class.getDeclaredField("instance_");
        instance.setAccessible(true);
        instance.set(null, null);
        return Session_.getInstance_(app);
    }

    @Test
    public void sessionStoresReloadsAndClearsTheUser() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        Session reloaded = freshSession();
        assertEquals("Usuário Demo", reloaded.getUser(app).getName());
        assertEquals("Recife", reloaded.getUser(app).getLocation());
        // A null user signs out, and the second freshSession shows that the clearing reached
        // storage too.
        reloaded.setUser(app, null);
        assertFalse(reloaded.isAuthenticated(app));
        assertNull(freshSession().getUser(app));
    }

    @Test
    public void paginatorReadsEveryItemsAliasAndBothCountKeys() {
        Type type = new TypeToken<Paginator<Artist>>() { }.getType();
        String[] keys = {"items", "movies", "comments", "artists", "articles", "friends", "idols", "options"};
        for (String key : keys) {
            // Each alias is tried in turn with one Artist and a count of 1. The key doubles as the
            // assertion message, so a failure names the alias.
            Paginator<Artist> page = new Gson().fromJson("{\"" + key + "\":[{\"id\":7,\"name\":\"A\"}],\"count\":1}", type);
            assertEquals(key, 7, page.getItems().get(0).getId());
            assertEquals(Integer.valueOf(1), page.getCount());
        }
        // retrived is the second count key. With no item key at all, getItems still yields an
        // empty list, not null.
        Paginator<Artist> empty = new Gson().fromJson("{\"retrived\":0,\"pagination\":{\"has_next\":true}}", type);
        assertEquals(Integer.valueOf(0), empty.getCount());
        assertTrue(empty.getPagination().isHasNext());
        assertTrue(empty.getItems().isEmpty());
    }

    @Test
    public void paginatorKeepsItsItemsThroughAParcel() {
        Paginator<Artist> page = new Gson().fromJson("{\"artists\":[{\"id\":7,\"name\":\"A\"}],\"pagination\":{\"has_next\":true}}",
                new TypeToken<Paginator<Artist>>() { }.getType());
        Parcel parcel = Parcel.obtain();
        page.writeToParcel(parcel, 0);
        // The trailing string checks that reading consumes exactly what writeToParcel wrote. Over-
        // or under-reading would misplace "after".
        parcel.writeString("after");
        parcel.setDataPosition(0);
        Paginator<?> read = Paginator.CREATOR.createFromParcel(parcel);
        assertEquals(7, ((Artist) read.getItems().get(0)).getId());
        assertTrue(read.getPagination().isHasNext());
        assertEquals("after", parcel.readString());
        parcel.recycle();
    }

    @Test
    public void socialResponseReadsTheTokenPairInAnyOrder() {
        // The pair is found by key, not by position, and oauth_callback_confirmed is ignored. A
        // reply with no oauth_token, such as an oauth_problem one, leaves the token null instead
        // of throwing.
        SocialResponse tokens = SocialResponse.fromString(app, "oauth_token_secret=S1&oauth_callback_confirmed=true&oauth_token=T1");
        assertEquals("T1", tokens.getOauthToken());
        assertEquals("S1", tokens.getOauthTokenSecret());
        assertNull(SocialResponse.fromString(app, "oauth_problem=bad").getOauthToken());
    }
}
