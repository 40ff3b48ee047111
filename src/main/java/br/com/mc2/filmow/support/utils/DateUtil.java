/*
 * Turns a Date into a short Portuguese phrase that says how long ago it was, measured against the
 * current clock.
 */
package br.com.mc2.filmow.support.utils;

import android.content.Context;

import java.util.Date;

public class DateUtil {

    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    public static String calculateTimeAgo(Context context, Date date) {
        long time = date.getTime();
        // Any value below 10^12 is taken as seconds and scaled to milliseconds. Times in the
        // future or not above zero give null.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= SECOND_MILLIS;
        }

        long now = new Date().getTime();
        if (time > now || time <= 0) {
            return null;
        }

        String timeAgo = null;
        long diff = now - time;

        // The buckets are checked smallest first, and counts are truncated. For example, a
        // difference of 3 hours (10,800,000 ms) misses the 90-minute bucket and gives "3 horas
        // atrás", while 30 hours gives " ontem".
        if (diff < MINUTE_MILLIS) {
            timeAgo = " agora";
        } else if (diff < 2 * MINUTE_MILLIS) {
            timeAgo = " um minuto atrás";
        } else if (diff < 50 * MINUTE_MILLIS) {
            timeAgo = (diff / MINUTE_MILLIS) + " alguns minutos atrás";
        } else if (diff < 90 * MINUTE_MILLIS) {
            timeAgo = " uma hora atrás";
        } else if (diff < DAY_MILLIS) {
            timeAgo = (diff / HOUR_MILLIS) + " horas atrás";
        } else if (diff < 48 * HOUR_MILLIS) {
            timeAgo = " ontem";
        } else {
            timeAgo = (diff / DAY_MILLIS) + " dias atrás";
        }

        return timeAgo;
    }
}
