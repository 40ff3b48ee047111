/*
 * Sets demo_user's marks on titles and artists and reads each back through detail and list
 * endpoints. Each toggle flips: the first call reports hasBeenCreated, and the same call again
 * reports hasBeenDeleted. The second test undoes all its marks, while the first keeps its SAW and
 * rating changes.
 */
package br.com.mc2.filmow.domain.proxies;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.domain.enums.MovieStatusSee;
import br.com.mc2.filmow.domain.models.serializable.Favorite;
import br.com.mc2.filmow.domain.models.serializable.Item;
import br.com.mc2.filmow.domain.models.serializable.MovieCategory;
import br.com.mc2.filmow.domain.models.serializable.UserToggle;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Watch status, rating, favourite and idol toggles through Proxy_, as MovieController and FavoriteController send them. */
public class TogglesProxyTest extends AppUnderTest {
    private Proxy_ proxy;

    @Before
    public void signInAsDemo() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        proxy = Proxy_.getInstance_(app);
    }

    @Test
    public void statusAndRatingAreStoredAndReadBack() throws Exception {
        // Arguments are status, times, then title id. Times is 0 here and 3 for SAW below, where
        // getTimes echoes it.
        UserToggle wish = proxy.changeMovieStatus(MovieStatusSee.WISHTOSEE, 0, 4);
        assertTrue(wish.isHasBeenCreated());
        assertEquals(MovieStatusSee.WISHTOSEE, proxy.getMovieDetail(4).getMe().getStatus());
        // Title 4's wish-to-see count is 2 with demo's mark included.
        assertEquals(Integer.valueOf(2), proxy.getMovieDetail(4).getStats().getWishToSee());
        assertTrue(proxy.changeMovieStatus(MovieStatusSee.WISHTOSEE, 0, 4).isHasBeenDeleted());
        assertNull(proxy.getMovieDetail(4).getMe().getStatus());

        // Marking title 3 as seen lifts demo's saw total from 2 to 3.
        assertEquals(3, proxy.changeMovieStatus(MovieStatusSee.SAW, 3, 3).getTimes());
        assertEquals(Integer.valueOf(3), proxy.getMe().getStats().getSaw().getTotal());
        // rateMovie takes the rating first and the title second: rating 2 on title 3.
        assertEquals(2, proxy.rateMovie(2, 3).getRating());
        assertEquals(Long.valueOf(2), proxy.getMovieDetail(3).getMe().getRating());
    }

    @Test
    public void favouriteAndIdolToggleOnAndOff() throws Exception {
        Favorite favourite = proxy.favoriteMovie(4);
        assertTrue(favourite.isHasBeenCreated());
        // The favourite reply also carries a watch status, SAW for title 4.
        assertEquals(MovieStatusSee.SAW, favourite.getStatus().getStatus());
        MovieCategory favourites = new MovieCategory("", MovieStatusSee.FAVORITE, null, null, "");
        int count = 0;
        // Matches are counted instead of using contains, so a duplicate title 4 in the list would
        // fail.
        for (Item item : proxy.getUserMovies(1, favourites, 0, 0).getItems()) count += item.getId() == 4 ? 1 : 0;
        assertEquals(1, count);
        assertTrue(proxy.favoriteMovie(4).isHasBeenDeleted());
        assertFalse(proxy.getMovieDetail(4).getMe().isFavorited());

        assertTrue(proxy.favoriteArtist(4).isHasBeenCreated());
        assertTrue(proxy.getArtistDetail(4).getMe().isIdol());
        // Demo's idol mark is artist 4's only fan, giving 1.
        assertEquals(Integer.valueOf(1), proxy.getArtistDetail(4).getStats().getFans());
        assertTrue(proxy.favoriteArtist(4).isHasBeenDeleted());
        assertFalse(proxy.getArtistDetail(4).getMe().isIdol());
    }
}
