/*
 * Shows paginated Info entries as rows with an avatar and a name. Each row opens
 * ArtistDetailActivity_ with the entry's id and name as ARTIST_ID and ARTIST_NAME. Type 0 inflates
 * view_info_list_item into an InfoViewHolder, and setupInfo fills it from the inherited itemList.
 * Unlike the artist adapter, it always calls plain startActivity, so no result comes back to the
 * calling screen.
 */
package br.com.mc2.filmow.ui.adapter.recyclerview.paginator;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.serializable.Info;
import br.com.mc2.filmow.support.widget.ImageProgressView;
import br.com.mc2.filmow.ui.activity.ArtistDetailActivity_;
import br.com.mc2.filmow.ui.adapter.recyclerview.paginator.base.BasePaginatorRecyclerAdapter;

import java.util.ArrayList;

public class InfoRecyclerAdapter extends BasePaginatorRecyclerAdapter {

    public InfoRecyclerAdapter(Context context, ArrayList<Info> itemList, boolean havingMoreItems) {
        super(context, itemList, havingMoreItems);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolderByType(ViewGroup parent, int viewType) {
        // Only view type 0 is handled; any other type returns null.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_info_list_item, parent, false);
                viewHolder = new InfoViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void bindViewHolderByType(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                setupInfo((InfoViewHolder) viewHolder, position);
                break;
        }
    }

    private void setupInfo(final InfoViewHolder viewHolder, final int position) {
        // The cast assumes every element of itemList is an Info, as the constructor's parameter
        // type supplies.
        final Info info = (Info) itemList.get(position);

        // The avatar URL is passed to ImageProgressView as it is, with no null or empty check
        // here.
        viewHolder.image.setImgUrl(info.getAvatar());
        viewHolder.titleLabel.setText(info.getName());

        // The listener is replaced on each bind and captures this row's Info, so recycled rows
        // open the right entry.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is built from the tapped view's context but started through mContext.
                Intent intent = new Intent(view.getContext(), ArtistDetailActivity_.class);
                intent.putExtra("ARTIST_ID", info.getId());
                intent.putExtra("ARTIST_NAME", info.getName());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Resolves the row's layout, name label and image view once per holder.
     */
    public class InfoViewHolder extends RecyclerView.ViewHolder {

        public View itemLayout;

        public TextView titleLabel;

        public ImageProgressView image;

        public InfoViewHolder(View itemView) {
            super(itemView);

            this.itemLayout = itemView.findViewById(R.id.view_info_list_item_layout);

            this.titleLabel = (TextView) itemView.findViewById(R.id.view_info_list_item_title_label);

            this.image = (ImageProgressView) itemView.findViewById(R.id.view_info_list_item_image);
        }
    }
}
