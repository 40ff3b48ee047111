/*
 * Lists comments for the target named by the contentType, requestType and contentId extras. The
 * new-comment button is hidden for USER_COMMENTS. Otherwise it opens NewCommentActivity with
 * request code 897; BaseActivity relays the posted response on EventBus. onEvent refreshes the
 * list when that response belongs to this contentId.
 */
package br.com.mc2.filmow.ui.activity.comment;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.models.serializable.CommentResponse;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;
import br.com.mc2.filmow.ui.view.paginator.CustomListView.RequestType;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_list_comment)
public class ListCommentActivity extends BaseActivity {
    @ViewById(R.id.activity_list_comment_view)
    public CustomListView customListView;
    @ViewById(R.id.activity_list_comment_new)
    public FloatingActionButton newComment;
    @Extra
    CommentContentType contentType;
    @Extra
    RequestType requestType;
    @Extra
    long contentId;

    @Override
    public String screenName() {
        return getString(R.string.activity_list_comment_screen_name);
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @AfterViews
    @UiThread
    public void updateUI() {
        // requestType must be supplied: calling equals on a missing extra throws. USER_COMMENTS
        // hides the button, and any other type shows it.
        newComment.setVisibility(requestType.equals(RequestType.USER_COMMENTS) ? View.GONE : View.VISIBLE);
        // Null is passed as the last argument, the same way CommentDetailActivity calls
        // makeRequest.
        customListView.makeRequest(requestType, contentType, contentId, null);
    }

    @Click(R.id.activity_list_comment_new)
    void newComment() {
        NewCommentActivity_.intent(this)
                .contentId(contentId)
                .contentType(contentType)
                .startForResult(897);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering only while started means a response relayed during onActivityResult reaches
        // onEvent only if this activity is already started when the delayed post runs.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEvent(CommentResponse commentResponse) {
        // Matches when the posted comment's commentContentTypeId equals contentId. For example, a
        // comment posted on content 42 refreshes only the list opened with contentId 42.
        if (commentResponse != null && commentResponse.getComment().getCommentContentTypeId() == contentId) {
            // Re-runs updateUI on the UI thread, which resets the button visibility and requests
            // the list again.
            updateUI();
        }
    }
}
