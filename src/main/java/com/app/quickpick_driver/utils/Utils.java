/*
 * Static helpers for the screens; the only state is the cached device id. They cover toast
 * wrappers, null-to-empty conversion, regex checks for the password and email rules, keyboard
 * hiding, an extension test for image paths and a fade transition. The password check combines the
 * four single-rule checks with a length test, so a screen can also show each rule on its own.
 */
package com.app.quickpick_driver.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.app.quickpick_driver.R;

import java.util.UUID;

/**
 * Static helpers shared by the screens: toasts, the password and email rules, the device id.
 */
public class Utils {

    public static final String UNPROPER_RESPONSE = "Unproper response from the server";
    public static final String NO_INTERNET_TITLE = "No internet connection";

    private static String deviceId;

    public static String getMapboxAccessToken(Context context) {
        return context.getString(R.string.map_box_api_key);
    }

    public static void showErrorToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongErrorToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showSuccessToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String checkNotNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * The five rules the password screens show: at least 8 characters, an upper-case letter, a
     * lower-case letter, a digit and a special character.
     */
    public static boolean isValidPassword(String password) {
        // Example: "Abcdefg1" is 8 characters with an upper-case letter, a lower-case letter and a
        // digit, but has no special character, so it fails. "Abcdef1!" passes.
        return password != null && password.length() >= 8 && isUpperCase(password) && isLowerCase(password)
                && isDigit(password) && isSpecialChar(password);
    }

    /**
     * String.matches must match the whole string, so ".*" on each side turns it into a test that
     * the class occurs anywhere.
     */
    public static boolean isUpperCase(String value) {
        return value != null && value.matches(".*[A-Z].*");
    }

    public static boolean isLowerCase(String value) {
        return value != null && value.matches(".*[a-z].*");
    }

    public static boolean isDigit(String value) {
        return value != null && value.matches(".*[0-9].*");
    }

    public static boolean isSpecialChar(String value) {
        // (?s) lets "." cross line breaks. Whitespace is left out of the special class, so
        // "Abcdefg1 " fails this rule while "Abcdefg1!" passes.
        return value != null && value.matches("(?s).*[^A-Za-z0-9\\s].*");
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * ANDROID_ID, or a random id kept for the process when the device gives none; never null.
     */
    public static synchronized String getDeviceId(Context context) {
        // Cached after the first call, so the random fallback stays the same for the rest of the
        // process. The method is synchronized so that two threads cannot both generate one.
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
        }
        return deviceId;
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // getCurrentFocus is null when nothing in the window has focus. Then there is no window
        // token to use, so nothing is done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isImageFile(String path) {
        // checkNotNull turns null into "", which matches no extension, so a null path gives false.
        // Lower-casing makes "PHOTO.JPG" match.
        String lower = checkNotNull(path).toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".bmp") || lower.endsWith(".webp");
    }

    public static void overridePendingTransitionEnter(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
