/*
 * Shows a paginated comment list, either for one piece of content or for a user, driven by request
 * type, content type and content id passed as fragment arguments. Once views are bound, updateUI
 * hides the new-comment button for user comment lists and asks the list view to load. The floating
 * button opens the comment composer for the same content. While started, the fragment listens on
 * the default EventBus and reloads when a CommentResponse arrives for the matching id.
 */
package br.com.mc2.filmow.ui.fragment.comment;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.models.serializable.CommentResponse;
import br.com.mc2.filmow.ui.activity.comment.NewCommentActivity_;
import br.com.mc2.filmow.ui.fragment.base.BaseFragment;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_list_comment)
public class ListCommentFragment extends BaseFragment {
    @FragmentArg
    CustomListView.RequestType requestType;

    @FragmentArg
    CommentContentType contentType;

    @FragmentArg
    long contentId;

    @ViewById(R.id.fragment_list_comment_view)
    public CustomListView customListView;

    @ViewById(R.id.fragment_list_comment_new)
    public FloatingActionButton newComment;

    @Override
    public String screenName() {
        return getString(R.string.fragment_list_comment_screen_name);
    }

    @AfterViews
    @UiThread
    @Override
    public void updateUI() {
        // requestType comes only from the fragment arguments; if it was never set this line
        // throws.
        newComment.setVisibility(requestType.equals(CustomListView.RequestType.USER_COMMENTS) ? View.GONE : View.VISIBLE);
        customListView.makeRequest(requestType, contentType, contentId, null);
    }

    @Override
    public void onServerRequest() { }

    @Click(R.id.fragment_list_comment_new)
    void newComment() {
        // Passes the same id and type so the composed comment targets the content this list shows;
        // 897 is the request code for the result.
        NewCommentActivity_.intent(this).contentId(contentId).contentType(contentType).startForResult(897);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering here mirrors the registration in onStart, so events are delivered only
        // while the fragment is started.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEvent(final CommentResponse commentResponse) {
        // The comment's getCommentContentTypeId is compared with contentId, not with contentType.
        // A non-null response whose getComment() returns null would throw here.
        if (commentResponse != null && commentResponse.getComment().getCommentContentTypeId() == contentId) {
            updateUI();
        }
    }
}
