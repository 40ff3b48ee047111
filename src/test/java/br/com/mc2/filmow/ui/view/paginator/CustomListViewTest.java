package br.com.mc2.filmow.ui.view.paginator;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.mc2.filmow.AppUnderTest;

import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;

import server.ApiServer;

import static org.junit.Assert.assertEquals;

/** Paging rules of the lists, on the top artists (five in the seed) three to a page. */
public class CustomListViewTest extends AppUnderTest {
    private CustomListView list;

    /** The texts shown under v in screen order, each followed by '|'. */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    private void shows(String expected) throws Exception {
        try {
            await(expected, () -> texts(list).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, texts(list));
        }
    }

    /** A one-column list filling a screen that shows two rows and a bit of the third. */
    private void topArtists() {
        Activity screen = launch(Activity.class, new Intent());
        list = CustomListView_.build(screen, null);
        screen.setContentView(list);
        list.setLimit(3);
        list.makeRequest(CustomListView.RequestType.TOP_ARTISTS);
    }

    @Test
    public void theNextPageLoadsWhenTheLastRowShowsAndNonePastTheLast() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        topArtists();
        shows("Helena Duarte|Lúcia Farias|Rafael Monteiro|");
        // three artists and the progress row, which is still below the screen
        assertEquals(4, list.recyclerView.getAdapter().getItemCount());
        list.recyclerView.scrollToPosition(3);
        await("the second page", () -> list.getItems().size() == 5);
        // the last page: five artists and no progress row after them (the adapter follows on the UI thread)
        await("five rows", () -> list.recyclerView.getAdapter().getItemCount() == 5);
        list.recyclerView.scrollToPosition(4);
        shows("Rafael Monteiro|Carla Nunes|Pedro Albuquerque|");
    }

    @Test
    public void progressWhileLoadingThenTheErrorViewWhoseRetryReachesTheServerAgain() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        int port = server.getPort();
        server.stop();
        // Something listening that never answers keeps the request loading
        ServerSocket silent = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        topArtists();
        shows("Carregando…|");
        silent.close();
        shows("Não foi possível carregar.|Tentar de novo|");
        server = ApiServer.start(port);
        list.findViewById(br.com.mc2.filmow.R.id.error_retry_button).performClick();
        shows("Helena Duarte|Lúcia Farias|Rafael Monteiro|");
    }
}
