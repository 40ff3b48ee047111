/*
 * Walks the welcome screen: it loads one of three GIF pages, each of its three buttons starts its
 * own screen, and back finishes the activity. click performs a button's click, drains the main
 * looper so the start is queued, and returns the class name of the next started activity. That
 * call consumes the intent, so each later click is checked only against its own start.
 */
package br.com.mc2.filmow.ui.activity.login;

import android.content.Intent;
import android.os.Looper;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.R;
import br.com.mc2.filmow.ui.view.loginbutton.LoginButton;

import com.facebook.FacebookActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppUnderTest {

    private static String click(LoginActivity_ welcome, int button) {
        ((LoginButton) welcome.findViewById(button)).rootView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void buttonsOpenRegisterSignInAndFacebookAndBackLeavesTheApp() {
        LoginActivity_ welcome = launch(LoginActivity_.class, new Intent(app, LoginActivity_.class));
        // The page is picked among gif_1 to gif_3, so the pattern accepts any of the three rather
        // than one fixed file.
        assertTrue(shadowOf(welcome.gifWebView).getLastLoadedUrl().matches("file:///android_asset/gif_[123]\\.html"));

        assertEquals(RegisterActivity_.class.getName(), click(welcome, R.id.activity_login_register_button));
        assertEquals(FilmowLoginActivity_.class.getName(), click(welcome, R.id.activity_login_login_button));
        assertEquals(FacebookActivity.class.getName(), click(welcome, R.id.activity_login_facebook_register_button));

        // Back on this first screen finishes it instead of returning to an earlier one.
        welcome.onBackPressed();
        assertTrue(welcome.isFinishing());
    }
}
