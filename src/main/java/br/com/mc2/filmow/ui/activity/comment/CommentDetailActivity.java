/*
 * Shows one comment and its replies. It binds the comment extra to a CommentView and loads the
 * replies into the paginated list, keyed by the comment's id with content type COMMENT. Reply
 * opens NewCommentActivity with request code 897; BaseActivity posts the resulting response on
 * EventBus, and onEvent reloads the list if the response targets this comment. Home, back and
 * remove all leave through onHomeButtonClick, which returns the comment under COMMENT_RESULT with
 * RESULT_OK.
 */
package br.com.mc2.filmow.ui.activity.comment;

import android.content.Intent;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.models.serializable.Comment;
import br.com.mc2.filmow.domain.models.serializable.CommentResponse;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;
import br.com.mc2.filmow.ui.view.comment.CommentView;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_comment_detail)
public class CommentDetailActivity extends BaseActivity implements CommentView.RemoveClickListener {
    @ViewById(R.id.activity_comment_detail_view)
    CommentView commentView;

    @ViewById(R.id.activity_comment_detail_reply_list)
    CustomListView customListView;

    @Extra
    Comment comment;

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
        // Passing this makes onRemoveClick the handler for the view's remove action. The view's
        // own reply control and margin are then hidden.
        commentView.bind(comment, this);
        commentView.hideReply();
        commentView.hideMargin();
        // Loads the replies of this comment, with null as the last argument.
        customListView.makeRequest(CustomListView.RequestType.COMMENTS, CommentContentType.COMMENT, comment.getId(), null);
    }

    @Click(R.id.activity_comment_detail_reply)
    void reply() {
        NewCommentActivity_.intent(this)
                .contentId(comment.getId())
                .contentType(CommentContentType.COMMENT)
                .startForResult(897);
    }

    /**
     * EventBus delivery only happens between onStart and onStop, so events posted while the screen
     * is stopped are not received here.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEvent(CommentResponse commentResponse) {
        // A reply's commentContentTypeId is the id of the comment it answers. So the list reloads
        // only for replies to this comment, and getComment must be non-null.
        if (commentResponse != null && commentResponse.getComment().getCommentContentTypeId() == comment.getId().longValue()) {
            customListView.makeRequest(CustomListView.RequestType.COMMENTS, CommentContentType.COMMENT, comment.getId(), null);
        }
    }

    @Override
    public void onRemoveClick(long id, CommentContentType contentType) {
        // The comment is flagged deleted and sent back as the result rather than removed here.
        comment.setDeleted(true);
        onHomeButtonClick();
    }

    @Override
    public void onHomeButtonClick() {
        Intent intent = new Intent();
        intent.putExtra("COMMENT_RESULT", comment);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Back goes through the same path as home, so the caller gets the comment result either way.
     */
    @Override
    public void onBackPressed() {
        onHomeButtonClick();
    }
}
