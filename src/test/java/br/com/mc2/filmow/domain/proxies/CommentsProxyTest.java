/*
 * Posts, lists, deletes and votes on comments as demo_user, checking both each reply and what
 * later reads see. The tests assume starting data: title 2 has no comments, title 1 has two,
 * comment 2 has one dislike, article 4 has two likes, and comment 1 belongs to another user.
 */
package br.com.mc2.filmow.domain.proxies;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.exception.CommentRestException;
import br.com.mc2.filmow.domain.exception.UnknownException;
import br.com.mc2.filmow.domain.models.serializable.Comment;
import br.com.mc2.filmow.domain.models.serializable.CommentResponse;
import br.com.mc2.filmow.domain.models.serializable.Like;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Comments and likes through Proxy_, as CommentController and ArticleController send them. */
public class CommentsProxyTest extends AppUnderTest {
    private Proxy_ proxy;

    /**
     * Runs before each test, so every test starts signed in with its proxy taken after sign-in.
     */
    @Before
    public void signInAsDemo() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        proxy = Proxy_.getInstance_(app);
    }

    @Test
    public void aPostedCommentIsListedUntilDeleted() throws Exception {
        // getCommentContentTypeId returns 2 here, the id of the title commented on.
        CommentResponse posted = proxy.postComment(CommentContentType.MOVIE, 2, "Quero ver!");
        assertTrue(posted.isSuccess());
        assertEquals(2, posted.getComment().getCommentContentTypeId());
        Comment listed = proxy.getComment(CommentContentType.MOVIE, 2, 0, 0).getItems().get(0);
        assertEquals("Quero ver!", listed.getBody());
        assertEquals("Usuário Demo", listed.getUser().getName());
        // getId is boxed while deleteComment takes an int, hence intValue.
        proxy.deleteComment(listed.getId().intValue());
        assertTrue(proxy.getComment(CommentContentType.MOVIE, 2, 0, 0).getItems().isEmpty());
    }

    @Test
    public void likeDislikeAndRemoveCountOneVotePerUser() throws Exception {
        // Demo has one vote per comment. Liking turns 0 likes / 1 dislike into 1/1, switching to
        // dislike moves that vote to give 0/2, and removing it returns 0/1.
        Like like = proxy.like(CommentContentType.COMMENT, 2);
        assertEquals(1, like.getNumLikes());
        assertEquals(1, like.getNumDislikes());
        Like disliked = proxy.dislike(CommentContentType.COMMENT, 2);
        assertEquals(0, disliked.getNumLikes());
        assertEquals(2, disliked.getNumDislikes());
        Like removed = proxy.removeLike(CommentContentType.COMMENT, 2);
        assertEquals(0, removed.getNumLikes());
        assertEquals(1, removed.getNumDislikes());
        assertEquals(3, proxy.like(CommentContentType.ARTICLE, 4).getNumLikes());
    }

    @Test
    public void emptyMissingAndOthersCommentsAreRefused() throws Exception {
        try {
            // A whitespace-only body fails with CommentRestException and the server's message. A
            // missing title (999) and another user's comment fail as UnknownException instead.
            proxy.postComment(CommentContentType.MOVIE, 2, " ");
            fail("posted an empty comment");
        } catch (CommentRestException e) {
            assertEquals("O comentário não pode ficar vazio.", e.getMessage());
        }
        try {
            proxy.postComment(CommentContentType.MOVIE, 999, "Oi");
            fail("commented on a missing title");
        } catch (UnknownException expected) {
        }
        try {
            proxy.deleteComment(1);
            fail("deleted another user's comment");
        } catch (UnknownException expected) {
        }
        // Title 1 still has both comments, so the refused delete of comment 1 changed nothing.
        assertEquals(2, proxy.getComment(CommentContentType.MOVIE, 1, 0, 0).getItems().size());
    }
}
