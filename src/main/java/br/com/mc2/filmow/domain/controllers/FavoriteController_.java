/*
 * Concrete FavoriteController: init_ takes the Context given to the constructor or to rebind and
 * fills the inherited proxy, session and context from it. The UI-facing methods post their base
 * behaviour to the main thread. getInstance_ makes a new controller on each call instead of
 * returning a shared one.
 */
package br.com.mc2.filmow.domain.controllers;

import android.content.Context;

import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.domain.proxies.Proxy_;

import org.androidannotations.api.UiThreadExecutor;

public final class FavoriteController_
    extends FavoriteController
{

    private Context context_;

    private FavoriteController_(Context context) {
        context_ = context;
        init_();
    }

    public static FavoriteController_ getInstance_(Context context) {
        return new FavoriteController_(context);
    }

    /**
     * Proxy and session come from their own getInstance_ factories for this Context, and the same
     * Context becomes the controller's context.
     */
    private void init_() {
        proxy = Proxy_.getInstance_(context_);
        session = Session_.getInstance_(context_);
        context = context_;
    }

    /**
     * Rebinding points the controller at a new Context and refreshes proxy and session together
     * with it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onRequestError(final Exception e) {
        // The failed request's exception is sent to the base handler through UiThreadExecutor with
        // zero delay, so the error is shown on the main thread even if favoriteMovie or
        // favoriteArtist ran elsewhere.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FavoriteController_.super.onRequestError(e);
            }

        }
        , 0);
    }

    @Override
    public void showGenericErrorMessage() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FavoriteController_.super.showGenericErrorMessage();
            }

        }
        , 0);
    }

    @Override
    public void showMessage(final int strId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FavoriteController_.super.showMessage(strId);
            }

        }
        , 0);
    }

    @Override
    public void showMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FavoriteController_.super.showMessage(message);
            }

        }
        , 0);
    }

}
