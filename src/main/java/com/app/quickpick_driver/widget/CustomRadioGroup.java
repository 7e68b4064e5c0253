package com.app.quickpick_driver.widget;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps RadioButtons that need not share one parent RadioGroup mutually exclusive: checking one
 * unchecks the others. getCheckedRadioButton gives the checked button's text.
 */
public class CustomRadioGroup {

    private final List<RadioButton> buttons = new ArrayList<>();

    private final CompoundButton.OnCheckedChangeListener exclusiveListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!isChecked) {
                return;
            }
            for (RadioButton button : buttons) {
                if (button != buttonView && button.isChecked()) {
                    button.setChecked(false);
                }
            }
        }
    };

    public CustomRadioGroup(Context context) {
    }

    public void add(RadioButton button) {
        buttons.add(button);
        button.setOnCheckedChangeListener(exclusiveListener);
        // A button added already checked wins over one checked earlier.
        if (button.isChecked()) {
            exclusiveListener.onCheckedChanged(button, true);
        }
    }

    /**
     * The text of the checked button (for example "Yes"), or "" when none is checked.
     */
    public String getCheckedRadioButton() {
        for (RadioButton button : buttons) {
            if (button.isChecked()) {
                return button.getText().toString();
            }
        }
        return "";
    }
}
