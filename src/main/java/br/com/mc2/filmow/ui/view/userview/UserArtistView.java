package br.com.mc2.filmow.ui.view.userview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.serializable.ArtistDetail;
import br.com.mc2.filmow.ui.activity.GenericListPaginatorActivity;
import br.com.mc2.filmow.ui.activity.GenericListPaginatorActivity_;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;
import br.com.mc2.filmow.ui.fragment.UserFragment;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Custom view to display the given {@link ArtistDetail} user details having a button to access the full user list.
 * Every instance of this class contains a {@link UserFragment}.
 */
@EViewGroup(R.layout.view_user_artist_view)
public class UserArtistView extends LinearLayout {

    /**
     * Regular access to the root view of this layout.
     */
    @ViewById(R.id.view_user_artist_view_layout)
    public View itemLayout;
    /**
     * This text view displays the fan label followed by the artist's name.
     */
    @ViewById(R.id.view_user_artist_view_label)
    public TextView titleLabel;
    /**
     * This TextView allow the user to see the full user list and display the number of users related to the associated {@link ArtistDetail}.
     */
    @ViewById(R.id.view_user_artist_view_see_more_button)
    public TextView seeMoreButton;

    /**
     * The instance of {@link ArtistDetail} associated to this instance.
     */
    private ArtistDetail artistDetail;

    /**
     * Empty super constructor.
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public UserArtistView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Empty super constructor.
     *
     * @param context
     * @param attrs
     */
    public UserArtistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the given {@link ArtistDetail} inside this view and starts the {@link UserFragment} with the correct parameters.
     *
     * @param artistDetail The artist that will be displayed.
     */
    public void configureView(ArtistDetail artistDetail) {
        // Stored first because onViewMoreClick reads this field; if the button is tapped before
        // any configureView call, the started activity gets a null ARTIST_DETAIL extra.
        this.artistDetail = artistDetail;
        // The label is the fan label, one space, then the artist's name.
        titleLabel.setText(String.format("%s %s", getContext().getString(R.string.user_artist_view_fan_label), artistDetail.getName()));
        // With null stats the button shows only the "see all" text; otherwise the fan count is
        // added in spaced parentheses, e.g. 12 fans gives "... ( 12 )". A count of zero is still
        // shown.
        seeMoreButton.setText(String.format("%s%s", getContext().getString(R.string.user_artist_view_see_all_fan), artistDetail.getStats() == null ? "" : " ( " + artistDetail.getStats().getFans() + " )"));

        ((BaseActivity) getContext()).getSupportFragmentManager().beginTransaction().replace(R.id.view_user_artist_view_fragment, UserFragment.newInstance(CustomListView.RequestType.USER_ARTIST, artistDetail.getId())).commitAllowingStateLoss();
    }

    /**
     * Listen for the click event on the see more button.
     */
    @Click(R.id.view_user_artist_view_see_more_button)
    public void onViewMoreClick() {
        // The extra keys "ARTIST_DETAIL" and "INFO_TYPE" must match the keys the list activity
        // reads.
        Intent intent = new Intent(getContext(), GenericListPaginatorActivity_.class);
        intent.putExtra("ARTIST_DETAIL", artistDetail);
        // The info type is passed as the enum constant's name string, not as the enum itself.
        intent.putExtra("INFO_TYPE", GenericListPaginatorActivity.InfoType.USER_ARTIST.name());
        getContext().startActivity(intent);
    }

}
