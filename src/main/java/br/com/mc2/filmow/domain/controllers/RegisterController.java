/*
 * Registers a new account, either from form fields or from a Facebook access token, and then moves
 * the user on. Both methods are marked @Background, show progress on the context cast to
 * BaseActivity, and on any Exception dismiss the progress and report through onRequestError. After
 * a form registration, the same credentials go to loginController.loginWithFilmow. After a
 * Facebook registration, the returned OAuth token and secret are stored through loginController,
 * getMe is called, and a non-null result opens MainActivity_ and finishes the activity stack.
 */
package br.com.mc2.filmow.domain.controllers;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import br.com.mc2.filmow.domain.bodies.RegisterWithFacebookBody;
import br.com.mc2.filmow.domain.bodies.RegisterWithFilmowBody;
import br.com.mc2.filmow.domain.controllers.base.BaseController;
import br.com.mc2.filmow.domain.models.SocialResponse;
import br.com.mc2.filmow.domain.models.serializable.Me;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;
import br.com.mc2.filmow.ui.activity.main.MainActivity_;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class RegisterController extends BaseController {

    /**
     * Filled by the subclass's init_ with a LoginController_ built from the same Context.
     */
    @Bean
    public LoginController loginController;

    /**
     * Each argument goes into the body as is.
     */
    @Background
    public void registerWithFilmow(String login, String password, String email, String name, String birthday, String birthmonth, String birthyear, String gender, String country) {
        ((BaseActivity) context).showProgress();

        try {
            RegisterWithFilmowBody body = new RegisterWithFilmowBody();
            body.setLogin(login);
            body.setPassword(password);
            body.setEmail(email);
            body.setName(name);
            body.setBirthday(birthday);
            body.setBirthmonth(birthmonth);
            body.setBirthyear(birthyear);
            body.setGender(gender);
            body.setCountry(country);

            // The registration result is not read. Login starts only if this call returns without
            // throwing.
            proxy.registerWithFilmow(body);
            // Credentials are read back from the body, so login uses exactly what was registered.
            // On this success path, dismissProgress is not called here.
            loginController.loginWithFilmow(body.getLogin(), body.getPassword());
        } catch (Exception e) {
            ((BaseActivity) context).dismissProgress();
            onRequestError(e);
        }
    }

    @Background
    public void registerWithFacebook(String facebookAccessToken, String username, String email, String password, String confirmPassword) {
        ((BaseActivity) context).showProgress();

        try {
            RegisterWithFacebookBody body = new RegisterWithFacebookBody();
            body.setFacebookAccessToken(facebookAccessToken);
            body.setUsername(username);
            body.setEmail(email);
            body.setPassword1(password);
            body.setPassword2(confirmPassword);

            // A null socialResponse would throw inside the try on the next line and end in
            // onRequestError.
            SocialResponse socialResponse = proxy.registerWithFacebook(body);

            // The first two arguments are null, and the secret is passed before the token,
            // followed by the fixed account type string.
            loginController.updateAccountManager(null, null, socialResponse.getOauthTokenSecret(), socialResponse.getOauthToken(), "account_type_facebook");
            // Runs after the account manager update, so getMe can use the just-stored credentials.
            Me me = getMe();

            ((BaseActivity) context).dismissProgress();
            // A null Me only skips navigation; progress has already been dismissed and no error is
            // reported.
            if (me != null) {
                Intent intent = new Intent(context, MainActivity_.class);
                context.startActivity(intent);
                // Finishes this activity and those below it in the task with the same affinity, so
                // Back does not lead back to registration.
                ActivityCompat.finishAffinity(((BaseActivity) context));
            }
        } catch (Exception e) {
            ((BaseActivity) context).dismissProgress();
            onRequestError(e);
        }
    }

}
