package br.com.mc2.filmow.domain.models;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Singleton subclass of Session. The one instance is built on the first call and kept for the
 * life of the process, holding the application Context.
 */
public final class Session_
        extends Session {

    private Context context_;
    private static Session_ instance_;

    private Session_(Context context) {
        context_ = context;
    }

    /**
     * Built with no view notifier current, so the singleton never joins an activity's views.
     */
    public static Session_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new Session_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }
}
