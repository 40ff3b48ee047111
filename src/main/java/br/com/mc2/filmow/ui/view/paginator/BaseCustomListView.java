/*
 * Loads a list page by page from a source that subclasses supply and shows it in a RecyclerView
 * grid, switching between the progress, empty, error and success views. onServerRequest fetches
 * one page for the current limit and page, trims it to limit, appends it to the shared items list
 * and calls updateUI. The first updateUI call builds the adapter and layout; later calls only hand
 * the grown list to the adapter. When a child tagged PROGRESS attaches to the window, page goes up
 * and another fetch starts, so reaching the end of the list drives the next page.
 */
package br.com.mc2.filmow.ui.view.paginator;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.exception.RestException;
import br.com.mc2.filmow.domain.models.Paginator;
import br.com.mc2.filmow.ui.adapter.recyclerview.paginator.base.BasePaginatorRecyclerAdapter;
import br.com.mc2.filmow.ui.view.base.BaseView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup
public abstract class BaseCustomListView extends BaseView {
    private static final String TAG = BaseCustomListView.class.getSimpleName();

    /**
     * page starts at 1 and only the progress-row listener advances it; limit caps how many items
     * of one fetched page are kept.
     */
    protected int page = 1;
    protected int limit = 0;

    protected boolean pagination;
    protected boolean scrollEnabled;
    protected int listOrientation;
    protected int columnNumber;

    public BaseCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomListView);

        // Attributes are read by index within the CustomListView styleable. With none set, the
        // list paginates, scrolls, is vertical with one column, starts at page 1 and keeps 1 item
        // per page, replacing the field's initial 0.
        pagination = a.getBoolean(4, true);
        scrollEnabled = a.getBoolean(5, true);
        listOrientation = a.getInt(0, LinearLayoutManager.VERTICAL);
        columnNumber = a.getInt(1, 1);
        page = a.getInt(2, 1);
        limit = a.getInt(3, 1);

        a.recycle();
    }

    @ViewById(R.id.view_custom_list_view_recycler_view)
    public RecyclerView recyclerView;

    protected GridLayoutManager layoutManager;
    protected BasePaginatorRecyclerAdapter adapter;
    /**
     * Last fetched page that yielded items; hasPagination reads its hasNext flag.
     */
    protected Paginator<? extends Serializable> paginator;
    /**
     * Holds every page fetched since items was last reset; adapters are given this same list.
     */
    protected ArrayList<? extends Serializable> items;
    protected OnListLoadListener onListLoadListener;

    @Override
    public void updateUI() {
        // The adapter is created once per list; afterwards only its contents are replaced, which
        // keeps the scroll position.
        if (adapter == null) {
            adapter = createRecyclerAdapter(getContext(), items, hasPagination(), parameters);

            initializeRecyclerView();
        } else {
            adapter.setItems(getContext(), items, hasPagination());
        }
    }

    private void initializeRecyclerView() {
        layoutManager = new GridLayoutManager(getContext(), columnNumber);
        layoutManager.setOrientation(listOrientation);
        layoutManager.scrollToPosition(0);

        // When reached from updateUI the adapter already exists, so this branch only passes on the
        // orientation flag.
        if (adapter == null) {
            adapter = createRecyclerAdapter(getContext(), items, hasPagination(), parameters);
        } else {
            adapter.setVertical(listOrientation == LinearLayoutManager.VERTICAL);
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // makeRequest builds the list again on the same RecyclerView: the previous list's listener
        // goes, or one attach of the progress row would ask for a page per list built.
        recyclerView.clearOnChildAttachStateChangeListeners();
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The progress row becoming visible triggers loading of the next page
                if (view.getTag() != null && view.getTag().equals("PROGRESS")) {
                    // page is advanced before the fetch, so the request asks for the following
                    // page, reusing the parameters stored by the last request.
                    page++;

                    onServerRequest(parameters);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {}
        });
        // Freezing the layout blocks scrolling; scrollEnabled and columnNumber are read only in
        // this method, so their setters take effect the next time the list is built.
        recyclerView.setLayoutFrozen(!scrollEnabled);
    }

    @Override
    public void onServerRequest(Object... parameters) {
        this.parameters = parameters;

        try {
            if (adapter == null) {
                // Only a list with no adapter yet shows the spinner; later pages load while the
                // current rows stay visible.
                showProgressView();
            }

            if (items == null) {
                items = new ArrayList<>();
            }

            Paginator<? extends Serializable> itemPaginator = getListItems(limit, page, parameters);

            // With limit 20 and 23 items returned, the loop removes indices 22, 21 and 20 from the
            // end, leaving the first 20.
            if (itemPaginator != null && itemPaginator.getItems().size() > limit) {
                for (int i = (itemPaginator.getItems().size() - 1); i >= limit; i--) {
                    itemPaginator.getItems().remove(i);
                }
            }

            // A null page adds nothing, so the outcome then depends on earlier pages alone.
            items.addAll(itemPaginator == null ? new ArrayList() : (ArrayList) itemPaginator.getItems());

            if (onListLoadListener != null) {
                // The listener receives the whole accumulated list, not just this page.
                onListLoadListener.onFinishLoad(items);
            }

            if (items == null || items.isEmpty()) {
                showEmptyView();
            } else {
                // paginator is replaced only when there is something to show, so hasPagination
                // reflects the last page that produced a visible list.
                paginator = itemPaginator;

                updateUI();

                showSuccessView();
            }
        } catch (Exception e) {
            Log.e(TAG, "onServerRequest", e);

            showErrorView();
        }
    }

    public abstract BasePaginatorRecyclerAdapter createRecyclerAdapter(Context context, ArrayList<? extends Serializable> items, boolean pagination, Object... parameters);
    public abstract Paginator<? extends Serializable> getListItems(int limit, int page, Object... parameters) throws IOException, RestException;

    public ArrayList<? extends Serializable> getItems() {
        return items;
    }
    /**
     * Replaces the list outright without fetching; page and paginator stay as they were.
     */
    public void setItems(ArrayList<? extends Serializable> items) {
        this.items = items;

        if (this.items == null || this.items.isEmpty()) {
            showEmptyView();
        } else {
            updateUI();

            showSuccessView();
        }
    }

    public void setOnListLoadListener(OnListLoadListener onListLoadListener) {
        this.onListLoadListener = onListLoadListener;
    }

    /**
     * True only when pagination is on and the last stored page reports a next page; the result
     * goes to the adapter on every build and update.
     */
    boolean hasPagination() {
        return pagination && paginator != null && paginator.getPagination() != null && paginator.getPagination().isHasNext();
    }

    public void setScrollEnabled(Boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void setColumnNumber(int columnNumber) {
        this.columnNumber = columnNumber;
    }

    /**
     * Read by the next onServerRequest, both for the fetch call and for trimming.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPagination(boolean pagination) {
        this.pagination = pagination;
    }

    /**
     * Called after every fetch, whether or not it produced items.
     */
    public interface OnListLoadListener <T> {
        void onFinishLoad(ArrayList<T> items);
    }
}
