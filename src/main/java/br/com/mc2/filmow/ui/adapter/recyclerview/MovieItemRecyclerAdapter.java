/*
 * Shows a list of movie categories, each row holding a ListWithViewMore widget that either
 * requests its items or reuses items already cached on its MovieCategory. setupCategory makes a
 * per-user request when setUserId has supplied a positive id, and a top-movies request otherwise.
 * The load listener writes the results back into the category, so a later bind of the same row
 * calls setItems instead of requesting again. The category and user id are also handed to the
 * widget in a Bundle.
 */
package br.com.mc2.filmow.ui.adapter.recyclerview;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.serializable.Item;
import br.com.mc2.filmow.domain.models.serializable.MovieCategory;
import br.com.mc2.filmow.ui.view.paginator.BaseCustomListView;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;
import br.com.mc2.filmow.ui.view.viewmore.ListWithViewMore;

import java.util.ArrayList;
import java.util.List;

public class MovieItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * A null or non-positive value selects the top-movies request; set it before rows are bound,
     * because each bind reads it.
     */
    private Long userId;
    private List<MovieCategory> movieCategories;

    public MovieItemRecyclerAdapter(Context context, List<MovieCategory> movieCategories) {
        mContext = context;
        this.movieCategories = movieCategories;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Only type 0 is built, and getItemViewType always returns 0, so every position gets a
        // CategoryViewHolder.
        switch (viewType) {
            case 0:
                View categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_movie_item_list_item, parent, false);
                holder = new CategoryViewHolder(categoryView);
            default:
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(final int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                setupCategory((CategoryViewHolder) viewHolder, position);
                break;
            default:
                break;
        }
    }

    private void setupCategory(final CategoryViewHolder viewHolder, int position) {
        MovieCategory movieCategory = movieCategories.get(position);
        viewHolder.listWithViewMore.setTitle(movieCategory.getTitle());

        // The listener captures this position and stores the loaded items on that category, which
        // is what lets a later bind skip the request.
        viewHolder.listWithViewMore.setOnListLoadListener(new BaseCustomListView.OnListLoadListener<Item>() {
            @Override
            public void onFinishLoad(ArrayList<Item> items) {
                movieCategories.get(position).setItems(items);
            }
        });

        // Null items means the category was never loaded; an empty list counts as loaded and is
        // shown as it is.
        if (movieCategory.getItems() == null) {
            if (userId != null && userId > 0)
                viewHolder.listWithViewMore.makeRequest(CustomListView.RequestType.USER_MOVIES, userId, movieCategory);
            else
                viewHolder.listWithViewMore.makeRequest(CustomListView.RequestType.TOP_MOVIES, movieCategory);
        } else {
            viewHolder.listWithViewMore.setItems(movieCategory.getItems());
        }

        // USER_ID may be stored as null, so whoever reads this bundle has to handle a missing
        // user.
        Bundle bundle = new Bundle();
        bundle.putSerializable("MOVIE_CATEGORY", movieCategory);
        bundle.putSerializable("USER_ID", userId);
        viewHolder.listWithViewMore.setBundle(bundle);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they move whenever categories are inserted or removed ahead
        // of a row.
        return position;
    }

    @Override
    public int getItemCount() {
        return movieCategories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public ListWithViewMore listWithViewMore;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            listWithViewMore = (ListWithViewMore) itemView.findViewById(R.id.fragment_menu_item_list_with_view_more);
        }
    }
}
