/*
 * Handles a tap on a OneSignal push notification by sending the driver to a screen chosen from the
 * payload's notification_type. The constructor captures the context, a Preferences instance and
 * the application object. notificationOpened reads additionalData once and then branches on login
 * state. A logged-in driver with a known trip or block type is sent to MainActivity or
 * LoginActivity with a REQUEST extra, and the request and accept types also carry booking_id. A
 * logged-out driver gets a toast, then either a Verify_Notification broadcast while the vehicle
 * info screen is flagged active, or the login screen.
 */
package com.app.quickpick_driver.PushNotification;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.app.quickpick_driver.LoginActivity;
import com.app.quickpick_driver.MainActivity;
import com.app.quickpick_driver.QuickPickApp;
import com.app.quickpick_driver.VehicleInfoActivity;
import com.app.quickpick_driver.session.Preferences;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.Utils;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class MyNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    private static final String TAG = "MyNotificationOpened";
    Context context;
    Preferences preferences;
    ConnectionDetector cd;
    QuickPickApp quickPickApp;

    /**
     * The application object must be a QuickPickApp, or the cast below throws ClassCastException.
     * Login state is not captured here: isLoggedInUser is asked again on each tap.
     */
    public MyNotificationOpenedHandler(Context context) {
        this.context = context;
        preferences = new Preferences(context);
        cd = new ConnectionDetector(context);
        quickPickApp = (QuickPickApp) context.getApplicationContext();
    }

    /**
     * This method will be called once the notification is opened.
     */
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        // The action type is read up front so that the button-press check can run after routing,
        // inside the logged-in branch.
        OSNotificationAction.ActionType actionType = result.action.type;
        // additionalData may be null, and each use of it below sits behind a null check, so a
        // payload without custom data launches no screen.
        JSONObject data = result.notification.payload.additionalData;
        Log.e(TAG, "notificationOpened: " + data);

        // Login decides the whole path: screen routing for a logged-in driver, or a toast plus
        // verification handling for a logged-out one.
        if (preferences.isLoggedInUser()) {
            if (data != null) {
                // name() is the enum constant's name, compared case-insensitively with
                // Notification. Both branches launch the same screens with the same extras for the
                // same types and differ only in how the three cancel types are grouped.
                if (result.notification.displayType.name().equalsIgnoreCase("Notification")) {
                    // The types are compared case-insensitively and at most one branch runs.
                    // optString returns an empty string when the key is absent, so a missing or
                    // unknown type starts no activity.
                    if (data.optString("notification_type").equalsIgnoreCase("USER_REQUEST")) {
                        Intent intent = new Intent(QuickPickApp.getContext(), MainActivity.class);
                        // NEW_TASK is needed because the activity is started from the application
                        // context, not from an Activity. CLEAR_TOP removes any activities stacked
                        // above an existing MainActivity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("REQUEST", "USER_REQUEST");
                        // optInt gives 0 when record_id is absent or not numeric, so booking_id
                        // becomes "0". A record_id of 57 or "57" becomes "57".
                        intent.putExtra("booking_id", String.valueOf(data.optInt("record_id")));
                        QuickPickApp.getContext().startActivity(intent);

                    } else if (data.optString("notification_type").equalsIgnoreCase("ACCEPT_BY_USER")) {
                        Intent intent = new Intent(QuickPickApp.getContext(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("REQUEST", "ACCEPT_BY_USER");
                        intent.putExtra("booking_id", String.valueOf(data.optInt("record_id")));
                        QuickPickApp.getContext().startActivity(intent);

                    } else if (data.optString("notification_type").equalsIgnoreCase("DRIVER_BLOCK")) {
                        // A block opens LoginActivity even though the driver is logged in. It
                        // attaches REQUEST=DRIVER_BLOCK and no booking_id.
                        Intent intent = new Intent(QuickPickApp.getContext(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("REQUEST", "DRIVER_BLOCK");
                        QuickPickApp.getContext().startActivity(intent);

                    } else if (data.optString("notification_type").equalsIgnoreCase("REJECT_BY_USER")) {
                        // Rejections carry only the REQUEST marker, with no booking_id.
                        Intent intent = new Intent(QuickPickApp.getContext(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("REQUEST", "REJECT_BY_USER");
                        QuickPickApp.getContext().startActivity(intent);

                    } else if (data.optString("notification_type").equalsIgnoreCase("CANCEL_BY_USER")) {
                        Intent intent = new Intent(QuickPickApp.getContext(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("REQUEST", "REJECT_BY_USER");
                        QuickPickApp.getContext().startActivity(intent);

                    } else if (data.optString("notification_type").equalsIgnoreCase("TRIP_CANCEL_BY_USER")) {
                        Intent intent = new Intent(QuickPickApp.getContext(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("REQUEST", "REJECT_BY_USER");
                        QuickPickApp.getContext().startActivity(intent);

                    } else if (data.optString("notification_type").equalsIgnoreCase("TRIP_CANCEL_BY_ADMIN")) {
                        // An admin cancellation keeps its own REQUEST value instead of being
                        // folded into REJECT_BY_USER like the user cancel types.
                        Intent intent = new Intent(QuickPickApp.getContext(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("REQUEST", "TRIP_CANCEL_BY_ADMIN");
                        QuickPickApp.getContext().startActivity(intent);
                    }
                } else {
                    // This path covers every other display type; CANCEL_BY_USER and
                    // TRIP_CANCEL_BY_USER go to MainActivity as "REJECT_BY_USER", as above.
                    if (data.optString("notification_type").equalsIgnoreCase("USER_REQUEST")) {
                        Intent intent = new Intent(QuickPickApp.getContext(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("REQUEST", "USER_REQUEST");
                        intent.putExtra("booking_id", String.valueOf(data.optInt("record_id")));
                        QuickPickApp.getContext().startActivity(intent);

                    } else if (data.optString("notification_type").equalsIgnoreCase("ACCEPT_BY_USER")) {
                        Intent intent = new Intent(QuickPickApp.getContext(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("REQUEST", "ACCEPT_BY_USER");
                        intent.putExtra("booking_id", String.valueOf(data.optInt("record_id")));
                        QuickPickApp.getContext().startActivity(intent);

                    } else if (data.optString("notification_type").equalsIgnoreCase("DRIVER_BLOCK")) {
                        Intent intent = new Intent(QuickPickApp.getContext(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("REQUEST", "DRIVER_BLOCK");
                        QuickPickApp.getContext().startActivity(intent);

                    } else if (data.optString("notification_type").equalsIgnoreCase("REJECT_BY_USER")
                            || data.optString("notification_type").equalsIgnoreCase("CANCEL_BY_USER")
                            || data.optString("notification_type").equalsIgnoreCase("TRIP_CANCEL_BY_USER")) {
                        Intent intent = new Intent(QuickPickApp.getContext(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("REQUEST", "REJECT_BY_USER");
                        QuickPickApp.getContext().startActivity(intent);

                    } else if (data.optString("notification_type").equalsIgnoreCase("TRIP_CANCEL_BY_ADMIN")) {
                        Intent intent = new Intent(QuickPickApp.getContext(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("REQUEST", "TRIP_CANCEL_BY_ADMIN");
                        QuickPickApp.getContext().startActivity(intent);
                    }
                }
            }
            // This check runs after any screen launch, even when data is null. ActionTaken means
            // an action button was pressed rather than the notification body, and only its id is
            // logged.
            if (actionType == OSNotificationAction.ActionType.ActionTaken) {
                Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);

                if (!result.action.actionID.equals("ActionOne")) {
                    result.action.actionID.equals("ActionTwo");
                }
            }

        } else {
            // The toast appears on every tap while logged out, even when the payload is null.
            Utils.showErrorToast(context, "Please Login in QuickPick app");
            if (data != null) {
                // vehicleInfoActive is a static flag read at tap time. While it is set, each of
                // the four verification types sends the same implicit Verify_Notification
                // broadcast, and any other type does nothing.
                if (VehicleInfoActivity.vehicleInfoActive) {
                    if (data.optString("notification_type").equalsIgnoreCase("DOCUMENT_REJECTED")) {
                        Intent intent = new Intent("Verify_Notification");
                        context.sendBroadcast(intent);
                    }

                    if (data.optString("notification_type").equalsIgnoreCase("VEHICLE_UNVERIFY")) {
                        Intent intent = new Intent("Verify_Notification");
                        context.sendBroadcast(intent);
                    }
                    if (data.optString("notification_type").equalsIgnoreCase("VEHICLE_VERIFY")) {
                        Intent intent = new Intent("Verify_Notification");
                        context.sendBroadcast(intent);
                    }
                    if (data.optString("notification_type").equalsIgnoreCase("DOCUMENT_APPROVED")) {
                        Intent intent = new Intent("Verify_Notification");
                        context.sendBroadcast(intent);
                    }

                } else {
                    // When the vehicle info screen is not flagged active, any non-null payload
                    // opens LoginActivity with no extras, whatever its type.
                    Intent intent = new Intent(QuickPickApp.getContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    QuickPickApp.getContext().startActivity(intent);
                }
            }
        }
    }
}
