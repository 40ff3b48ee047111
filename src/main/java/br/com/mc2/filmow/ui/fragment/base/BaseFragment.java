/*
 * Abstract base for the app's fragments: it injects device-shape flags and a session, and holds
 * the application's analytics tracker. The tracker is fetched in onCreate from the hosting
 * activity's application, so the send methods work only after onCreate has run. onResume then
 * reports the subclass's screen name whenever it is non-empty. Subclasses supply updateUI, which
 * runs on the UI thread after views are set, and onServerRequest, which runs in the background
 * after views are set. The show*View hooks are empty defaults.
 */
package br.com.mc2.filmow.ui.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import br.com.mc2.filmow.CustomApplication;
import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.analytics.EventTracker;
import br.com.mc2.filmow.domain.analytics.TrackerInterface;
import br.com.mc2.filmow.domain.models.Session;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.res.BooleanRes;

@EFragment
public abstract class BaseFragment extends Fragment {
    @BooleanRes(R.bool.isTablet)
    public boolean isTablet;

    @BooleanRes(R.bool.landscape)
    public boolean landscape;

    @Bean
    public Session session;

    private TrackerInterface tracker;

    @UiThread
    public void showProgressView(){}

    @UiThread
    public void showErrorView(){}

    @UiThread
    public void showEmptyView(){}

    @AfterViews
    @UiThread
    public abstract void updateUI();

    @UiThread
    public void showSuccessView(){}

    @AfterViews
    @Background
    public abstract void onServerRequest();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTracker();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null or empty screen name skips reporting, so a subclass can opt out of screen
        // tracking by returning one of these.
        if(screenName() != null && !screenName().isEmpty()){
            sendScreenName();
        }
    }

    public abstract String screenName();

    public void sendScreenName(){
        tracker.sendScreenName(screenName());
    }

    public void sendScreenName(String screenName){
        tracker.sendScreenName(screenName);
    }

    public void sendEvent(EventTracker eventTracker){
        tracker.sendEvent(eventTracker);
    }

    private void initTracker(){
        // Needs an attached activity whose application is a CustomApplication; otherwise the cast
        // or the call throws.
        CustomApplication application = (CustomApplication) getActivity().getApplication();
        tracker = application.getTracker();
    }

    public TrackerInterface getTracker(){
        return tracker;
    }
}
