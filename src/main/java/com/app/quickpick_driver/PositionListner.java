package com.app.quickpick_driver;

/**
 * Callback that receives a list position as a string.
 */
public interface PositionListner {
    void onPositionListner(String position);
}
