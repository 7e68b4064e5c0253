package com.app.quickpick_driver.widget.CustomSwitch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

/**
 * On/off switch whose knob colour the screen sets from a colour resource (for example green
 * while the driver is online).
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setThumbColorRes(@ColorRes int colorRes) {
        setThumbTintList(ContextCompat.getColorStateList(getContext(), colorRes));
    }
}
