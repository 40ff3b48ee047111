/*
 * Shows a paginated list of Artist objects as rows with a name and an avatar. Type 0 inflates
 * view_artist_list_item into an ArtistViewHolder, and setupArtist fills it from the inherited
 * itemList. A tap opens ArtistDetailActivity_ with the artist's id and name as ARTIST_ID and
 * ARTIST_NAME. When the adapter's context is an Activity, the detail screen is started for a
 * result with request code 1001; otherwise it is started plainly.
 */
package br.com.mc2.filmow.ui.adapter.recyclerview.paginator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.serializable.Artist;
import br.com.mc2.filmow.support.utils.Utils;
import br.com.mc2.filmow.ui.activity.ArtistDetailActivity_;
import br.com.mc2.filmow.ui.adapter.recyclerview.paginator.base.BasePaginatorRecyclerAdapter;

import java.util.ArrayList;

public class ArtistRecyclerAdapter extends BasePaginatorRecyclerAdapter {

    public ArtistRecyclerAdapter(Context context, ArrayList<Artist> itemList, boolean havingMoreItems) {
        super(context, itemList, havingMoreItems);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolderByType(ViewGroup parent, int viewType) {
        // Only view type 0 is handled; any other type returns null.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_artist_list_item, parent, false);
                viewHolder = new ArtistViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void bindViewHolderByType(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                setupArtist((ArtistViewHolder) viewHolder, position);
                break;
        }
    }

    private void setupArtist(final ArtistViewHolder viewHolder, int position) {

        // The cast assumes every element of itemList is an Artist, as the constructor's parameter
        // type supplies.
        final Artist artist = (Artist) itemList.get(position);

        viewHolder.titleLabel.setText(artist.getName());
        // Utils.getImage receives the progress view together with the image view for this row's
        // avatar URL.
        Utils.getImage(mContext, viewHolder.progress, viewHolder.avatarImage, artist.getAvatar());

        // The listener is replaced on each bind and captures this row's Artist, so recycled rows
        // open the right artist.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), ArtistDetailActivity_.class);
                intent.putExtra("ARTIST_ID", artist.getId());
                intent.putExtra("ARTIST_NAME", artist.getName());
                // startActivityForResult exists only on Activity. Any other context falls back to
                // startActivity, and then no result with code 1001 comes back.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).startActivityForResult(intent, 1001);
                } else {
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Resolves the row's layout, name label, progress view and avatar image once per holder.
     */
    public class ArtistViewHolder extends RecyclerView.ViewHolder {

        public View itemLayout;

        public TextView titleLabel;

        public View progress;
        public ImageView avatarImage;

        public ArtistViewHolder(View itemView) {
            super(itemView);

            this.itemLayout = itemView.findViewById(R.id.view_artist_list_item_layout);

            this.titleLabel = (TextView) itemView.findViewById(R.id.view_artist_list_item_title_label);

            this.progress = itemView.findViewById(R.id.view_artist_list_item_progress);
            this.avatarImage = (ImageView) itemView.findViewById(R.id.view_artist_list_item_image);
        }
    }
}
