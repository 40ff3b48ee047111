/*
 * Describes a tab or section of titles. Each category has a label, a MovieType, an optional item
 * list and a gender string, and is filtered either by a release-style MovieStatus or by the user's
 * MovieStatusSee. The two constructors set exactly one of those filters and leave the other null.
 * Two static factories build the category lists a screen shows for a given type: one by
 * MovieStatus, chosen per type, and one by MovieStatusSee, the same for every type. Every category
 * they build has null items and an empty gender.
 */
package br.com.mc2.filmow.domain.models.serializable;

import android.content.Context;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.enums.MovieStatusSee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MovieCategory implements Serializable {

    private String title;
    private MovieStatus status;
    /**
     * Null whenever status is set, and the reverse; callers tell the kinds apart by which getter
     * is non-null.
     */
    private MovieStatusSee movieStatusSee;
    private MovieType type;
    /**
     * Left null by both factories, so callers must fill it with setItems or check for null.
     */
    private ArrayList<Item> items;
    private String gender;

    /**
     * Overloaded on the second parameter's type, so passing a bare null literal there fails to
     * compile as ambiguous; cast it to pick a constructor.
     */
    public MovieCategory(String title, MovieStatus status, MovieType type, ArrayList<Item> items, String gender) {
        this.title = title;
        this.status = status;
        movieStatusSee = null;
        this.type = type;
        this.items = items;
        this.gender = gender;
    }

    /**
     * Same fields as the MovieStatus constructor, with the status held in movieStatusSee instead.
     */
    public MovieCategory(String title, MovieStatusSee status, MovieType type, ArrayList<Item> items, String gender) {
        this.title = title;
        this.status = null;
        this.movieStatusSee = status;
        this.type = type;
        this.items = items;
        this.gender = gender;
    }

    /**
     * The trailing numbers in the factory below match these constants' ordinals, e.g. SPOTLIGHT is
     * 5.
     */
    public enum MovieStatus {
        ALL,
        COMING,
        THEATER,
        DVD,
        DEVELOPMENT,
        SPOTLIGHT
    }

    public enum MovieType {
        MOVIE,
        SERIE,
        NOVELA, // soap opera
        SHORT
    }

    /**
     * Returns a fresh list whose entries and order depend on type: MOVIE gives 4, SERIE 3, NOVELA
     * 2 and SHORT 6. The result is empty only for a type with no case.
     */
    public static List<MovieCategory> getListMovieCategoryWithMovieStatusByType(Context context, MovieType type) {
        List<MovieCategory> movieCategories = new ArrayList<>();
        // Switching on a null type throws NullPointerException before any category is added.
        switch (type) {
            case MOVIE:
                // For MOVIE the SPOTLIGHT status is labeled with the "popular" string and placed
                // first, ahead of the ordinal order.
                movieCategories.add(new MovieCategory(context.getString(R.string.movie_item_fragment_status_popular),
                        MovieStatus.SPOTLIGHT, type, null, "")); // 5
                movieCategories.add(new MovieCategory(context.getString(R.string.movie_item_fragment_status_coming),
                        MovieStatus.COMING, type, null, "")); // 1
                movieCategories.add(new MovieCategory(context.getString(R.string.movie_item_fragment_status_theater),
                        MovieStatus.THEATER, type, null, "")); // 2
                movieCategories.add(new MovieCategory(context.getString(R.string.movie_item_fragment_status_dvd),
                        MovieStatus.DVD, type, null, "")); // 3
                break;
            // SERIE has no SPOTLIGHT, ALL or DEVELOPMENT tab.
            case SERIE:
                movieCategories.add(new MovieCategory(context.getString(R.string.movie_item_fragment_status_coming),
                        MovieStatus.COMING, type, null, "")); // 1
                movieCategories.add(new MovieCategory(context.getString(R.string.movie_item_fragment_status_theater),
                        MovieStatus.THEATER, type, null, "")); // 2
                // Reuses the DVD status but shows the streaming label, so the filter sent onward
                // is still DVD.
                movieCategories.add(new MovieCategory(context.getString(R.string.movie_item_fragment_status_streaming),
                        MovieStatus.DVD, type, null, "")); // 3
                break;
            // Only COMING and DVD, with DVD again labeled as streaming.
            case NOVELA:
                movieCategories.add(new MovieCategory(context.getString(R.string.movie_item_fragment_status_coming),
                        MovieStatus.COMING, type, null, "")); // 1
                movieCategories.add(new MovieCategory(context.getString(R.string.movie_item_fragment_status_streaming),
                        MovieStatus.DVD, type, null, "")); // 3
                break;
            // The only type that lists all six statuses, in ordinal order from ALL (0) to
            // SPOTLIGHT (5).
            case SHORT:
                movieCategories.add(new MovieCategory(context.getString(R.string.movie_item_fragment_status_all),
                        MovieStatus.ALL, type, null, "")); // 0
                movieCategories.add(new MovieCategory(context.getString(R.string.movie_item_fragment_status_coming),
                        MovieStatus.COMING, type, null, "")); // 1
                movieCategories.add(new MovieCategory(context.getString(R.string.movie_item_fragment_status_theater),
                        MovieStatus.THEATER, type, null, "")); // 2
                movieCategories.add(new MovieCategory(context.getString(R.string.movie_item_fragment_status_dvd),
                        MovieStatus.DVD, type, null, "")); // 3
                movieCategories.add(new MovieCategory(context.getString(R.string.movie_item_fragment_status_development),
                        MovieStatus.DEVELOPMENT, type, null, "")); // 4
                movieCategories.add(new MovieCategory(context.getString(R.string.movie_item_fragment_status_spotlight),
                        MovieStatus.SPOTLIGHT, type, null, "")); // 5
                break;
        }

        return movieCategories;
    }

    /**
     * Always the same four user-status categories in this order; type is only stored on each entry
     * and does not change the list.
     */
    public static List<MovieCategory> getListMovieCategoryWithMovieStatusSeeByType(Context context, MovieType type) {
        List<MovieCategory> movieCategories = new ArrayList<>();
        // Uses the MovieStatusSee constructor, so getStatus returns null for all four entries.
        movieCategories.add(new MovieCategory(context.getString(R.string.movie_item_fragment_status_saw),
                MovieStatusSee.SAW, type, null, ""));
        movieCategories.add(new MovieCategory(context.getString(R.string.movie_item_fragment_status_wishtosee),
                MovieStatusSee.WISHTOSEE, type, null, ""));
        movieCategories.add(new MovieCategory(context.getString(R.string.movie_item_fragment_status_dontwishtosee),
                MovieStatusSee.DONTWANTTOSEE, type, null, ""));
        movieCategories.add(new MovieCategory(context.getString(R.string.movie_item_fragment_status_favorite),
                MovieStatusSee.FAVORITE, type, null, ""));
        return movieCategories;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MovieStatus getStatus() {
        return status;
    }

    /**
     * Does not clear movieStatusSee, so after this call both filters can be non-null at once.
     */
    public void setStatus(MovieStatus status) {
        this.status = status;
    }

    public MovieType getType() {
        return type;
    }

    public void setType(MovieType type) {
        this.type = type;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public MovieStatusSee getMovieStatusSee() {
        return movieStatusSee;
    }

    public void setMovieStatusSee(MovieStatusSee movieStatusSee) {
        this.movieStatusSee = movieStatusSee;
    }
}
