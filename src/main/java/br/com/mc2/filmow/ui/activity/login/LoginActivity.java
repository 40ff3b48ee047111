/*
 * Runs the start screen. An animated background alternates between a plain view and one of three
 * local HTML gif pages in a WebView. Once a page has loaded, a 500 ms timer fades the plain
 * background out. Seven seconds later it fades back in, and when that fade ends a different gif is
 * picked, restarting the cycle. Buttons open the register or username-password screens with
 * shared-element transitions, or pass Facebook and Twitter sign-in to the injected controller,
 * whose callback manager receives activity results. Back closes the app's task instead of going to
 * an earlier screen.
 */
package br.com.mc2.filmow.ui.activity.login;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.UiThread;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.LoginController;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

@EActivity(value = R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewById(R.id.activity_login_gif_web_view)
    public WebView gifWebView;

    @ViewById(R.id.activity_login_normal_background)
    public View normalBackgroundView;

    @AnimationRes(R.anim.fade_in)
    public Animation fadeIn;

    @AnimationRes(R.anim.fade_out)
    public Animation fadeOut;

    @ViewById(R.id.activity_login_image)
    public View logoImage;

    @Bean
    public LoginController controller;

    @ViewById(R.id.activity_login_facebook_register_button)
    public View facebookButton;

    @ViewById(R.id.activity_login_twitter_register_button)
    public View twitterButton;

    /**
     * Holds the asset URL loaded last. It starts empty, so the first pick never matches it and
     * never retries.
     */
    public String actualUrl = "";

    @Override
    public String screenName() {
        return getString(R.string.activity_login_screen_name);
    }

    @AfterViews
    public void configureAnimation()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.slide);
            getWindow().setEnterTransition(transition);

            Transition sharedTransition = TransitionInflater.from(this).inflateTransition(R.transition.move);
            getWindow().setSharedElementEnterTransition(sharedTransition);
        }
    }

    @AfterViews
    public void configureGifWebView()
    {
        // Math.random() lies in [0, 1): below 0.33 gives gif 1, 0.33 up to 0.66 gives 2, and the
        // rest gives 3. For example, 0.5 loads gif_2.html and 0.9 loads gif_3.html.
        double randomNumber = Math.random();

        int randomIndex = 1;
        if (randomNumber < 0.33)
        {
            randomIndex = 1;
        }
        else if (randomNumber >= 0.33 && randomNumber < 0.66)
        {
            randomIndex = 2;
        }
        else
        {
            randomIndex = 3;
        }

        String url = "file:///android_asset/gif_" + randomIndex + ".html";

        // Pick again so the same gif is not shown twice in a row
        if (url.equals(this.actualUrl))
        {
            // Picking again recurses until the index differs from the last one. Each retry has
            // about a two-in-three chance of ending, and returning here keeps the repeated URL
            // from being loaded.
            this.configureGifWebView();
            return;
        }
        else
        {
            this.actualUrl = url;
        }

        this.gifWebView.loadUrl(this.actualUrl);
        // The client is replaced on every cycle. Its onPageFinished is what starts the fade
        // sequence, so each page load drives the next step.
        this.gifWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A new Timer is made per loaded page. Its task runs on a background thread, hence
                // runOnUiThread before any view is touched.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask()
                {
                    public void run()
                    {
                        // The one task has run, so the timer's thread can end.
                        timer.cancel();
                        LoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoginActivity.this.showWebView();
                            }
                        });
                    }
                }, 500L);
            }
        });
    }

    /**
     * Fades the plain background back in over the WebView. When the fade ends, the background is
     * made visible and a new gif is loaded, and that load restarts the cycle.
     */
    @UiThread
    public void hideWebView()
    {
        // The fade Animation objects are shared fields, so setting a listener here replaces the
        // one from the previous cycle.
        this.fadeIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LoginActivity.this.normalBackgroundView.setVisibility(View.VISIBLE);
                LoginActivity.this.configureGifWebView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        this.normalBackgroundView.startAnimation(this.fadeIn);
    }

    /**
     * Fades the plain background out to reveal the gif. Setting it to GONE at the end keeps it
     * hidden once the animation finishes, then changeGif schedules the way back.
     */
    @UiThread
    public void showWebView()
    {
        this.fadeOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LoginActivity.this.normalBackgroundView.setVisibility(View.GONE);
                LoginActivity.this.changeGif();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        this.normalBackgroundView.startAnimation(this.fadeOut);
    }

    /**
     * Waits 7 seconds on a timer thread, then calls hideWebView on the UI thread. Each gif
     * therefore stays uncovered for about 7 s plus the fade times.
     */
    @UiThread
    public void changeGif()
    {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            public void run()
            {
                timer.cancel();
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginActivity.this.hideWebView();
                    }
                });

            }
        }, 7000L);
    }

    @Click(R.id.activity_login_register_button)
    public void startRegisterActivity()
    {
        // AndroidAnnotations generates the underscore subclass that performs the injections, so
        // intents must target it rather than RegisterActivity.
        Intent intent = new Intent(this, RegisterActivity_.class);
        startRegisterActivity(intent);
    }

    @Click(R.id.activity_login_login_button)
    public void startFilmowLoginActivity()
    {
        Intent intent = new Intent(this, FilmowLoginActivity_.class);
        startFilmowLoginActivity(intent);
    }

    @UiThread
    public void startRegisterActivity(Intent intent)
    {
        // The logo is paired with a transition name from resources, and the target screen's logo
        // must carry the same name for the shared animation to connect.
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(this,
                        new Pair<View, String>(logoImage, getString(R.string.activity_register_shared_element_logo))
                );

        ActivityCompat.startActivity(this, intent, options.toBundle());
    }

    @UiThread
    public void startFilmowLoginActivity(Intent intent)
    {
        // Two elements are shared here, the logo and the Facebook button, each matched by its own
        // transition name on the sign-in screen.
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(this,
                        new Pair<View, String>(logoImage, getString(R.string.activity_filmow_login_shared_element_logo)),
                        new Pair<View, String>(facebookButton, getString(R.string.activity_filmow_login_shared_element_facebook_button))
                );

        ActivityCompat.startActivity(this, intent, options.toBundle());
    }

    @Click(R.id.activity_login_facebook_register_button)
    public void registerWithFacebook()
    {
        // Registering through Facebook uses the same controller call as logging in through
        // Facebook.
        this.controller.loginWithFacebook();
    }

    @Click(R.id.activity_login_twitter_register_button)
    public void registerWithTwitter()
    {
        this.controller.loginWithTwitter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook and Twitter results come back through this activity and are forwarded to the
        // controller's callback manager.
        controller.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it with the same affinity, so back
        // leaves the app.
        ActivityCompat.finishAffinity(this);
    }
}
