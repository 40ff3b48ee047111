package br.com.mc2.filmow.ui.adapter.recyclerview.paginator;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.serializable.Image;
import br.com.mc2.filmow.support.widget.ImageProgressView;
import br.com.mc2.filmow.ui.activity.PhotoActivity_;
import br.com.mc2.filmow.ui.adapter.recyclerview.paginator.base.BasePaginatorRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Paged grid of images. A tap opens PhotoActivity_ with the list of URLs and the tapped position.
 */
public class ImageRecyclerAdapter extends BasePaginatorRecyclerAdapter {

    /**
     * Larger URLs handed to the photo viewer, filled from itemList in the constructor and again in
     * setItems, only from items whose image is present and has a non-empty larger URL.
     */
    private ArrayList<String> images;

    public ImageRecyclerAdapter(Context context, ArrayList<Image> itemList, boolean havingMoreItems) {
        super(context, itemList, havingMoreItems);

        // A null item list leaves itemList, and so images, empty instead of failing.
        fillImages();
    }

    @Override
    public void setItems(Context context, ArrayList<? extends Serializable> items, boolean hasNext) {
        super.setItems(context, items, hasNext);
        fillImages();
    }

    private void fillImages() {
        this.images = new ArrayList<>();
        for (Serializable item : itemList) {
            Image image = (Image) item;
            if (image.getImage() != null && !image.getImage().getLargerUrl().isEmpty()) {
                this.images.add(image.getImage().getLargerUrl());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolderByType(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_image_list_item, parent, false);
                viewHolder = new ImageViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void bindViewHolderByType(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                setupImage((ImageViewHolder) viewHolder, position);
                break;
        }
    }

    private void setupImage(final ImageViewHolder viewHolder, final int position) {
        final Image container = (Image) itemList.get(position);

        final String url = container.getImage() == null ? "" : container.getImage().getLargerUrl();
        viewHolder.image.setImgUrl(url);
        // A recycled row keeps its last picture, so a row without one hides it.
        viewHolder.image.setVisibility(url.isEmpty() ? View.INVISIBLE : View.VISIBLE);

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), PhotoActivity_.class);
                intent.putStringArrayListExtra("IMAGES", images);
                // INDEX is this row's place in the images list, which skips items without a URL.
                intent.putExtra("INDEX", images.indexOf(url));
                mContext.startActivity(intent);
            }
        });
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public View itemLayout;

        public ImageProgressView image;

        public ImageViewHolder(View itemView) {
            super(itemView);

            this.itemLayout = itemView.findViewById(R.id.view_image_list_item_layout);

            this.image = (ImageProgressView) itemView.findViewById(R.id.view_image_list_item_image);
        }
    }
}
