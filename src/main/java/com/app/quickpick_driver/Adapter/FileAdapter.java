package com.app.quickpick_driver.Adapter;

/**
 * Declares an empty class with no fields or methods.
 */
public class FileAdapter {
}
