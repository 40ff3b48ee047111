/*
 * Turns a paginated list of Article objects into feed rows. getViewHolderByType inflates
 * view_article_list_item into an ArticleViewHolder for view type 0. bindViewHolderByType sends
 * type 0 rows to setupArticle, which fills that holder from the Article at the same position in
 * the inherited itemList. A row shows the first tag's picture and name (or the article text when
 * there are no tags), then the title, excerpt, like/dislike/comment counts, publish date and the
 * author's avatar. Tapping a row opens ArticleDetailActivity_ with the whole Article as the
 * ARTICLE extra.
 */
package br.com.mc2.filmow.ui.adapter.recyclerview.paginator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.serializable.Article;
import br.com.mc2.filmow.support.utils.Utils;
import br.com.mc2.filmow.ui.activity.ArticleDetailActivity_;
import br.com.mc2.filmow.ui.adapter.recyclerview.paginator.base.BasePaginatorRecyclerAdapter;

import java.util.ArrayList;

public class ArticleRecyclerAdapter extends BasePaginatorRecyclerAdapter {

    public ArticleRecyclerAdapter(Context context, ArrayList<Article> itemList, boolean havingMoreItems) {
        super(context, itemList, havingMoreItems);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolderByType(ViewGroup parent, int viewType) {
        // Only view type 0 is handled, so any other type makes this method return null.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_article_list_item, parent, false);
                viewHolder = new ArticleViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void bindViewHolderByType(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast to ArticleViewHolder relies on getViewHolderByType creating that holder for type
        // 0.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                setupArticle((ArticleViewHolder) viewHolder, position);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void setupArticle(final ArticleViewHolder viewHolder, int position) {

        // The position indexes itemList directly, and the cast assumes every element is an
        // Article, as the constructor's ArrayList<Article> parameter supplies.
        final Article article = (Article) itemList.get(position);

        // Only the first tag drives the image and the name label. With a poster, the row shows the
        // poster's 134x193 URL and the tag's title. Without one, it shows the tag's avatar and
        // name.
        if (article.getTags() != null && !article.getTags().isEmpty()) {
            if (article.getTags().get(0).getPoster() != null) {
                Utils.getImage(mContext, viewHolder.progress, viewHolder.posterImage, article.getTags().get(0).getPoster().getSize134x193());
                viewHolder.nameLabel.setText(article.getTags().get(0).getTitle());
            } else {
                Utils.getImage(mContext, viewHolder.progress, viewHolder.posterImage, article.getTags().get(0).getAvatar());
                viewHolder.nameLabel.setText(article.getTags().get(0).getName());
            }
        } else {
            // With no tags, an empty URL is passed and the article's own text becomes the name.
            // Every branch sets nameLabel, so a recycled row never keeps the previous article's
            // name.
            Utils.getImage(mContext, viewHolder.progress, viewHolder.posterImage, "");
            viewHolder.nameLabel.setText(article.getText());
        }

        viewHolder.titleLabel.setText(article.getTitle());
        viewHolder.excerptLabel.setText(article.getExcerpt());

        // Appending "" turns each count into a String, which the SuppressLint on this method
        // allows. If the counts are ints, passing them straight to setText would pick the
        // string-resource-id overload instead.
        viewHolder.likesLabel.setText(article.getNumLikes() + "");
        viewHolder.dislikesLabel.setText(article.getNumDislikes() + "");
        viewHolder.commentsLabel.setText(article.getNumComments() + "");

        viewHolder.dateLabel.setText(Utils.getTimeArticle(mContext, article.getPublishedAt()));

        // The author block appears only for a user with a non-empty avatar URL. Both branches set
        // visibility, so a recycled row that showed an avatar hides it again.
        if (article.getUser() != null && article.getUser().getAvatar() != null && !article.getUser().getAvatar().isEmpty()) {
            viewHolder.userView.setVisibility(View.VISIBLE);
            Utils.getImage(mContext, viewHolder.userProgress, viewHolder.userImage, article.getUser().getAvatar());
        } else {
            viewHolder.userView.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind and captures this row's Article, so a recycled
        // row always opens the article it currently displays.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ArticleDetailActivity_.class);
                intent.putExtra("ARTICLE", article);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Looks up all child views once, when the holder is created, so setupArticle only assigns
     * values on each bind. Ids missing from view_article_list_item leave the matching field null.
     */
    public class ArticleViewHolder extends RecyclerView.ViewHolder {

        public View itemLayout;

        public TextView nameLabel;
        public TextView titleLabel;
        public TextView excerptLabel;

        public TextView likesLabel;
        public TextView dislikesLabel;
        public TextView commentsLabel;

        public TextView dateLabel;

        public View progress;
        public ImageView posterImage;

        /**
         * userView is the container whose visibility is toggled; userProgress and userImage are
         * the pair handed to Utils.getImage.
         */
        public View userView;
        public View userProgress;
        public ImageView userImage;

        public ArticleViewHolder(View itemView) {
            super(itemView);

            this.itemLayout = itemView.findViewById(R.id.view_article_list_item_layout);

            this.nameLabel = (TextView) itemView.findViewById(R.id.view_article_list_item_name_label);
            this.titleLabel = (TextView) itemView.findViewById(R.id.view_article_list_item_title_label);
            this.excerptLabel = (TextView) itemView.findViewById(R.id.view_article_list_item_excerpt_label);

            this.likesLabel = (TextView) itemView.findViewById(R.id.view_article_list_item_likes_label);
            this.dislikesLabel = (TextView) itemView.findViewById(R.id.view_article_list_item_dislikes_label);
            this.commentsLabel = (TextView) itemView.findViewById(R.id.view_article_list_item_comments_label);

            this.dateLabel = (TextView) itemView.findViewById(R.id.view_article_list_item_date_label);

            this.progress = itemView.findViewById(R.id.view_article_list_item_progress);
            this.posterImage = (ImageView) itemView.findViewById(R.id.view_article_list_item_image);

            this.userView = itemView.findViewById(R.id.view_article_list_item_user);
            this.userProgress = itemView.findViewById(R.id.view_article_list_item_user_progress);
            this.userImage = (ImageView) itemView.findViewById(R.id.view_article_list_item_user_image);
        }
    }
}
