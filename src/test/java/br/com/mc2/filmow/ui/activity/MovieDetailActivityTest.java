/*
 * Opens the title page the way the list and the search do, then checks what it loads for
 * demo_user. It also checks how taps on watch status, favourite, rating, trailer, see-more, cast,
 * pictures and the users' tabs change the server's stored data, the screen and the result code.
 * The static helpers awaitText, item, tap and drag are shared with the other activity tests. They
 * either poll until asynchronous loads reach the views or feed raw touch events to a view.
 * stored() re-reads the title through Proxy_, so asserts check what the server kept.
 */
package br.com.mc2.filmow.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.enums.MovieStatusSee;
import br.com.mc2.filmow.domain.models.serializable.Image;
import br.com.mc2.filmow.domain.models.serializable.ItemMe;
import br.com.mc2.filmow.domain.models.serializable.Video;
import br.com.mc2.filmow.domain.proxies.Proxy_;
import br.com.mc2.filmow.ui.view.headerinfo.HeaderInfoView;
import br.com.mc2.filmow.ui.view.headerinfo.HeaderInfoView_;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;
import br.com.mc2.filmow.ui.view.viewmore.ListWithViewMore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The title's page (job 15) and the screens it opens: see-more text, trailer, artist, photos and
 * the users of the title (jobs 19, 20), signed in as demo_user.
 */
public class MovieDetailActivityTest extends AppUnderTest {

    @Before
    public void signInDemo() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
    }

    /** As MovieRecyclerAdapter opens a title: the item's long id and titles, for result 1001. */
    private MovieDetailActivity_ openFromList(long id, String title, String titleOrig) throws Exception {
        Intent intent = new Intent(app, MovieDetailActivity_.class);
        intent.putExtra("MOVIE_ID", id);
        intent.putExtra("MOVIE_TITLE", title);
        intent.putExtra("MOVIE_TITLE_ORIG", titleOrig);
        MovieDetailActivity_ screen = launch(MovieDetailActivity_.class, intent);
        // Returns only once the page's title label holds the title passed in.
        awaitText(screen, R.id.activity_movie_detail_title, title);
        return screen;
    }

    /**
     * Polls until a TextView with that id under root holds exactly the text. A view not yet
     * inflated counts as not yet, so lists still loading do not throw.
     */
    static void awaitText(View root, int id, String text) throws Exception {
        await("'" + text + "'", () -> {
            TextView view = (TextView) root.findViewById(id);
            return view != null && text.equals(view.getText().toString());
        });
    }

    /**
     * Searches from the window's decor view, so views in the toolbar as well as in the content are
     * found.
     */
    static void awaitText(Activity screen, int id, String text) throws Exception {
        awaitText(screen.getWindow().getDecorView(), id, text);
    }

    /**
     * Waits until the recycler inside the ListWithViewMore has bound a holder at that adapter
     * position, then returns its row. A position not yet laid out gives null, which await keeps
     * polling past.
     */
    static View item(ListWithViewMore list, int position) throws Exception {
        RecyclerView recycler = list.customListView.recyclerView;
        await("item " + position, () -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Sums up a status row in one string. An unselected row gives off. A selected row gives its
     * second label's text, such as 2 vez(es), when that label is visible, and on otherwise.
     */
    private static String label(View statusItem) {
        TextView second = (TextView) statusItem.findViewById(R.id.view_movie_status_item_second_label);
        return statusItem.isSelected() ? (second.getVisibility() == View.VISIBLE ? second.getText().toString() : "on") : "off";
    }

    /**
     * Resource id the ImageView's drawable was created from, read through Robolectric's shadow.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * The current user's ItemMe for the title, as the server now stores it.
     */
    private ItemMe stored(int movie) throws Exception {
        return Proxy_.getInstance_(app).getMovieDetail(movie).getMe();
    }

    @Test
    public void aListTapShowsTheTitleAsTheServerHasItForMe() throws Exception {
        MovieDetailActivity_ screen = openFromList(1L, "A Longa Estrada", "The Long Road");

        assertEquals("The Long Road", screen.titleOrig.getText().toString());
        assertEquals("Dois irmãos atravessam o sertão para cumprir a última promessa feita ao pai.", screen.synopsis.content.getText().toString());
        // Title 1 has been seen twice by demo_user, so the saw row shows the count.
        assertEquals("2 vez(es)", label(screen.movieStatusView.saw));
        assertEquals("off", label(screen.movieStatusView.wishToSee));
        assertEquals(R.drawable.favoritos_on, icon(screen.favoriteButton));
        // The bar shows the stored rating of 5 exactly.
        assertEquals(5f, screen.ratingBar.getRating(), 0f);
        assertEquals(View.VISIBLE, screen.playButton.getVisibility());
        // Position 2 of the info list is Carla Nunes for this title.
        awaitText(item(screen.infos, 2), R.id.view_info_list_item_title_label, "Carla Nunes");
        // Newest comment first
        awaitText(screen.topCommentView, R.id.view_comment_user_name, "João Pereira");
        awaitText(screen.userMovieView, R.id.view_user_movie_view_see_more_button, "Ver todos (3)");
        // Nothing changed yet, so the list that opened the title need not reload
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void eachWatchStatusTapIsStoredAndShown() throws Exception {
        // As the search opens a title
        Intent intent = MovieDetailActivity_.intent(app).movieId(2L).movieTitle("Noite em Recife").movieTitleOrig("Noite em Recife").get();
        MovieDetailActivity_ screen = launch(MovieDetailActivity_.class, intent);
        awaitText(screen, R.id.activity_movie_detail_title, "Noite em Recife");
        // Title 2 starts as wished-for, so the first Saw tap must turn that off.
        assertEquals("on", label(screen.movieStatusView.wishToSee));

        // Marking it seen replaces the wish and sets result 1001, unlike the plain visit in the
        // first test, which leaves RESULT_CANCELED.
        screen.movieStatusView.saw.performClick();
        awaitText(screen.movieStatusView.saw, R.id.view_movie_status_item_second_label, "1 vez(es)");
        assertEquals("off", label(screen.movieStatusView.wishToSee));
        assertEquals(MovieStatusSee.SAW, stored(2).getStatus());
        assertEquals(1001, shadowOf(screen).getResultCode());

        // A second Saw tap raises the count to two rather than clearing the status, unlike the
        // second don't-want-to-see tap below.
        screen.movieStatusView.saw.performClick();
        awaitText(screen.movieStatusView.saw, R.id.view_movie_status_item_second_label, "2 vez(es)");
        assertEquals(2L, (long) stored(2).getHowManyTimes());

        screen.movieStatusView.dontWantToSee.performClick();
        // This status has no second label, so label() reads on once the row is selected.
        await("don't want to see", () -> "on".equals(label(screen.movieStatusView.dontWantToSee)));
        assertEquals("off", label(screen.movieStatusView.saw));
        assertEquals(MovieStatusSee.DONTWANTTOSEE, stored(2).getStatus());

        // A second tap on the chosen status clears it
        screen.movieStatusView.dontWantToSee.performClick();
        await("no status", () -> "off".equals(label(screen.movieStatusView.dontWantToSee)));
        // A cleared status is stored as null rather than as an enum value.
        assertEquals(null, stored(2).getStatus());
    }

    @Test
    public void favouriteAndRatingAreStoredAndShownOnTheNextVisit() throws Exception {
        // Title 3 starts with no favourite and no watch status.
        MovieDetailActivity_ screen = openFromList(3L, "Estrelas do Sertão", "Stars of the Backlands");
        assertEquals(R.drawable.favoritos_off, icon(screen.favoriteButton));
        assertEquals("off", label(screen.movieStatusView.saw));

        screen.favoriteButton.performClick();
        // A favourite counts as seen once: the status row follows the server's answer
        await("seen once", () -> "1 vez(es)".equals(label(screen.movieStatusView.saw)));
        assertTrue(stored(3).isFavorited());
        // The status is shown before the button's callback sets the result
        await("result 1001", () -> shadowOf(screen).getResultCode() == 1001);

        // A tap at half the bar's width is expected to store a rating of 3.
        tap(screen.ratingBar, 0.5f);
        await("rating stored", () -> stored(3).getRating() == 3L);

        // A second launch reads everything back from the server, so the favourite, the rating and
        // the seen count must all have been kept.
        MovieDetailActivity_ again = openFromList(3L, "Estrelas do Sertão", "Stars of the Backlands");
        assertEquals(R.drawable.favoritos_on, icon(again.favoriteButton));
        assertEquals(3f, again.ratingBar.getRating(), 0f);
        assertEquals("1 vez(es)", label(again.movieStatusView.saw));
    }

    /** A finger put down and lifted at a fraction of the view's width. */
    static void tap(View view, float fraction) {
        // Both events share the down time now, and the up comes 50 ms later, so the view sees a
        // short press at one point.
        long now = SystemClock.uptimeMillis();
        // The tap lands at mid-height, and x scales with the width: fraction 0.5 on a 200 px view
        // gives x = 100.
        float x = view.getWidth() * fraction, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger moved across the view, from one fraction of its width to another. */
    static void drag(View view, float from, float to) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() * from, y, 0));
        // Ten evenly spaced moves, 10 ms apart. From 0.1 to 0.9, x advances 0.08 of the width each
        // step, so a pager sees a steady swipe.
        for (int i = 1; i <= 10; i++) {
            float x = view.getWidth() * (from + (to - from) * i / 10);
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up comes at 120 ms, after the last move at 100 ms, and at the end point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, view.getWidth() * to, y, 0));
        // Idling lets a pager settle on its new page before the caller reads the current item.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTrailerButtonPlaysTheFirstYoutubeVideo() throws Exception {
        MovieDetailActivity_ screen = openFromList(1L, "A Longa Estrada", "The Long Road");
        screen.playButton.findViewById(R.id.view_play_button_layout).performClick();
        Activity trailer = follow(screen);
        assertEquals(YoutubeTrailerActivity.class, trailer.getClass());
        // The player view is read as a TextView holding the id of the title's first YouTube video.
        assertEquals("LongaEstr01", ((TextView) trailer.findViewById(R.id.activity_youtube_trailer_player)).getText().toString());
    }

    @Test
    public void seeMoreOpensTheWholeSynopsis() throws Exception {
        MovieDetailActivity_ screen = openFromList(1L, "A Longa Estrada", "The Long Road");
        HeaderInfoView synopsis = screen.synopsis;
        assertEquals(View.GONE, synopsis.buttonSeeMore.getVisibility());
        // The seed's texts are short; a text of four lines or more, as the server may send, gets the button
        String text = "Primeira parte.\nSegunda parte.\nTerceira parte.\nQuarta parte.\nQuinta parte.";
        synopsis.setText(text);
        // The lines are counted once the text is laid out
        shadowOf(Looper.getMainLooper()).idle();
        // With five lines laid out, the button now shows.
        assertEquals(View.VISIBLE, synopsis.buttonSeeMore.getVisibility());

        synopsis.buttonSeeMore.performClick();
        SeeMoreTextActivity_ seeMore = (SeeMoreTextActivity_) follow(screen);
        // The see-more screen gets the whole text, line breaks included.
        assertEquals(text, seeMore.contentTextView.getText().toString());
        assertEquals("Sinopse", seeMore.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void castAndImageTapsOpenTheArtistAndThePhotoTapped() throws Exception {
        MovieDetailActivity_ screen = openFromList(1L, "A Longa Estrada", "The Long Road");

        // Position 1 of the info list is a cast member, and the artist page loads that artist's
        // name.
        item(screen.infos, 1).performClick();
        Activity artist = follow(screen);
        awaitText(artist, R.id.activity_artist_detail_name, "Rafael Monteiro");

        // Tapping the second of the two pictures opens the pager on index 1.
        item(screen.images, 1).performClick();
        PhotoActivity_ photos = (PhotoActivity_) follow(screen);
        ViewPager pager = photos.viewPager;
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // A swipe to the right goes back to the first picture
        drag(pager, 0.1f, 0.9f);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void seeAllOpensTheUsersOfTheTitleOnTheTabPicked() throws Exception {
        MovieDetailActivity_ screen = openFromList(1L, "A Longa Estrada", "The Long Road");
        // The fourth tab: who has the title among their favourites
        ((ViewGroup) screen.userMovieView.slidingTabLayout.getChildAt(0)).getChildAt(3).performClick();
        // Child 0 of the sliding tab layout is its strip of tabs, so the tap above picked the
        // fourth tab, which see all carries into the users screen.
        screen.userMovieView.seeMoreButton.performClick();

        UserMovieActivity_ users = (UserMovieActivity_) follow(screen);
        // The users screen opens on the tab picked, index 3.
        assertEquals(3, users.viewPager.getCurrentItem());
        assertEquals("A Longa Estrada", users.getSupportActionBar().getTitle().toString());
        // The adapter hands back the tab's own fragment
        View favourites = ((UserMovieActivity.UserPagerAdapter) users.viewPager.getAdapter()).getItem(3).getView();
        // Waits for the tab fragment's list to show the user row before it is searched.
        awaitText(favourites, R.id.view_user_list_item_label, "Usuário Demo");

        favourites.findViewById(R.id.view_user_list_item_layout).performClick();
        // A user row opens that user's profile.
        awaitText(follow(users), R.id.activity_profile_name, "Usuário Demo");
    }

    /**
     * Deserialises a JSON array with Gson into the list type the token names. This lets tests
     * build items Proxy_ would not return, such as pictures missing fields.
     */
    private static <T> ArrayList<T> json(String json, TypeToken<ArrayList<T>> type) {
        return new Gson().fromJson(json, type.getType());
    }

    @Test
    public void aLongSynopsisSetBeforeItsFirstLayoutGetsSeeMore() throws Exception {
        MovieDetailActivity_ screen = openFromList(1L, "A Longa Estrada", "The Long Road");
        // HeaderInfoView_.build creates the view outside any layout, so its text is set before its
        // first layout.
        HeaderInfoView bio = HeaderInfoView_.build(screen);
        bio.setText("Primeira parte.\nSegunda parte.\nTerceira parte.\nQuarta parte.\nQuinta parte.");
        ((ViewGroup) screen.synopsis.getParent()).addView(bio);
        // Once added and idled, the view is laid out and must still count the five lines and show
        // see-more.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bio.buttonSeeMore.getVisibility());
    }

    @Test
    public void aTitleWithNoYoutubeVideoHidesTheTrailerButton() throws Exception {
        MovieDetailActivity_ screen = openFromList(1L, "A Longa Estrada", "The Long Road");
        // The only video is a Vimeo link, so there is no YouTube video to play.
        screen.playButton.configureView(json("[{\"url\": \"https://vimeo.com/123\"}]", new TypeToken<ArrayList<Video>>() {}));
        assertEquals(View.GONE, screen.playButton.getVisibility());
    }

    @Test
    public void aPictureTapOpensThatPicturePastOneWithoutAnyUrl() throws Exception {
        MovieDetailActivity_ screen = openFromList(1L, "A Longa Estrada", "The Long Road");
        ArrayList<Image> pictures = Proxy_.getInstance_(app).getMovieDetail(1).getImages();
        // A picture whose image object is empty, so it has no URL.
        ArrayList<Image> shown = json("[{\"image\": {}}]", new TypeToken<ArrayList<Image>>() {});
        shown.add(0, pictures.get(1));
        // The shown list is now second picture, empty picture, first picture.
        shown.add(pictures.get(0));
        screen.images.setItems(CustomListView.RequestType.IMAGE, shown);
        // Position 2 is the first picture, past the empty one. The photos must open on its larger
        // URL rather than shift because of the picture with no URL.
        item(screen.images, 2).performClick();
        PhotoActivity_ photos = (PhotoActivity_) follow(screen);
        assertEquals(pictures.get(0).getImage().getLargerUrl(), photos.images.get(photos.viewPager.getCurrentItem()));
    }

    @Test
    public void aPictureWithoutAnImageLeavesTheOthersListed() throws Exception {
        MovieDetailActivity_ screen = openFromList(1L, "A Longa Estrada", "The Long Road");
        // An item with no image object at all, placed before a real picture.
        ArrayList<Image> shown = json("[{}]", new TypeToken<ArrayList<Image>>() {});
        shown.add(Proxy_.getInstance_(app).getMovieDetail(1).getImages().get(0));
        screen.images.setItems(CustomListView.RequestType.IMAGE, shown);
        // Waiting for position 0 to bind shows the empty item is laid out without failing.
        item(screen.images, 0);
        item(screen.images, 1).performClick();
        // The real picture after it still opens the photos screen.
        assertEquals(PhotoActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
