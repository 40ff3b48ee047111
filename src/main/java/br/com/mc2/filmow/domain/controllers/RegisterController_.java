/*
 * Subclass of RegisterController that wires proxy, session, loginController and context from a
 * Context. It queues the message and error methods on the UI thread and runs both registration
 * methods as BackgroundExecutor tasks. Because loginController is a LoginController_, the Filmow
 * success path ends in a second background task for the login. getInstance_ creates a new instance
 * per call, and rebind rewires an existing one.
 */
package br.com.mc2.filmow.domain.controllers;

import android.content.Context;

import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.domain.proxies.Proxy_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class RegisterController_
        extends RegisterController {

    private Context context_;

    private RegisterController_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a fresh controller each time, so each one also gets its own loginController.
     */
    public static RegisterController_ getInstance_(Context context) {
        return new RegisterController_(context);
    }

    private void init_() {
        proxy = Proxy_.getInstance_(context_);
        session = Session_.getInstance_(context_);
        // A new LoginController_ is built on every init_, so after rebind the login step also uses
        // the new Context, and that LoginController_ registers its own view listener.
        loginController = LoginController_.getInstance_(context_);
        context = context_;
    }

    /**
     * Reruns init_ with the new Context, replacing proxy, session and loginController together.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onRequestError(final Exception e) {
        // Queued with no delay; the registration task that called it returns without waiting.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RegisterController_.super.onRequestError(e);
            }
        }
                , 0);

    }

    @Override
    public void showGenericErrorMessage() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RegisterController_.super.showGenericErrorMessage();
            }
        }
                , 0);

    }

    @Override
    public void showMessage(final int strId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RegisterController_.super.showMessage(strId);
            }
        }
                , 0);

    }

    @Override
    public void showMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RegisterController_.super.showMessage(message);
            }
        }
                , 0);

    }

    @Override
    public void registerWithFilmow(final String login, final String password, final String email, final String name, final String birthday, final String birthmonth, final String birthyear, final String gender, final String country) {
        // The caller returns at once. Inside the task, the superclass shows progress, registers
        // and, on success, calls loginController.loginWithFilmow, which queues another background
        // task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    RegisterController_.super.registerWithFilmow(login, password, email, name, birthday, birthmonth, birthyear, gender, country);
                } catch (Throwable e) {
                    // Any Throwable escaping the superclass, including unchecked ones, goes to the
                    // process-wide default handler with the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void registerWithFacebook(final String facebookAccessToken, final String username, final String email, final String password, final String confirmPassword) {
        // On this path the superclass calls startActivity and finishAffinity from inside the
        // worker task, after the account manager update and getMe.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    RegisterController_.super.registerWithFacebook(facebookAccessToken, username, email, password, confirmPassword);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
