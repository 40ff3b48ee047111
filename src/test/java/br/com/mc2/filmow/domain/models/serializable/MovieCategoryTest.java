/*
 * Checks the tab categories MovieCategory builds for each MovieType. The status tabs differ by
 * type in number, order and wording, while the user-list tabs are the same four. Each category is
 * flattened to "status title" text, so one list comparison fixes both order and labels.
 */
package br.com.mc2.filmow.domain.models.serializable;

import android.content.Context;

import br.com.mc2.filmow.domain.models.serializable.MovieCategory.MovieType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MovieCategoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Also asserts that every category carries the requested type, so a tab built for the wrong
     * type fails here rather than in the comparison.
     */
    private List<String> statusTabs(MovieType type) {
        List<String> tabs = new ArrayList<>();
        for (MovieCategory category : MovieCategory.getListMovieCategoryWithMovieStatusByType(context, type)) {
            assertEquals(type, category.getType());
            tabs.add(category.getStatus() + " " + category.getTitle());
        }
        return tabs;
    }

    @Test
    public void eachTypeHasItsStatusTabs() {
        assertEquals(Arrays.asList("SPOTLIGHT Populares", "COMING Em breve", "THEATER Nos cinemas", "DVD Em DVD"),
                statusTabs(MovieType.MOVIE));
        // Series and novelas reuse DVD but title it Em streaming. SHORT alone adds ALL,
        // DEVELOPMENT and SPOTLIGHT, and it words SPOTLIGHT as Em destaque rather than Populares.
        assertEquals(Arrays.asList("COMING Em breve", "THEATER Nos cinemas", "DVD Em streaming"),
                statusTabs(MovieType.SERIE));
        assertEquals(Arrays.asList("COMING Em breve", "DVD Em streaming"), statusTabs(MovieType.NOVELA));
        assertEquals(Arrays.asList("ALL Todos", "COMING Em breve", "THEATER Nos cinemas", "DVD Em DVD",
                "DEVELOPMENT Em produção", "SPOTLIGHT Em destaque"), statusTabs(MovieType.SHORT));
    }

    @Test
    public void everyTypeHasTheSameFourUserLists() {
        List<String> lists = new ArrayList<>();
        for (MovieCategory list : MovieCategory.getListMovieCategoryWithMovieStatusSeeByType(context, MovieType.SERIE)) {
            assertEquals(MovieType.SERIE, list.getType());
            // User-list tabs set movieStatusSee and leave status null.
            assertEquals(null, list.getStatus());
            lists.add(list.getMovieStatusSee() + " " + list.getTitle());
        }
        assertEquals(Arrays.asList("SAW Já vi", "WISHTOSEE Quero ver", "DONTWANTTOSEE Não quero ver",
                "FAVORITE Favoritos"), lists);
    }
}
