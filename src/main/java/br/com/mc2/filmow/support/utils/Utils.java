/*
 * Provides view helpers. One loads a remote image into an ImageView through Picasso and shows a
 * progress view until the load ends. The other turns a published timestamp into a localized "N
 * units" age string built from string resources. getImage hides the image and shows progress
 * before it starts the load, and its callback reverses that whether the load succeeds or fails.
 */
package br.com.mc2.filmow.support.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import br.com.mc2.filmow.R;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.Calendar;

public class Utils {

	/**
	 * Convenience overload that loads the image without the oval transformation.
	 */
	public static void getImage(final Context context, final View progress, final ImageView imageView, String url) {
		getImage(context, progress, imageView, url, false);
	}

	public static void getImage(final Context context, final View progress, final ImageView imageView, String url, boolean oval) {
		progress.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.INVISIBLE);
		// For a null or empty URL, the image is shown and the progress view hidden at once, and a
		// fixed fallback image URL is loaded instead.
		if (url != null && !url.equals("")) {
			progress.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.INVISIBLE);
		} else {
			progress.setVisibility(View.INVISIBLE);
			imageView.setVisibility(View.VISIBLE);
			url = "http://img3.wikia.nocookie.net/__cb20120826123355/vssaxtonhale/images/c/c2/Troll-face.png";
		}

		// Picasso calls back on the main thread when loading finishes; both outcomes show the
		// ImageView and hide the progress view.
		Callback callback = new Callback() {
			@Override
			public void onSuccess() {
				imageView.setVisibility(View.VISIBLE);
				progress.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onError() {
				imageView.setVisibility(View.VISIBLE);
				progress.setVisibility(View.INVISIBLE);
			}
		};
		if (!oval) {
			Picasso.with(context).load(url).into(imageView, callback);
		} else {
			// Oval mode clips the loaded image to an oval with a zero-width black border before it
			// is placed in the view.
			Transformation transformation = new RoundedTransformationBuilder()
				.borderColor(Color.BLACK)
				.borderWidthDp ( 0 )
				.cornerRadiusDp ( 30 )
				.oval ( true )
				.build ();
			Picasso.with ( context ).load ( url ).transform ( transformation ).into ( imageView , callback );
		}
	}

    /**
     * Expects publishedAt as yyyy-MM-dd'T'HH:mm:ss, with optional fractional seconds. Null or
     * empty input gives an empty string, and text without a T or with fewer date or time fields
     * throws.
     */
    public static String getTimeArticle(Context context, String publishedAt){
        if(publishedAt == null || publishedAt.isEmpty()) return "";
        StringBuilder timeAgo = new StringBuilder();
        // The published fields are read in the device's default time zone, like the current time.
        Calendar calendarToday = Calendar.getInstance();
        String[] split = publishedAt.split("T");
        String[] date = split[0].split("-");
        String[] hour = split[1].split(":");
        // Calendar.MONTH is zero-based, the published date is not. Fractional seconds after "."
        // are dropped; any other suffix on the seconds makes parseInt throw.
        Calendar published = Calendar.getInstance();
        published.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]),
                Integer.parseInt(hour[0]), Integer.parseInt(hour[1]), Integer.parseInt(hour[2].split("\\.")[0]));
        published.set(Calendar.MILLISECOND, 0);
        // Whole seconds between now and the published moment. A published time in the future makes
        // this negative, so every check below fails and the now label is returned.
        long seconds = (calendarToday.getTimeInMillis() - published.getTimeInMillis()) / 1000;
        int timeToCompare;
        // The time passed is counted in years of 365 days, months of 30 days, days, hours, minutes
        // and seconds, and only the largest whole unit is returned. For example, published at 10:20
        // today and now 13:45 gives 3 hours with the plural hour label.
        timeToCompare = (int) (seconds / (365 * 24 * 3600));
        // A count of exactly 1 takes the single label; anything larger takes the multiple label.
        if(timeToCompare > 0){
            timeAgo.append(timeToCompare).append(" ")
                    .append(timeToCompare > 1 ? context.getString(R.string.label_year_multiple):context.getString(R.string.label_year_single));
            return timeAgo.toString();
        }
        // Months are reached only when less than a year has passed, so 400 days gives 1 year, not
        // 13 months.
        timeToCompare = (int) (seconds / (30 * 24 * 3600));
        if(timeToCompare > 0){
            timeAgo.append(timeToCompare).append(" ")
                    .append(timeToCompare > 1 ? context.getString(R.string.label_month_multiple):context.getString(R.string.label_month_single));
            return timeAgo.toString();
        }
        timeToCompare = (int) (seconds / (24 * 3600));
        if(timeToCompare > 0){
            timeAgo.append(timeToCompare).append(" ")
                    .append(timeToCompare > 1 ? context.getString(R.string.label_day_multiple):context.getString(R.string.label_day_single));
            return timeAgo.toString();
        }
        timeToCompare = (int) (seconds / 3600);
        if(timeToCompare > 0){
            timeAgo.append(timeToCompare).append(" ")
                    .append(timeToCompare > 1 ? context.getString(R.string.label_hour_multiple):context.getString(R.string.label_hour_single));
            return timeAgo.toString();
        }
        timeToCompare = (int) (seconds / 60);
        if(timeToCompare > 0){
            timeAgo.append(timeToCompare).append(" ")
                    .append(timeToCompare > 1 ? context.getString(R.string.label_minute_multiple):context.getString(R.string.label_minute_single));
            return timeAgo.toString();
        }
        // Under one minute, the seconds themselves are shown; zero seconds falls through to the
        // now label.
        timeToCompare = (int) seconds;
        if(timeToCompare > 0){
            timeAgo.append(timeToCompare).append(" ")
                    .append(timeToCompare > 1 ? context.getString(R.string.label_second_multiple):context.getString(R.string.label_second_single));
            return timeAgo.toString();
        }
        timeAgo.append(context.getString(R.string.label_now));
        return timeAgo.toString();
    }
}
