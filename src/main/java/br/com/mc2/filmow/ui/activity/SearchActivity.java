/*
 * Runs the search screen, which has two list views that are never shown together: live suggestions
 * while the user types, and full results when the keyboard's send action fires. Each edit cancels
 * the pending timer, and the after-change callback schedules a new one that waits 200 ms. When it
 * fires, it either requests suggestions or hides them. Timer tasks run off the main thread, so all
 * visibility changes go through the UI-thread methods at the end of the class. Showing either list
 * hides the other.
 */
package br.com.mc2.filmow.ui.activity;

import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;
import br.com.mc2.filmow.ui.view.paginator.BaseCustomListView;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_search)
public class SearchActivity extends BaseActivity {

    @ViewById(R.id.activity_search_paginator_view)
    CustomListView customListView;

    @ViewById(R.id.activity_search_paginator_suggestion_view)
    CustomListView suggestionCustomListView;

    @ViewById(R.id.search_field)
    EditText editText;

    @Override
    public String screenName() {
        return getString(R.string.activity_search_screen_name);
    }

    /**
     * The suggestion timer scheduled by the latest edit. textChange and onDestroy cancel it, and
     * afterTextChanged replaces it.
     */
    private Timer timer;

    @AfterViews
    void afterViews() {
        // A result load that finishes with a null or empty list hides the results view instead of
        // leaving an empty list on screen.
        customListView.setOnListLoadListener(new BaseCustomListView.OnListLoadListener() {
            @Override
            public void onFinishLoad(ArrayList itemList) {
                if (itemList == null || itemList.isEmpty()) {
                    hideList();
                }
            }
        });
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @EditorAction(R.id.search_field)
    boolean sendClick(int actionId) {
        // Only the send action runs a full search and consumes the event. Other actions return
        // false, so they get their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            search();
            return true;
        }
        return false;
    }

    @TextChange(R.id.search_field)
    void textChange() {
        // This cancels the previous edit's timer before afterTextChanged schedules a new one. If
        // "abc" is typed quickly, only the task for "abc" runs, 200 ms after the last key.
        if (timer != null) timer.cancel();
    }

    @Override
    protected void onDestroy() {
        // A suggestion timer still pending must not fire once the screen is gone.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @AfterTextChange(R.id.search_field)
    void afterTextChanged(final Editable text) {

        // A new Timer is made for every edit because a cancelled java.util.Timer cannot schedule
        // again.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Text needs at least three characters to fetch suggestions. For example, "ab"
                // hides the list and "abc" requests suggestions for "abc".
                if (text != null && text.length() > 2) {
                    updateSuggestionList(text.toString());
                } else {
                    hideSuggestionList();
                }
            }
        }, 200);
    }

    /**
     * Starts the suggestion request, then shows the suggestion view, which also hides the results
     * view.
     */
    void updateSuggestionList(String search) {
        suggestionCustomListView.makeRequest(CustomListView.RequestType.SEARCH_SUGGESTION, search);
        showSuggestionList();
    }

    private void search() {
        dismissKeyboard();

        String search = editText.getText().toString();
        // An empty field sends no request and only hides the results view.
        if (search.length() == 0) {
            hideList();
            return;
        }

        customListView.makeRequest(CustomListView.RequestType.SEARCH, search);
        // showList also hides suggestions, so a finished search replaces any suggestion list on
        // screen.
        this.showList();
    }

    @UiThread
    void hideList() {
        customListView.setVisibility(View.GONE);
    }

    @UiThread
    void showList() {
        customListView.setVisibility(View.VISIBLE);
        this.hideSuggestionList();
    }

    @UiThread
    void hideSuggestionList() {
        suggestionCustomListView.setVisibility(View.GONE);
    }

    @UiThread
    void showSuggestionList() {
        suggestionCustomListView.setVisibility(View.VISIBLE);
        hideList();
    }
}
