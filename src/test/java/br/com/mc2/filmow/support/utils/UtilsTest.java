package br.com.mc2.filmow.support.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * The clock's fields, each less the given amount, written as the API writes publishedAt
     * (out-of-range fields roll over, so they need not form a real date).
     */
    private static String ago(int years, int days, int minutes, int seconds) {
        Calendar now = Calendar.getInstance();
        return (now.get(Calendar.YEAR) - years) + "-" + (now.get(Calendar.MONTH) + 1) + "-"
                + (now.get(Calendar.DAY_OF_MONTH) - days) + "T" + now.get(Calendar.HOUR_OF_DAY) + ":"
                + (now.get(Calendar.MINUTE) - minutes) + ":" + (now.get(Calendar.SECOND) - seconds) + ".000";
    }

    @Test
    public void timeArticleNamesTheLargestPastField() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("5 minutos atrás", Utils.getTimeArticle(context, ago(0, 0, 5, 0)));
        assertEquals("1 dia atrás", Utils.getTimeArticle(context, ago(0, 1, 0, 0)));
        assertEquals("3 anos atrás", Utils.getTimeArticle(context, ago(3, 0, 0, 0)));
        // A second ahead of the clock, so the test cannot see a second pass.
        assertEquals("agora", Utils.getTimeArticle(context, ago(0, 0, 0, -1)));
        assertEquals("", Utils.getTimeArticle(context, null));
    }

    /** The time that has passed, not the fields that differ, even across a day, hour or minute's end. */
    @Test
    public void timeArticleCountsTheTimePassed() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("23 horas atrás", Utils.getTimeArticle(context, before(Calendar.HOUR_OF_DAY, 23)));
        assertEquals("58 minutos atrás", Utils.getTimeArticle(context, before(Calendar.MINUTE, 58)));
        assertTrue(Utils.getTimeArticle(context, before(Calendar.SECOND, 30)).endsWith("segundos atrás"));
    }

    private static String before(int field, int amount) {
        Calendar then = Calendar.getInstance();
        then.add(field, -amount);
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(then.getTime());
    }
}
