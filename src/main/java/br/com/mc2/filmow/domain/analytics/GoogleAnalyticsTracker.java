/*
 * Sends screen views and events to Google Analytics through one Tracker built from the
 * R.xml.global_tracker configuration. The constructor keeps the application and builds the tracker
 * at once, so both send methods use it without a null check.
 */
package br.com.mc2.filmow.domain.analytics;

import br.com.mc2.filmow.CustomApplication;
import br.com.mc2.filmow.R;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Implementacao de acesso ao google analytics
 */
public class GoogleAnalyticsTracker implements TrackerInterface {

    Tracker tracker;

    CustomApplication application;

    public GoogleAnalyticsTracker(CustomApplication application) {
        this.application = application;
        initTracker();
    }

    /**
     * The null check makes repeated calls keep the first tracker, but it only guards this
     * instance, since CustomApplication.getTracker creates a new object each time.
     */
    synchronized void initTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(application);

            tracker = analytics.newTracker(R.xml.global_tracker);
        }
    }

    @Override
    public void sendScreenName(String name) {
        tracker.setScreenName(name);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void sendEvent(EventTracker eventTracker) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(eventTracker.getCategory())
                .setAction(eventTracker.getAction())
                .setLabel(eventTracker.getLabel())
                .build());
    }

}
