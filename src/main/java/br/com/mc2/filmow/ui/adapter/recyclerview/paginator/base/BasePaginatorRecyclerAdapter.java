/*
 * Adapts a list of Serializable items to a RecyclerView and, while more pages exist, adds one
 * progress row at the end. Subclasses supply the data rows through getViewHolderByType and
 * bindViewHolderByType. onCreateViewHolder and onBindViewHolder send view type 1 to the progress
 * row and any other type to those hooks. getItemCount and getItemViewType both derive from
 * itemList and hasNext, so the progress row appears only at position itemList.size() and only when
 * hasNext is true.
 */
package br.com.mc2.filmow.ui.adapter.recyclerview.paginator.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import br.com.mc2.filmow.R;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class BasePaginatorRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A shallow copy of the caller's list, so later adds or removes on that list do not show until
     * setItems runs; the element objects themselves are shared.
     */
    protected ArrayList<? extends Serializable> itemList;
    protected Context mContext;

    private boolean vertical;

    protected boolean hasNext;

    public BasePaginatorRecyclerAdapter(Context context, ArrayList<? extends Serializable> items, boolean hasNext) {
        this.mContext = context;
        this.itemList = (items == null) ? new ArrayList<Serializable>() : (ArrayList<? extends Serializable>) items.clone();
        this.hasNext = hasNext;
    }

    public void setItems(Context context, ArrayList<? extends Serializable> items, boolean hasNext) {
        this.mContext = context;
        this.itemList = (items == null) ? new ArrayList<Serializable>() : (ArrayList<? extends Serializable>) items.clone();
        this.hasNext = hasNext;
        // Required because itemList is now a new object; without it the RecyclerView keeps the old
        // rows and count.
        this.notifyDataSetChanged();
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public abstract RecyclerView.ViewHolder getViewHolderByType(ViewGroup parent, int viewType);

    public abstract void bindViewHolderByType(RecyclerView.ViewHolder viewHolder, int i);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder vh;
        switch (viewType) {
            // 1 is the trailing progress row
            case 1:
                // vertical selects the vertical progress layout. It is read only when the
                // row is created, so set it before rows are laid out.
                final View viewProgress = LayoutInflater.from(parent.getContext()).inflate(vertical ? R.layout.view_progress_list_item_vertical : R.layout.view_progress_list_item, parent, false);
                vh = new ProgressViewHolder(viewProgress);
                break;
            default:
                vh = getViewHolderByType(parent, viewType);
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.getItemViewType(position)) {
            case 1:
                break;
            default:
                bindViewHolderByType(viewHolder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 items with hasNext true give a count of 4, and position 3 gets type 1. With
        // hasNext false the count is 3, so position 3 is never requested.
        return (position == itemList.size()) ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return itemList.size() + (hasNext ? 1 : 0);
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public View itemLayout;
        public ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);

            // Both progress layouts must contain these ids, or findViewById returns null and the
            // setTag calls below throw.
            itemLayout = itemView.findViewById(R.id.view_progress_list_item_layout);
            progressBar = (ProgressBar) itemView.findViewById(R.id.view_progress_list_item_progress);

            itemLayout.setTag("PROGRESS");
            progressBar.setTag("PROGRESS");
        }

    }
}
