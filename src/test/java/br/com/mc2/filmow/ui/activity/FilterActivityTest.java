/*
 * Walks from the main screen's notification menu item into the filter list. It picks a status on
 * the chooser, then checks that the choice is saved in SharedPreferences as JSON and shown back on
 * the filter row. Results between activities are delivered by hand through Robolectric shadows, so
 * the order of follow, receiveResult and the looper idle matters.
 */
package br.com.mc2.filmow.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.R;
import br.com.mc2.filmow.support.utils.Constants;
import br.com.mc2.filmow.ui.activity.main.MainActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FilterActivityTest extends AppUnderTest {

    /**
     * getChildAt counts only the list's laid-out children, so the row must already be on screen.
     */
    private static TextView value(Activity filters, int row) {
        ListView list = (ListView) filters.findViewById(R.id.activity_filter_list);
        return (TextView) list.getChildAt(row).findViewById(R.id.value);
    }

    @Test
    public void theMenuFilterKeepsTheChosenStatus() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        Activity main = launch(MainActivity_.class, new Intent(app, MainActivity_.class));
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.app_bar);
        // performIdentifierAction returns true only when the menu has an item with that id and
        // handles it.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_notification, 0));

        Activity filters = follow(main);
        assertEquals("Todos", value(filters, 1).getText().toString());
        ListView rows = (ListView) filters.findViewById(R.id.activity_filter_list);
        rows.getChildAt(1).performClick();
        // The row opens its chooser for a result under request code 123.
        assertEquals(123, shadowOf(filters).peekNextStartedActivityForResult().requestCode);

        Activity statuses = follow(filters);
        ListView choices = (ListView) statuses.findViewById(R.id.activity_filter_content_list);
        // The fourth choice in the chooser is Em DVD.
        choices.getChildAt(3).performClick();
        assertTrue(statuses.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(statuses).getResultCode());
        // The choice is stored as its title and slug in JSON, under the STATUS key of the
        // Constants.APP preferences.
        assertEquals("{\"title\":\"Em DVD\",\"slug\":\"DVD\"}",
                app.getSharedPreferences(Constants.APP, Context.MODE_PRIVATE).getString("STATUS", null));

        // statuses.getIntent() matches the recorded start, so the shadow finds request 123. With
        // no result data, the label below shows that the filter screen gets the choice without it.
        shadowOf(filters).receiveResult(statuses.getIntent(), Activity.RESULT_OK, null);
        // Idling the main looper runs the work the result posts before the row is read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Em DVD", value(filters, 1).getText().toString());
    }
}
