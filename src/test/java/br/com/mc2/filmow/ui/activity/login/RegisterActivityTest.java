/*
 * Tests the sign-up form: a message for each bad field, a full registration with a picked
 * birthdate and gender that ends on the main screen with the new user in the session, and a
 * refusal dialog for a login already taken. fillIn launches the form, fills the five text fields
 * and waits until validation settles. register then clicks and waits on a condition passed in by
 * the caller, because success starts another screen while refusal only shows a dialog.
 */
package br.com.mc2.filmow.ui.activity.login;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.enums.Gender;
import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.domain.models.serializable.Me;
import br.com.mc2.filmow.ui.activity.main.MainActivity_;
import br.com.mc2.filmow.ui.view.selector.SelectorItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppUnderTest {

    /**
     * The wait ends when the button is enabled or the confirmation field shows an error. The
     * bad-input test depends on the second case, since its confirmation "abd" differs from the
     * password "abc".
     */
    private RegisterActivity_ fillIn(String name, String email, String user, String password, String confirmation) throws Exception {
        final RegisterActivity_ screen = launch(RegisterActivity_.class, new Intent(app, RegisterActivity_.class));
        screen.nameEditText.setText(name);
        screen.emailEditText.setText(email);
        screen.userEditText.setText(user);
        screen.passwordEditText.setText(password);
        screen.confirmPasswordEditText.setText(confirmation);
        // saripaar checks on an AsyncTask
        await("the fields to be checked", new Callable<Boolean>() {
            public Boolean call() {
                return screen.registerButton.isEnabled() || screen.confirmPasswordEditText.getError() != null;
            }
        });
        return screen;
    }

    private void register(RegisterActivity_ screen, Callable<Boolean> done) throws Exception {
        screen.registerButton.rootView.performClick();
        await("the reply to the registration", done);
    }

    @Test
    public void badInputShowsTheValidationMessages() throws Exception {
        // All five fields break a rule here, so each must show its own message and the button
        // stays disabled.
        RegisterActivity_ screen = fillIn("", "not-an-email", "", "abc", "abd");
        assertEquals(app.getString(R.string.activity_register_name_validation), screen.nameEditText.getError());
        assertEquals(app.getString(R.string.activity_register_email_second_validation), screen.emailEditText.getError());
        assertEquals(app.getString(R.string.activity_register_user_validation), screen.userEditText.getError());
        assertEquals(app.getString(R.string.activity_register_password_second_validation), screen.passwordEditText.getError());
        assertEquals(app.getString(R.string.activity_register_confirm_password_validation), screen.confirmPasswordEditText.getError());
        assertFalse(screen.registerButton.isEnabled());
    }

    @Test
    public void aGoodFormCreatesTheUserAndSignsIn() throws Exception {
        final RegisterActivity_ screen = fillIn("Nova Pessoa", "nova@example.com", "nova", "segredo1", "segredo1");
        screen.birthdateEditText.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March: the field below reads 05/03/2001
        // in day/month/year order.
        picker.updateDate(2001, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((SelectorItem) screen.selector.rootView.getChildAt(1)).rootView.performClick();
        // Runs the work queued by the dialog button and the selector click before the fields are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05/03/2001", screen.birthdateEditText.getText().toString());
        assertEquals(Gender.FEMALE, screen.selector.getSelectedGender());

        register(screen, new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        assertEquals(MainActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Me me = Session_.getInstance_(app).getUser(app);
        assertEquals("Nova Pessoa", me.getName());
        // The saved birthday is formatted as a GMT day, so the check does not depend on the time
        // zone of the machine running it.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setTimeZone(TimeZone.getTimeZone("GMT"));
        assertEquals("2001-03-05", day.format(me.getBirthday()));
    }

    @Test
    public void aTakenLoginShowsTheServersRefusal() throws Exception {
        // Every field is valid; only the login "maria" is refused, because that user already
        // exists.
        RegisterActivity_ screen = fillIn("Outra Maria", "outra@example.com", "maria", "segredo1", "segredo1");
        register(screen, new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        assertEquals("Este nome de usuário já está em uso.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The refusal leaves the user on this form, so no screen was started.
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }
}
