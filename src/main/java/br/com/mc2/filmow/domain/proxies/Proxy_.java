package br.com.mc2.filmow.domain.proxies;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Singleton subclass of Proxy. The one instance is built on the first call, with the application
 * Context, and shared by every controller.
 */
public final class Proxy_
        extends Proxy {

    private Context context_;
    private static Proxy_ instance_;

    private Proxy_(Context context) {
        super(context);
        context_ = context;
    }

    /**
     * Built with no view notifier current, so the singleton never joins an activity's views.
     */
    public static Proxy_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new Proxy_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }
}
