package com.app.quickpick_driver.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * A drop-down chooser built on AutoCompleteTextView: a tap opens the whole list, and the
 * chosen entry becomes the text. There is no typing and no filtering, so the position given to
 * the OnItemClickListener always indexes the list the adapter was built from.
 */
public class CustomMaterialSpinner extends AppCompatAutoCompleteTextView {

    public CustomMaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No key listener: no keyboard and no typed text, only picks from the list.
        setKeyListener(null);
        setCursorVisible(false);
    }

    /**
     * Never enough to filter: text set by code or by a pick leaves the adapter showing every
     * entry.
     */
    @Override
    public boolean enoughToFilter() {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (isEnabled() && event.getActionMasked() == MotionEvent.ACTION_UP && !isPopupShowing()) {
            showDropDown();
        }
        return handled;
    }
}
