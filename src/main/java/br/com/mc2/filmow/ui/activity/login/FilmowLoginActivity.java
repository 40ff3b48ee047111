/*
 * Signs in with a user name and password, or through Facebook, by handing each button tap to the
 * injected LoginController. A Saripaar validator is built in afterViews and runs on every text
 * change of either field. Its listener callbacks enable the login button or disable it and mark
 * the failing fields. onActivityResult forwards results to the controller's callback manager so
 * the Facebook flow can finish. The forgot-password button only opens a web page.
 */
package br.com.mc2.filmow.ui.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.LoginController;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;
import br.com.mc2.filmow.ui.view.loginbutton.LoginActionButton;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

@EActivity(value = R.layout.activity_filmow_login)
public class FilmowLoginActivity extends BaseActivity implements Validator.ValidationListener {

    /**
     * Order 1 puts this field first in the chain, so validateTill on either field always includes
     * the empty-user rule.
     */
    @ViewById(R.id.activity_filmow_login_user_edittext)
    @NotEmpty(messageResId = R.string.activity_filmow_login_user_validation)
    @Order(1)
    public EditText userEditText;

    /**
     * Order 2 means only validateTill on this field reaches the password rule, so typing in the
     * user field never reports an empty password.
     */
    @ViewById(R.id.activity_filmow_login_password_edittext)
    @NotEmpty(messageResId = R.string.activity_filmow_login_password_first_validation)
    @Order(2)
    public EditText passwordEditText;

    @ViewById(R.id.activity_filmow_login_login_button)
    public LoginActionButton loginButton;

    @Bean
    public LoginController controller;

    @ViewById(R.id.activity_filmow_login_image)
    public View logoImage;

    /**
     * Stays null until afterViews builds it; both text-change handlers call into it.
     */
    private Validator validator;

    @Override
    public String screenName() {
        return getString(R.string.activity_filmow_login_screen_name);
    }

    @AfterViews
    public void configureAnimation()
    {
        // Window transitions exist only from API 21, so older devices open this screen without
        // enter animations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.fade);
            getWindow().setEnterTransition(transition);

            // The move transition animates the logo that LoginActivity passes in as a shared
            // element, so both screens must use the same transition name.
            Transition sharedTransition = TransitionInflater.from(this).inflateTransition(R.transition.move);
            getWindow().setSharedElementEnterTransition(sharedTransition);
        }
    }

    @AfterViews
    public void afterViews()
    {
        //Configure validator
        this.validator = new Validator(this);
        this.validator.setValidationListener(this);
        // BURST collects every failing rule in the checked range in one pass, so
        // onValidationFailed can mark all bad fields together instead of only the first.
        this.validator.setValidationMode(Validator.Mode.BURST);
    }

    @TextChange (R.id.activity_filmow_login_user_edittext)
    public void checkUser()
    {
        // validateTill runs the rules of all fields ordered up to and including the user field,
        // which here is only the user field itself.
        this.validator.validateTill(this.userEditText, true);
    }

    @TextChange(R.id.activity_filmow_login_password_edittext)
    public void checkPassword()
    {
        // Reaching the password field covers both rules, so one pass can flag an empty user name
        // and an empty password at once.
        this.validator.validateTill(this.passwordEditText, true);
    }

    @Click(R.id.activity_filmow_login_password_button)
    public void forgotPassword(View view)
    {
        // The page opens in whatever app handles web links, and no result comes back to this
        // screen.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/usuarios/esqueci-minha-senha/"));
        startActivity(browserIntent);
    }

    @Click(R.id.activity_filmow_login_login_button)
    public void loginWithFilmow(View view)
    {
        // The text is read at tap time and passed as typed, without trimming.
        this.controller.loginWithFilmow(this.userEditText.getText().toString(), this.passwordEditText.getText().toString());
    }

    @Click(R.id.activity_filmow_facebook_info_button)
    public void loginWithFacebook()
    {
        this.controller.loginWithFacebook();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook result arrives through this activity, so it has to be forwarded to the
        // controller's callback manager after the superclass has had it.
        controller.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onValidationSucceeded() {
        // checkUser validates only the user field, so an empty password still keeps the button
        // disabled.
        this.loginButton.setEnabled(this.passwordEditText.length() > 0);
    }

    @Override
    public void onValidationFailed(List<ValidationError> list) {
        // Any failure disables the button first. Each error then goes onto its EditText with
        // setError, or into a long toast for any other kind of view.
        this.loginButton.setEnabled(false);
        for (ValidationError error : list) {
            View view = error.getView();
            // The collated message joins the messages of every rule that failed on this view.
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
