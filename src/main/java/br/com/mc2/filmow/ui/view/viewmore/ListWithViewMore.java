/*
 * A titled horizontal list block with a "see more" button, which opens a paginated list screen,
 * and an optional expand button, which shows or hides the list. The constructors read styled
 * attributes that set the initial title, the expand button's visibility and whether the list
 * starts collapsed. afterViews applies these once the child views are bound, and the setters
 * change them at runtime. Item loading, pagination and load callbacks are passed straight through
 * to the inner CustomListView.
 */
package br.com.mc2.filmow.ui.view.viewmore;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.ui.activity.GenericListPaginatorActivity_;
import br.com.mc2.filmow.ui.view.paginator.BaseCustomListView;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_list_with_view_more)
public class ListWithViewMore extends LinearLayout {

    public static final int MOVIE = 0;
    public static final int ARTIST = 1;
    public static final int ARTICLE = 2;
    public static final int INFO = 3;
    public static final int IMAGE = 4;
    private String title;
    private boolean showExpandButton;
    /**
     * Initial list state from the layout attribute: 0 means the list starts shown, and any other
     * value starts it collapsed.
     */
    private int state;
    /**
     * Extras forwarded to the paginator screen; it stays null until setBundle is called.
     */
    private Bundle bundle;
    private int dataType;
    @ViewById(R.id.view_list_with_view_more_layout)
    public View itemLayout;
    @ViewById(R.id.view_list_with_view_more_label)
    public TextView titleLabel;
    @ViewById(R.id.view_list_with_view_more_see_more_button)
    public TextView seeMoreButton;
    @ViewById(R.id.view_list_with_view_more_expand_button)
    public TextView expandButton;
    @ViewById(R.id.view_list_with_view_more_movie_horizontal_list)
    public CustomListView customListView;

    public ListWithViewMore(Context context) {
        super(context);
    }

    @AfterViews
    public void afterViews() {
        if (title != null) titleLabel.setText(title);
        expandButton.setVisibility(showExpandButton ? VISIBLE : GONE);
        // A state of 0 shows the list and labels the button "hide"; a state of 1, for example,
        // hides the list and labels the button "expand".
        customListView.setVisibility(state == 0 ? VISIBLE : GONE);
        expandButton.setText(state == 0 ? R.string.movie_item_fragment_hide : R.string.movie_item_fragment_expand);
    }

    @Click(R.id.view_list_with_view_more_see_more_button)
    public void onViewMoreClick() {
        Intent intent = new Intent(getContext(), GenericListPaginatorActivity_.class);
        // Without a bundle the activity starts with no extras.
        if (bundle != null) intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    @Click(R.id.view_list_with_view_more_expand_button)
    public void onExpandClick() {
        // Toggles the list first, then reads the new visibility to pick the label, so the label
        // names what the next click will do.
        customListView.setVisibility(customListView.getVisibility() == GONE ? VISIBLE : GONE);
        expandButton.setText(customListView.getVisibility() == GONE ? R.string.movie_item_fragment_expand : R.string.movie_item_fragment_hide);
    }

    public void setBundle(Bundle extras) {
        this.bundle = extras;
    }

    public void setShowExpandButton(boolean showExpandButton) {
        this.showExpandButton = showExpandButton;
        // Touches expandButton directly, so this must run only after the views are bound.
        this.expandButton.setVisibility(showExpandButton ? VISIBLE : GONE);
    }

    public ListWithViewMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by position: 0 is dataType, 1 is title, 2 is showExpandButton and 3
        // is state, with defaults of 0, null, false and 0 when absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ListWithViewMore);
        this.dataType = ta.getInt(0, 0);
        this.title = ta.getString(1);
        this.showExpandButton = ta.getBoolean(2, false);
        this.state = ta.getInt(3, 0);

        ta.recycle();
    }

    public ListWithViewMore(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ListWithViewMore);
        this.dataType = ta.getInt(0, 0);
        this.title = ta.getString(1);
        this.showExpandButton = ta.getBoolean(2, false);
        this.state = ta.getInt(3, 0);
        ta.recycle();
    }

    public void setItems(ArrayList items) {
        customListView.setItems(items);
    }

    public void setItems(CustomListView.RequestType requestType, ArrayList items) {
        // A null or empty list hides the whole widget, and nothing here makes it visible again.
        if (items == null || items.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        // The see-more button is hidden for three or fewer items; 3 items hide it, while 4 leave
        // it as it was.
        if (items.size() <= 3) seeMoreButton.setVisibility(GONE);
        customListView.setItems(requestType, items);
    }

    public void setPagination(boolean pagination) {
        customListView.setPagination(pagination);
    }

    public void setTitle(String s) {
        this.title = s;
        // A null title is stored but leaves the label showing its previous text.
        if (s != null) titleLabel.setText(title);
    }

    public void hideViewMoreButton() {
        seeMoreButton.setVisibility(GONE);
    }

    public void setOnListLoadListener(BaseCustomListView.OnListLoadListener listLoadListener) {
        customListView.setOnListLoadListener(listLoadListener);
    }

    public void makeRequest(CustomListView.RequestType requestType, Object... parameters) {
        customListView.makeRequest(requestType, parameters);
    }
}
