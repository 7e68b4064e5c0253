package com.app.quickpick_driver.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * RatingBar whose stars are amber when set and grey when not, whatever the theme's accent is.
 */
public class ColoredRatingBar extends AppCompatRatingBar {

    private static final int COLOR_STAR_SET = 0xFFFFB300;
    private static final int COLOR_STAR_EMPTY = 0xFFBDBDBD;

    public ColoredRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setProgressTintList(ColorStateList.valueOf(COLOR_STAR_SET));
        setSecondaryProgressTintList(ColorStateList.valueOf(COLOR_STAR_SET));
        setProgressBackgroundTintList(ColorStateList.valueOf(COLOR_STAR_EMPTY));
    }
}
