/*
 * A LoginButton subclass that inflates its layout, binds the three inner views and then applies
 * the attribute values. Construction registers this object on its own notifier. onFinishInflate
 * inflates the layout once and fires that notifier. onViewChanged then fills the fields and calls
 * init. The build factories call onFinishInflate themselves, so views created in code follow the
 * same steps as views inflated from XML.
 */
package br.com.mc2.filmow.ui.view.loginbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mc2.filmow.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginButton_ extends LoginButton implements HasViews, OnViewChangedListener {
    /**
     * This keeps the layout from being added twice when onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LoginButton_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public LoginButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public LoginButton_(Context context) {
        super(context);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_login_button, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is replaced only while registering and then restored, so the
        // registration lands on this view's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static LoginButton build(Context context, AttributeSet attrs, int defStyleAttr) {
        LoginButton_ instance_ = new br.com.mc2.filmow.ui.view.loginbutton.LoginButton_(context, attrs, defStyleAttr);
        // Views made in code are never inflated by the framework, so the factory triggers
        // inflation and binding.
        instance_.onFinishInflate();
        return instance_;
    }

    public static LoginButton build(Context context, AttributeSet attrs) {
        LoginButton_ instance_ = new br.com.mc2.filmow.ui.view.loginbutton.LoginButton_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static LoginButton build(Context context) {
        LoginButton_ instance_ = new br.com.mc2.filmow.ui.view.loginbutton.LoginButton_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    public void onViewChanged(HasViews hasViews) {
        // All three lookups happen before init, because init uses every one of these fields.
        this.rootView = ((LinearLayout) hasViews.findViewById(R.id.login_button_layout));
        this.badgeImageView = ((ImageView) hasViews.findViewById(R.id.login_button_badge));
        this.titleTextView = ((TextView) hasViews.findViewById(R.id.login_button_text));
        init();
    }

}
