/*
 * Navigation drawer menu that shows its items in a three-column grid and keeps the chosen position
 * across recreation. Items load off the main thread once the views are bound. If nothing is chosen
 * yet, updateUI posts the default item on EventBus instead of drawing. That event comes back
 * through onEvent, which stores the item's id as the selected position and redraws. Menu events,
 * the logout click among them, reach onEvent only while the fragment is started, and setUp must
 * hand over the drawer before onEvent can close it.
 */
package br.com.mc2.filmow.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.serializable.MenuItem;
import br.com.mc2.filmow.ui.adapter.recyclerview.MenuRecyclerAdapter;
import br.com.mc2.filmow.ui.fragment.base.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_menu)
public class MenuFragment extends BaseFragment {

    @ViewById(R.id.fragment_menu_recycler_view)
    public RecyclerView recyclerView;

    /**
     * Kept across recreation. A value of 0 (the header) or -1 means no item has been chosen yet.
     */
    @InstanceState
    public int selectedPosition = 0;

    /**
     * Loaded in onServerRequest, or lazily in updateUI; onEvent iterates over it, so it must be
     * loaded before the first event arrives.
     */
    public List<MenuItem> menuItems;

    /**
     * Set when onCreate receives saved state, which marks a recreated fragment.
     */
    public boolean mFromSavedInstanceState;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerLayout drawerLayout;

    @Override
    public String screenName() {
        return getString(R.string.fragment_menu_screen_name);
    }

    /**
     * Runs off the main thread once the views are bound. While no item has been chosen, resetting
     * the position to -1 makes updateUI post the default item instead of building the grid; a
     * chosen or restored item is kept.
     */
    @Override
    @Background
    @AfterViews
    public void onServerRequest() {
        menuItems = MenuItem.getMenuItens(getActivity());
        // On first launch selectedPosition is 0, becomes -1, and updateUI posts the default item.
        // After recreation with a restored 4, the value stays 4 and the grid is drawn with item 4
        // marked.
        if (selectedPosition <= 0) {
            selectedPosition = -1;
        }
        updateUI();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hasOptionsMenu();
        if (savedInstanceState != null) {
            mFromSavedInstanceState = true;
        }
    }

    @Click(R.id.fragment_menu_logout)
    public void onLogoutClick(View view) {
        EventBus.getDefault().post(MenuItem.getLogout(getActivity()));
    }

    @Override
    @UiThread
    public void updateUI() {

        // Only the chosen item is marked here; onEvent has already cleared the selected flag on
        // the others.
        if (selectedPosition >= 0) {

            if (menuItems == null) {
                menuItems = MenuItem.getMenuItens(getActivity());
            }

            // selectedPosition indexes menuItems and comes from MenuItem.getId() in onEvent, so
            // item ids must equal list positions.
            menuItems.get(selectedPosition).setSelected(true);
            final MenuRecyclerAdapter adapter = new MenuRecyclerAdapter(getActivity(), session.getUser(getActivity()), menuItems);
            final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Items of view type 1 take one of the three columns, and any other type spans
                    // the whole row. A full-width entry followed by six type-1 items therefore
                    // lays out as one wide row and two rows of three.
                    return (adapter.getItemViewType(position) == 1) ? 1 : 3;
                }
            });
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager.scrollToPosition(0);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        } else {
            // When the default item's action is neither STATIC nor LOGOUT, onEvent receives it,
            // sets selectedPosition to its id and calls updateUI again, which then builds the
            // grid.
            EventBus.getDefault().post(MenuItem.getDefaultSelectedMenuItem(getActivity()));
        }
    }

    public void setUp(DrawerLayout drawerLayout, Toolbar toolbar) {
        // Does nothing while detached, and drawerLayout stays unset.
        if (getActivity() != null) {
            this.drawerLayout = drawerLayout;
            actionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    if (getActivity() != null) {
                        // Makes the activity rebuild its options menu each time the drawer opens
                        // or closes, so the menu can follow the drawer state.
                        getActivity().invalidateOptionsMenu();
                    }
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    if (getActivity() != null) {
                        getActivity().invalidateOptionsMenu();
                    }
                }
            };
            this.drawerLayout.setDrawerListener(actionBarDrawerToggle);

            // syncState is posted to the drawer view, so it runs after the current message, once
            // the toggle has been installed as the drawer listener.
            this.drawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    actionBarDrawerToggle.syncState();
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus delivers to onEvent only between onStart and onStop; unregistering comes before
        // super.onStop, so delivery ends before the fragment stops.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEvent(MenuItem menuItem) {
        // STATIC items change nothing and leave the drawer open. LOGOUT closes the drawer but
        // keeps the current selection. Any other action closes the drawer, makes its id the
        // selected position, clears the selected flag on every other item and redraws.
        if (!menuItem.getAction().equals(MenuItem.MenuItemAction.STATIC)) {
            drawerLayout.closeDrawers();
            if (!menuItem.getAction().equals(MenuItem.MenuItemAction.LOGOUT)) {
                selectedPosition = menuItem.getId();
                for (MenuItem mi : menuItems) {
                    if (mi.getId() != menuItem.getId()) {
                        mi.setSelected(false);
                    }
                }
                updateUI();
            }
        }
    }
}
