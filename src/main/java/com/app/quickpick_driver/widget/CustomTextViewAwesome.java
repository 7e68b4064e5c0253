package com.app.quickpick_driver.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView for the check and cross marks (strings fa_check, fa_close). The marks are plain characters, so no icon font is needed.
 */
public class CustomTextViewAwesome extends AppCompatTextView {

    public CustomTextViewAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
