/*
 * Text field that puts a question-mark icon in its right compound-drawable slot and opens a fixed
 * web page in a browser when a touch ends over that icon. Every constructor calls init, which
 * sizes the icon, keeps the other three compound drawables and installs the touch listener.
 */
package br.com.mc2.filmow.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import br.com.mc2.filmow.R;

public class CustomizableEditText extends CustomEditText {
    /**
     * Field initializers run after the super constructor and before the constructor body, so the
     * drawable is loaded by the time init is called.
     */
    private Drawable imgQuestionButton = getResources().getDrawable(R.mipmap.ic_question);

    public CustomizableEditText(Context context) {
        super(context);
        init();
    }

    public CustomizableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomizableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    void init() {
        // setCompoundDrawables uses the drawable's bounds as set, so intrinsic bounds are needed
        // for the icon to draw at its natural size.
        imgQuestionButton.setBounds(0, 0, imgQuestionButton.getIntrinsicWidth(), imgQuestionButton.getIntrinsicHeight());
        // Slots 0, 1 and 3 (left, top, bottom) keep their current drawables; only the right slot
        // is replaced.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], imgQuestionButton, getCompoundDrawables()[3]);

        // Opens the page when the right-side icon is tapped
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getCompoundDrawables()[2] == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // The hit zone is an icon-wide strip just inside the right padding. On a 400px
                // field with 16px padding and a 48px icon, a touch ending past x = 336 opens the
                // page.
                if (event.getX() > getWidth() - getPaddingRight() - imgQuestionButton.getIntrinsicWidth()) {
                    openForgotPasswordPage();
                }
                // Returning false even on a hit leaves the event to the EditText's own handling,
                // so the cursor and keyboard still respond.
                return false;
            }
        });
    }

    void openForgotPasswordPage() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/usuarios/esqueci-minha-senha/"));
        getContext().startActivity(browserIntent);
    }
}
