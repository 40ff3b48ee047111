/*
 * Shows paginated Item entries as movie rows with a title, a poster and a badge for the viewer's
 * watch status. Type 0 inflates view_movie_list_item into a MovieViewHolder, and setupMovie fills
 * it from the inherited itemList. The badge reads item.getMe().getStatus(), and the poster uses
 * its 134x193 size. A tap opens MovieDetailActivity_ with the id, title and original title. As in
 * the artist adapter, an Activity context starts that screen for a result with request code 1001.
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
import br.com.mc2.filmow.domain.models.serializable.Item;
import br.com.mc2.filmow.support.utils.Utils;
import br.com.mc2.filmow.ui.activity.MovieDetailActivity_;
import br.com.mc2.filmow.ui.adapter.recyclerview.paginator.base.BasePaginatorRecyclerAdapter;

import java.util.ArrayList;

public class MovieRecyclerAdapter extends BasePaginatorRecyclerAdapter {

    public MovieRecyclerAdapter(Context context, ArrayList<Item> itemList, boolean havingMoreItems) {
        super(context, itemList, havingMoreItems);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolderByType(ViewGroup parent, int viewType) {
        // Only view type 0 is handled; any other type returns null.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_movie_list_item, parent, false);
                viewHolder = new MovieViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void bindViewHolderByType(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                setupMovie((MovieViewHolder) viewHolder, position);
                break;
        }
    }

    private void setupMovie(final MovieViewHolder viewHolder, int position) {

        // The cast assumes every element of itemList is an Item, as the constructor's parameter
        // type supplies.
        final Item item = (Item) itemList.get(position);

        viewHolder.titleLabel.setText(item.getTitle());

        // The badge needs both the viewer data and a status. Every path sets its visibility, so a
        // recycled row that showed a badge loses it when the new item has none.
        if (item.getMe() != null && item.getMe().getStatus() != null) {
            viewHolder.statusBadge.setVisibility(View.VISIBLE);
            // Each known status sets both the label and the background colour. For example,
            // WISHTOSEE shows label_wish_to_see on color_wish_to_see.
            switch (item.getMe().getStatus()) {
                case SAW:
                    viewHolder.statusBadge.setText(R.string.label_saw);
                    viewHolder.statusBadge.setBackgroundResource(R.color.color_saw);
                    break;
                case WISHTOSEE:
                    viewHolder.statusBadge.setText(R.string.label_wish_to_see);
                    viewHolder.statusBadge.setBackgroundResource(R.color.color_wish_to_see);
                    break;
                case DONTWANTTOSEE:
                    viewHolder.statusBadge.setText(R.string.label_dont_want_to_see);
                    viewHolder.statusBadge.setBackgroundResource(R.color.color_dont_want_to_see);
                    break;
                // Any other status hides the badge again, even though it was made visible just
                // above.
                default:
                    viewHolder.statusBadge.setVisibility(View.GONE);
                    break;
            }
        } else {
            viewHolder.statusBadge.setVisibility(View.GONE);
        }

        // The poster is read without a null check, so every Item given to this adapter needs a
        // poster object.
        Utils.getImage(mContext, viewHolder.progress, viewHolder.posterImage, item.getPoster().getSize134x193());

        // The listener is replaced on each bind and captures this row's Item, so recycled rows
        // open the right movie.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), MovieDetailActivity_.class);
                intent.putExtra("MOVIE_ID", item.getId());
                intent.putExtra("MOVIE_TITLE", item.getTitle());
                intent.putExtra("MOVIE_TITLE_ORIG", item.getTitleOrig());
                // startActivityForResult exists only on Activity. Other contexts fall back to
                // startActivity, and then no result with code 1001 is delivered.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).startActivityForResult(intent, 1001);
                } else {
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Resolves the row's layout, title, progress view, poster image and status badge once per
     * holder.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder {

        public View itemLayout;

        public TextView titleLabel;

        public View progress;
        public ImageView posterImage;

        /**
         * A TextView whose text, background and visibility are all rewritten on each bind.
         */
        public TextView statusBadge;

        public MovieViewHolder(View itemView) {
            super(itemView);

            this.itemLayout = itemView.findViewById(R.id.view_movie_list_item_layout);

            this.titleLabel = (TextView) itemView.findViewById(R.id.view_movie_list_item_title_label);

            this.progress = itemView.findViewById(R.id.view_movie_list_item_progress);
            this.posterImage = (ImageView) itemView.findViewById(R.id.view_movie_list_item_image);

            this.statusBadge = (TextView) itemView.findViewById(R.id.view_movie_list_item_see_status);
        }
    }
}
