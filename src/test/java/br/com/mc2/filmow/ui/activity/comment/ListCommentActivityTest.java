/*
 * Walks the comment screens under Robolectric: the paged list reached from a movie's top comments,
 * posting a new comment, the error for an empty one, and the detail screen with its replies and
 * votes. Screens are chained by helpers. open launches whatever activity the previous one asked
 * for, with its Intent passed through a Parcel. returnResult waits for a child screen to finish
 * and hands its parcelled result to the opener. row waits until a row with a given body is drawn,
 * and counts reduces a comment view to "likes dislikes replies".
 */
package br.com.mc2.filmow.ui.activity.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.proxies.Proxy_;
import br.com.mc2.filmow.ui.activity.MovieDetailActivity_;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The comment screens as demo_user goes through them: list, new comment, detail with replies. */
public class ListCommentActivityTest extends AppUnderTest {

    /**
     * Body of one existing movie comment, used to find its row in lists and to check the detail
     * screen's header.
     */
    private static final String MARIA = "Fotografia linda, saí do cinema emocionada.";

    @Test
    public void seeAllOnTopCommentsListsTheMoviesCommentsPaged() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        // Twenty comments posted straight through the proxy come before the existing ones, so the
        // older comments are only reached by scrolling and paging past them.
        for (int i = 1; i <= 20; i++) Proxy_.getInstance_(app).postComment(CommentContentType.MOVIE, 1, "Nota " + i);
        Activity movie = launch(MovieDetailActivity_.class, MovieDetailActivity_.intent(app).movieId(1L).get());
        // The button opens the comments of the title loaded, so the title must have come first
        await("the title", () -> text(movie.getWindow().getDecorView(), R.id.activity_movie_detail_title).equals("A Longa Estrada"));
        movie.findViewById(R.id.view_top_comment_more_button).performClick();
        RecyclerView rows = rows(open(movie));
        // Waiting on the adapter's item count keeps getChildAt(0) below from reading a list that
        // has not been filled yet.
        await("the first page", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 21);
        // The newest comments come first, so row 0 is one of those just posted and is credited to
        // the signed-in user.
        assertTrue(text(rows.getChildAt(0), R.id.view_comment_user_comment).startsWith("Nota "));
        assertEquals("Usuário Demo", text(rows.getChildAt(0), R.id.view_comment_user_name));
        rows.scrollToPosition(20);
        // In the list the spoiler's hidden part shows only as a SPOILER marker; tapping the body
        // opens a dialog with the full text.
        View spoiler = row(rows, "Achei o final corrido demais. \nSPOILER\n");
        assertEquals("João Pereira", text(spoiler, R.id.view_comment_user_name));
        assertTrue(text(spoiler, R.id.view_comment_date).endsWith(" anos atrás"));
        // counts yields "likes dislikes replies", so this row has no likes, one dislike and no
        // replies.
        assertEquals("0 1 0", counts(spoiler));
        spoiler.findViewById(R.id.view_comment_user_comment).performClick();
        assertEquals("Achei o final corrido demais. O pai estava vivo.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Scrolling one row further makes the next row get drawn, and row waits until it is.
        rows.scrollToPosition(21);
        assertEquals("2 0 2", counts(row(rows, MARIA)));
    }

    @Test
    public void aCommentPostedFromTheListShowsAtItsTop() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        Activity list = launchList();
        // Waiting for an existing row first makes sure the list has loaded before posting, so the
        // count of 3 below means two earlier comments plus the new one.
        row(rows(list), MARIA);
        list.findViewById(R.id.activity_list_comment_new).performClick();
        Activity post = open(list);
        ((EditText) post.findViewById(R.id.activity_new_comment_user_comment)).setText("Revi hoje, continua ótimo.");
        post.findViewById(R.id.activity_new_comment_post).performClick();
        // Without handing the result back, the list would never learn of the posted comment.
        returnResult(list, post);
        RecyclerView rows = rows(list);
        await("the new comment on top", () -> rows.getAdapter().getItemCount() == 3
                && text(rows.getChildAt(0), R.id.view_comment_user_comment).equals("Revi hoje, continua ótimo."));
    }

    @Test
    public void anEmptyCommentShowsTheErrorAndPostsNothing() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        Activity list = launchList();
        list.findViewById(R.id.activity_list_comment_new).performClick();
        Activity post = open(list);
        post.findViewById(R.id.activity_new_comment_post).performClick();
        EditText text = (EditText) post.findViewById(R.id.activity_new_comment_user_comment);
        // The error is set on the field itself; the screen must stay open and the store must still
        // hold only the two earlier comments.
        await("the error", () -> text.getError() != null);
        assertEquals(post.getString(R.string.comment_error), text.getError().toString());
        assertFalse(post.isFinishing());
        assertEquals(2, Proxy_.getInstance_(app).getComment(CommentContentType.MOVIE, 1, 0, 0).getItems().size());
    }

    @Test
    public void repliesOpenTheDetailWhereAReplyIsAddedAndTheListFollows() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        Activity list = launchList();
        // Tapping a comment's reply count opens its detail screen.
        row(rows(list), MARIA).findViewById(R.id.view_comment_comments_label).performClick();
        Activity detail = open(list);
        View comment = detail.findViewById(R.id.activity_comment_detail_view);
        assertEquals(MARIA, text(comment, R.id.view_comment_user_comment));
        row(rows(detail), "Concordo, a fotografia é o ponto alto.");
        row(rows(detail), "Vou assistir no fim de semana!");

        detail.findViewById(R.id.activity_comment_detail_reply).performClick();
        Activity post = open(detail);
        ((EditText) post.findViewById(R.id.activity_new_comment_user_comment)).setText("Também gostei da trilha.");
        post.findViewById(R.id.activity_new_comment_post).performClick();
        returnResult(detail, post);
        // More than two rows means the new reply has joined the two existing ones.
        await("the reply in the list", () -> rows(detail).getAdapter().getItemCount() > 2);
        rows(detail).scrollToPosition(2);
        row(rows(detail), "Também gostei da trilha.");
        // The header now counts three replies, with likes and dislikes still at 2 and 0.
        assertEquals("2 0 3", counts(comment));
        assertEquals(3, Proxy_.getInstance_(app).getComment(CommentContentType.COMMENT, 1, 0, 0).getItems().size());
        comment.findViewById(R.id.view_comment_dislike_image).performClick();
        // The dislike takes one from the likes and adds one to the dislikes: "2 0 3" becomes "1 1
        // 3".
        await("the dislike", () -> counts(comment).equals("1 1 3"));

        detail.onBackPressed();
        // Back finishes the detail screen with its result, and the list must apply that result to
        // the row it opened.
        returnResult(list, detail);
        assertEquals("1 1 3", counts(row(rows(list), MARIA)));
        // Rebinding checks that the change is held in the list's data, not only in the views
        // already drawn.
        rows(list).getAdapter().notifyDataSetChanged(); // drawn again, as when scrolled back to
        assertEquals("1 1 3", counts(row(rows(list), MARIA)));
    }

    private Activity launchList() {
        return launch(ListCommentActivity_.class, ListCommentActivity_.intent(app).contentId(1L)
                .contentType(CommentContentType.MOVIE).requestType(CustomListView.RequestType.COMMENTS).get());
    }

    /** Starts the screen asked for with its extras copied, as they cross processes on Android. */
    private static Activity open(Activity from) throws Exception {
        // getNextStartedActivity removes the recorded Intent, so each call to open takes the next
        // screen in the order they were asked for.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Only what survives parcelling reaches the new screen, the same as when an Intent goes
        // from one activity to another on a device.
        return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), parcelled(next));
    }

    /** Android hands the finished screen's result (a copy) to the one that opened it. */
    private static void returnResult(Activity opener, Activity child) throws Exception {
        // The child finishes asynchronously after its request completes; taking its result before
        // then would hand over nothing.
        await(child.getClass().getSimpleName() + " to finish", child::isFinishing);
        ShadowActivity done = shadowOf(child);
        shadowOf(opener).receiveResult(child.getIntent(), done.getResultCode(), parcelled(done.getResultIntent()));
        // Idling the main looper for 150 ms lets the opener run the work it queued on the main
        // thread, including delayed posts, before the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinding to position 0 makes the read start at the data just written; without it
        // createFromParcel would read from the end.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The copy is complete at this point, so the parcel can go back to the pool.
        parcel.recycle();
        return copy;
    }

    private static RecyclerView rows(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.view_custom_list_view_recycler_view);
    }

    private static View row(RecyclerView rows, String body) throws Exception {
        // A one-element array lets the lambda record the match, since it can only capture
        // effectively final locals.
        View[] found = new View[1];
        await("a row with " + body, () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                // the next page's progress row, shown while it loads, has no comment text
                View comment = rows.getChildAt(i).findViewById(R.id.view_comment_user_comment);
                // If two drawn rows have the same body, the one later in child order is returned.
                if (comment != null && body.equals(((TextView) comment).getText().toString())) found[0] = rows.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String counts(View row) {
        return text(row, R.id.view_comment_likes_label) + " " + text(row, R.id.view_comment_dislikes_label) + " " + text(row, R.id.view_comment_comments_label);
    }

    private static String text(View row, int id) {
        // Fails with a ClassCastException or NullPointerException if the id is missing under row
        // or is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theTopCommentsTitleOpensAllTheComments() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        Activity movie = launch(MovieDetailActivity_.class, MovieDetailActivity_.intent(app).movieId(1L).get());
        await("the title", () -> text(movie.getWindow().getDecorView(), R.id.activity_movie_detail_title).equals("A Longa Estrada"));
        // The section title, as well as its more button, opens the full list.
        movie.findViewById(R.id.view_top_comment_label).performClick();
        row(rows(open(movie)), MARIA);
    }
}
