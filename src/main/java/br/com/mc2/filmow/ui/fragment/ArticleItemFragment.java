/*
 * Shows one article list whose kind is chosen by the REQUEST_TYPE argument; once its view exists,
 * updateUI asks articleListView to load that kind.
 */
package br.com.mc2.filmow.ui.fragment;

import android.os.Bundle;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.ui.fragment.base.BaseFragment;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_article_item)
public class ArticleItemFragment extends BaseFragment {
    @FragmentArg("REQUEST_TYPE")
    public String requestType;

    @ViewById(R.id.fragment_article_item_article_list_view)
    public CustomListView articleListView;

    public ArticleItemFragment() {}

    public static ArticleItemFragment newInstance(CustomListView.RequestType requestType) {
        Bundle args = new Bundle();
        // The enum is stored by name, for example HOTTEST_ARTICLES as "HOTTEST_ARTICLES", and
        // updateUI turns it back with valueOf.
        args.putString("REQUEST_TYPE", requestType.name());

        ArticleItemFragment_ fragment = new ArticleItemFragment_();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String screenName() {
        return getString(R.string.fragment_article_item_screen_name);
    }

    @Override
    public void updateUI() {
        // valueOf throws IllegalArgumentException for a string that is not a constant name, and
        // NullPointerException when the argument was never set.
        articleListView.makeRequest(CustomListView.RequestType.valueOf(requestType));
    }

    @Override
    public void onServerRequest() {}
}
