/*
 * Exercises sign-in and sign-up through the Facebook SDK without leaving the process. GraphStandIn
 * replaces GraphRequest.executeAsync, so the profile lookup answers locally with a fixed profile,
 * or with none while failing is set. facebookLogin clicks a screen's Facebook button, checks that
 * the SDK's activity was asked for, and calls the controller's onSuccess with a built token. It
 * returns the screen the app asks for next. register completes the fields a Facebook sign-up
 * leaves empty. The tests check the main screen, the prefilled registration, and staying on
 * registration when fetching the profile fails.
 */
package br.com.mc2.filmow.ui.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.LoginController;
import br.com.mc2.filmow.domain.controllers.base.BaseController;
import br.com.mc2.filmow.domain.enums.Gender;
import br.com.mc2.filmow.domain.exception.RestException;
import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.domain.models.serializable.Me;
import br.com.mc2.filmow.domain.proxies.Proxy;
import br.com.mc2.filmow.domain.proxies.Proxy_;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;
import br.com.mc2.filmow.ui.activity.main.MainActivity_;
import br.com.mc2.filmow.ui.fragment.base.ProgressDialog_;
import br.com.mc2.filmow.ui.view.loginbutton.LoginButton;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Facebook SDK's own login screen is a sign-in service: each test clicks the screen's
 * Facebook button, sees the SDK's activity asked for, and hands the controller the result it
 * would deliver.
 */
@Config(shadows = FacebookLoginTest.GraphStandIn.class)
public class FacebookLoginTest extends AppUnderTest {

    /**
     * Stands in for the Graph API, the one place the SDK would leave the machine: "me" answers
     * with the profile of the Facebook account, on the main thread as the SDK's task does.
     */
    @Implements(GraphRequest.class)
    public static class GraphStandIn {
        /** When set, "me" fails as a request with no answer does: no profile object. */
        static boolean failing;

        /**
         * Robolectric injects the GraphRequest being shadowed, so the response and the callback
         * use the real request.
         */
        @RealObject
        private GraphRequest request;

        /**
         * Every executeAsync call gets the same answer, whatever the request asks for.
         */
        @Implementation
        public GraphRequestAsyncTask executeAsync() throws Exception {
            // When failing is set, String.valueOf gives the text "null" as the raw body while the
            // JSON object itself is null.
            JSONObject me = failing ? null : new JSONObject("{\"id\":\"10002\",\"name\":\"Nova Pessoa\",\"email\":\"nova@example.com\",\"gender\":\"female\"}");
            // The response constructor is reached by reflection with these four parameter types
            // and opened with setAccessible.
            Constructor<GraphResponse> answer = GraphResponse.class.getDeclaredConstructor(GraphRequest.class, HttpURLConnection.class, String.class, JSONObject.class);
            answer.setAccessible(true);
            // The connection is null because no HTTP exchange stands behind this answer.
            final GraphResponse response = answer.newInstance(request, null, String.valueOf(me), me);
            // Posting to the main looper delivers the callback later, on the main thread, so
            // callers must let the looper run before they see its effect.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    request.getCallback().onCompleted(response);
                }
            });
            return null;
        }
    }

    /** Clicks the Facebook button, then hands the controller the SDK's result for the token. */
    private Intent facebookLogin(final BaseActivity screen, int button, LoginController controller, String token) throws Exception {
        ((LoginButton) screen.findViewById(button)).rootView.performClick();
        // Idling runs the work the click queued, so the start of the SDK's activity is recorded
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FacebookActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        AccessToken accessToken = new AccessToken(token, "fb-app-id", "10002", Collections.singleton("email"), null, AccessTokenSource.WEB_VIEW, null, null);
        // Calling onSuccess directly takes the place of the result the SDK activity would deliver;
        // the token string decides whether the server knows the account.
        controller.onSuccess(new LoginResult(accessToken, Collections.singleton("email"), Collections.<String>emptySet()));
        await("the next screen", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        // peek leaves the Intent queued, so a caller can still follow it or take it.
        return shadowOf(screen).peekNextStartedActivity();
    }

    /** Fills in the fields a Facebook sign-up leaves empty and taps register once the form is accepted. */
    private static void register(final RegisterActivity_ screen) throws Exception {
        screen.userEditText.setText("nova");
        screen.passwordEditText.setText("segredo1");
        screen.confirmPasswordEditText.setText("segredo1");
        // The register button is only enabled once the form is accepted; a click before that would
        // be lost.
        await("the form to be accepted", new Callable<Boolean>() {
            public Boolean call() {
                return screen.registerButton.isEnabled();
            }
        });
        screen.registerButton.rootView.performClick();
    }

    private LoginActivity_ welcome() {
        return launch(LoginActivity_.class, new Intent(app, LoginActivity_.class));
    }

    @Test
    public void aKnownAccountSignsIn() throws Exception {
        LoginActivity_ welcome = welcome();
        // A token already linked to an account signs in directly, and the session then holds that
        // account's user.
        Intent next = facebookLogin(welcome, R.id.activity_login_facebook_register_button, welcome.controller, "FB-TOKEN-MARIA");
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("Maria Souza", Session_.getInstance_(app).getUser(app).getName());
    }

    @Test
    public void anUnknownAccountRegistersPrefilledAndLinksTheToken() throws Exception {
        LoginActivity_ welcome = welcome();
        facebookLogin(welcome, R.id.activity_login_facebook_register_button, welcome.controller, "FB-TOKEN-NEW");
        // No progress dialog may be left showing on the welcome screen when registration opens.
        assertNull(welcome.getSupportFragmentManager().findFragmentByTag(ProgressDialog_.class.getName().toLowerCase()));
        final RegisterActivity_ screen = (RegisterActivity_) follow(welcome);
        assertEquals("Nova Pessoa", screen.nameEditText.getText().toString());
        assertEquals("nova@example.com", screen.emailEditText.getText().toString());
        assertEquals(Gender.FEMALE, screen.selector.getSelectedGender());

        register(screen);
        await("the main screen", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        assertEquals(MainActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("nova", Session_.getInstance_(app).getUser(app).getName());
        // After registering, the token is linked: a Facebook login with it returns no error.
        assertNull(Proxy_.getInstance_(app).loginWithFacebook("FB-TOKEN-NEW").getError());
    }

    @Test
    public void anUnknownAccountFromTheSignInScreenOpensRegistration() throws Exception {
        FilmowLoginActivity_ screen = launch(FilmowLoginActivity_.class, new Intent(app, FilmowLoginActivity_.class));
        Intent next = facebookLogin(screen, R.id.activity_filmow_facebook_info_button, screen.controller, "FB-TOKEN-NEW");
        assertEquals(RegisterActivity_.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anUnknownAccountWhoseProfileCannotBeReadStillOpensRegistration() throws Exception {
        LoginActivity_ welcome = welcome();
        // The flag is static and shared by every shadow instance, so the finally block resets it
        // for later tests.
        GraphStandIn.failing = true;
        try {
            Intent next = facebookLogin(welcome, R.id.activity_login_facebook_register_button, welcome.controller, "FB-TOKEN-NEW");
            assertEquals(RegisterActivity_.class.getName(), next.getComponent().getClassName());
            // Registration still receives the token, but no name, because no profile could be
            // read.
            assertEquals("FB-TOKEN-NEW", next.getStringExtra("facebook_token"));
            assertNull(next.getStringExtra("name"));
        } finally {
            GraphStandIn.failing = false;
        }
    }

    @Test
    public void aFacebookRegistrationWhoseProfileCannotBeFetchedStaysOnRegistration() throws Exception {
        // Seeds the session with the token, as if the Facebook step had already happened.
        Session_.getInstance_(app).setFacebookToken(app, "FB-TOKEN-NEW");
        final RegisterActivity_ screen = launch(RegisterActivity_.class, new Intent(app, RegisterActivity_.class).putExtra("facebook_id", "10002")
                .putExtra("name", "Nova Pessoa").putExtra("email", "nova@example.com").putExtra("gender", "female"));
        // The controller's proxy field is replaced by reflection with one whose getMe always
        // throws, so the profile fetch after registering fails.
        Field proxy = BaseController.class.getDeclaredField("proxy");
        proxy.setAccessible(true);
        proxy.set(screen.controller, new Proxy(app) {
            @Override
            public Me getMe() throws RestException {
                throw new RestException("Serviço indisponível.");
            }
        });
        register(screen);
        await("the error", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        settle();
        // A null here means no further screen was asked for, even after settling.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
