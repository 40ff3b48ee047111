/*
 * Shows a paged list of users; each row has a name, an avatar and a click that opens that user's
 * profile. getViewHolderByType builds a UserViewHolder for content type 0. bindViewHolderByType
 * hands that holder and its position to setupUser, which reads the User from the base class's
 * itemList. The holder exposes its views as public fields so setupUser can fill them from outside
 * the holder.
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
import br.com.mc2.filmow.domain.models.serializable.User;
import br.com.mc2.filmow.support.utils.Utils;
import br.com.mc2.filmow.ui.activity.ProfileActivity_;
import br.com.mc2.filmow.ui.adapter.recyclerview.paginator.base.BasePaginatorRecyclerAdapter;

import java.util.ArrayList;

public class UserRecyclerAdapter extends BasePaginatorRecyclerAdapter {
    //<editor-fold desc="Initializers ">
    public UserRecyclerAdapter(Context context, ArrayList<User> itemList, boolean hasNext) {
        // The base adapter owns the list and the hasNext flag; setupUser reads rows back from its
        // itemList.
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
                // attachToRoot is false because the RecyclerView adds the row itself.
                listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_user_list_item, parent, false);
                holder = new UserViewHolder(listItem);
                break;
        }

        return holder;
    }

    @Override
    public void bindViewHolderByType(RecyclerView.ViewHolder viewHolder, int position) {
        // The type comes from the base adapter, so only content rows reach setupUser and the
        // progress row is skipped.
        switch (getItemViewType(position)) {
            case 0:
                setupUser((UserViewHolder) viewHolder, position);
                break;
        }
    }
    //</editor-fold>

    //<editor-fold desc="Helpers">
    private void setupUser(UserViewHolder viewHolder, int position) {
        // Declared final so the click listener below can capture this row's user.
        final User user = (User) itemList.get(position);

        viewHolder.userName.setText(user.getName());

        // The progress view goes to Utils.getImage together with the avatar view and URL.
        Utils.getImage(mContext, viewHolder.progress, viewHolder.userAvatar, user.getAvatar());

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile screen gets the id through the USER_ID extra on a plain Intent.
                Intent intent = new Intent(view.getContext(), ProfileActivity_.class);
                intent.putExtra("USER_ID", user.getId());
                // startActivityForResult exists only on Activity, so a result with request code
                // 1001 is asked for only when mContext is one. Any other context just starts the
                // profile.
                if(mContext instanceof Activity) {
                    ((Activity) mContext).startActivityForResult(intent, 1001);
                } else {
                    mContext.startActivity(intent);
                }
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="Inner class">
    public class UserViewHolder extends RecyclerView.ViewHolder  {
        //<editor-fold desc="Vars">
        public View itemLayout;

        /**
         * Public fields let setupUser set the views directly.
         */
        public TextView userName;

        public ImageView userAvatar;
        public View progress;
        //</editor-fold>

        //<editor-fold desc="Initializers">
        public UserViewHolder(View v) {
            super(v);

            // Load views
            itemLayout = v.findViewById(R.id.view_user_list_item_layout);
            userName = (TextView) v.findViewById(R.id.view_user_list_item_label);
            // The progress view is kept as a plain View; it is only passed along to
            // Utils.getImage.
            progress = v.findViewById(R.id.view_user_list_item_progress);
            userAvatar = (ImageView) v.findViewById(R.id.view_user_list_item_image);
        }
        //</editor-fold>
    }
    //</editor-fold>
}
