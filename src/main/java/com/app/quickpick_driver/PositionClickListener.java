/*
 * Callback that hands a clicked item's name, as a string, to the listener.
 */
package com.app.quickpick_driver;

public interface PositionClickListener {
    void itemClicked(String name);
}
