/*
 * Base for AndroidAnnotations controllers. It holds an injected proxy, the singleton session and
 * the root context. It fetches the current user through the proxy, stores it in the session, and
 * sends any failure to onRequestError. The error and message methods are @UiThread, so the
 * generated subclass runs them on the main thread and they show dialogs through DialogUtil.
 */
package br.com.mc2.filmow.domain.controllers.base;

import android.content.Context;
import android.util.Log;

import br.com.mc2.filmow.domain.models.Session;
import br.com.mc2.filmow.domain.models.Session_;
import br.com.mc2.filmow.domain.models.serializable.Me;
import br.com.mc2.filmow.domain.proxies.IProxy;
import br.com.mc2.filmow.domain.proxies.Proxy;
import br.com.mc2.filmow.domain.proxies.base.BaseProxy;
import br.com.mc2.filmow.support.DialogUtil;
import br.com.mc2.filmow.support.utils.Constants;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public abstract class BaseController {
    public static final String TAG = BaseController.class.getSimpleName();

    @Bean(Proxy.class)
    protected IProxy proxy;
    @Bean
    protected Session session;
    @RootContext
    public Context context;

    @UiThread
    public void onRequestError(Exception exception) {
        if (exception != null) {
            showMessage(exception.getMessage());
            if (isDebug()) Log.e(TAG, "onRequestError", exception);
            else Log.e(TAG, "onRequestError");
        }
    }

    /**
     * Returns null when any step throws, after onRequestError reports it; on success the user is
     * both returned and stored in the session.
     */
    public Me getMe() {
        Me user = null;
        try {
            ((BaseProxy) proxy).updateService(context);
            user = proxy.getMe();
            if (session == null) session = Session_.getInstance_(context);
            session.setUser(context, user);
        } catch (Exception exception) {
            onRequestError(exception);
        }
        return user;
    }

    @UiThread
    public void showGenericErrorMessage() {
        DialogUtil.showGenericErrorMessage(context);
    }

    @UiThread
    public void showMessage(int msgId) {
        DialogUtil.showMessage(msgId, context);
    }

    @UiThread
    public void showMessage(String message) {
        DialogUtil.showMessage(message, context);
    }

    public boolean isDebug(){
        return Constants.isDebug();
    }
}
