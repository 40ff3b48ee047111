/*
 * Makes each instance built from XML draw its image clipped to an oval, through RoundedImageView's
 * setOval.
 */
package br.com.mc2.filmow.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Round avatar image for comment rows.
 */
public class RoundNetWorkImageView extends RoundedImageView {

    public RoundNetWorkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }
}
