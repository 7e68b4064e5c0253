/*
 * An empty class with no fields, methods or supertype beyond Object.
 */
package com.app.quickpick_driver.PushNotification;

public class FcmListenerService {
}
