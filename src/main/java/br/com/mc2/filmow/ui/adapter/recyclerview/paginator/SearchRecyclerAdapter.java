/*
 * Shows a paged list of mixed search results, where each Search row is a movie, an artist or a
 * user. getItemViewType maps the row's content type name to a view type and leaves the base
 * adapter's progress type 1 alone. getViewHolderByType inflates the layout for that type.
 * bindViewHolderByType recomputes the same type so it can cast the holder and bind the row. Each
 * holder's bind fills its views and attaches a listener from getListener, which opens the detail
 * or profile screen for that row's kind. Rows come from the base class's itemList, and screens are
 * started with its mContext.
 */
package br.com.mc2.filmow.ui.adapter.recyclerview.paginator;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.serializable.Search;
import br.com.mc2.filmow.support.widget.ImageProgressView;
import br.com.mc2.filmow.ui.activity.ArtistDetailActivity_;
import br.com.mc2.filmow.ui.activity.MovieDetailActivity_;
import br.com.mc2.filmow.ui.activity.ProfileActivity_;
import br.com.mc2.filmow.ui.adapter.recyclerview.paginator.base.BasePaginatorRecyclerAdapter;

import java.util.ArrayList;

public class SearchRecyclerAdapter extends BasePaginatorRecyclerAdapter {
    //<editor-fold desc="Section :: Initializers">
    public SearchRecyclerAdapter(Context context, ArrayList<Search> itemList, boolean hasNext) {
        // The list and the hasNext flag go to the base adapter, which owns the itemList that every
        // method here reads by position.
        super(context, itemList, hasNext);
    }
    //</editor-fold>

    //<editor-fold desc="Override :: BasePaginatorRecyclerAdapter">
    @Override
    public RecyclerView.ViewHolder getViewHolderByType(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View listItem;

        // 0 = movie, 2 = artist, 3 = user
        switch (viewType) {
            case 0:
                // Inflating with attachToRoot false takes layout params from the RecyclerView but
                // leaves attaching the row to it. The artist and user cases follow the same
                // pattern with their own layouts.
                listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_movie_list_item, parent, false);
                holder = new SearchMovieViewHolder(listItem);
                break;
            case 2:
                listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_artist_list_item, parent, false);
                holder = new SearchArtistViewHolder(listItem);
                break;
            case 3:
                listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_user_list_item, parent, false);
                holder = new SearchUserViewHolder(listItem);
                break;
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The base type is asked for first, so any position it marks as progress is returned
        // unchanged. Only other positions are cast to Search and mapped; an ARTIST result, for
        // example, goes through the switch and comes out as 2.
        int itemViewType = super.getItemViewType(position);
        // 1 is the progress item type of the base adapter
        if(itemViewType == 1) {
            return itemViewType;
        } else {
            Search itemSearch = (Search) itemList.get(position);
            // If the name matches none of the three cases, the value from the base class is
            // returned as it was.
            switch (itemSearch.getContentType().getName()) {
                case MOVIE:
                    itemViewType = 0;
                    break;
                case ARTIST:
                    // Artists use 2, not 1, because 1 already marks the progress row.
                    itemViewType = 2;
                    break;
                case USER:
                    itemViewType = 3;
                    break;
            }
        }

        return itemViewType;
    }

    @Override
    public void bindViewHolderByType(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed from the same position, so each cast below matches the holder
        // that getViewHolderByType built for that type. For the progress type no case runs and
        // nothing is bound here.
        switch (getItemViewType(position)) {
            case 0:
                ((SearchMovieViewHolder) viewHolder).bind((Search) itemList.get(position));
                break;
            case 2:
                ((SearchArtistViewHolder) viewHolder).bind((Search) itemList.get(position));
                break;
            case 3:
                ((SearchUserViewHolder) viewHolder).bind((Search) itemList.get(position));
                break;
        }
    }
    //</editor-fold>

    //<editor-fold desc="Helpers">
    private View.OnClickListener getListener(final Search item) {
        // A new listener is built for each bind and captures that row's item, so a recycled view
        // opens the item it now shows.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.getContentType().getName()) {
                    case MOVIE:
                        // Movie rows pass id, title and original title. Artist rows pass id and
                        // name. User rows pass only the id, cast to int.
                        MovieDetailActivity_.intent(mContext)
                                .movieId(item.getId())
                                .movieTitle(item.getTitle())
                                .movieTitleOrig(item.getTitleOrig())
                            .start();
                        break;
                    case ARTIST:
                        ArtistDetailActivity_.intent(mContext)
                                .artistId(item.getId())
                                .artistNameLabel(item.getName())
                            .start();
                        break;
                    case USER:
                        ProfileActivity_.intent(mContext)
                                .userId((int) item.getId())
                            .start();
                        break;
                }
            }
        };
    }
    //</editor-fold>

    //<editor-fold desc="Section :: Inner class">
    public class SearchUserViewHolder extends RecyclerView.ViewHolder {
        //<editor-fold desc="Vars">
        private View itemLayout;
        /**
         * Child views of the user row, looked up once in the constructor so each later bind does
         * no lookups.
         */
        private ImageProgressView image;
        private TextView label;
        private TextView type;
        //</editor-fold>

        //<editor-fold desc="Constructor">
        public SearchUserViewHolder(View v) {
            super(v);

            // Load views
            itemLayout = v.findViewById(R.id.search_user_list_item_layout);
            image = (ImageProgressView) v.findViewById(R.id.search_user_list_item_image);
            label = (TextView) v.findViewById(R.id.search_user_list_item_text);
            type = (TextView) v.findViewById(R.id.search_user_list_item_type);
        }
        //</editor-fold>

        //<editor-fold desc="Helpers">
        public void bind(Search item) {
            label.setText(item.getName());
            image.setImgUrl(item.getAvatar());

            // getLabelRes gives a string resource id, so setText(int) shows the localized label
            // for the content type rather than the enum name.
            type.setText(item.getContentType().getName().getLabelRes());

            // The listener is replaced on every bind, so a reused row never keeps the click target
            // of its previous item.
            itemLayout.setOnClickListener(getListener(item));
        }
        //</editor-fold>
    }

    public class SearchArtistViewHolder extends RecyclerView.ViewHolder {
        //<editor-fold desc="Vars">
        private View itemLayout;
        /**
         * Same cached views as the user row, read from the artist layout's ids.
         */
        private ImageProgressView image;
        private TextView label;
        private TextView type;
        //</editor-fold>

        //<editor-fold desc="Constructor">
        public SearchArtistViewHolder(View v) {
            super(v);

            // Load views
            itemLayout = v.findViewById(R.id.search_artist_list_item_layout);
            image = (ImageProgressView) v.findViewById(R.id.search_artist_list_item_image);
            label = (TextView) v.findViewById(R.id.search_artist_list_item_text);
            type = (TextView) v.findViewById(R.id.search_artist_list_item_type);
        }
        //</editor-fold>

        //<editor-fold desc="Helpers">
        public void bind(Search item) {
            label.setText(item.getName());
            image.setImgUrl(item.getAvatar());

            // The label and listener follow the same rules as in the user row.
            type.setText(item.getContentType().getName().getLabelRes());

            itemLayout.setOnClickListener(getListener(item));
        }
        //</editor-fold>
    }

    public class SearchMovieViewHolder extends RecyclerView.ViewHolder {
        //<editor-fold desc="Vars">
        private View itemLayout;
        /**
         * Movie rows add a rating bar to the views the other rows hold.
         */
        private ImageProgressView image;
        private TextView label;
        private TextView type;
        private RatingBar ratingBar;
        //</editor-fold>

        //<editor-fold desc="Constructor">
        public SearchMovieViewHolder(View v) {
            super(v);

            // Load views
            itemLayout = v.findViewById(R.id.search_movie_list_item_layout);
            image = (ImageProgressView) v.findViewById(R.id.search_movie_list_item_image);
            label = (TextView) v.findViewById(R.id.search_movie_list_item_text);
            type = (TextView) v.findViewById(R.id.search_movie_list_item_type);
            ratingBar = (RatingBar) v.findViewById(R.id.search_movie_list_item_rating);
        }
        //</editor-fold>

        //<editor-fold desc="Helpers">
        public void bind(Search item) {
            // Movies show the title, while artist and user rows show the name.
            label.setText(item.getTitle());
            // The image URL is set only when a poster with a larger URL exists. A row with no
            // poster, or no larger URL, has the image view hidden just below.
            if(item.getPoster() != null && item.getPoster().getLargerUrl()  != null) {
                image.setImgUrl(item.getPoster().getLargerUrl());
            }

            type.setText(item.getContentType() != null ? item.getContentType().getName().getLabelRes() : 0);
            // With no content type the label is made INVISIBLE, which hides it but keeps its space
            // in the row.
            type.setVisibility(item.getContentType() != null ? View.VISIBLE : View.INVISIBLE);

            // A missing poster hides the image with INVISIBLE as well, so the row's layout stays
            // the same with or without a poster.
            image.setVisibility(item.getPoster() == null || item.getPoster().getLargerUrl().isEmpty() ? View.INVISIBLE : View.VISIBLE);

            // A null or empty average rating becomes "0", which shows no stars, while "3.5" sets
            // 3.5 stars. Any other text must parse as a float.
            ratingBar.setRating(
                    Float.parseFloat(item.getAverageRating() == null ||
                            item.getAverageRating().isEmpty() ? "0" : item.getAverageRating())
            );

            itemLayout.setOnClickListener(getListener(item));
        }
        //</editor-fold>
    }
    //</editor-fold>
}
