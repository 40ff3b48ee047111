/*
 * Builds a RecyclerView menu from a list of MenuItem, where each item's getType number picks one
 * of five row kinds: 0 header, 1 stats, 2 account, 3 separator and 4 options. onCreateViewHolder
 * inflates the matching layout and wraps it in its holder. onBindViewHolder switches on the same
 * number to a setup method that fills the views from the shared Me profile and the item. Every
 * row's click posts its MenuItem to the default EventBus unless the item is already selected, so
 * the reaction to a choice lives in whichever subscriber receives it.
 */
package br.com.mc2.filmow.ui.adapter.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.serializable.Me;
import br.com.mc2.filmow.domain.models.serializable.MenuItem;
import br.com.mc2.filmow.support.utils.Utils;
import br.com.mc2.filmow.support.widget.ImageProgressView;

import com.makeramen.roundedimageview.RoundedImageView;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MenuRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Profile that fills the header row and the stats counts; the setup methods call its getters
     * without checking it for null.
     */
    private Me me;

    /**
     * Rows in display order; position indexes this list for the type, the binding and the count,
     * so the list must not change without notifying the adapter.
     */
    private List<MenuItem> menuItems;

    public MenuRecyclerAdapter(Context context, Me me, List<MenuItem> menuItems) {
        mContext = context;
        this.me = me;
        this.menuItems = menuItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type outside 0 to 4, so every MenuItem type must be one of those
        // five numbers.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 0:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_menu_header_list_item, parent, false);
                holder = new MenuRecyclerAdapter.HeaderViewHolder(headerView);
                break;
            case 1:
                View meStatsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_menu_me_stats_list_item, parent, false);
                holder = new MenuRecyclerAdapter.MeStatsViewHolder(meStatsView);
                break;
            case 2:
                View myAccountView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_menu_my_account_list_item, parent, false);
                holder = new MenuRecyclerAdapter.MyAccountViewHolder(myAccountView);
                break;
            case 3:
                View separatorView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_menu_separator_list_item, parent, false);
                holder = new MenuRecyclerAdapter.SeparatorViewHolder(separatorView);
                break;
            case 4:
                View optionsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_menu_options_list_item, parent, false);
                holder = new MenuRecyclerAdapter.OptionsViewHolder(optionsView);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(final int position) {
        // The item's own type number drives both the layout chosen in onCreateViewHolder and the
        // setup method chosen in onBindViewHolder, so all three switches must use the same
        // numbering.
        return menuItems.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Each cast relies on the holder having been created by onCreateViewHolder for this same
        // type; if the numbering drifted, the cast would throw ClassCastException.
        switch (getItemViewType(position)) {
            case 0:
                setupHeader((HeaderViewHolder) viewHolder, position);
                break;
            case 1:
                setupMeStats((MeStatsViewHolder) viewHolder, position);
                break;
            case 2:
                setupMyAccount((MyAccountViewHolder) viewHolder, position);
                break;
            case 3:
                setupSeparator((SeparatorViewHolder) viewHolder, position);
                break;
            case 4:
                setupOptions((OptionsViewHolder) viewHolder, position);
                break;
        }
    }

    /**
     * Fills the profile header from me; only the click handler uses the list item, which it posts
     * when the row is tapped.
     */
    private void setupHeader(final MenuRecyclerAdapter.HeaderViewHolder viewHolder, final int position) {
        final MenuItem menuItem = menuItems.get(position);

        // An empty URL stands in when there is no cover, so setImgUrl never receives null from
        // here.
        String coverUrl = "";
        if (me.getCover() != null)
            coverUrl = me.getCover().getLargerUrl();

        String avatarUrl = me.getAvatar();

        viewHolder.coverImage.setImgUrl(coverUrl);
        Utils.getImage(mContext, viewHolder.avatarProgress, viewHolder.avatarImage, avatarUrl);
        viewHolder.profileName.setText(me.getName());
        // Each optional part falls back to an empty string, so the format below never prints
        // "null"; with only a country set, for example, the text is two spaces followed by the
        // country.
        String birthday = "";
        if (me.getBirthday() != null)
            birthday = "Aniversário: " + convertDate(me.getBirthday());

        String location = "";
        if (me.getLocation() != null)
            location = me.getLocation();

        String country = "";
        if (me.getCountry() != null)
            country = me.getCountry();

        viewHolder.profileAgeAndLocale.setText(String.format("%s %s %s", birthday, location, country));
        Log.i("debug", viewHolder.profileAgeAndLocale.getText().toString());
        // Which convertDate overload runs here, and for the birthday above, follows from the
        // declared type that the getter returns.
        viewHolder.profileSince.setText("Usuário desde: " + convertDate(me.getDateJoined()));

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the item that is already selected posts nothing, so the current entry
                // does not fire its event again.
                if(!menuItem.isSelected())
                    EventBus.getDefault().post(menuItem);
            }
        });
    }

    /**
     * Parses the text with inFormat and writes it back out with outFormat; on a ParseException it
     * prints the stack trace and returns the empty string, which then appears after the label.
     */
    private String convertDate(String date) {
        String strDate = "";
        SimpleDateFormat inFormat = new SimpleDateFormat("yyyyy-mm-dd");
        Date parsedDate;
        try {
            parsedDate = inFormat.parse(date);
            SimpleDateFormat outFormat = new SimpleDateFormat("dd/mm/yyyy");
            strDate = outFormat.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * Formats in GMT so the printed day does not move with the device's zone; an instant at 00:30
     * GMT on the 5th still prints as the 5th on a device set to GMT-3, where local time is 21:30
     * on the 4th.
     */
    private String convertDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        return dateFormat.format(date);
    }

    @SuppressLint("SetTextI18n")
    private void setupMeStats(MeStatsViewHolder viewHolder, int position) {
        final MenuItem menuItem = menuItems.get(position);

        viewHolder.meStatsLabelText.setText(menuItem.getLabel());

        // Only these three actions write a number; with any other action the number text is left
        // unchanged.
        switch (menuItem.getAction()) {
            case MOVIES_SERIES_TV:
                // Each count is turned into text with toString, so a null anywhere in the getter
                // chain throws a NullPointerException.
                viewHolder.meStatsNumberText.setText(me.getStats().getSaw().getTotal().toString());
                break;
            case FRIENDS:
                viewHolder.meStatsNumberText.setText(me.getStats().getFriends().toString());
                break;
            case IDOLS:
                viewHolder.meStatsNumberText.setText(me.getStats().getIdols().toString());
                break;
        }

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!menuItem.isSelected())
                    EventBus.getDefault().post(menuItem);
            }
        });

        // Selection is applied on every bind, so a recycled holder does not keep the look of the
        // item it showed before.
        viewHolder.itemLayout.setSelected(menuItem.isSelected());
        viewHolder.meStatsLabelText.setSelected(menuItem.isSelected());
        viewHolder.meStatsNumberText.setSelected(menuItem.isSelected());
    }

    private void setupMyAccount(MyAccountViewHolder viewHolder, int position) {
        final MenuItem menuItem = menuItems.get(position);

        viewHolder.myAccountLabelText.setText(menuItem.getLabel());
        // The icon is taken from the item as a drawable resource id.
        viewHolder.myAccountImage.setImageResource(menuItem.getIconRes());

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!menuItem.isSelected())
                    EventBus.getDefault().post(menuItem);
            }
        });

        viewHolder.itemLayout.setSelected(menuItem.isSelected());
        viewHolder.myAccountImage.setSelected(menuItem.isSelected());
    }

    /**
     * Unlike the stats, account and options rows, no selected state is applied here, though a tap
     * still posts the item when it is not selected.
     */
    private void setupSeparator(SeparatorViewHolder viewHolder, int position) {
        final MenuItem menuItem = menuItems.get(position);

        viewHolder.separatorText.setText(menuItem.getLabel());

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!menuItem.isSelected())
                    EventBus.getDefault().post(menuItem);
            }
        });
    }

    private void setupOptions(OptionsViewHolder viewHolder, int position) {
        final MenuItem menuItem = menuItems.get(position);

        viewHolder.optionsLabelText.setText(menuItem.getLabel());
        viewHolder.optionsImage.setImageResource(menuItem.getIconRes());

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!menuItem.isSelected())
                    EventBus.getDefault().post(menuItem);
            }
        });

        viewHolder.itemLayout.setSelected(menuItem.isSelected());
        viewHolder.optionsImage.setSelected(menuItem.isSelected());
    }

    /**
     * Ids are plain positions, so an item's id changes whenever a row is inserted or removed
     * before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    /**
     * As inner, non-static classes, each holder keeps a reference to its adapter instance; each
     * holder looks up its views once when it is created, so binds do not repeat findViewById.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public View itemLayout;
        public ImageProgressView coverImage;
        public View avatarProgress;
        public RoundedImageView avatarImage;
        public TextView profileName, profileAgeAndLocale, profileSince;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.fragment_menu_header_layout);
            coverImage = (ImageProgressView)itemView.findViewById(R.id.fragment_menu_header_cover_image);
            avatarProgress = itemView.findViewById(R.id.fragment_menu_header_avatar_progress);
            avatarImage = (RoundedImageView)itemView.findViewById(R.id.fragment_menu_header_avatar_image);
            profileName = (TextView)itemView.findViewById(R.id.fragment_menu_header_profile_name_text);
            profileAgeAndLocale = (TextView)itemView.findViewById(R.id.fragment_menu_header_profile_age_and_locale_text);
            profileSince = (TextView)itemView.findViewById(R.id.fragment_menu_header_profile_since_text);
        }
    }

    public class MeStatsViewHolder extends RecyclerView.ViewHolder {

        /**
         * The row's root view, which receives the click listener and the selected state.
         */
        public View itemLayout;
        public TextView meStatsNumberText;
        public TextView meStatsLabelText;

        public MeStatsViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.fragment_menu_me_stats_item_layout);
            meStatsNumberText = (TextView)itemView.findViewById(R.id.fragment_menu_me_stats_item_number_text);
            meStatsLabelText = (TextView)itemView.findViewById(R.id.fragment_menu_me_stats_item_label_text);
        }
    }

    public class MyAccountViewHolder extends RecyclerView.ViewHolder {

        /**
         * The row's root view, which receives the click listener and the selected state along with
         * the icon.
         */
        public View itemLayout;
        public ImageView myAccountImage;
        public TextView myAccountLabelText;

        public MyAccountViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.fragment_menu_my_account_layout);
            myAccountImage = (ImageView) itemView.findViewById(R.id.fragment_menu_my_account_image);
            myAccountLabelText = (TextView) itemView.findViewById(R.id.fragment_menu_my_account_label_text);
        }
    }

    public class SeparatorViewHolder extends RecyclerView.ViewHolder {

        /**
         * Receives the click listener, but no selected state is ever set on it.
         */
        public View itemLayout;
        public TextView separatorText;

        public SeparatorViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.fragment_menu_separator_item_layout);
            separatorText = (TextView)itemView.findViewById(R.id.fragment_menu_separator_item_text);
        }
    }

    public class OptionsViewHolder extends RecyclerView.ViewHolder {

        /**
         * The row's root view, which receives the click listener and the selected state along with
         * the icon.
         */
        public View itemLayout;
        public ImageView optionsImage;
        public TextView optionsLabelText;

        public OptionsViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.fragment_menu_options_layout);
            optionsImage = (ImageView) itemView.findViewById(R.id.fragment_menu_options_image);
            optionsLabelText = (TextView) itemView.findViewById(R.id.fragment_menu_options_label_text);
        }
    }
}
