/*
 * Lists paginated Comment objects, each rendered by a single CommentView inside a row. Type 0
 * inflates view_comment_list_item into a CommentViewHolder. setupComment binds the Comment at that
 * position to the row's CommentView, together with a remove listener. A listener passed to the
 * constructor is shared by every row. Without one, each bind creates a listener that removes that
 * comment from itemList and notifies the adapter.
 */
package br.com.mc2.filmow.ui.adapter.recyclerview.paginator;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.models.serializable.Comment;
import br.com.mc2.filmow.support.Finder;
import br.com.mc2.filmow.ui.adapter.recyclerview.paginator.base.BasePaginatorRecyclerAdapter;
import br.com.mc2.filmow.ui.view.comment.CommentView;

import java.util.ArrayList;

public class CommentRecyclerAdapter extends BasePaginatorRecyclerAdapter {

    /**
     * May be null. In that case setupComment builds a fallback listener per row instead of using
     * this one.
     */
    private final CommentView.RemoveClickListener listener;

    public CommentRecyclerAdapter(Context context, ArrayList<Comment> itemList, boolean havingMoreItems, CommentView.RemoveClickListener listener) {
        super(context, itemList, havingMoreItems);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolderByType(ViewGroup parent, int viewType) {
        // Only view type 0 is handled; any other type returns null.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_comment_list_item, parent, false);
                viewHolder = new CommentViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void bindViewHolderByType(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                setupComment((CommentViewHolder) viewHolder, position);
                break;
        }
    }

    private void setupComment(final CommentViewHolder viewHolder, final int position) {
        // The cast assumes every element of itemList is a Comment. The captured comment, not the
        // position, is what the fallback listener later removes.
        final Comment comment = (Comment) itemList.get(position);
        // The default listener ignores the id and content type. It may be called on the thread
        // that deleted the comment, so the row is dropped on the main thread, at the position the
        // comment holds by then (rows removed before it shift it up).
        viewHolder.commentView.bind(comment, listener != null ? listener : new CommentView.RemoveClickListener() {
            @Override
            public void onRemoveClick(long id, CommentContentType commentContentType) {
                viewHolder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        // indexOf finds the comment by equals, so the first matching element is
                        // the one removed.
                        int index = itemList.indexOf(comment);
                        itemList.remove(index);
                        // notifyItemRemoved updates only this row, and every row after it moves up
                        // by one position.
                        notifyItemRemoved(index);
                    }
                });
            }
        });
    }

    /**
     * Holds only the CommentView; all per-comment rendering and the remove action are delegated to
     * its bind call.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {

        CommentView commentView;

        public CommentViewHolder(View itemView) {
            super(itemView);

            this.commentView = Finder.findViewById(itemView, R.id.comment_list_item_comment_view);
        }
    }
}
