/*
 * Starts the app's outside services once per process and hands out analytics trackers. onCreate
 * sets up the Facebook SDK, attaches Crashlytics through Fabric, registers RequestErrorEvent with
 * the EventRegister singleton, then builds Instabug with shake invocation.
 */
package br.com.mc2.filmow;

import android.app.Application;

import br.com.mc2.filmow.domain.analytics.GoogleAnalyticsTracker;
import br.com.mc2.filmow.domain.analytics.TrackerInterface;
import br.com.mc2.filmow.things.to.delete.after.refactoring.event.EventRegister;
import br.com.mc2.filmow.things.to.delete.after.refactoring.event.RequestErrorEvent;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.instabug.library.IBGInvocationEvent;
import com.instabug.library.Instabug;

import io.fabric.sdk.android.Fabric;

public class CustomApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        FacebookSdk.sdkInitialize(this);

        Fabric.with(this, new Crashlytics());

        //configure event handler
        try {
            // A failure here is only printed, so startup goes on without this event registered.
            EventRegister.getInstance(this).register(RequestErrorEvent.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new Instabug.Builder(this, BuildConfig.INSTABUG_KEY)
                .setInvocationEvent(IBGInvocationEvent.IBGInvocationEventShake)
                .build();
    }

    /**
     * Builds a new tracker on every call, so callers that want one shared instance must keep their
     * own reference.
     */
    public TrackerInterface getTracker(){
        return new GoogleAnalyticsTracker(this);
    }

}
