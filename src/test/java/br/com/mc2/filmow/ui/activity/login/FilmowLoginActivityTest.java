package br.com.mc2.filmow.ui.activity.login;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.support.auth.GenericAccountService;
import br.com.mc2.filmow.ui.activity.main.MainActivity_;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FilmowLoginActivityTest extends AppUnderTest {

    @Test
    public void goodCredentialsOpenTheMainScreen() throws Exception {
        LoginActivity_ welcome = launch(LoginActivity_.class, new Intent(app, LoginActivity_.class));
        welcome.findViewById(br.com.mc2.filmow.R.id.activity_login_login_button);
        ((br.com.mc2.filmow.ui.view.loginbutton.LoginButton) welcome.findViewById(br.com.mc2.filmow.R.id.activity_login_login_button)).rootView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final FilmowLoginActivity_ login = (FilmowLoginActivity_) follow(welcome);
        login.userEditText.setText("maria");
        login.passwordEditText.setText("maria123");
        System.out.println("enabled " + login.loginButton.isEnabled());
        login.loginButton.rootView.performClick();
        await("main", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        System.out.println("next " + shadowOf(login).peekNextStartedActivity());
        System.out.println("token " + AccountManager.get(app).getUserData(GenericAccountService.getAccount(app), "token"));
        System.out.println("me " + Session_.getInstance_(app).getUser(app).getName());
        Activity main = follow(login);
        System.out.println("main " + main);
    }
}
