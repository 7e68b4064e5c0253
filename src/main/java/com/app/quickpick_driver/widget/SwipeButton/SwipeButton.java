/*
 * Draws a horizontal slide-to-confirm track and turns a drag into a single confirm call. Touch
 * events move handleX, onDraw paints the track from handleX and the confirmed flag, and reset()
 * returns both to the start. Sizes come from the items (handle width in dp) and the view's width,
 * so until setSwipeButtonCustomItems is called onDraw draws nothing of its own and touches are
 * refused. After a confirmed swipe the view stays filled for CONFIRMED_SHOW_MS and ignores
 * touches, then resets itself.
 */
package com.app.quickpick_driver.widget.SwipeButton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Slide-to-confirm button. A handle at the left of the track follows the finger; when the
 * finger lifts with the handle past the confirm fraction of its travel, the button fills with the
 * post-confirmation colour and calls onSwipeConfirm of its items. A shorter swipe snaps back.
 * Colours, label and fraction come from SwipeButtonCustomItems.
 */
public class SwipeButton extends View {

    /** How long the confirmed colour stays before the handle returns to the start. */
    private static final long CONFIRMED_SHOW_MS = 600;

    /**
     * Null until setSwipeButtonCustomItems; onDraw and onTouchEvent both check it before use.
     */
    private SwipeButtonCustomItems items;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for the handle on every draw, so onDraw allocates no rectangle per frame.
     */
    private final RectF rect = new RectF();

    /** Left edge of the handle, from 0 to the handle's travel. */
    private float handleX;
    /**
     * Finger x and handle x at ACTION_DOWN; a move puts the handle at downHandleX plus the
     * finger's shift, so the handle keeps its offset from the finger instead of jumping under it.
     */
    private float downX;
    private float downHandleX;
    private boolean dragging;
    /**
     * While true, the whole view shows the post-confirmation colour and onTouchEvent refuses
     * touches.
     */
    private boolean confirmed;

    /**
     * Posted after a confirm; reset() removes it, so setting new items during the confirmed
     * display drops the pending one.
     */
    private final Runnable resetAfterConfirm = new Runnable() {
        @Override
        public void run() {
            reset();
        }
    };

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The label and the arrow share this paint; a size in sp follows the user's font size
        // setting.
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        setClickable(true);
    }

    /**
     * Sets the look and action, and puts the handle back at the start.
     */
    public void setSwipeButtonCustomItems(SwipeButtonCustomItems customItems) {
        items = customItems;
        // Screen readers read the label, since the track is drawn rather than built from text
        // views.
        setContentDescription(customItems.getActionConfirmText());
        reset();
    }

    private void reset() {
        removeCallbacks(resetAfterConfirm);
        confirmed = false;
        dragging = false;
        handleX = 0;
        invalidate();
    }

    /**
     * Handle width in pixels, capped at the view width; 60dp at density 2 is 120px, but in a
     * 100px-wide view it is 100px and travel() becomes 0.
     */
    private float handleWidth() {
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                items.gradientColor2Width(), getResources().getDisplayMetrics());
        return Math.min(width, getWidth());
    }

    /**
     * How far the handle's left edge can move: a 300px view with a 120px handle gives 180.
     */
    private float travel() {
        return Math.max(0, getWidth() - handleWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 56dp unless the parent sets it exactly or allows less; width takes what the
        // parent offers.
        int defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        if (confirmed) {
            fillPaint.setColor(items.postConfirmationColor());
            canvas.drawRect(0, 0, width, height, fillPaint);
        } else {
            // Three slices from left to right: the part swiped over, the handle, and the part
            // still ahead.
            float handleRight = handleX + handleWidth();
            fillPaint.setColor(items.gradientColor1());
            canvas.drawRect(0, 0, handleX, height, fillPaint);
            fillPaint.setColor(items.gradientColor3());
            canvas.drawRect(handleRight, 0, width, height, fillPaint);
            fillPaint.setColor(items.gradientColor2());
            rect.set(handleX, 0, handleRight, height);
            canvas.drawRect(rect, fillPaint);
            // An arrow on the handle shows which way to slide.
            textPaint.setColor(0xFF424242);
            drawCentred(canvas, "\u00BB", rect.centerX(), height);
            // Back to white so the label drawn next does not take the arrow's colour.
            textPaint.setColor(Color.WHITE);
        }
        String label = items.getActionConfirmText();
        if (label != null) {
            drawCentred(canvas, label, width / 2f, height);
        }
    }

    private void drawCentred(Canvas canvas, String text, float centreX, int height) {
        // Ascent is negative and descent positive, so subtracting half their sum centres the
        // glyphs: height 112, ascent -30 and descent 8 give 56 + 11 = 67.
        float baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, centreX, baseline, textPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while confirmed ignores touches during the confirmed display.
        if (items == null || !isEnabled() || confirmed) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                downX = event.getX();
                downHandleX = handleX;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops a scrolling parent from taking over the horizontal drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Clamped to 0..travel(), so dragging past either end pins the handle there.
                    handleX = Math.max(0, Math.min(travel(), downHandleX + event.getX() - downX));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Recomputed from the lift position, since the finger may have moved after the
                    // last move event.
                    handleX = Math.max(0, Math.min(travel(), downHandleX + event.getX() - downX));
                    dragging = false;
                    // With 180px of travel and a fraction of 0.7, the handle must end at 126px or
                    // more; zero travel never confirms.
                    if (travel() > 0 && handleX >= travel() * items.actionConfirmDistanceFraction()) {
                        confirmed = true;
                        handleX = travel();
                        invalidate();
                        // The confirmed fill stays for CONFIRMED_SHOW_MS, then resetAfterConfirm
                        // brings the handle back.
                        postDelayed(resetAfterConfirm, CONFIRMED_SHOW_MS);
                        items.onSwipeConfirm();
                    } else {
                        reset();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps the handle back without confirming.
                reset();
                return true;
            default:
                return true;
        }
    }
}
