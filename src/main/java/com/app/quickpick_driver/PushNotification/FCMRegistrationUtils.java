/*
 * An empty Handler subclass that declares no fields or methods of its own.
 */
package com.app.quickpick_driver.PushNotification;

import android.os.Handler;

public class FCMRegistrationUtils extends Handler {
}
