package com.app.quickpick_driver.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in the app's medium face, drawn with the platform's bold sans-serif.
 */
public class CustomTextViewMedium extends AppCompatTextView {

    public CustomTextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A style set in the layout (bold, italic) is kept on top of this face.
        int style = getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL;
        setTypeface(Typeface.DEFAULT_BOLD, style);
    }
}
