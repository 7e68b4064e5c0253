/*
 * Holds shared string literals in one class that cannot be instantiated. The literals include
 * lowercase keys such as source_lat and booking_id, and uppercase status words such as AVAILABLE,
 * IN_TRANSIT and ACCEPT_BY_DRIVER. There are also a few fixed fragments: a multipart media type,
 * sms and tel URI prefixes, and a directions API base URL.
 */
package com.app.quickpick_driver.utils;

public class AppConstants {

    public static final String YES = "YES";
    public static final String ACTIVE_USER_ID = "active_user_id";
    public static final String USER_TYPE = "user_type";
    public static final String COMPLETED = "COMPLETED";
    public static final String REQUEST = "REQUEST";
    /**
     * ONLINE and OFFLINE are lowercase while AVAILABLE and BUSY are uppercase; String.equals is
     * case-sensitive, so compare against the exact constant rather than a retyped literal.
     */
    public static final String ONLINE = "online";
    public static final String OFFLINE = "offline";
    public static final String DRIVER = "DRIVER";
    public static final String BLOCK = "BLOCK";
    public static final String UNBLOCK = "UNBLOCK";
    public static final String SOURCE_LAT = "source_lat";
    public static final String SOURCE_LNG = "source_lng";
    public static final String DESTINATION_LAT = "destination_lat";
    public static final String DESTINATION_LNG = "destination_lng";
    public static final String IS_UPDATE = "is_update";
    public static final String FROM = "from";
    public static final String MAIN = "MAIN";
    public static final String PREFERENCE = "PREFERENCE";
    public static final String AVAILABLE = "AVAILABLE";
    public static final String BUSY = "BUSY";
    public static final String IN_TRANSIT = "IN_TRANSIT";
    public static final String PALLET = "Pallet";
    /**
     * Its value is lowercase "booking_id", unlike the "BOOKING_ID" key inside Preferences, so the
     * two are not interchangeable.
     */
    public static final String BOOKING_ID = "booking_id";
    public static final String BOOKING_STATUS = "booking_status";

    public static final String SIGNATURE_PAD = "SignaturePad";
    public static final String STATUS = "status";
    public static final String SUCCESS = "success";
    public static final String LAT = "lat";
    /**
     * Its value is "lag", not "lng" as in the *_LNG keys, so a lookup written with "lng" will not
     * match it.
     */
    public static final String LAG = "lag";
    public static final String USER_REQUEST = "USER_REQUEST";
    public static final String TIMEOUT = "TIMEOUT";
    public static final String TO_BE_PICKED = "TO_BE_PICKED";
    public static final String START_TRIP_IMAGE = "start_trip_image";
    public static final String END_TRIP_IMAGE = "end_trip_image";
    public static final String TRIP_CANCEL_BY_ADMIN = "TRIP_CANCEL_BY_ADMIN";
    public static final String REJECT_BY_DRIVER = "REJECT_BY_DRIVER";
    public static final String REQUEST_STATUS = "request_status";
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";
    public static final String IN_TRANSIT_NEXT = "IN_TRANSIT_NEXT";
    public static final String CANCEL_BY_DRIVER = "CANCEL_BY_DRIVER";
    public static final String ACCEPT_BY_USER = "ACCEPT_BY_USER";
    public static final String REJECT_BY_USER = "REJECT_BY_USER";
    public static final String ACCEPT_BY_DRIVER = "ACCEPT_BY_DRIVER";
    public static final String LOAD_POST_REQUEST_ID = "load_post_request_id";
    /**
     * Contains spaces and mixed case, so it is a literal text value rather than a key.
     */
    public static final String PAYMENT_FOR_TRIP = "Payment for trip";
    public static final String IS_DEVICE_FIRST_RUN = "isDeviceFirstRun";
    /**
     * Ends with a slash, so a relative path appended to it needs none of its own.
     */
    public static final String MAP_BASE_URL = "https://maps.googleapis.com/maps/api/directions/";
    /**
     * Both prefixes end with a colon, so appending a number directly yields a URI string such as
     * "tel:" followed by the digits.
     */
    public static final String SMS = "sms:";
    public static final String TEL = "tel:";
    public static final String INVOICE_IMAGE = "invoice_image";

    public static final String REASON = "reason";
    /**
     * The waypoint keys use camelCase, unlike the snake_case source and destination keys.
     */
    public static final String WAYPOINT1_LAT = "waypoint1Lat";
    public static final String WAYPOINT1_LNG= "waypoint1Lng";
    public static final String WAYPOINT2_LAT = "waypoint2Lat";
    public static final String WAYPOINT2_LNG="waypoint2Lng";

    /**
     * Private so the class serves only as a holder of static constants.
     */
    private AppConstants() {
    }
}
