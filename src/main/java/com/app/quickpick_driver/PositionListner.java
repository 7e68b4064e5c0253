package com.app.quickpick_driver;

/**
 * Callback that receives a single string value named slat.
 */
public interface PositionListner {
    void onPositionListner(String slat);
}
