/*
 * Shows a list of artists chosen by the requestType and userId arguments; once the view exists,
 * updateUI passes both to artistListView.makeRequest.
 */
package br.com.mc2.filmow.ui.fragment;

import android.os.Bundle;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.ui.fragment.base.BaseFragment;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_artist)
public class ArtistFragment extends BaseFragment {
    @FragmentArg
    long userId;

    @FragmentArg
    String requestType;

    @ViewById(R.id.fragment_artist_view)
    public CustomListView artistListView;

    public ArtistFragment() {}

    /**
     * Lists the top artists; the builder in ArtistFragment_ can set both arguments.
     */
    public static ArtistFragment newInstance() {
        Bundle args = new Bundle();
        // Uses ArtistFragment_.REQUEST_TYPE_ARG so the key matches the one the subclass reads
        // back.
        args.putString(ArtistFragment_.REQUEST_TYPE_ARG, CustomListView.RequestType.TOP_ARTISTS.name());

        ArtistFragment_ fragment = new ArtistFragment_();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String screenName() {
        return getString(R.string.fragment_artist_screen_name);
    }

    @Override
    public void updateUI() {
        // valueOf throws NullPointerException if requestType was never set, and
        // IllegalArgumentException for a string that is not a constant name.
        artistListView.makeRequest(CustomListView.RequestType.valueOf(requestType), userId);
    }

    @Override
    public void onServerRequest() {}
}
