package com.app.quickpick_driver.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button in the app's regular face, the platform's default sans-serif.
 */
public class CustomButtonRegular extends AppCompatButton {

    public CustomButtonRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
