/*
 * Checks the sign-in form: validation messages, a good login that stores the account token and the
 * session user and opens the main screen, a refused password shown in a dialog, the
 * forgotten-password link, and the label of a login button built in code. Each credential test
 * starts with signInWith, which launches a fresh form and waits for validation to finish before
 * anything is clicked. The stored token is read back through AccountManager from the app's generic
 * account, so a null token means no login saved one.
 */
package br.com.mc2.filmow.ui.activity.login;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.support.auth.GenericAccountService;
import br.com.mc2.filmow.ui.activity.main.MainActivity_;
import br.com.mc2.filmow.ui.view.loginbutton.LoginActionButton_;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FilmowLoginActivityTest extends AppUnderTest {

    /**
     * Types both fields and then waits, because validation finishes later than setText. The wait
     * ends on either outcome: the button turns enabled when every rule passes, or the password
     * field gets an error when it fails. This lets the same helper serve the valid and the invalid
     * cases, and no test clicks before the button state is final.
     */
    private FilmowLoginActivity_ signInWith(String user, String password) throws Exception {
        final FilmowLoginActivity_ screen = launch(FilmowLoginActivity_.class, new Intent(app, FilmowLoginActivity_.class));
        screen.userEditText.setText(user);
        screen.passwordEditText.setText(password);
        // saripaar checks on an AsyncTask
        await("the fields to be checked", new Callable<Boolean>() {
            public Boolean call() {
                return screen.loginButton.isEnabled() || screen.passwordEditText.getError() != null;
            }
        });
        return screen;
    }

    /**
     * Reads the "token" user data of the app's account. A null result means no login has stored
     * one, which the wrong-password test checks.
     */
    private String token() {
        return AccountManager.get(app).getUserData(GenericAccountService.getAccount(app), "token");
    }

    @Test
    public void anEmptyFieldShowsItsMessageAndKeepsTheButtonDisabled() throws Exception {
        // The password is empty, so the wait ends on its error, and the button must still be
        // disabled.
        FilmowLoginActivity_ screen = signInWith("maria", "");
        assertEquals(app.getString(R.string.activity_filmow_login_password_first_validation), screen.passwordEditText.getError());
        assertFalse(screen.loginButton.isEnabled());
    }

    @Test
    public void goodCredentialsStoreTheTokenLoadMeAndOpenTheMainScreen() throws Exception {
        final FilmowLoginActivity_ screen = signInWith("maria", "maria123");
        assertTrue(screen.loginButton.isEnabled());
        // The button is only enabled after signInWith's wait, so this click always follows
        // validation.
        screen.loginButton.rootView.performClick();
        await("the main screen", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        // The wait above only peeked, so the started intent is still queued here;
        // getNextStartedActivity consumes it.
        assertEquals(MainActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("tok-maria", token());
        assertEquals("Maria Souza", Session_.getInstance_(app).getUser(app).getName());
    }

    @Test
    public void aWrongPasswordShowsTheServerErrorAndStays() throws Exception {
        FilmowLoginActivity_ screen = signInWith("maria", "wrong");
        screen.loginButton.rootView.performClick();
        await("the error dialog", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Usuário ou senha inválidos.", shadowOf(dialog).getMessage());
        // Peeking consumes nothing; null means the error kept the user on this screen.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertNull(token());
    }

    @Test
    public void forgotPasswordOpensTheWebPage() {
        FilmowLoginActivity_ screen = launch(FilmowLoginActivity_.class, new Intent(app, FilmowLoginActivity_.class));
        screen.findViewById(R.id.activity_filmow_login_password_button).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://app.example/usuarios/esqueci-minha-senha/"), web.getData());
    }

    @Test
    public void aButtonBuiltInCodeHasAnEmptyLabel() throws Exception {
        FilmowLoginActivity_ screen = launch(FilmowLoginActivity_.class, new Intent(app, FilmowLoginActivity_.class));
        // A button built straight from code, with no layout attributes, shows an empty title.
        assertEquals("", LoginActionButton_.build(screen).titleTextView.getText().toString());
    }
}
