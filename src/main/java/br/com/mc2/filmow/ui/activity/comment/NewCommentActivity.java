/*
 * Form for posting a comment on the target given by the contentType and contentId extras. After
 * the views bind, it shows the signed-in user's avatar and name from the session. Posting runs off
 * the UI thread. Empty text shows an error, while a successful post finishes with RESULT_OK and
 * the response under POST_RESPONSE, which the caller's request-897 handler in BaseActivity relays.
 * A failed post leaves the screen open with no message.
 */
package br.com.mc2.filmow.ui.activity.comment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.CommentController;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.models.serializable.CommentResponse;
import br.com.mc2.filmow.domain.models.serializable.Me;
import br.com.mc2.filmow.support.utils.Utils;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_new_comment)
public class NewCommentActivity extends BaseActivity {
    @ViewById(R.id.activity_new_comment_image)
    ImageView avatar;
    @Extra
    CommentContentType contentType;
    @Extra
    long contentId;
    @ViewById(R.id.activity_new_comment_progress)
    View progress;
    @ViewById(R.id.activity_new_comment_user_name)
    TextView userName;
    @ViewById(R.id.activity_new_comment_user_comment)
    EditText commentText;
    @Bean
    CommentController controller;

    @Override
    public String screenName() {
        return getString(R.string.activity_new_comment_screen_name);
    }

    @AfterViews
    void afterViews() {
        // Assumes the session returns a user; the name and avatar are read from it directly.
        Me user = session.getUser(this);
        Utils.getImage(this, progress, avatar, user.getAvatar(), true);
        userName.setText(user.getName());
    }

    @Background
    @Click(R.id.activity_new_comment_post)
    void postComment() {
        // The EditText is read from the background thread, because postComment is also marked
        // Background.
        String comment = commentText.getText().toString();
        if (comment.isEmpty()) {
            // Shows the field error on the UI thread, since this method is not running there.
            errorComment();
        } else {
            // contentId is narrowed to int, so ids above Integer.MAX_VALUE wrap, for example
            // 2147483648 becomes -2147483648.
            CommentResponse commentResponse = controller.postComment(contentType, (int) contentId, comment);
            // A null response or a non-null errors value counts as failure; the activity stays
            // open and shows no feedback.
            if (commentResponse != null && commentResponse.getErrors() == null) {
                Intent intent = new Intent();
                intent.putExtra("POST_RESPONSE", commentResponse);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @UiThread
    void errorComment() {
        commentText.setError(getString(R.string.comment_error));
    }

    /**
     * A tap on the top area leaves like the home button, without setting a result, so the caller
     * receives RESULT_CANCELED.
     */
    @Click(R.id.activity_new_comment_top)
    void onLayoutClick() {
        onHomeButtonClick();
    }
}
