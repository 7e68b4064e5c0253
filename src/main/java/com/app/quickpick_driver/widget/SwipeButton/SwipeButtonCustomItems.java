package com.app.quickpick_driver.widget.SwipeButton;

/**
 * Look and action of a SwipeButton. A screen subclasses it with onSwipeConfirm, sets the colours,
 * the label and the share of the track a swipe must cover, then hands it to the button.
 * Only the setters, getActionConfirmText and onSwipeConfirm are public: a subclass written inside
 * an activity then still reaches the activity's own members by their plain names.
 */
public abstract class SwipeButtonCustomItems {

    private int gradientColor1 = 0xFF0AC000;
    private int gradientColor2 = 0xFFE0E0E0;
    private int gradientColor2Width = 60;
    private int gradientColor3 = 0xFF36A8DD;
    private int postConfirmationColor = 0xFF36A8DD;
    private double actionConfirmDistanceFraction = 0.7;
    private String actionConfirmText = "";

    /** Called once each time a swipe ends past the confirm distance. */
    public abstract void onSwipeConfirm();

    /** Colour of the part of the track already swiped over. */
    public SwipeButtonCustomItems setGradientColor1(int color) {
        gradientColor1 = color;
        return this;
    }

    /** Colour of the handle that the finger drags. */
    public SwipeButtonCustomItems setGradientColor2(int color) {
        gradientColor2 = color;
        return this;
    }

    /** Width of the handle, in dp. */
    public SwipeButtonCustomItems setGradientColor2Width(int widthDp) {
        gradientColor2Width = widthDp;
        return this;
    }

    /** Colour of the part of the track still ahead of the handle. */
    public SwipeButtonCustomItems setGradientColor3(int color) {
        gradientColor3 = color;
        return this;
    }

    /** Colour of the whole button once a swipe is confirmed. */
    public SwipeButtonCustomItems setPostConfirmationColor(int color) {
        postConfirmationColor = color;
        return this;
    }

    /** Share (0 to 1) of the handle's travel a swipe must cover to confirm. */
    public SwipeButtonCustomItems setActionConfirmDistanceFraction(double fraction) {
        actionConfirmDistanceFraction = fraction;
        return this;
    }

    /** Label drawn on the button. */
    public SwipeButtonCustomItems setActionConfirmText(String text) {
        actionConfirmText = text;
        return this;
    }

    public String getActionConfirmText() {
        return actionConfirmText;
    }

    int gradientColor1() {
        return gradientColor1;
    }

    int gradientColor2() {
        return gradientColor2;
    }

    int gradientColor2Width() {
        return gradientColor2Width;
    }

    int gradientColor3() {
        return gradientColor3;
    }

    int postConfirmationColor() {
        return postConfirmationColor;
    }

    double actionConfirmDistanceFraction() {
        return actionConfirmDistanceFraction;
    }
}
