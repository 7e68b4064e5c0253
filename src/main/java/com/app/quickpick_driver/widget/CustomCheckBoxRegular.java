package com.app.quickpick_driver.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * CheckBox in the app's regular face, the platform's default sans-serif.
 */
public class CustomCheckBoxRegular extends AppCompatCheckBox {

    public CustomCheckBoxRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
