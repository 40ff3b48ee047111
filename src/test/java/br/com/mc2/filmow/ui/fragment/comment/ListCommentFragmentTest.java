/*
 * Signs in as demo_user, opens the main screen's drawer and clicks the my-account layout of menu
 * row 8, the "Meus comentários" entry. It then checks that the content area shows that user's
 * single comment exactly once and that the new-comment view is gone. texts flattens every visible
 * TextView into one string, so a single equality checks order, content and count together.
 */
package br.com.mc2.filmow.ui.fragment.comment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.R;
import br.com.mc2.filmow.ui.activity.main.MainActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ListCommentFragmentTest extends AppUnderTest {

    /** The texts shown under v in screen order, each followed by '|'; relative dates as "N anos". */
    private static String texts(View v) {
        // Hidden or gone subtrees add nothing, so only what is on screen is compared.
        if (v.getVisibility() != View.VISIBLE) return "";
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        // Relative dates change with the current day, so any "7 anos atrás" becomes "N anos" and
        // the expected string stays fixed.
        return s.replaceAll("\\d+ anos atrás", "N anos");
    }

    @Test
    public void myCommentsShowEachOfMyCommentsOnce() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        Activity main = launch(MainActivity_.class, new Intent());
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.fragment_menu_recycler_view);
        await("the drawer's sections", () -> menu.getAdapter() != null);
        // Scrolling lays out row 8. findViewByPosition gives null for a row that is not laid out,
        // so the wait below must succeed first.
        menu.scrollToPosition(8);
        await("my comments' entry", () -> texts(menu).endsWith("Meus comentários|"));
        View entry = menu.getLayoutManager().findViewByPosition(8);
        entry.findViewById(R.id.fragment_menu_my_account_layout).performClick();

        View content = main.findViewById(R.id.content);
        // Author, date, body, the counts 1, 0 and 0, then Responder and Excluir. A duplicated row
        // would repeat this text and fail the equality.
        String mine = "Usuário Demo|N anos|Melhor série policial brasileira dos últimos anos.|1|0|0|Responder|Excluir|";
        try {
            await("my comment", () -> texts(content).equals(mine));
        } catch (AssertionError e) {
            // Repeats the comparison as assertEquals so a timeout reports the expected and actual
            // texts.
            assertEquals(mine, texts(content));
        }
        assertEquals(View.GONE, main.findViewById(R.id.fragment_list_comment_new).getVisibility());
    }
}
