/*
 * Opens the article page with an intent built the way the news list builds one. It checks what the
 * page shows, then how taps on like and dislike change both the screen and the counts the server
 * keeps, read back through Proxy_. The second test stops the local ApiServer before launch and
 * restarts it on the same port. The page's own load then meets a dead server, while the later like
 * reaches a live one.
 */
package br.com.mc2.filmow.ui.activity;

import android.content.Intent;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.serializable.Article;
import br.com.mc2.filmow.domain.proxies.Proxy_;

import org.junit.Test;

import server.ApiServer;

import static br.com.mc2.filmow.ui.activity.MovieDetailActivityTest.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The article's page (job 18), signed in as demo_user. */
public class ArticleDetailActivityTest extends AppUnderTest {

    /**
     * Fetches the article afresh from the server through Proxy_, so asserts read the stored counts
     * rather than the screen's labels.
     */
    private Article stored(int id) throws Exception {
        return Proxy_.getInstance_(app).getArticleDetail(String.valueOf(id));
    }

    @Test
    public void aNewsTapShowsTheArticleAndItsVotesAreStored() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        // As ArticleRecyclerAdapter opens an article: the list's own item
        Article fromList = Proxy_.getInstance_(app).getLatestArticles(10, 1).getItems().get(0);
        Intent intent = new Intent(app, ArticleDetailActivity_.class);
        intent.putExtra("ARTICLE", fromList);
        // The article comes in the ARTICLE extra, so the page has the list's copy before any load
        // of its own.
        ArticleDetailActivity_ screen = launch(ArticleDetailActivity_.class, intent);
        awaitText(screen, R.id.activity_article_detail_title, "Helena Duarte fala sobre Noite em Recife");
        assertEquals("Em entrevista, Helena Duarte contou que passou dois meses acompanhando a redação de um jornal recifense.",
                screen.content.getText().toString().trim());
        // The seed article starts with no likes, so one tap must raise the count to exactly one.
        assertEquals("0", screen.likeCount.getText().toString());
        awaitText(screen.topCommentView, R.id.view_top_comment_label, "Comentários");

        screen.findViewById(R.id.activity_article_detail_like_layout).performClick();
        awaitText(screen, R.id.activity_article_detail_like_count, "1");
        assertTrue(screen.likeIcon.isSelected());
        // The list's newest article is article 3 on this server, so its stored count is read back
        // by that id.
        assertEquals(1, stored(3).getNumLikes());

        // A dislike replaces the like
        screen.findViewById(R.id.activity_article_detail_dislike_layout).performClick();
        awaitText(screen, R.id.activity_article_detail_dislike_count, "1");
        // Switching to a dislike must clear the like on screen as well as add the dislike.
        assertEquals("0", screen.likeCount.getText().toString());
        assertFalse(screen.likeIcon.isSelected());
        assertEquals(1, stored(3).getNumDislikes());

        // A second tap takes the vote back
        screen.findViewById(R.id.activity_article_detail_dislike_layout).performClick();
        awaitText(screen, R.id.activity_article_detail_dislike_count, "0");
        assertFalse(screen.dislikeIcon.isSelected());
        // Summing both counts checks that taking the vote back leaves neither a like nor a dislike
        // stored.
        assertEquals(0, stored(3).getNumDislikes() + stored(3).getNumLikes());
    }

    @Test
    public void aFailedLoadKeepsTheListsArticleSoALikeStillWorks() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        Intent intent = new Intent(app, ArticleDetailActivity_.class);
        intent.putExtra("ARTICLE", Proxy_.getInstance_(app).getLatestArticles(10, 1).getItems().get(0));
        // The server is down while the page loads, and back when the like is tapped
        int port = server.getPort();
        server.stop();
        ArticleDetailActivity_ screen = launch(ArticleDetailActivity_.class, intent);
        settle();
        // Restarted only after the page has launched and settled, so only the like request meets a
        // live server.
        server = ApiServer.start(port);
        screen.findViewById(R.id.activity_article_detail_like_layout).performClick();
        awaitText(screen, R.id.activity_article_detail_like_count, "1");
        // The like is stored even though the page never loaded its own copy of the article.
        assertEquals(1, stored(3).getNumLikes());
    }
}
