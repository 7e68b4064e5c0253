/*
 * Declares an empty class with no fields or methods.
 */
package com.app.quickpick_driver.Adapter;

public class RateReviewAdapter {
}
