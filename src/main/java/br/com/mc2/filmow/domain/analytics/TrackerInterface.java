/*
 * Analytics contract: report a screen view by name or a categorized event.
 */
package br.com.mc2.filmow.domain.analytics;

public interface TrackerInterface {

    void sendScreenName(String name);

    void sendEvent(EventTracker eventTracker);

}
