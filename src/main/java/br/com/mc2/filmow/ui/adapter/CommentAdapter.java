/*
 * Adapter for comment rows, whose ViewHolder names an avatar, author, time, text, like and dislike
 * buttons with totals, a reply label and a nested response ListView. getCount reports zero rows
 * and getView returns null, so a list bound to it shows nothing. The constructors keep the target
 * id and type strings and read the signed-in account id.
 */
package br.com.mc2.filmow.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import br.com.mc2.filmow.domain.models.serializable.Comment;
import br.com.mc2.filmow.ui.view.CustomTextView;
import br.com.mc2.filmow.ui.view.RoundNetWorkImageView;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    public class ViewHolder {
        public RoundNetWorkImageView avatar;
        public CustomTextView commentTime;
        public CustomTextView fanName;
        public CustomTextView comment;
        public Button btnLike;
        public Button btnDislike;
        public CustomTextView totalLike;
        public CustomTextView totalDislike;
        public CustomTextView commentReply;
        public ListView lvResponse;
    }

    private Context context;
    private final long me;
    private final LayoutInflater inflater;
    private String id;
    private String type;

    public CommentAdapter(Context context, List<Comment> items, String id, String type) {
        this(context, id, type);
    }

    public CommentAdapter(Context context, String id, String type) {
        this.context = context;
        this.id = id;
        this.type = type;
        // Reads the current account id from the private "ACCOUNTS" preferences under "ME", giving
        // 0 when none has been saved.
        me = context.getSharedPreferences("ACCOUNTS", Context.MODE_PRIVATE)
                .getLong("ME", 0);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return null;
    }

    /**
     * Returns the holder tagged on a recycled row; for a null view it returns a fresh empty holder
     * that the caller must fill and tag.
     */
    public ViewHolder getHolder(View view) {
        ViewHolder viewHolder = new ViewHolder();
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        }
        return viewHolder;
    }

}
