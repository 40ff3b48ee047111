/*
 * Subclass of ProfileController that wires the inherited proxy, session and context fields from a
 * Context and queues the message and error methods on the UI thread. getInstance_ builds a new
 * instance on each call, and rebind reruns init_ with another Context. The profile and friendship
 * methods are not overridden, so they run on the caller's thread, while the errors they report are
 * queued.
 */
package br.com.mc2.filmow.domain.controllers;

import android.content.Context;

import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.domain.proxies.Proxy_;

import org.androidannotations.api.UiThreadExecutor;

public final class ProfileController_
        extends ProfileController {

    private Context context_;

    private ProfileController_(Context context) {
        context_ = context;
        init_();
    }

    public static ProfileController_ getInstance_(Context context) {
        return new ProfileController_(context);
    }

    /**
     * context is assigned from context_; the inherited methods cast it to BaseActivity for
     * progress calls, so it must be that kind of activity.
     */
    private void init_() {
        proxy = Proxy_.getInstance_(context_);
        session = Session_.getInstance_(context_);
        context = context_;
    }

    /**
     * Rewires an existing instance to a new Context without creating another one; proxy and
     * session are fetched again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onRequestError(final Exception e) {
        // The inherited methods call this after dismissProgress and return null without waiting
        // for the handler to run.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileController_.super.onRequestError(e);
            }
        }
                , 0);

    }

    @Override
    public void showGenericErrorMessage() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileController_.super.showGenericErrorMessage();
            }
        }
                , 0);

    }

    @Override
    public void showMessage(final int strId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileController_.super.showMessage(strId);
            }
        }
                , 0);

    }

    @Override
    public void showMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileController_.super.showMessage(message);
            }
        }
                , 0);

    }

}
