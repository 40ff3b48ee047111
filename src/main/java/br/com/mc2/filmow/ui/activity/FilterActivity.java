/*
 * Shows one row for each FilterType.Type, each with the title and slug of the choice stored in the
 * app's private preferences. onCreate sets up the toolbar and builds the list once.
 * onActivityResult rebuilds it when the choice screen returns RESULT_OK for request 123, so the
 * rows always show the stored values as they are then.
 */
package br.com.mc2.filmow.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.serializable.Filter;
import br.com.mc2.filmow.domain.models.serializable.FilterType;
import br.com.mc2.filmow.support.utils.Constants;
import br.com.mc2.filmow.ui.adapter.FilterAdapter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists each filter type with the choice kept for it. A row opens FilterContentActivity for
 * request 123; a choice made there refreshes this list.
 */
public class FilterActivity extends AppCompatActivity {

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        // Both getSupportActionBar calls below use the result without a null check, so the toolbar
        // must be installed first.
        setSupportActionBar(findViewById(R.id.app_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.activity_filter_title);

        listView = findViewById(R.id.activity_filter_list);
        updateUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled return, leaves the list as it was.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            updateUI();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only closes this screen, returning to whatever opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * FilterSlugAdapter keeps a choice as the Filter's JSON under the type's name; a type with none
     * kept shows the "no choice" text and no slug.
     */
    private void updateUI() {
        SharedPreferences preferences = getSharedPreferences(Constants.APP, Context.MODE_PRIVATE);
        List<FilterType> items = new ArrayList<>();
        // The rows follow the declaration order of FilterType.Type, one row per constant, whether
        // or not a choice is stored for it.
        for (FilterType.Type type : FilterType.Type.values()) {
            // The key is the constant's toString(), so renaming a constant hides the choice stored
            // under its old name.
            String json = preferences.getString(type.toString(), null);
            if (json == null) {
                items.add(new FilterType(type, null, getString(R.string.activity_filter_no_choice)));
            } else {
                // The parsed Filter supplies both the slug and the title kept with the choice.
                Filter filter = new Gson().fromJson(json, Filter.class);
                items.add(new FilterType(type, filter.getSlug(), filter.getTitle()));
            }
        }
        // Each rebuild replaces the adapter instead of updating the old one in place.
        listView.setAdapter(new FilterAdapter(this, items));
    }
}
