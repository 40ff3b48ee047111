/*
 * A login button showing a badge image and a label over a background drawable, all taken from XML
 * attributes. The two-argument constructor reads the attributes into public fields. init applies
 * those fields to the inner layout, image and text views once they are bound. Click listeners are
 * forwarded to the inner layout.
 */
package br.com.mc2.filmow.ui.view.loginbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.mc2.filmow.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_login_button)
public class LoginButton extends RelativeLayout {

    @ViewById(R.id.login_button_layout)
    public LinearLayout rootView;

    @ViewById(R.id.login_button_badge)
    public ImageView badgeImageView;

    @ViewById(R.id.login_button_text)
    public TextView titleTextView;

    public Drawable colorBackground;
    public int badge;
    public float badgePadding;
    public String text;
    public float textSize;
    public int textColor;

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Values are read by position. Missing ones fall back to no drawable, resource id 0, zero
        // padding, 10 px text and the white color resource. The other constructors skip this and
        // leave every field at its Java default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginButton);
        colorBackground = typedArray.getDrawable(0);
        badge = typedArray.getResourceId(2, 0);
        badgePadding = typedArray.getDimension(3, 0);
        text = typedArray.getString(4);
        textSize = typedArray.getDimension(5, 10);
        textColor = typedArray.getColor(6, context.getResources().getColor(R.color.white));
        typedArray.recycle();
    }

    @AfterViews
    public void init() {
        rootView.setBackground(colorBackground);
        badgeImageView.setImageResource(badge);
        // The same padding goes on all four sides, truncated to whole pixels, so 7.5 px becomes 7.
        badgeImageView.setPadding((int) badgePadding, (int) badgePadding, (int) badgePadding, (int) badgePadding);
        titleTextView.setText(text);
        // px units are used because getDimension already returned pixels.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleTextView.setTextColor(textColor);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // rootView is null until the layout has been inflated and bound, so this needs the binding
        // done first.
        rootView.setOnClickListener(l);
    }
}
