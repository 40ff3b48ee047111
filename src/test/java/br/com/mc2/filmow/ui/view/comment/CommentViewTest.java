/*
 * Signs in as demo_user, opens a movie's comment list in ListCommentActivity and acts on the
 * CommentView row bound to a given comment id. Each test checks both the row's widgets and what
 * the Proxy reads back afterwards. row polls the RecyclerView's laid-out children until one
 * carries that id. stored rereads the movie's comments through the Proxy and gives null when the
 * id is absent. await(CommentView, ...) waits until the "likes dislikes" texts and both icons'
 * selected states match.
 */
package br.com.mc2.filmow.ui.view.comment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.CommentController_;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.models.serializable.Comment;
import br.com.mc2.filmow.domain.proxies.Proxy_;
import br.com.mc2.filmow.ui.activity.comment.ListCommentActivity_;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Like, dislike and delete on the rows of a comment list, signed in as demo_user. */
public class CommentViewTest extends AppUnderTest {

    @Test
    public void likeDislikeAndRemoveAreStoredAndShown() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        CommentView joao = row(list(1), 2L);
        // Row 2 starts at 0 likes and 1 dislike, so liking it gives "1 1" with only the like icon
        // selected.
        joao.likeImage.performClick();
        await(joao, "1 1", true, false);
        // Tapping the dislike count moves the vote: the like is taken back and a dislike added, so
        // "1 1" becomes "0 2".
        joao.dislikesText.performClick();
        await(joao, "0 2", false, true);
        // Tapping the dislike icon a second time withdraws the vote, giving "0 1" with neither
        // icon selected.
        joao.dislikeImage.performClick();
        await(joao, "0 1", false, false);
        // Beyond the selected flag, the drawable itself must be the off icon.
        assertEquals(R.mipmap.dislike_off, shadowOf(joao.dislikeImage.getDrawable()).getCreatedFromResId());
        Comment stored = stored(1, 2L);
        // The stored counts must match the row, showing that the last vote reached the server.
        assertEquals("0 1", stored.getStats().getLikes() + " " + stored.getStats().getDislikes());
    }

    @Test
    public void myOwnCommentsAreDeletedFromTheListAndTheServer() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        // The comment posted here is found below as id 9; comment 5 already belongs to demo_user
        // on movie 5.
        Proxy_.getInstance_(app).postComment(CommentContentType.MOVIE, 5, "Segunda temporada é ainda melhor.");
        Activity list = list(5);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.view_custom_list_view_recycler_view);
        row(list, 9L).delete.performClick();
        // Both the adapter count and the laid-out children must drop, so the row is gone from the
        // data and from the screen.
        await("the newest row to go", () -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        CommentView mine = row(list, 5L);
        assertEquals(View.VISIBLE, mine.delete.getVisibility());
        mine.delete.performClick();
        await("the other row to go", () -> rows.getAdapter().getItemCount() == 0 && rows.getChildCount() == 0);
        // After both deletions the server has no comments left on movie 5.
        assertTrue(Proxy_.getInstance_(app).getComment(CommentContentType.MOVIE, 5, 0, 0).getItems().isEmpty());
    }

    @Test
    public void someoneElsesCommentCannotBeDeleted() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        Activity list = list(1);
        // The delete control is hidden on another user's comment.
        assertEquals(View.INVISIBLE, row(list, 2L).delete.getVisibility());
        // Calling the controller directly must still fail, and the refusal is shown in an alert
        // dialog. The body read back below is unchanged.
        assertFalse(CommentController_.getInstance_(list).deleteComment(2));
        await("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Achei o final corrido demais. [spoiler]O pai estava vivo.[/spoiler]", stored(1, 2L).getBody());
    }

    private Activity list(long movie) {
        return launch(ListCommentActivity_.class, ListCommentActivity_.intent(app).contentId(movie)
                .contentType(CommentContentType.MOVIE).requestType(CustomListView.RequestType.COMMENTS).get());
    }

    private Comment stored(int movie, Long id) throws Exception {
        for (Comment c : (Iterable<Comment>) Proxy_.getInstance_(app).getComment(CommentContentType.MOVIE, movie, 0, 0).getItems()) {
            if (c.getId().equals(id)) return c;
        }
        return null;
    }

    private static CommentView row(Activity list, Long id) throws Exception {
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.view_custom_list_view_recycler_view);
        // A one-slot array lets the lambda record the match, since it cannot assign a local. Only
        // rows currently laid out are searched.
        CommentView[] found = new CommentView[1];
        await("comment " + id, () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                CommentView row = (CommentView) rows.getChildAt(i);
                if (row.comment.getId().equals(id)) found[0] = row;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void await(CommentView row, String counts, boolean liked, boolean disliked) throws Exception {
        await("counts " + counts, () -> counts.equals(row.likesText.getText() + " " + row.dislikesText.getText())
                && row.likeImage.isSelected() == liked && row.dislikeImage.isSelected() == disliked);
    }

    @Test
    public void aSpoilerTagLeftOpenIsShownOnce() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        Proxy_.getInstance_(app).postComment(CommentContentType.MOVIE, 5, "Que final! [spoiler]Ele volta para casa.");
        CommentView mine = row(list(5), 9L);
        // A [spoiler] tag that is never closed still yields a single SPOILER marker on its own
        // line, followed by the rest of the text.
        assertEquals("Que final! \nSPOILER\nEle volta para casa.", mine.commentText.getText().toString());
    }
}
