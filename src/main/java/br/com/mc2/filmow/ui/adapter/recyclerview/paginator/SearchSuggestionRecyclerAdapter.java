/*
 * Shows a paged list of search suggestions; each one has display text plus a payload carrying an
 * id, a thumbnail and a content type. Only view type 0 gets a holder here. bindViewHolderByType
 * takes each row's type from the base adapter and binds content rows through
 * SearchSuggestionViewHolder. That holder's click listener opens the movie or artist detail screen
 * for the suggestion, using the base class's mContext.
 */
package br.com.mc2.filmow.ui.adapter.recyclerview.paginator;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.serializable.SearchSuggestion;
import br.com.mc2.filmow.support.widget.ImageProgressView;
import br.com.mc2.filmow.ui.activity.ArtistDetailActivity_;
import br.com.mc2.filmow.ui.activity.MovieDetailActivity_;
import br.com.mc2.filmow.ui.adapter.recyclerview.paginator.base.BasePaginatorRecyclerAdapter;

import java.util.ArrayList;

public class SearchSuggestionRecyclerAdapter extends BasePaginatorRecyclerAdapter {
    //<editor-fold desc="Initializers">
    public SearchSuggestionRecyclerAdapter(Context context, ArrayList<SearchSuggestion> itemList, boolean hasNext) {
        // The base adapter keeps the list and the hasNext flag, and content rows are later read
        // back from its itemList.
        super(context, itemList, hasNext);
    }
    //</editor-fold>

    //<editor-fold desc="Override :: BasePaginatorRecyclerAdapter">
    @Override
    public RecyclerView.ViewHolder getViewHolderByType(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View listItem;

        // 0 is the content item type
        switch (viewType) {
            case 0:
                // attachToRoot is false because the RecyclerView attaches the row itself.
                listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_suggestion_list_item, parent, false);
                holder = new SearchSuggestionViewHolder(listItem);
                break;
        }

        return holder;
    }

    @Override
    public void bindViewHolderByType(RecyclerView.ViewHolder viewHolder, int position) {
        // getItemViewType is not overridden here, so the type comes from the base adapter. Any
        // type other than 0, such as the progress row, is left unbound.
        switch (getItemViewType(position)) {
            case 0:
                ((SearchSuggestionViewHolder) viewHolder).bind((SearchSuggestion) itemList.get(position));
                break;
        }
    }
    //</editor-fold>

    //<editor-fold desc="Section :: Inner class">
    public class SearchSuggestionViewHolder extends RecyclerView.ViewHolder {
        //<editor-fold desc="Vars">
        private View itemLayout;
        /**
         * Views looked up once per holder and reused by each bind.
         */
        private ImageProgressView image;
        private TextView label;
        private TextView type;
        //</editor-fold>

        //<editor-fold desc="Initializers">
        public SearchSuggestionViewHolder(View v) {
            super(v);

            // Load views
            itemLayout = v.findViewById(R.id.search_suggestion_list_item_layout);
            image = (ImageProgressView) v.findViewById(R.id.search_suggestion_list_item_image);
            label = (TextView) v.findViewById(R.id.search_suggestion_list_item_text);
            type = (TextView) v.findViewById(R.id.search_suggestion_list_item_type);
        }
        //</editor-fold>

        //<editor-fold desc="Helpers">
        public void bind(final SearchSuggestion item) {
            label.setText(item.getText());
            image.setImgUrl(item.getPayload().getThumbnail());
            // The label comes from the payload's content type as a string resource id.
            type.setText(item.getPayload().getContentType().getLabelRes());

            // The listener captures the final item and is replaced on each bind, so a recycled row
            // opens the suggestion it now shows.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only MOVIE and ARTIST open a screen; for any other content type the click
                    // does nothing.
                    switch (item.getPayload().getContentType()) {
                        case MOVIE:
                            // The suggestion text is passed as both the movie title and the
                            // original title.
                            MovieDetailActivity_.intent(mContext)
                                    .movieId(item.getPayload().getId())
                                    .movieTitle(item.getText())
                                    .movieTitleOrig(item.getText())
                                    .start();
                            break;
                        case ARTIST:
                            ArtistDetailActivity_.intent(mContext)
                                    .artistId(item.getPayload().getId())
                                    .artistNameLabel(item.getText())
                                    .start();
                            break;
                    }
                }
            });
        }
        //</editor-fold>
    }

    //</editor-fold>
}
