/*
 * Shows the signed-in user's friends in a paginated list view: once the view is bound,
 * onServerRequest asks that list to fetch the USER_FRIEND data for the current session user's id.
 */
package br.com.mc2.filmow.ui.fragment;

import android.os.Bundle;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.ui.fragment.base.BaseFragment;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_friend)
public class FriendFragment extends BaseFragment {

    @ViewById(R.id.fragment_friend_view)
    public CustomListView friendListView;

    /**
     * Returns the FriendFragment_ subclass instead of this class, so the annotation-driven view
     * binding and session injection take place; the argument bundle stays empty.
     */
    public static FriendFragment newInstance() {

        Bundle args = new Bundle();

        FriendFragment fragment = new FriendFragment_();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String screenName() {
        return getString(R.string.fragment_menu_item_friends);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onServerRequest() {
        try {
            // The request is skipped while detached, because the session lookup needs an activity;
            // any exception from the lookup or the request is caught and dropped here.
            if (getActivity() != null) {
                friendListView.makeRequest(CustomListView.RequestType.USER_FRIEND, session.getUser(getActivity()).getId());
            }
        } catch (Exception e) {

        }
    }
}
