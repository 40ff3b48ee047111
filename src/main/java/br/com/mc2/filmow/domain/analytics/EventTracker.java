/*
 * Holds the category, action and label of one event, set once by the constructor and only read
 * afterwards, since the class has no setters.
 */
package br.com.mc2.filmow.domain.analytics;

/**
 * One analytics event, as TrackerInterface.sendEvent sends it.
 */
public class EventTracker {

    private String category;
    private String action;
    private String label;

    /**
     * Nothing is checked, so a null argument is stored and returned as null by its getter.
     */
    public EventTracker(String category, String action, String label) {
        this.category = category;
        this.action = action;
        this.label = label;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }
}
