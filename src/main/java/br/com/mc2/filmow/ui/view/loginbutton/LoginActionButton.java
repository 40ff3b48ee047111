/*
 * A login action button: an outer RelativeLayout whose inner layout and text view come from a
 * layout resource, styled from XML attributes and driven by one enabled flag. The two-argument
 * constructor reads the attributes into public fields. init copies them onto the inner views once
 * those views are bound. Clicks and enabled changes are forwarded to the inner views.
 */
package br.com.mc2.filmow.ui.view.loginbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.mc2.filmow.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_login_action_button)
public class LoginActionButton extends RelativeLayout {

    @ViewById(R.id.login_action_button_layout)
    public RelativeLayout rootView;

    @ViewById(R.id.login_action_button_text)
    public TextView titleTextView;

    public boolean stateEnabled;
    public String text;
    public float textSize;

    public LoginActionButton(Context context) {
        super(context);
    }

    public LoginActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoginActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Values are read by position from the LoginButton styleable. Only this constructor reads
        // them, so the other two leave stateEnabled false, text null and textSize 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginButton);
        stateEnabled = typedArray.getBoolean(1, true);
        text = typedArray.getString(4);
        textSize = typedArray.getDimension(5, 10);
        typedArray.recycle();
    }

    @AfterViews
    public void init() {
        rootView.setEnabled(stateEnabled);
        titleTextView.setEnabled(stateEnabled);
        // getDimension already returns pixels, so the size is applied in px units to avoid scaling
        // it a second time.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The text is shown upper-cased; a missing attribute leaves it null instead of failing.
        titleTextView.setText(text == null ? null : text.toUpperCase());
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // rootView is set only after inflation and binding, so a listener must not be set before
        // then.
        rootView.setOnClickListener(l);
    }

    @Override
    public boolean isEnabled() {
        return stateEnabled;
    }

    /**
     * The state lives in stateEnabled and the two inner views; isEnabled reports the field, and
     * the outer layout's own flag is not changed here.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.stateEnabled = enabled;
        rootView.setEnabled(stateEnabled);
        titleTextView.setEnabled(stateEnabled);
    }
}
