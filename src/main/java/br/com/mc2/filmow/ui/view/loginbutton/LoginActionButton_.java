/*
 * A LoginActionButton subclass that carries out the view binding its annotations request. Each
 * constructor runs the parent's first, so XML attributes are read before anything else. It then
 * registers this object on a private notifier. onFinishInflate inflates the layout into this view
 * and fires that notifier, whose callback looks up the inner views and then calls init. The build
 * factories create an instance and call onFinishInflate themselves, which gives views made in code
 * the same inflate-bind-init path.
 */
package br.com.mc2.filmow.ui.view.loginbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.mc2.filmow.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActionButton_
        extends LoginActionButton
        implements HasViews, OnViewChangedListener
{

    /**
     * This makes repeated onFinishInflate calls add the layout and run the binding only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LoginActionButton_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public LoginActionButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public LoginActionButton_(Context context) {
        super(context);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_login_action_button, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's own while registering and
        // then restored, so this listener is attached only to this view's notifier.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static LoginActionButton build(Context context, AttributeSet attrs, int defStyleAttr) {
        LoginActionButton_ instance_ = new br.com.mc2.filmow.ui.view.loginbutton.LoginActionButton_(context, attrs, defStyleAttr);
        // A view built in code is not inflated from XML, so the factory starts inflation and
        // binding itself before returning.
        instance_.onFinishInflate();
        return instance_;
    }

    public static LoginActionButton build(Context context, AttributeSet attrs) {
        LoginActionButton_ instance_ = new br.com.mc2.filmow.ui.view.loginbutton.LoginActionButton_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static LoginActionButton build(Context context) {
        LoginActionButton_ instance_ = new br.com.mc2.filmow.ui.view.loginbutton.LoginActionButton_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    public void onViewChanged(HasViews hasViews) {
        // Both fields are bound before init runs, because init dereferences them.
        rootView = ((RelativeLayout) hasViews.findViewById(R.id.login_action_button_layout));
        titleTextView = ((TextView) hasViews.findViewById(R.id.login_action_button_text));
        init();
    }

}
