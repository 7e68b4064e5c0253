/*
 * Builds a full-width dialog whose one content view sits on a white card with rounded top corners.
 * The constructor creates the card once, and setView swaps what it holds. show() applies the
 * window settings just before the dialog appears, including the gravity stored by setGravity.
 * setCancelable also decides whether a touch outside the card dismisses it.
 */
package com.app.quickpick_driver.widget.dialogsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A sheet-like dialog: the given view sits on a white card with rounded top corners, as wide as
 * the screen, placed at the set gravity (the bottom for a bottom sheet) over a dimmed screen.
 */
public class DialogSheet extends Dialog {

    /**
     * Holds the view given to setView and is the dialog's whole content.
     */
    private final FrameLayout card;
    /**
     * Read only in show(), so a change made while the sheet is showing takes effect at the next
     * show().
     */
    private int gravity = Gravity.BOTTOM;

    public DialogSheet(Context context) {
        super(context);
        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // Radii come in pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // two top corners are rounded.
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        card = new FrameLayout(context);
        card.setBackground(background);
        setContentView(card, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** The sheet's content; it replaces any earlier one. */
    public void setView(View view) {
        card.removeAllViews();
        card.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        // Keeps the back-press cancel and the outside-touch cancel in step.
        setCanceledOnTouchOutside(flag);
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            // A transparent window lets the card's rounded corners show instead of the default
            // dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(gravity);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        super.show();
    }
}
