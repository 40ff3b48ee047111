/*
 * Lists the filter categories, each row showing the type's display value and the currently chosen
 * value. Tapping a row starts FilterContentActivity for result with request code 123, passing the
 * type's string form and the slug as extras. The hosting activity must be an AppCompatActivity,
 * because it is the one that starts the picker and receives the result.
 */
package br.com.mc2.filmow.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.serializable.FilterType;
import br.com.mc2.filmow.ui.activity.FilterContentActivity;
import br.com.mc2.filmow.ui.view.CustomTextView;

import java.util.List;

public class FilterAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;
    private AppCompatActivity context;
    private List<FilterType> items;

    public static class ViewHolder {
        public CustomTextView type;
        public CustomTextView value;
    }

    public FilterAdapter(Context context, List<FilterType> items) {
        // The cast requires an AppCompatActivity, since rows call startActivityForResult on it;
        // any other Context throws ClassCastException here, at construction.
        this.context = (AppCompatActivity) context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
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
        // For a new row this holder is empty and is filled and tagged just below; for a recycled
        // row it comes from the view's tag.
        final FilterAdapter.ViewHolder holder = getHolder(view);

        if (view == null) {
            // With a null parent, the row root's layout_ attributes are not applied when it is
            // inflated.
            view = layoutInflater.inflate(R.layout.filter_type, null);
            holder.type = (CustomTextView) view.findViewById(R.id.type);
            holder.value = (CustomTextView) view.findViewById(R.id.value);
            view.setTag(holder);
        }

        // The listener is set again on every bind, recycled views included, so a tap always uses
        // the current position i and not the position the view was first created for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(v.getContext(), FilterContentActivity.class);
                // For example, a tap on row 2 sends "type" as items.get(2).getType().toString()
                // and "slug" as items.get(2).getSlug().
                it.putExtra("type", items.get(i).getType().toString());
                it.putExtra("slug", items.get(i).getSlug());
                context.startActivityForResult(it, 123);
            }
        });

        // The type cell shows getValue() of the type, while the intent above carries toString();
        // the two are separate strings.
        holder.type.setText(items.get(i).getType().getValue());
        holder.value.setText(items.get(i).getValue());

        return view;
    }

    public ViewHolder getHolder(View view) {
        FilterAdapter.ViewHolder viewHolder = new FilterAdapter.ViewHolder();
        if (view != null) {
            viewHolder = (FilterAdapter.ViewHolder) view.getTag();
        }
        return viewHolder;
    }
}
