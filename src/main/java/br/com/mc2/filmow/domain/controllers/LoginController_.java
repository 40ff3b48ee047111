/*
 * Subclass of LoginController that wires its inherited proxy, session and context fields from a
 * Context and chooses the thread each overridden call runs on. The message and error display
 * calls, plus loginWithFacebook and loginWithTwitter, are queued to the UI thread through
 * UiThreadExecutor. loginWithFilmow and callLoginFacebook run on a BackgroundExecutor worker
 * instead. Every override except onViewChanged delegates to the superclass method of the same
 * name, so the behaviour stays in LoginController and these wrappers only pick the thread. init_
 * also registers the instance for view-change notifications, so afterViews runs when they arrive.
 */
package br.com.mc2.filmow.domain.controllers;

import android.content.Context;

import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.domain.proxies.Proxy_;

import com.facebook.login.LoginResult;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginController_
        extends LoginController
        implements OnViewChangedListener {

    /**
     * Context passed to getInstance_ or rebind; init_ copies it into the inherited context field.
     */
    private Context context_;

    private LoginController_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Builds a new instance on every call, with no caching, so two calls give two separately wired
     * controllers.
     */
    public static LoginController_ getInstance_(Context context) {
        return new LoginController_(context);
    }

    private void init_() {
        proxy = Proxy_.getInstance_(context_);
        session = Session_.getInstance_(context_);
        context = context_;
        // rebind calls init_ again, so this registration is repeated for the same instance on
        // every rebind.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Points an existing instance at another Context by rerunning the whole of init_, which also
     * fetches proxy and session again for that Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        afterViews();
    }

    @Override
    public void onRequestError(final Exception e) {
        // The empty id and 0 delay queue the superclass handler on the UI thread with no delay;
        // the caller does not wait for it to run.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginController_.super.onRequestError(e);
            }
        }
                , 0);

    }

    @Override
    public void showGenericErrorMessage() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginController_.super.showGenericErrorMessage();
            }
        }
                , 0);

    }

    @Override
    public void showMessage(final int strId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginController_.super.showMessage(strId);
            }
        }
                , 0);

    }

    @Override
    public void showMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginController_.super.showMessage(message);
            }
        }
                , 0);

    }

    /**
     * Queued to the UI thread like the message methods, so this returns before the superclass
     * login starts.
     */
    @Override
    public void loginWithFacebook() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginController_.super.loginWithFacebook();
            }
        }
                , 0);

    }

    @Override
    public void loginWithTwitter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginController_.super.loginWithTwitter();
            }
        }
                , 0);

    }

    @Override
    public void loginWithFilmow(final String username, final String password) {
        // The superclass login runs off the calling thread and this method returns at once, so the
        // caller gets no result and any outcome surfaces through the superclass's own UI calls.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginController_.super.loginWithFilmow(username, password);
                } catch (Throwable e) {
                    // Any Throwable from the superclass call, including unchecked ones, is handed
                    // to the process-wide default handler along with the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void callLoginFacebook(final LoginResult loginResult) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginController_.super.callLoginFacebook(loginResult);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
