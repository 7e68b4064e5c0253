/*
 * Persists the driver app's session state in the default SharedPreferences of the given Context.
 * It stores plain strings and booleans under fixed keys, and stores the logged-in user and
 * load-post details as Gson JSON strings. Every typed getter and setter goes through
 * getString/setString or getBoolean/setBoolean, which all resolve the same preferences file
 * through getSharedPreferences, so all keys sit side by side in that file. Writes use apply, so
 * they are queued to disk rather than confirmed on return. Because logOutUser clears that whole
 * file, it resets every value here, not only the user.
 */
package com.app.quickpick_driver.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.app.quickpick_driver.model.LoadPostDetailsRes;
import com.app.quickpick_driver.model.LoginRes;
import com.google.gson.Gson;

import java.util.Set;

public class Preferences {

    private static final String CITY = "CITY";

    private static final String LOGGED_IN_USER = "LOGGED_IN_USER";
    private static final String IS_TRIP_IN_TRANSIT = "IS_TRIP_IN_TRANSIT";
    private static final String REMEMBER_ME = "REMEMBER_ME";
    private static final String BOOKING_ID = "BOOKING_ID";
    private static final String TOKEN = "TOKEN";
    private static final String FULLNAME = "FULLNAME";
    private static final String PROFILE_IMG = "PROFILE_IMG";
    private static final String FROM_ACTIVITY = "FROM_ACTIVITY";
    private static final String IS_MAIN_ACTIVITY_RUNNING = "IS_MAIN_ACTIVITY_RUNNING";
    private static final String IS_AUTHENTICATED = "IS_AUTHENTICATED";
    private static final String STATUS_OFF_ON = "STATUS_OFF_ON";
    private static final String LOAD_POST_DETAILS = "LOAD_POST_DETAILS";

    private static final String BLOCK_UPDATE_LAT_LONG = "BLOCK_UPDATE_LAT_LONG";
    /**
     * Public, unlike the other keys, so it can be passed from outside to the generic
     * getString/setBoolean style accessors.
     */
    public static final String IS_ALREADY_APPLIED = "IS_ALREADY_APPLIED";


    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Every read and write resolves preferences through this context at call time, so setContext
     * affects only later calls.
     */
    private Context context;

    public Preferences(Context context) {
        this.context = context;
    }

    /**
     * The key argument is ignored and every key maps to the app's default preferences file; being
     * protected, a subclass can override this to route keys elsewhere.
     */
    protected SharedPreferences getSharedPreferences(String key) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }


    public String getString(String key, String defaultValue) {
        return getSharedPreferences(key).getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences(key).edit();
        editor.putString(key, value);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getString right after this sees the new value.
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences(key).getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(key).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


    public boolean isLoggedInUser() {
        // Only checks presence: a stored empty string counts as logged in here, while
        // getLoggedInUser returns null for it.
        String userStr = getString(LOGGED_IN_USER, null);
        return userStr != null;
    }

    public void logOutUser() {
        SharedPreferences.Editor editor = getSharedPreferences(LOGGED_IN_USER).edit();
        editor.remove(LOGGED_IN_USER);
        // When the edit is applied, clear runs before the remove, so every key in the shared file
        // is wiped, including token, city and availability, not just the user.
        editor.clear().apply();
    }

    public void clearBookingId() {
        SharedPreferences.Editor editor = getSharedPreferences(BOOKING_ID).edit();
        // Stores an empty string rather than removing the key, so getBookingId then returns ""
        // instead of its null default; null means the id was never set or a logout cleared it.
        editor.putString(BOOKING_ID, "");
        editor.apply();
    }

    public void setIsMainActivityRunning(boolean value) {
        setBoolean(IS_MAIN_ACTIVITY_RUNNING, value);
    }

    public boolean getIsMainActivityRunning() {
        return getBoolean(IS_MAIN_ACTIVITY_RUNNING, false);
    }

    public void setTripIsInTransit(boolean value) {
        setBoolean(IS_TRIP_IN_TRANSIT, value);
    }

    public boolean getTripIsInTransit() {
        return getBoolean(IS_TRIP_IN_TRANSIT, false);
    }


    public LoginRes getLoggedInUser() {
        String userStr = getString(LOGGED_IN_USER, null);
        // Both null (never saved) and "" yield null; otherwise the JSON written by setLoggedInUser
        // is parsed into a new LoginRes, so changes to the returned object persist only after
        // setLoggedInUser is called again.
        if (TextUtils.isEmpty(userStr)) {
            return null;
        } else {
            return (new Gson()).fromJson(userStr, LoginRes.class);
        }
    }

    public void setLoggedInUser(LoginRes loggedInUser) {
        String userStr = (new Gson()).toJson(loggedInUser);
        setString(LOGGED_IN_USER, userStr);
    }

    /**
     * Same rules as getLoggedInUser: a missing or empty value gives null, and each call parses a
     * fresh LoadPostDetailsRes from the stored JSON.
     */
    public LoadPostDetailsRes getLoadPostDeatils() {
        String detailsStr = getString(LOAD_POST_DETAILS, null);
        if (TextUtils.isEmpty(detailsStr)) {
            return null;
        } else {
            return (new Gson()).fromJson(detailsStr, LoadPostDetailsRes.class);
        }
    }

    public void setLoadPostDeatils(LoadPostDetailsRes loadPostDetails) {
        String detailsStr = (new Gson()).toJson(loadPostDetails);
        setString(LOAD_POST_DETAILS, detailsStr);
    }


    private Set<String> getStringSet(String key, Set<String> defaultValue) {
        return getSharedPreferences(key).getStringSet(key, defaultValue);
    }

    public void setStringSet(String key, Set<String> s) {
        SharedPreferences.Editor editor = getSharedPreferences(key).edit();
        // Readable back only through the private getStringSet.
        editor.putStringSet(key, s);
        editor.apply();
    }


    Set<String> strings;

    public void setRememberMe(String rememberMe) {
        setString(REMEMBER_ME, rememberMe);
    }


    public void setBookingId(String bookingId) {
        setString(BOOKING_ID, bookingId);
    }

    /**
     * Unlike the other string getters, which default to "", this one defaults to null when the key
     * was never written.
     */
    public String getBookingId() {
        return getString(BOOKING_ID, null);
    }

    public String getRememberMe() {
        return getString(REMEMBER_ME, "");
    }

    public void setToken(String token) {
        setString(TOKEN, token);
    }

    public String getToken() {
        return getString(TOKEN, "");
    }

    public void setCity(String city) {
        setString(CITY, city);
    }

    public String getCity() {
        return getString(CITY, "");
    }

    public void setFullname(String fullname) {
        setString(FULLNAME, fullname);
    }

    public String getFullname() {
        return getString(FULLNAME, "");
    }

    public void setBlockUnblock(String blockUnblock) {
        // Saved under BLOCK_UPDATE_LAT_LONG rather than a key named after the method, so look for
        // that key when inspecting raw preferences.
        setString(BLOCK_UPDATE_LAT_LONG, blockUnblock);
    }

    public String getBlockUnblock() {
        return getString(BLOCK_UPDATE_LAT_LONG, "");
    }

    public void setProfileImg(String profileImg) {
        setString(PROFILE_IMG, profileImg);
    }

    public String getProfileImg() {
        return getString(PROFILE_IMG, "");
    }

    public void setFromActivity(String activity) {
        setString(FROM_ACTIVITY, activity);
    }

    public String getFromActivity() {
        return getString(FROM_ACTIVITY, "");
    }

    public void setIsAuthenticated(boolean isAuthenticated) {
        setBoolean(IS_AUTHENTICATED, isAuthenticated);
    }

    public boolean isAuthenticated() {
        return getBoolean(IS_AUTHENTICATED, false);
    }

    public void setAvailabilityStatus(boolean availability) {
        setBoolean(STATUS_OFF_ON, availability);
    }

    public boolean getAvailabilityStatus() {
        // Defaults to false, so a fresh install or a logged-out session reads as off.
        return getBoolean(STATUS_OFF_ON, false);
    }
}
