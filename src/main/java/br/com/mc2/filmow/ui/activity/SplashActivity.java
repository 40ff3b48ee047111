/*
 * Fades in the splash image, then waits 500 ms after the animation ends before moving on. It makes
 * sure the sync account exists and then opens the login screen, with the logo as a shared-element
 * transition, or goes straight to the main screen. The 500 ms wait runs on a Timer thread, and the
 * @UiThread method brings the navigation back to the main thread.
 */
package br.com.mc2.filmow.ui.activity;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.animation.Animation;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.support.auth.AccountUtils;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;
import br.com.mc2.filmow.ui.activity.login.LoginActivity_;
import br.com.mc2.filmow.ui.activity.main.MainActivity_;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

@EActivity(R.layout.activity_splash)
public class SplashActivity extends BaseActivity implements Animation.AnimationListener {

    @AnimationRes(R.anim.fade_in)
    public Animation fadeIn;

    @ViewById(R.id.activity_splash_image)
    public View splashImage;

    @AfterViews
    public void afterViews() {
        // The listener must be set before the animation starts, or onAnimationEnd never fires and
        // the screen never moves on.
        fadeIn.setAnimationListener(this);
        splashImage.startAnimation(fadeIn);
    }

    @UiThread
    public void startLoginActivity() {
        // The logo transition options are built for both paths but are only used when opening the
        // login screen.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                new Pair<View, String>(splashImage, getString(R.string.activity_login_shared_element_logo)));

        AccountUtils.createSyncAccount(this);

        // Authenticated users go to the main screen, and the splash finishes so Back doesn't
        // return to it. On the login path the splash is not finished here.
        if (!session.isAuthenticated(this)) {
            ActivityCompat.startActivity(this, new Intent(this, LoginActivity_.class), options.toBundle());

        } else {
            startActivity(new Intent(this, MainActivity_.class));
            finish();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A one-shot timer that gives a 500 ms pause after the fade-in ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
                           @Override
                           public void run() {
                               // Cancelling after the single run lets the timer's background
                               // thread end.
                               timer.cancel();
                               // Called from the timer thread. @UiThread posts the navigation to
                               // the main thread.
                               startLoginActivity();
                           }
                       },
                500);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public String screenName() {
        return getString(R.string.activity_splash_screen_name);
    }
}
