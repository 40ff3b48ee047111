/*
 * Starts the app the way the launcher does and checks where the splash screen sends the user,
 * first signed out and then signed in. startFromLauncher launches the splash with the package's
 * launch Intent and returns once the splash has asked for another activity. Each test then follows
 * that request and checks which screen it is.
 */
package br.com.mc2.filmow.ui.activity;

import android.app.Activity;
import android.content.Intent;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.ui.activity.login.LoginActivity_;
import br.com.mc2.filmow.ui.activity.main.MainActivity_;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppUnderTest {

    private Activity startFromLauncher() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final Activity splash = launch(SplashActivity_.class, launcher);
        // The splash asks for its next screen asynchronously, so this polls
        // peekNextStartedActivity, which leaves the Intent queued for follow.
        await("the splash to open the next screen", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        return splash;
    }

    @Test
    public void signedOutTheSplashLeadsToTheWelcomeScreen() throws Exception {
        Activity splash = startFromLauncher();
        Activity next = follow(splash);
        assertEquals(LoginActivity_.class, next.getClass());
        // Signed out, the splash stays alive under the welcome screen; signed in, it finishes
        // itself.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void signedInTheSplashLeadsToTheMainScreen() throws Exception {
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        Activity splash = startFromLauncher();
        Activity next = follow(splash);
        assertEquals(MainActivity_.class, next.getClass());
        assertTrue(splash.isFinishing());
    }
}
