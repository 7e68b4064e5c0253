/*
 * Reacts to a OneSignal push as it arrives, before any tap, using the notification_type and
 * record_id in the payload's additionalData. After logging the payload, it forwards the
 * verification types as a Verify_Notification broadcast whenever the vehicle info screen flag is
 * set, regardless of login. For a logged-in driver with the app in focus, it launches MainActivity
 * or LoginActivity with the same REQUEST mapping the tap handler uses. It handles DATABASE_MESSAGE
 * chat pushes separately: a broadcast when the chat list screen is flagged active, and otherwise
 * an in-process notify broadcast plus a local notification from sendOfflineNotification.
 */
package com.app.quickpick_driver.PushNotification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.quickpick_driver.ChatListActivity;
import com.app.quickpick_driver.LoginActivity;
import com.app.quickpick_driver.MainActivity;
import com.app.quickpick_driver.QuickPickApp;
import com.app.quickpick_driver.R;
import com.app.quickpick_driver.VehicleInfoActivity;
import com.app.quickpick_driver.session.Preferences;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    Context context;
    Preferences preferences;
    private static final String TAG = "MyNotificationReceived";
    ConnectionDetector cd;
    QuickPickApp quickPickApp;

    /**
     * The application object must be a QuickPickApp, or the cast throws ClassCastException.
     * Preferences is consulted on each received push, not cached as a flag here.
     */
    public MyNotificationReceivedHandler(Context context) {
        this.context = context;
        preferences = new Preferences(context);
        cd = new ConnectionDetector(context);
        quickPickApp = (QuickPickApp) context.getApplicationContext();
    }

    @Override
    public void notificationReceived(OSNotification notification) {
        Log.e(TAG, "notificationReceived: " + notification.payload.body);
        JSONObject data = notification.payload.additionalData;
        Log.e(TAG, "notificationReceived: " + data);
        if (data != null) {
            // JSONObject.get throws JSONException when a key is missing, so a payload without
            // notification_type or record_id ends this logging block with a stack trace. The
            // dispatch below uses optString and optInt and is not affected.
            try {
                Log.e(TAG, "notification_type" + notification.payload.additionalData.get("notification_type"));
                Log.e(TAG, "record_id" + notification.payload.additionalData.get("record_id"));
                Log.e("REQUEST","BookingId:"+notification.payload.additionalData.get("record_id")+ " Req: " +notification.payload.additionalData.get("notification_type"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (data != null) {
            // This check does not depend on login, so a logged-out driver on the vehicle info
            // screen still gets the broadcast. All four types send the identical
            // Verify_Notification action, and a payload can match at most one.
            if (VehicleInfoActivity.vehicleInfoActive)
            {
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
            }
        }
        // Screen launches and chat handling need a logged-in driver. A logged-out driver gets only
        // the verification broadcast above.
        if (preferences.isLoggedInUser()) {
            if (data != null) {
                Log.e(TAG, "notificationOpened: " + data);
                Log.e(TAG, "notificationOpened: DisplayType : " + notification.displayType.name());
                Log.e(TAG, "Notification IsAppInFocus :" + notification.isAppInFocus);

                // Only pushes that arrive while the app is in the foreground open screens or
                // trigger chat handling. In the background, this method does nothing past this
                // point.
                if (notification.isAppInFocus) {
                    // The mapping matches the tap handler: CANCEL_BY_USER and TRIP_CANCEL_BY_USER
                    // both launch MainActivity with REQUEST=REJECT_BY_USER, and an unknown or
                    // empty type launches nothing.
                    if (data.optString("notification_type").equalsIgnoreCase("USER_REQUEST")) {
                        Intent intent = new Intent(QuickPickApp.getContext(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("REQUEST", "USER_REQUEST");
                        // booking_id is record_id as text. A value of 57 gives "57", and a missing
                        // or non-numeric value gives "0".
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

                    } else if (data.optString("notification_type").equalsIgnoreCase("REJECT_BY_USER")) {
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
                        Intent intent = new Intent(QuickPickApp.getContext(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("REQUEST", "TRIP_CANCEL_BY_ADMIN");
                        QuickPickApp.getContext().startActivity(intent);
                    }

                    // This is a separate if after the chain above, so every in-focus payload
                    // reaches it. Only DATABASE_MESSAGE acts, in either branch.
                    if (ChatListActivity.chatListActivityActive) {
                        if (data.optString("notification_type").equalsIgnoreCase("DATABASE_MESSAGE")) {
                            // This goes out through Context.sendBroadcast as an implicit
                            // broadcast, so a receiver must register for this exact action string.
                            Intent intent = new Intent("Notifiaction_recieve");
                            context.sendBroadcast(intent);
                        }
                    } else {
                        if (data.optString("notification_type").equalsIgnoreCase("DATABASE_MESSAGE")) {
                            Log.e(TAG, "notificationReceived: Chat List Activity is InActive ");
                            Intent intent = new Intent("notify");
                            // LocalBroadcastManager delivers only to receivers registered with it
                            // inside this process, not to receivers registered through
                            // Context.registerReceiver.
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            sendOfflineNotification(context);
                        }
                    }
                }
            }
        }
    }

    /**
     * The parameter shadows the field. Vibration uses this.context, while the channel, resources,
     * pending intent and NotificationManager use the argument. The only caller passes the field,
     * so both are the same object there.
     */
    private void sendOfflineNotification(final Context context) {
        Vibrator v = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 500 milliseconds
        v.vibrate(500);

        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // does not reset settings the user has changed, such as importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This channel id must match the one passed to the builder for API 26 and above;
            // otherwise the notification has no valid channel.
            @SuppressLint("WrongConstant") NotificationChannel channel = new NotificationChannel("com.app.quickpick_driver",
                    "My Incoming Message",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setLightColor(Color.BLUE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }


        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);


        Intent intent = new Intent(context, ChatListActivity.class);

        // REORDER_TO_FRONT brings an existing ChatListActivity in the task to the front instead of
        // stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // FLAG_ONE_SHOT lets this pending intent launch only once. Request code 0 with an equal
        // intent refers to the same PendingIntent on each call.
        @SuppressLint("UnspecifiedImmutableFlag") PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        // On API 26 and above, the channel's own sound governs, and this builder sound applies
        // only on older versions.
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, "com.app.quickpick_driver");
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        // Greater than LOLLIPOP means API 22 and up, which show the launcher bitmap as the large
        // icon. Older versions get only the small icon.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            builder.setLargeIcon(icon);
            builder.setSmallIcon((R.mipmap.ic_launcher)); // little icon on top of large icon
        } else {

            builder.setSmallIcon((R.mipmap.ic_launcher));
        }
        builder.setContentText("You have new chat Notification");
        builder.setAutoCancel(true);
        builder.setSound(notificationSound);
        builder.setContentTitle(context.getResources().getString(R.string.app_name_only));
        builder.setContentIntent(pIntent);

        Notification notification = builder.build();

        // The flag is OR-ed onto the built notification, so it is added to whatever flags the
        // builder set, including auto-cancel.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id of 1 means each new chat push replaces the previous local notification
        // instead of adding another.
        int notificationId = 1;
        manager.notify(notificationId, notification);
    }
}
