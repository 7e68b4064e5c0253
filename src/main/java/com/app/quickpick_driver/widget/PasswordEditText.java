package com.app.quickpick_driver.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * MaterialEditText for passwords: the text is masked. Screens keep it in MaterialEditText
 * fields, so it stays one.
 */
public class PasswordEditText extends MaterialEditText {

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // A password input type switches the face to monospace; the app's fields use the default.
        setTypeface(Typeface.DEFAULT);
    }
}
