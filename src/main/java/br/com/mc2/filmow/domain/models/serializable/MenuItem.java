/*
 * Defines the navigation drawer's entries and builds them from string and drawable resources.
 * getMenuItens creates a fresh list of nine entries with ids 0 to 8, each unselected. getLogout
 * builds its entry separately with id 11. getDefaultSelectedMenuItem picks index 4 from a newly
 * built list, so it depends on the list order. Each call needs a Context to resolve labels.
 */
package br.com.mc2.filmow.domain.models.serializable;

import android.content.Context;

import br.com.mc2.filmow.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuItem implements Serializable {

    /**
     * Tells what an entry triggers; STATIC is used for the entries at ids 0 and 7.
     */
    public enum MenuItemAction {
        STATIC,
        MOVIES_SERIES_TV,
        FRIENDS,
        IDOLS,
        WATCHED_RECENTLY,
        MY_COMMENTS,
        MOVIES_ETC,
        ARTISTS,
        LISTS,
        NEWS,
        LOGOUT,
    }

    private int id;
    private MenuItemAction action;
    /**
     * An int the factories set to 0 through 5. The code shows no named constants for these values,
     * so keep any new entries in line with the values already in use.
     */
    private int type;
    private String label;
    private boolean selected;
    /**
     * A drawable resource id, or 0 for entries built without an icon.
     */
    private int iconRes;

    /**
     * Stores every value as given, without checks; ids are not checked for uniqueness.
     */
    public MenuItem(int id, MenuItemAction action, int type, String label, boolean selected, int iconRes) {
        this.id = id;
        this.action = action;
        this.type = type;
        this.label = label;
        this.selected = selected;
        this.iconRes = iconRes;
    }

    /**
     * Builds new objects on every call, so changes such as setSelected on one list's entries never
     * reach another list. List index equals id here (index 4 holds id 4) only because entries are
     * added in id order.
     */
    public static List<MenuItem> getMenuItens(Context context) {
        List<MenuItem> menuItems = new ArrayList<>();
        // A blank, iconless STATIC entry placed first at id 0.
        menuItems.add(new MenuItem(0, MenuItemAction.STATIC, 0, "", false, 0));
        menuItems.add(new MenuItem(1, MenuItemAction.MOVIES_SERIES_TV, 1,
                context.getResources().getString(R.string.fragment_menu_item_movies_series_tv), false, 0));
        menuItems.add(new MenuItem(2, MenuItemAction.FRIENDS, 1,
                context.getResources().getString(R.string.fragment_menu_item_friends), false, 0));
        menuItems.add(new MenuItem(3, MenuItemAction.IDOLS, 1,
                context.getResources().getString(R.string.fragment_menu_item_idols), false, 0));
        // The three entries at ids 4 to 6 share type 4 and are the only ones built with an icon,
        // apart from the comments entry at id 8.
        menuItems.add(new MenuItem(4, MenuItemAction.MOVIES_ETC, 4,
                context.getResources().getString(R.string.fragment_menu_item_movies_etc), false, R.drawable.menu_filmes));
        menuItems.add(new MenuItem(5, MenuItemAction.ARTISTS, 4,
                context.getResources().getString(R.string.fragment_menu_item_artists), false, R.drawable.menu_artistas));
        menuItems.add(new MenuItem(6, MenuItemAction.NEWS, 4,
                context.getResources().getString(R.string.fragment_menu_item_news), false, R.drawable.menu_noticias));
        // Second STATIC entry, of type 3, with a label but no icon.
        menuItems.add(new MenuItem(7, MenuItemAction.STATIC, 3,
                context.getResources().getString(R.string.fragment_menu_item_last_updates), false, 0));
        menuItems.add(new MenuItem(8, MenuItemAction.MY_COMMENTS, 2,
                context.getResources().getString(R.string.fragment_menu_item_last_comment), false, R.drawable.menu_comentarios));

        return menuItems;
    }

    /**
     * Not part of getMenuItens; its id 11 leaves 9 and 10 unused by the entries built in this
     * class.
     */
    public static MenuItem getLogout(Context context) {
        return new MenuItem(11, MenuItemAction.LOGOUT, 5,
                context.getResources().getString(R.string.fragment_menu_item_logout), false, 0);
    }

    /**
     * Returns MOVIES_ETC (id 4) by list index. It is a new instance, and MenuItem does not
     * override equals, so compare it with other entries by id or action, not by reference.
     * Inserting an entry before index 4 changes the default.
     */
    public static MenuItem getDefaultSelectedMenuItem(Context context) {
        return getMenuItens(context).get(4);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public MenuItemAction getAction() {
        return action;
    }

    public void setAction(MenuItemAction action) {
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
