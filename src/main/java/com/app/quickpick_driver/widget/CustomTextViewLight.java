package com.app.quickpick_driver.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in the app's light face, the platform's sans-serif-light.
 */
public class CustomTextViewLight extends AppCompatTextView {

    public CustomTextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A style set in the layout (bold, italic) is kept on top of this face.
        int style = getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL;
        setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL), style);
    }
}
