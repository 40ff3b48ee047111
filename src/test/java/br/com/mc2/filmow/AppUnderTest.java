package br.com.mc2.filmow;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.domain.models.SocialResponse;
import br.com.mc2.filmow.domain.proxies.Proxy_;
import br.com.mc2.filmow.support.auth.GenericAccountService;

import de.greenrobot.event.EventBus;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import server.ApiServer;
import stubs.ShadowSnappyDB;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app under Robolectric against the stand-in server: a fresh
 * server (seed state) per test, the API URL setting pointed at it, the process-wide singletons
 * and the stored user cleared, a fresh EventBus (screens of earlier tests never stop listening), and
 * the sync account present as the splash creates it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppUnderTest {
    protected ApiServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("api.url", server.getApiUrl());
        clearSingleton(Session_.class);
        clearSingleton(Proxy_.class);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        ShadowSnappyDB.reset();
        app = RuntimeEnvironment.getApplication();
        AccountManager.get(app).addAccountExplicitly(GenericAccountService.getAccount(app), null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void clearSingleton(Class<?> bean) throws Exception {
        Field instance = bean.getDeclaredField("instance_");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Signs in as a previous password sign-in leaves it: tokens in the account, me stored. */
    protected void signIn(String username, String password) throws Exception {
        Proxy_ proxy = Proxy_.getInstance_(app);
        SocialResponse tokens = proxy.loginWithFilmow(app, username, password);
        Account account = GenericAccountService.getAccount(app);
        AccountManager accountManager = AccountManager.get(app);
        accountManager.setUserData(account, "username", username);
        accountManager.setUserData(account, "password", password);
        accountManager.setUserData(account, "token", tokens.getOauthToken());
        accountManager.setUserData(account, "token_secret", tokens.getOauthTokenSecret());
        accountManager.setUserData(account, "ACCOUNT_TYPE", "account_type_filmow");
        proxy.updateService(app);
        Session_.getInstance_(app).setUser(app, proxy.getMe());
    }

    /** Creates, starts and resumes an activity as Android does for the intent. */
    protected static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /** Starts the screen the activity last asked for, as Android would. */
    protected static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) fail(from.getClass().getSimpleName() + " started no screen");
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return launch(cls, next);
    }

    /**
     * Runs the main looper until the condition holds: background requests (AndroidAnnotations'
     * executor) post their results to it.
     */
    protected static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Runs the main looper until no background task is running or queued and nothing is due on the
     * looper: every answer a screen's start asked for (the drawer's, asked twice) has come.
     */
    protected static void settle() throws Exception {
        ThreadPoolExecutor background = (ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR;
        await("the background tasks", () -> background.getActiveCount() == 0 && background.getQueue().isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle());
    }
}
