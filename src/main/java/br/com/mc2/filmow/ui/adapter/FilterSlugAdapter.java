/*
 * Lists the options of one filter type and marks, with a visible image, the option whose slug
 * equals the slug it was given. Tapping a row stores that Filter as JSON in the private "filmow"
 * preferences, keyed by the filter type. It then sets RESULT_OK on the hosting activity and
 * finishes it, handing control back to whoever started that activity. The context must therefore
 * be an AppCompatActivity.
 */
package br.com.mc2.filmow.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.serializable.Filter;
import br.com.mc2.filmow.support.utils.JsonUtil;
import br.com.mc2.filmow.ui.view.CustomTextView;

import java.util.List;

public class FilterSlugAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;
    private final Context context;
    private List<Filter> items;
    /**
     * Used as the preferences key, so each filter type keeps one stored choice.
     */
    private String filterType;
    private SharedPreferences sharedPreferences;
    /**
     * Slug of the current choice; the row whose slug equals it gets the check image.
     */
    private String slug;

    public static class ViewHolder {
        public CustomTextView slug;
        public ImageView selectedFilter;
    }

    public FilterSlugAdapter(Context context, List<Filter> items, String filterType, String slug) {
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.sharedPreferences = context.getSharedPreferences("filmow", Context.MODE_PRIVATE);
        this.items = items;
        this.slug = slug;
        this.filterType = filterType;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final FilterSlugAdapter.ViewHolder holder = getHolder(view);

        if (view == null) {
            view = layoutInflater.inflate(R.layout.filter_content, null);
            holder.slug = (CustomTextView) view.findViewById(R.id.slug);
            holder.selectedFilter = (ImageView) view.findViewById(R.id.select_filter);
            view.setTag(holder);
        }

        // The listener is set again on each bind so that position i matches the row currently
        // shown in a recycled view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences.Editor editor = sharedPreferences.edit();
                // A new tap overwrites the previous choice for the same type. apply writes to disk
                // in the background, but the in-memory preferences show the new value at once.
                editor.putString(filterType, JsonUtil.toJson(items.get(i)));
                editor.apply();

                ((AppCompatActivity) context).setResult(Activity.RESULT_OK);
                ((AppCompatActivity) context).finish();
            }
        });

        holder.slug.setText(items.get(i).getTitle());
        // Reset to GONE first because a recycled view may still carry the mark from another
        // position.
        holder.selectedFilter.setVisibility(View.GONE);
        // equals is called on the item's slug, so a null selected slug just leaves every row
        // unmarked.
        if (items.get(i).getSlug().equals(slug)) {
            holder.selectedFilter.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Returns the tagged holder for a recycled row, or a fresh empty one that getView fills and
     * tags when the view is null.
     */
    public ViewHolder getHolder(View view) {
        ViewHolder viewHolder = new ViewHolder();
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        }
        return viewHolder;
    }
}
