package br.com.mc2.filmow.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.enums.Gender;
import br.com.mc2.filmow.domain.enums.ItemStatus;
import br.com.mc2.filmow.domain.enums.ItemType;
import br.com.mc2.filmow.domain.models.serializable.Filter;
import br.com.mc2.filmow.domain.models.serializable.FilterType;
import br.com.mc2.filmow.ui.adapter.FilterSlugAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the choices of the filter type in the "type" extra, marking the one whose slug is in the
 * "slug" extra. FilterSlugAdapter keeps the tapped choice and closes this screen with RESULT_OK.
 */
public class FilterContentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_content);

        // "type" is the FilterType.Type constant's name, as FilterAdapter sends it.
        String type = getIntent().getStringExtra("type");
        String slug = getIntent().getStringExtra("slug");
        FilterType.Type filterType = FilterType.Type.valueOf(type);

        setSupportActionBar(findViewById(R.id.app_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(filterType.getValue());

        ListView listView = findViewById(R.id.activity_filter_content_list);
        listView.setAdapter(new FilterSlugAdapter(this, getFilters(this, filterType), type, slug));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * No endpoint gives filters: the choices are the values the API takes for each kind, the
     * slug being the value sent (item type and status by name, gender by its short code).
     */
    public static List<Filter> getFilters(Context context, FilterType.Type type) {
        List<Filter> filters = new ArrayList<>();
        switch (type) {
            case TYPE:
                filters.add(new Filter(context.getString(R.string.content_type_movie), ItemType.MOVIE.name()));
                filters.add(new Filter(context.getString(R.string.content_type_serie), ItemType.SERIE.name()));
                filters.add(new Filter(context.getString(R.string.content_type_novela), ItemType.NOVELA.name()));
                filters.add(new Filter(context.getString(R.string.content_type_short), ItemType.SHORT.name()));
                break;
            case STATUS:
                filters.add(new Filter(context.getString(R.string.movie_item_fragment_status_all), ItemStatus.ALL.name()));
                filters.add(new Filter(context.getString(R.string.movie_item_fragment_status_coming), ItemStatus.COMING.name()));
                filters.add(new Filter(context.getString(R.string.movie_item_fragment_status_theater), ItemStatus.THEATER.name()));
                filters.add(new Filter(context.getString(R.string.movie_item_fragment_status_dvd), ItemStatus.DVD.name()));
                filters.add(new Filter(context.getString(R.string.movie_item_fragment_status_development), ItemStatus.DEVELOPMENT.name()));
                filters.add(new Filter(context.getString(R.string.movie_item_fragment_status_spotlight), ItemStatus.SPOTLIGHT.name()));
                break;
            case GENDER:
                for (Gender gender : Gender.values()) {
                    filters.add(new Filter(gender.getName(context), gender.getValueText()));
                }
                break;
        }
        return filters;
    }
}
