/*
 * Stand-in for the driver app's backend API (every endpoint of
 * com.app.quickpick_driver.api.ApiService, under /api/). Answers are JSON in the shape of the app's
 * model classes: {"status": "...", "msg": "...", "data": ...} with snake_case keys. The logic is
 * real and works on the data in Store: log-in checks the stored password, OTPs must match the
 * issued one, trips move through their states, lists page by PAGE_SIZE from what is held.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class BackendApi {

    static final int PAGE_SIZE = 10;
    static final String SUCCESS = "success";
    static final String ERROR = "error";
    /** JSON key of the message in every answer. */
    static final String MSG = "msg";
    /** The message trip_details_v1 gives when the driver has no such ongoing trip; MainActivity keeps quiet on it. */
    static final String NO_ONGOING = "No ongoing trip details available.";

    private final Store s;
    /** Ended session tokens, mapped to the reason given when one is used again. */
    private final Map<String, String> endedTokens = new LinkedHashMap<>();
    static final String ENDED_OTHER_DEVICE = "You have been logged out because this account signed in on another device.";
    static final String ENDED_PASSWORD = "Your password was changed. Please log in again.";
    static final String ENDED_ADMIN = "Your session has ended. Please log in again.";

    BackendApi(Store store) {
        this.s = store;
    }

    /** Thrown inside a handler to answer at once. */
    private static final class Answer extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Response response;

        Answer(Response response) {
            super(null, null, false, false);
            this.response = response;
        }
    }

    // ---- envelope helpers ----

    private static JsonObject envelope(String status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty(MSG, msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static Response ok(String msg, JsonElement data) {
        return Response.json(envelope(SUCCESS, msg, data));
    }

    private static Response ok(String msg) {
        return ok(msg, null);
    }

    private static Response fail(String msg) {
        return Response.json(envelope(ERROR, msg, null));
    }

    private static Answer failNow(String msg) {
        return new Answer(fail(msg));
    }

    private static Response status(String status, String msg, JsonElement data) {
        return Response.json(envelope(status, msg, data));
    }

    private Store.Driver auth(Request r) {
        Store.Driver d = s.driverByToken(r.bearerToken());
        if (d == null) {
            String ended = r.bearerToken() == null ? null : endedTokens.get(r.bearerToken());
            String msg = ended != null ? ended : "Unauthenticated.";
            throw new Answer(Response.json(401, envelope(ERROR, msg, null)));
        }
        return d;
    }

    private static String required(Request r, String name, String label) {
        String v = r.str(name);
        if (v.isEmpty()) {
            throw failNow("The " + label + " field is required.");
        }
        return v;
    }

    private static int intParam(Request r, String name, String label) {
        String v = required(r, name, label);
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw failNow("The " + label + " must be a number.");
        }
    }

    private static int page(Request r) {
        try {
            return Math.max(1, Integer.parseInt(r.str("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static void checkDriverType(Request r) {
        String t = r.str("user_type");
        if (!t.isEmpty() && !t.equalsIgnoreCase("DRIVER")) {
            throw failNow("This app is for drivers only.");
        }
    }

    private static String url(Request r, Store.StoredFile f) {
        return f == null ? "" : r.origin() + f.path;
    }

    /** Laravel-style page object: current_page, last_page, per_page, total, data. */
    private static JsonObject pageObject(List<JsonObject> all, int page) {
        // Laravel's paginator JSON also has from, to, path and the first, last, next and previous
        // page URLs; this object leaves them out.
        int total = all.size();
        int last = Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray data = new JsonArray();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(total, from + PAGE_SIZE); i++) {
            data.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("current_page", page);
        o.addProperty("last_page", last);
        o.addProperty("per_page", PAGE_SIZE);
        o.addProperty("total", total);
        o.add("data", data);
        return o;
    }

    /** A paged answer: success with the page, or error when the page holds nothing. */
    private static Response paged(List<JsonObject> all, int page, String foundMsg, String emptyMsg) {
        JsonObject p = pageObject(all, page);
        if (p.getAsJsonArray("data").size() == 0) {
            return status(ERROR, emptyMsg, p);
        }
        return ok(foundMsg, p);
    }

    // ---- dispatch ----

    Response handle(Request r) {
        String p = r.path;
        if (!p.startsWith("/api/")) {
            return null;
        }
        String ep = p.substring(5);
        try {
            switch (ep) {
                // sign-up, log-in, OTP, passwords
                case "store": return post(r) ? signUp(r) : notAllowed();
                case "verify_otp": return post(r) ? verifyOtp(r) : notAllowed();
                case "process_login": return post(r) ? login(r) : notAllowed();
                case "forget_password": return post(r) ? forgetPassword(r) : notAllowed();
                case "resend_otp": return post(r) ? resendOtp(r) : notAllowed();
                case "reset_password": return post(r) ? resetPassword(r) : notAllowed();
                // common data
                case "common_data/terms_and_conditions": return get(r) ? supportPage(r, "terms_and_conditions") : notAllowed();
                case "common_data/policy": return get(r) ? supportPage(r, "policy") : notAllowed();
                case "common_data/about_us": return get(r) ? supportPage(r, "about_us") : notAllowed();
                case "common_data/help": return get(r) ? supportPage(r, "help") : notAllowed();
                case "common_data/get_terms_and_conditions": return get(r) ? termsHtml() : notAllowed();
                case "common_data/store_contact_enquiry": return post(r) ? contactEnquiry(r) : notAllowed();
                case "common_data/get_vehicle_type": return get(r) ? vehicleTypes() : notAllowed();
                case "common_data/get_vehicle_brand": return get(r) ? vehicleBrands() : notAllowed();
                case "common_data/get_vehicle_model": return get(r) ? vehicleModels(r) : notAllowed();
                case "common_data/check_driver_latest_trip": return get(r) ? latestTrip(r) : notAllowed();
                case "common_data/check_driver_stripe_account_id": return get(r) ? stripeId(r) : notAllowed();
                case "common_data/store_message": return post(r) ? storeMessage(r) : notAllowed();
                case "common_data/get_chat_list": return get(r) ? chatList(r) : notAllowed();
                case "common_data/get_chat_details": return get(r) ? chatDetails(r) : notAllowed();
                // profile
                case "get_profile": return get(r) ? profile(r) : notAllowed();
                case "update_mobile_no": return post(r) ? updateMobile(r) : notAllowed();
                case "verify_mobile_number": return post(r) ? verifyMobile(r) : notAllowed();
                case "update_profile": return post(r) ? updateProfile(r) : notAllowed();
                case "change_password": return post(r) ? changePassword(r) : notAllowed();
                case "get_notification": return get(r) ? notificationList(r) : notAllowed();
                case "store_review": return post(r) ? storeReview(r) : notAllowed();
                case "get_review": return get(r) ? reviewList(r) : notAllowed();
                // driver
                case "driver/update_availability_status": return post(r) ? availability(r) : notAllowed();
                case "driver/update_lat_lng": return post(r) ? updateLatLng(r) : notAllowed();
                case "driver/send_driver_fair_charge": return post(r) ? setFairCharge(r) : notAllowed();
                case "driver/get_driver_fair_charge": return get(r) ? getFairCharge(r) : notAllowed();
                case "driver/get_driver_deposit_money": return get(r) ? depositMoney(r) : notAllowed();
                case "driver/process_deposit_money_request": return post(r) ? processDeposit(r) : notAllowed();
                case "driver/get_vehicle_details": return get(r) ? vehicleDetails(r) : notAllowed();
                case "driver/update_vehicle_details": return post(r) ? updateVehicle(r, true) : notAllowed();
                case "update_driver_vehicle_details": return post(r) ? updateVehicle(r, false) : notAllowed();
                // trips
                case "load_post/load_post_details": return post(r) ? loadPostDetails(r) : notAllowed();
                case "load_post/process_load_post_request_new": return post(r) ? answerRequest(r) : notAllowed();
                case "load_post/trip_details_v1": return get(r) ? tripDetails(r) : notAllowed();
                case "load_post/pending_load_post": return get(r) ? pendingList(r) : notAllowed();
                case "load_post/future_booking": return get(r) ? futureList(r) : notAllowed();
                case "load_post/canceled_trips": return get(r) ? cancelledList(r) : notAllowed();
                case "load_post/completed_trips": return get(r) ? completedList(r) : notAllowed();
                case "load_post/process_trip_status": return post(r) ? processTripStatus(r) : notAllowed();
                case "load_post/payment_receipt": return post(r) ? paymentReceipt(r) : notAllowed();
                default:
                    return Response.json(404, envelope(ERROR, "Not found.", null));
            }
        } catch (Answer a) {
            return a.response;
        }
    }

    private static boolean post(Request r) {
        return r.method.equals("POST");
    }

    private static boolean get(Request r) {
        return r.method.equals("GET");
    }

    private static Response notAllowed() {
        return Response.json(405, envelope(ERROR, "Method not allowed.", null));
    }

    // ---- JSON shapes ----

    private String docStatus(Store.Driver d, String key) {
        Store.Document doc = d.documents.get(key);
        return doc == null || doc.file == null ? "" : doc.status;
    }

    private String docUrl(Request r, Store.Driver d, String key) {
        Store.Document doc = d.documents.get(key);
        return doc == null ? "" : url(r, doc.file);
    }

    /** LoginRes.data: the driver's account. */
    JsonObject driverJson(Request r, Store.Driver d, boolean withToken) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(d.userId));
        o.addProperty("user_id", String.valueOf(d.userId));
        o.addProperty("driver_id", d.driverId);
        o.addProperty("user_type", "DRIVER");
        o.addProperty("first_name", d.firstName);
        o.addProperty("last_name", d.lastName);
        o.addProperty("email", d.email);
        o.addProperty("mobile_no", d.mobileNo);
        o.addProperty("country_code", d.countryCode);
        o.addProperty("dob", d.dob);
        o.addProperty("gender", d.gender);
        o.addProperty("address", d.address);
        o.addProperty("city_name", d.city);
        o.addProperty("state_name", d.state);
        o.addProperty("post_code", d.postCode);
        o.addProperty("country_name", d.country);
        o.addProperty("latitude", d.latitude);
        o.addProperty("longitude", d.longitude);
        o.addProperty("profile_image", url(r, d.profileImage));
        o.addProperty("driving_license", docUrl(r, d, "driving_license"));
        o.addProperty("is_verified", d.verified ? "1" : "0");
        o.addProperty("driver_status", d.blocked ? "BLOCK" : (d.approved ? Store.APPROVED : Store.PENDING));
        o.addProperty("availability_status", d.availability);
        o.addProperty("is_individual_vehicle", d.isIndividualVehicle);
        o.addProperty("is_car_assign", (d.carAssigned || d.vehicle != null) ? "1" : "0");
        o.addProperty("vehicle_id", d.vehicle == null ? "" : String.valueOf(d.vehicle.id));
        o.addProperty("vehicle_type_id", d.vehicle == null ? "" : d.vehicle.typeId);
        o.addProperty("fair_charge", d.fairCharge == null ? "" : String.valueOf(d.fairCharge));
        o.addProperty("cancellation_base_price", String.valueOf(Store.CANCELLATION_FEE));
        o.addProperty("base_price_min_miles", String.valueOf(Store.BASE_FARE));
        o.addProperty("min_miles", String.valueOf(Store.BASE_FARE_MILES));
        o.addProperty("per_miles_price", String.valueOf(s.perMile(d)));
        o.addProperty("admin_id", 1);
        o.addProperty("service_id", "1");
        o.addProperty("my_points", "0");
        o.addProperty("via_social", "0");
        o.addProperty("referral_code", "QPD" + d.driverId);
        o.addProperty("user_encoded_id", d.encodedId());
        o.addProperty("stripe_account_id", d.stripeAccountId);
        o.addProperty("emergency_contact", d.emergencyContact);
        o.addProperty("user_token", withToken && d.userToken != null ? d.userToken : "");
        return o;
    }

    private JsonObject customerBits(Request r, JsonObject o, Store.Trip t) {
        Store.Customer c = s.customer(t.customerId);
        o.addProperty("user_id", t.customerId);
        o.addProperty("first_name", c == null ? "" : c.firstName);
        o.addProperty("last_name", c == null ? "" : c.lastName);
        o.addProperty("mobile_no", c == null ? "" : c.mobileNo);
        o.addProperty("profile_image", c == null ? "" : url(r, c.profileImage));
        return o;
    }

    private JsonArray waypointsJson(Store.Trip t) {
        JsonArray a = new JsonArray();
        for (Store.Stop w : t.waypoints) {
            JsonObject o = new JsonObject();
            o.addProperty("location_name", w.name);
            o.addProperty("lat", String.valueOf(w.lat));
            o.addProperty("lng", String.valueOf(w.lng));
            a.add(o);
        }
        return a;
    }

    /** Fields every trip row and trip detail carries. */
    private JsonObject tripBase(Request r, Store.Trip t, Store.Driver d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("load_post_request_id", t.id);
        o.addProperty("booking_id", t.id);
        o.addProperty("booking_unique_id", t.uniqueId);
        customerBits(r, o, t);
        o.addProperty("pickup_location", t.pickup.name);
        o.addProperty("pickup_lat", t.pickup.lat);
        o.addProperty("pickup_lng", t.pickup.lng);
        o.addProperty("drop_location", t.drop.name);
        o.addProperty("drop_lat", t.drop.lat);
        o.addProperty("drop_lng", t.drop.lng);
        o.add("waypoints", waypointsJson(t));
        o.addProperty("package_type", t.packageType);
        o.addProperty("package_weight", t.packageWeight);
        o.addProperty("package_length", t.packageLength);
        o.addProperty("package_breadth", t.packageBreadth);
        o.addProperty("package_height", t.packageHeight);
        o.addProperty("package_quantity", t.packageQuantity);
        o.addProperty("is_future_request", s.isFutureNow(t) ? "1" : "0");
        o.addProperty("booking_date", Store.formatDate(t.bookingTime));
        o.addProperty("booking_status", t.status);
        o.addProperty("request_status", d == null ? t.status : offerOrBooking(t, d));
        o.addProperty("po_no", t.poNo);
        o.addProperty("receiver_name", t.receiverName);
        o.addProperty("receiver_no", t.receiverNo);
        o.addProperty("app_suite", t.appSuite);
        o.addProperty("distance", String.valueOf(Store.round2(t.status.equals(Store.COMPLETED)
                ? t.distanceMiles : s.plannedMiles(t))));
        o.addProperty("created_at", Store.formatDate(t.createdAt));
        return o;
    }

    /** The driver's own view of the trip's state: his answer while it is a request, else the booking state. */
    private static String offerOrBooking(Store.Trip t, Store.Driver d) {
        if (t.status.equals(Store.REQUEST)) {
            String a = t.offers.get(d.userId);
            return a == null ? Store.REQUEST : a;
        }
        if (t.driverUserId != null && t.driverUserId == d.userId) {
            return t.status;
        }
        String a = t.offers.get(d.userId);
        return a == null ? t.status : a;
    }

    // ---- sign-up, OTP, log-in, passwords ----

    private static boolean strongPassword(String p) {
        return p.length() >= 8 && p.matches(".*[A-Z].*") && p.matches(".*[a-z].*")
                && p.matches(".*[0-9].*") && p.matches(".*[^A-Za-z0-9].*");
    }

    private Store.Document putDoc(Store.Driver d, String key, Request.FilePart f) {
        Store.Document doc = new Store.Document();
        doc.file = s.storeFile(f.fileName, f.contentType, f.bytes);
        doc.status = Store.PENDING;
        d.documents.put(key, doc);
        return doc;
    }

    private Response signUp(Request r) {
        checkDriverType(r);
        String first = required(r, "first_name", "first name");
        String last = required(r, "last_name", "last name");
        String email = required(r, "email", "email");
        String mobile = required(r, "mobile_no", "mobile number");
        String password = required(r, "password", "password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("The email must be a valid email address.");
        }
        if (!Store.digits(mobile).matches("[1-9][0-9]{7,15}")) {
            return fail("The mobile number must be valid.");
        }
        if (!strongPassword(password)) {
            return fail("The password must have at least 8 characters with an upper-case letter, a lower-case letter, a digit and a special character.");
        }
        if (s.driverByMobile(mobile) != null) {
            return fail("This mobile number is already registered.");
        }
        for (Store.Driver other : s.drivers) {
            if (other.email.equalsIgnoreCase(email)) {
                return fail("This email address is already registered.");
            }
        }
        Store.Driver d = s.newDriver(Store.digits(mobile), password, first, last);
        d.email = email;
        d.dob = r.str("dob");
        d.address = r.str("address");
        d.city = r.str("city_name");
        d.state = r.str("state_name");
        d.postCode = r.str("post_code");
        d.country = r.str("country_name");
        d.countryCode = r.str("country_code").isEmpty() ? "+1" : r.str("country_code");
        d.latitude = parseDouble(r.str("latitude"), 0);
        d.longitude = parseDouble(r.str("longitude"), 0);
        String hasVehicle = r.str("is_driver_vehicle");
        d.isIndividualVehicle = hasVehicle.equalsIgnoreCase("NO") ? "0" : "1";
        // The vehicle given with the form, kept as the driver's vehicle when it has a number.
        String number = r.str("vehicle_number").trim().toUpperCase(Locale.ROOT);
        if (!number.isEmpty()) {
            d.vehicle = s.newVehicle();
            d.vehicle.typeId = r.str("vehicle_type_id");
            d.vehicle.brandId = r.str("vehicle_brand_id");
            d.vehicle.modelId = r.str("vehicle_model_id");
            d.vehicle.yearId = r.str("vehicle_year_id").isEmpty() ? "0" : r.str("vehicle_year_id");
            d.vehicle.number = number;
        }
        for (String key : Store.DOC_KEYS) {
            Request.FilePart f = r.files.get(key);
            if (f != null && f.bytes.length > 0) {
                putDoc(d, key, f);
            }
        }
        s.newOtp(d.mobileNo);
        JsonObject data = new JsonObject();
        data.addProperty("mobile_no", d.mobileNo);
        data.addProperty("user_id", d.userId);
        data.addProperty("driver_id", d.driverId);
        return ok("Your account has been created. We have sent an OTP to your mobile number.", data);
    }

    private static double parseDouble(String v, double dflt) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private boolean otpMatches(String mobile, String otp) {
        String issued = s.otps.get(Store.digits(mobile));
        return issued != null && issued.equals(otp.trim());
    }

    private Response verifyOtp(Request r) {
        checkDriverType(r);
        String mobile = required(r, "mobile_no", "mobile number");
        String otp = required(r, "otp", "OTP");
        Store.Driver d = s.driverByMobile(mobile);
        if (d == null) {
            return fail("This mobile number is not registered.");
        }
        if (!otpMatches(d.mobileNo, otp)) {
            return fail("The OTP you entered is not correct.");
        }
        s.otps.remove(d.mobileNo);
        d.verified = true;
        // The one-use token lets the forgot-password flow set a new password.
        String resetToken = s.newToken();
        s.resetTokens.put(resetToken, d.userId);
        JsonObject data = driverJson(r, d, false);
        data.addProperty("user_token", resetToken);
        return ok("Your mobile number has been verified.", data);
    }

    private Response login(Request r) {
        checkDriverType(r);
        String mobile = required(r, "mobile_no", "mobile number");
        String password = required(r, "password", "password");
        String deviceId = r.str("device_id");
        boolean confirmed = r.str("is_confirm").equals("1");
        Store.Driver d = s.driverByMobile(mobile);
        if (d == null || !d.password.equals(password)) {
            return fail("The mobile number or password is incorrect.");
        }
        if (d.blocked) {
            return fail("Your account has been blocked. Please contact support.");
        }
        if (!d.verified) {
            s.newOtp(d.mobileNo);
            JsonObject data = new JsonObject();
            data.addProperty("mobile_no", d.mobileNo);
            return status("not_verified", "Your mobile number is not verified yet. We have sent you a new OTP.", data);
        }
        if (d.userToken != null && d.deviceId != null && !d.deviceId.isEmpty()
                && !d.deviceId.equals(deviceId) && !confirmed) {
            return status("already_logged_in",
                    "You are already logged in on another device. Do you want to log out there and log in here?",
                    null);
        }
        // A log-in replaces the session: the token on any other device stops working.
        endSession(d, ENDED_OTHER_DEVICE);
        d.userToken = s.newToken();
        d.deviceId = deviceId;
        JsonObject data = driverJson(r, d, true);
        if (d.resetPasswordRequired) {
            return status("reset_password", "Please set a new password to continue.", data);
        }
        if (d.vehicle == null && !d.carAssigned) {
            if ("0".equals(d.isIndividualVehicle)) {
                return status("not_assigned",
                        "No company vehicle has been assigned to you yet. You can add your own vehicle instead.", data);
            }
            return status("new_driver", "Please add your vehicle details and documents.", data);
        }
        if (!d.approved) {
            return status("not_approved", "Your documents are under review. We will let you know once they are approved.", data);
        }
        return ok("You have logged in successfully.", data);
    }

    private Response forgetPassword(Request r) {
        checkDriverType(r);
        String mobile = required(r, "mobile_no", "mobile number");
        Store.Driver d = s.driverByMobile(mobile);
        if (d == null) {
            return fail("This mobile number is not registered.");
        }
        s.newOtp(d.mobileNo);
        return ok("We have sent an OTP to your mobile number.");
    }

    private Response resendOtp(Request r) {
        checkDriverType(r);
        String mobile = required(r, "mobile_no", "mobile number");
        Store.Driver d = s.driverByMobile(mobile);
        if (d == null) {
            return fail("This mobile number is not registered.");
        }
        s.newOtp(d.mobileNo);
        return ok("A new OTP has been sent to your mobile number.");
    }

    private Response resetPassword(Request r) {
        String token = r.bearerToken();
        Store.Driver d = s.driverByToken(token);
        boolean oneUse = false;
        if (d == null && token != null && s.resetTokens.containsKey(token)) {
            d = s.driverByUserId(s.resetTokens.get(token));
            oneUse = true;
        }
        if (d == null) {
            return Response.json(401, envelope(ERROR, "Unauthenticated.", null));
        }
        String password = required(r, "password", "password");
        if (!strongPassword(password)) {
            return fail("The password must have at least 8 characters with an upper-case letter, a lower-case letter, a digit and a special character.");
        }
        d.password = password;
        d.resetPasswordRequired = false;
        if (oneUse) {
            s.resetTokens.remove(token);
        }
        // A new password ends every session; the driver logs in again.
        endSession(d, ENDED_PASSWORD);
        return ok("Your password has been reset. Please log in with your new password.");
    }

    // ---- common data ----

    private Response supportPage(Request r, String key) {
        Store.Page page = s.pages.get(key);
        if (page == null) {
            return fail("This page is not available.");
        }
        JsonObject data = new JsonObject();
        data.addProperty("page_title", page.title);
        data.addProperty("page_slug", key);
        data.addProperty("page_desc", r.origin() + "/pages/" + key);
        return ok("Page found.", data);
    }

    private Response termsHtml() {
        JsonObject data = new JsonObject();
        data.addProperty("page_title", "Terms and Conditions");
        data.addProperty("page_desc", s.termsHtml);
        return ok("Page found.", data);
    }

    private Response contactEnquiry(Request r) {
        Map<String, String> copy = new LinkedHashMap<>(r.fields);
        boolean any = false;
        for (String v : copy.values()) {
            if (v != null && !v.trim().isEmpty()) {
                any = true;
                break;
            }
        }
        if (!any) {
            return fail("Please fill in your enquiry.");
        }
        String email = copy.get("email");
        if (email != null && !email.trim().isEmpty() && !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("The email must be a valid email address.");
        }
        copy.put("created_at", Store.formatDate(s.now()));
        s.enquiries.add(copy);
        return ok("Thank you. Our team will get back to you soon.");
    }

    private Response vehicleTypes() {
        JsonArray a = new JsonArray();
        for (Store.VehicleType t : s.vehicleTypes) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("vehicle_type", t.name);
            o.addProperty("is_usdot_required", t.usdot ? "1" : "0");
            o.addProperty("is_mcdoc_required", t.mcdoc ? "1" : "0");
            a.add(o);
        }
        return ok("Vehicle types found.", a);
    }

    private Response vehicleBrands() {
        JsonArray a = new JsonArray();
        for (Store.NamedItem b : s.brands) {
            JsonObject o = new JsonObject();
            o.addProperty("id", b.id);
            o.addProperty("name", b.name);
            a.add(o);
        }
        return ok("Vehicle brands found.", a);
    }

    private Response vehicleModels(Request r) {
        String brandId = r.str("vehicle_brand_id");
        if (!brandId.isEmpty() && s.brand(brandId) == null) {
            return fail("This vehicle brand does not exist.");
        }
        JsonArray a = new JsonArray();
        for (Store.NamedItem m : s.models) {
            if (brandId.isEmpty() || m.parentId.equals(brandId)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", m.id);
                o.addProperty("name", m.name);
                o.addProperty("vehicle_brand_id", m.parentId);
                a.add(o);
            }
        }
        if (a.size() == 0) {
            return status(ERROR, "No models found for this brand.", a);
        }
        return ok("Vehicle models found.", a);
    }

    private Response latestTrip(Request r) {
        Store.Driver d = auth(r);
        Store.Trip t = s.activeTrip(d);
        if (t == null) {
            return fail("You have no trip in progress.");
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", t.id);
        data.addProperty("booking_status", t.status);
        return ok("Trip in progress.", data);
    }

    private Response stripeId(Request r) {
        Store.Driver d = auth(r);
        JsonObject data = new JsonObject();
        data.addProperty("stripe_account_id", d.stripeAccountId);
        if (d.stripeAccountId.isEmpty()) {
            return status(ERROR, "Your Stripe account is not connected yet.", data);
        }
        return ok("Your Stripe account is connected.", data);
    }

    // ---- chat ----

    private boolean chatEnabled(Store.Driver d, int customerId) {
        for (Store.Trip t : s.trips) {
            if (t.customerId == customerId && t.driverUserId != null && t.driverUserId == d.userId
                    && (t.status.equals(Store.TO_BE_PICKED) || t.status.equals(Store.IN_TRANSIT)
                    || t.status.equals(Store.COMPLETED))) {
                return true;
            }
        }
        return false;
    }

    private Response storeMessage(Request r) {
        Store.Driver d = auth(r);
        checkDriverType(r);
        int from = intParam(r, "from_user_id", "from user id");
        int to = intParam(r, "to_user_id", "to user id");
        String text = r.param("message");
        if (text == null || text.trim().isEmpty()) {
            return fail("The message field is required.");
        }
        if (from != d.userId) {
            return fail("You can only send messages as yourself.");
        }
        if (s.customer(to) == null) {
            return fail("This customer does not exist.");
        }
        if (!chatEnabled(d, to)) {
            return fail("Chat with this customer is not available.");
        }
        s.newMessage(from, to, r.str("request_id"), text, s.now());
        return ok("Message sent.");
    }

    private Response chatList(Request r) {
        Store.Driver d = auth(r);
        checkDriverType(r);
        Set<Integer> counterparts = new LinkedHashSet<>();
        List<Store.Message> mine = new ArrayList<>();
        for (Store.Message m : s.messages) {
            if (m.fromUserId == d.userId || m.toUserId == d.userId) {
                mine.add(m);
            }
        }
        Collections.sort(mine, new Comparator<Store.Message>() {
            @Override
            public int compare(Store.Message a, Store.Message b) {
                return a.createdAt != b.createdAt ? Long.compare(b.createdAt, a.createdAt) : b.id - a.id;
            }
        });
        for (Store.Message m : mine) {
            counterparts.add(m.fromUserId == d.userId ? m.toUserId : m.fromUserId);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int other : counterparts) {
            Store.Customer c = s.customer(other);
            Store.Message last = null;
            int unread = 0;
            for (Store.Message m : mine) {
                boolean between = (m.fromUserId == other || m.toUserId == other);
                if (!between) {
                    continue;
                }
                if (last == null) {
                    last = m;
                }
                if (m.toUserId == d.userId && !m.read) {
                    unread++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", other);
            o.addProperty("full_name", c == null ? "" : c.fullName());
            o.addProperty("message", last == null ? "" : last.message);
            o.addProperty("unread_msg_count", unread);
            o.addProperty("date", last == null ? "" : Store.formatDate(last.createdAt));
            o.addProperty("profile_image", c == null ? "" : url(r, c.profileImage));
            o.addProperty("is_chat_enable", chatEnabled(d, other) ? "YES" : "NO");
            rows.add(o);
        }
        return paged(rows, page(r), "Chats found.", "You have no chats yet.");
    }

    private Response chatDetails(Request r) {
        Store.Driver d = auth(r);
        int from = intParam(r, "from_user_id", "from user id");
        int to = intParam(r, "to_user_id", "to user id");
        if (from != d.userId && to != d.userId) {
            return fail("You can only read your own chats.");
        }
        int other = from == d.userId ? to : from;
        JsonArray a = new JsonArray();
        for (Store.Message m : s.messages) {
            if ((m.fromUserId == d.userId && m.toUserId == other) || (m.fromUserId == other && m.toUserId == d.userId)) {
                if (m.toUserId == d.userId) {
                    m.read = true;
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", m.id);
                o.addProperty("from_user_id", String.valueOf(m.fromUserId));
                o.addProperty("to_user_id", String.valueOf(m.toUserId));
                o.addProperty("message", m.message);
                o.addProperty("date", Store.formatDate(m.createdAt));
                a.add(o);
            }
        }
        if (a.size() == 0) {
            return status(ERROR, "No messages yet.", a);
        }
        return ok("Messages found.", a);
    }

    // ---- profile ----

    private Response profile(Request r) {
        Store.Driver d = auth(r);
        return ok("Profile found.", driverJson(r, d, true));
    }

    private Response verifyMobile(Request r) {
        Store.Driver d = auth(r);
        checkDriverType(r);
        String mobile = Store.digits(required(r, "mobile_no", "mobile number"));
        if (!mobile.matches("[1-9][0-9]{7,15}")) {
            return fail("The mobile number must be valid.");
        }
        if (mobile.equals(d.mobileNo)) {
            return fail("This is already your mobile number.");
        }
        if (s.driverByMobile(mobile) != null) {
            return fail("This mobile number is already registered.");
        }
        d.pendingMobile = mobile;
        s.newOtp(mobile);
        return ok("We have sent an OTP to " + mobile + ".");
    }

    private Response updateMobile(Request r) {
        Store.Driver d = auth(r);
        checkDriverType(r);
        String mobile = Store.digits(required(r, "mobile_no", "mobile number"));
        String otp = required(r, "otp", "OTP");
        if (d.pendingMobile == null || !d.pendingMobile.equals(mobile)) {
            return fail("Please ask for an OTP for this mobile number first.");
        }
        if (!otpMatches(mobile, otp)) {
            return fail("The OTP you entered is not correct.");
        }
        if (s.driverByMobile(mobile) != null) {
            return fail("This mobile number is already registered.");
        }
        s.otps.remove(mobile);
        d.mobileNo = mobile;
        d.pendingMobile = null;
        return ok("Your mobile number has been updated.");
    }

    private Response updateProfile(Request r) {
        Store.Driver d = auth(r);
        checkDriverType(r);
        String first = required(r, "first_name", "first name");
        String last = required(r, "last_name", "last name");
        String email = required(r, "email", "email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("The email must be a valid email address.");
        }
        for (Store.Driver other : s.drivers) {
            if (other != d && other.email.equalsIgnoreCase(email)) {
                return fail("This email address is already registered.");
            }
        }
        d.firstName = first;
        d.lastName = last;
        d.email = email;
        if (!r.str("address").isEmpty()) {
            d.address = r.str("address");
        }
        if (!r.str("city_name").isEmpty()) {
            d.city = r.str("city_name");
        }
        if (!r.str("state_name").isEmpty()) {
            d.state = r.str("state_name");
        }
        String post = r.str("post_code");
        if (!post.isEmpty() && !post.equalsIgnoreCase("NA")) {
            d.postCode = post;
        }
        if (!r.str("country_name").isEmpty()) {
            d.country = r.str("country_name");
        }
        double lat = parseDouble(r.str("latitude"), Double.NaN);
        double lng = parseDouble(r.str("longitude"), Double.NaN);
        if (!Double.isNaN(lat) && !Double.isNaN(lng) && !(lat == 0 && lng == 0)) {
            d.latitude = lat;
            d.longitude = lng;
        }
        Request.FilePart photo = r.files.get("profile_image");
        if (photo != null && photo.bytes.length > 0) {
            d.profileImage = s.storeFile(photo.fileName, photo.contentType, photo.bytes);
        }
        Request.FilePart lic = r.files.get("driving_license");
        if (lic != null && lic.bytes.length > 0) {
            putDoc(d, "driving_license", lic);
        }
        return ok("Your profile has been updated.", driverJson(r, d, true));
    }

    private Response changePassword(Request r) {
        Store.Driver d = auth(r);
        String oldPw = required(r, "old_password", "current password");
        String newPw = required(r, "new_password", "new password");
        if (!d.password.equals(oldPw)) {
            return fail("Your current password is not correct.");
        }
        if (oldPw.equals(newPw)) {
            return fail("The new password must be different from the current one.");
        }
        if (!strongPassword(newPw)) {
            return fail("The password must have at least 8 characters with an upper-case letter, a lower-case letter, a digit and a special character.");
        }
        d.password = newPw;
        return ok("Your password has been changed.");
    }

    private Response notificationList(Request r) {
        Store.Driver d = auth(r);
        checkDriverType(r);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = s.notifications.size() - 1; i >= 0; i--) {
            Store.Notification n = s.notifications.get(i);
            if (n.userId != d.userId) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(n.id));
            o.addProperty("notification_type", n.type);
            o.addProperty("title", n.title);
            o.addProperty("description", n.description);
            o.addProperty("created_at", s.timeAgo(n.createdAt));
            Store.Customer c = n.fromUserId == null ? null : s.customer(n.fromUserId);
            if (c != null && c.profileImage != null) {
                o.addProperty("profile_image", url(r, c.profileImage));
            } else {
                o.add("profile_image", JsonNull.INSTANCE);
            }
            rows.add(o);
        }
        return paged(rows, page(r), "Notifications found.", "You have no notifications.");
    }

    private Response storeReview(Request r) {
        Store.Driver d = auth(r);
        checkDriverType(r);
        int bookingId = intParam(r, "booking_id", "booking id");
        String ratingText = required(r, "rating", "rating");
        int rating;
        try {
            rating = (int) Math.round(Double.parseDouble(ratingText));
        } catch (NumberFormatException e) {
            return fail("The rating must be a number.");
        }
        if (rating < 1 || rating > 5) {
            return fail("Please give a rating from 1 to 5 stars.");
        }
        String msg = r.str("rating_msg");
        if (msg.isEmpty()) {
            return fail("The review field is required.");
        }
        int tag = (int) parseDouble(r.str("rating_tag_id"), 1);
        Store.Trip t = s.trip(bookingId);
        if (t == null || t.driverUserId == null || t.driverUserId != d.userId) {
            return fail("This trip was not found.");
        }
        if (!t.status.equals(Store.COMPLETED)) {
            return fail("You can rate the customer once the trip is completed.");
        }
        if (t.driverReview != null) {
            return fail("You have already rated this trip.");
        }
        t.driverReview = s.newReview(t.id, d.userId, t.customerId, rating, tag, msg, s.now());
        return ok("Thank you for your review.");
    }

    private static final String[] TAG_NAMES = {"Great Conversion", "Excellent Service", "Expert Navigation"};

    private Response reviewList(Request r) {
        Store.Driver d = auth(r);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = s.reviews.size() - 1; i >= 0; i--) {
            Store.Review rv = s.reviews.get(i);
            if (rv.toUserId != d.userId) {
                continue;
            }
            Store.Customer c = s.customer(rv.fromUserId);
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(rv.id));
            o.addProperty("rating_id", String.valueOf(rv.id));
            o.addProperty("rating", String.valueOf(rv.rating));
            o.addProperty("rating_msg", rv.message);
            o.addProperty("rating_date", rv.date);
            o.addProperty("tag_name", rv.tagId >= 1 && rv.tagId <= 3 ? TAG_NAMES[rv.tagId - 1] : "");
            o.addProperty("tag_img", "");
            o.addProperty("name", c == null ? "" : c.fullName());
            o.addProperty("profile_image", c == null ? "" : url(r, c.profileImage));
            rows.add(o);
        }
        return paged(rows, page(r), "Reviews found.", "You have no reviews yet.");
    }

    // ---- driver ----

    private Response availability(Request r) {
        Store.Driver d = auth(r);
        String st = required(r, "status", "status").toLowerCase(Locale.ROOT);
        if (!st.equals("online") && !st.equals("offline")) {
            return fail("The status must be online or offline.");
        }
        if (st.equals("online") && !d.approved) {
            return fail("You can go online once your account is approved.");
        }
        d.availability = st;
        return ok(st.equals("online") ? "You are online now." : "You are offline now.");
    }

    private Response updateLatLng(Request r) {
        String token = r.bearerToken();
        // A device whose session has ended is told to log the driver out (MainActivity's dialog).
        if (token != null && s.driverByToken(token) == null && endedTokens.containsKey(token)) {
            JsonObject data = new JsonObject();
            data.addProperty("is_user_login", "1");
            data.addProperty("reset_password_mandatory", "0");
            return ok(endedTokens.get(token), data);
        }
        Store.Driver d = auth(r);
        double lat = parseDouble(r.str("lat"), Double.NaN);
        double lng = parseDouble(r.str("lng"), Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return fail("The location is not valid.");
        }
        String st = r.str("status").toUpperCase(Locale.ROOT);
        if (st.equals("AVAILABLE") && d.approved) {
            d.availability = "online";
        } else if (st.equals("BUSY")) {
            d.availability = "offline";
        }
        d.curLat = lat;
        d.curLng = lng;
        d.lastLocationAt = s.now();
        int bookingId = (int) parseDouble(r.str("booking_id"), 0);
        if (bookingId > 0) {
            Store.Trip t = s.trip(bookingId);
            if (t != null && t.driverUserId != null && t.driverUserId == d.userId && t.status.equals(Store.IN_TRANSIT)) {
                t.track.add(new double[]{lat, lng});
            }
        }
        boolean otherDevice = !r.str("device_id").isEmpty() && d.deviceId != null && !d.deviceId.isEmpty()
                && !d.deviceId.equals(r.str("device_id"));
        JsonObject data = new JsonObject();
        data.addProperty("is_user_login", otherDevice ? "1" : "0");
        data.addProperty("reset_password_mandatory", d.resetPasswordRequired ? "1" : "0");
        String msg;
        if (otherDevice) {
            msg = ENDED_OTHER_DEVICE;
        } else if (d.resetPasswordRequired) {
            msg = "Your password must be reset. Please log in again.";
        } else {
            msg = "Location updated.";
        }
        return ok(msg, data);
    }

    private Response setFairCharge(Request r) {
        Store.Driver d = auth(r);
        String v = required(r, "fair_charge", "fare charge");
        float f;
        try {
            f = Float.parseFloat(v);
        } catch (NumberFormatException e) {
            return fail("The fare charge must be a number.");
        }
        if (f <= 0 || f > 100) {
            return fail("The price per mile must be more than 0 and at most 100.");
        }
        d.fairCharge = f;
        return ok("Your price per mile has been saved.");
    }

    private Response getFairCharge(Request r) {
        Store.Driver d = auth(r);
        JsonObject data = new JsonObject();
        data.addProperty("fair_charge", d.fairCharge == null ? "" : String.valueOf(d.fairCharge));
        data.addProperty("per_miles_price", String.valueOf(s.perMile(d)));
        data.addProperty("base_price_min_miles", String.valueOf(Store.BASE_FARE));
        data.addProperty("min_miles", String.valueOf(Store.BASE_FARE_MILES));
        if (d.fairCharge == null) {
            return status(ERROR, "You have not set your price per mile yet.", data);
        }
        return ok("Fare charge found.", data);
    }

    private Response depositMoney(Request r) {
        Store.Driver d = auth(r);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = s.deposits.size() - 1; i >= 0; i--) {
            Store.Deposit dp = s.deposits.get(i);
            if (dp.driverUserId != d.userId) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", dp.id);
            o.addProperty("transaction_id", dp.transactionId);
            o.addProperty("amount_paid", String.format(Locale.US, "%.2f", dp.amount));
            o.addProperty("status", dp.status);
            o.addProperty("date", Store.formatDate(dp.createdAt));
            rows.add(o);
        }
        double total = s.driverTotal(d);
        double paid = s.driverPaid(d);
        JsonObject data = new JsonObject();
        data.addProperty("driver_total_amount", String.format(Locale.US, "%.2f", total));
        data.addProperty("driver_paid_amount", String.format(Locale.US, "%.2f", paid));
        data.addProperty("driver_unpaid_amount", String.format(Locale.US, "%.2f", Math.max(0, total - paid)));
        JsonObject pageObj = pageObject(rows, page(r));
        data.addProperty("list_status", pageObj.getAsJsonArray("data").size() > 0 ? SUCCESS : ERROR);
        data.add("arr_receipt_list", pageObj);
        return ok("Earnings found.", data);
    }

    private Response processDeposit(Request r) {
        Store.Driver d = auth(r);
        int id = intParam(r, "enc_id", "deposit id");
        String st = required(r, "status", "status").toUpperCase(Locale.ROOT);
        if (!st.equals(Store.APPROVED) && !st.equals(Store.REJECTED)) {
            return fail("The status must be APPROVED or REJECTED.");
        }
        for (Store.Deposit dp : s.deposits) {
            if (dp.id == id && dp.driverUserId == d.userId) {
                if (!dp.status.equals(Store.PENDING)) {
                    return fail("This deposit has already been " + dp.status.toLowerCase(Locale.ROOT) + ".");
                }
                dp.status = st;
                return ok(st.equals(Store.APPROVED) ? "You confirmed this deposit." : "You rejected this deposit. Our team will look into it.");
            }
        }
        return fail("This deposit was not found.");
    }

    private JsonObject vehicleJson(Request r, Store.Driver d) {
        Store.Vehicle v = d.vehicle;
        Store.VehicleType type = s.vehicleType(v.typeId);
        Store.NamedItem brand = s.brand(v.brandId);
        Store.NamedItem model = s.model(v.modelId);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(v.id));
        o.addProperty("vehicle_type_id", v.typeId);
        o.addProperty("vehicle_type", type == null ? "" : type.name);
        o.addProperty("vehicle_brand_id", v.brandId);
        o.addProperty("vehicle_name", brand == null ? "" : brand.name);
        o.addProperty("vehicle_model_id", v.modelId);
        o.addProperty("vehicle_model_name", model == null ? "" : model.name);
        o.addProperty("vehicle_year_id", (int) parseDouble(v.yearId, 0));
        o.addProperty("vehicle_number", v.number);
        o.addProperty("is_individual_vehicle", d.isIndividualVehicle);
        o.addProperty("is_verified", v.status.equals(Store.APPROVED) ? "1" : "0");
        o.addProperty("is_deleted", "0");
        o.addProperty("status", v.status);
        // The screen shows this number in its price-per-mile field: the driver's own price, or the
        // default price until he sets one.
        o.addProperty("fair_charge", (float) s.perMile(d));
        o.addProperty("vehicle_image", docUrl(r, d, "vehicle_image"));
        o.addProperty("registration_doc", docUrl(r, d, "registration_doc"));
        o.addProperty("insurance_doc", docUrl(r, d, "vehicle_insurance_doc"));
        o.addProperty("vehicle_insurance_doc", docUrl(r, d, "vehicle_insurance_doc"));
        o.addProperty("dmv_driving_record", docUrl(r, d, "dmv_driving_record"));
        o.addProperty("usdot_doc", docUrl(r, d, "usdot_doc"));
        o.addProperty("proof_of_inspection_doc", docUrl(r, d, "proof_of_inspection_doc"));
        o.addProperty("driving_license", docUrl(r, d, "driving_license"));
        o.addProperty("mc_doc", docUrl(r, d, "mc_doc"));
        o.addProperty("is_vehicle_image_verified", docStatus(d, "vehicle_image"));
        o.addProperty("is_registration_doc_verified", docStatus(d, "registration_doc"));
        o.addProperty("is_insurance_doc_verified", docStatus(d, "vehicle_insurance_doc"));
        o.addProperty("is_dmv_driving_record_verified", docStatus(d, "dmv_driving_record"));
        o.addProperty("is_usdot_doc_verified", docStatus(d, "usdot_doc"));
        o.addProperty("is_proof_of_inspection_doc_verified", docStatus(d, "proof_of_inspection_doc"));
        o.addProperty("is_driving_license_verified", docStatus(d, "driving_license"));
        o.addProperty("is_mcdoc_doc_verified", docStatus(d, "mc_doc"));
        return o;
    }

    private Response vehicleDetails(Request r) {
        Store.Driver d = auth(r);
        if (d.vehicle == null) {
            return fail("You have not added a vehicle yet.");
        }
        return ok("Vehicle found.", vehicleJson(r, d));
    }

    /**
     * Saves vehicle details and documents. With the token (api/driver/update_vehicle_details) it is
     * a re-submission by a known driver; without it (api/update_driver_vehicle_details) the driver
     * is named by driver_id and must be one that has no approved vehicle yet.
     */
    private Response updateVehicle(Request r, boolean withToken) {
        Store.Driver d;
        if (withToken) {
            d = auth(r);
        } else {
            int driverId = intParam(r, "driver_id", "driver id");
            d = s.driverByDriverId(driverId);
            if (d == null) {
                return fail("This driver was not found.");
            }
            if (!d.verified) {
                return fail("Please verify your mobile number first.");
            }
            if (d.approved) {
                return fail("Your vehicle is already approved. Please log in to change it.");
            }
        }
        String typeId = required(r, "vehicle_type_id", "vehicle type");
        String brandId = required(r, "vehicle_brand_id", "vehicle brand");
        String modelId = required(r, "vehicle_model_id", "vehicle model");
        String number = required(r, "vehicle_number", "vehicle number").toUpperCase(Locale.ROOT);
        Store.VehicleType type = s.vehicleType(typeId);
        if (type == null) {
            return fail("This vehicle type does not exist.");
        }
        if (s.brand(brandId) == null) {
            return fail("This vehicle brand does not exist.");
        }
        Store.NamedItem model = s.model(modelId);
        if (model == null || !model.parentId.equals(brandId)) {
            return fail("This model does not belong to the chosen brand.");
        }
        for (Store.Driver other : s.drivers) {
            if (other != d && other.vehicle != null && other.vehicle.number.equalsIgnoreCase(number)) {
                return fail("This vehicle number is already registered.");
            }
        }
        // A company driver without an assigned car who adds a vehicle drives his own from now on.
        if ("0".equals(d.isIndividualVehicle) && !d.carAssigned) {
            d.isIndividualVehicle = "1";
        }
        boolean changed = false;
        if (d.vehicle == null) {
            d.vehicle = s.newVehicle();
            changed = true;
        }
        Store.Vehicle v = d.vehicle;
        if (!typeId.equals(v.typeId) || !brandId.equals(v.brandId) || !modelId.equals(v.modelId) || !number.equals(v.number)) {
            changed = true;
        }
        v.typeId = typeId;
        v.brandId = brandId;
        v.modelId = modelId;
        v.yearId = r.str("vehicle_year_id").isEmpty() ? "0" : r.str("vehicle_year_id");
        v.number = number;
        v.usdotRequired = r.str("is_usdot_doc_required").equalsIgnoreCase("YES") || type.usdot;
        v.mcRequired = r.str("is_mc_doc_required").equalsIgnoreCase("YES") || type.mcdoc;
        for (String key : Store.DOC_KEYS) {
            Request.FilePart f = r.files.get(key);
            if (f != null && f.bytes.length > 0) {
                putDoc(d, key, f);
                changed = true;
            }
        }
        List<String> missing = new ArrayList<>();
        for (String key : s.requiredDocs(d)) {
            Store.Document doc = d.documents.get(key);
            if (doc == null || doc.file == null) {
                missing.add(key.replace('_', ' '));
            }
        }
        if (!missing.isEmpty()) {
            return fail("Please upload: " + String.join(", ", missing) + ".");
        }
        if (changed) {
            v.status = Store.PENDING;
            d.approved = false;
            d.availability = "offline";
        }
        if (d.userToken == null) {
            d.userToken = s.newToken();
        }
        return ok("Your vehicle details have been submitted for verification.", driverJson(r, d, true));
    }

    // ---- trips ----

    private Store.Trip offeredTrip(Store.Driver d, int id) {
        Store.Trip t = s.trip(id);
        if (t == null) {
            return null;
        }
        if (t.offers.containsKey(d.userId) || (t.driverUserId != null && t.driverUserId == d.userId)) {
            return t;
        }
        return null;
    }

    private JsonObject detailsJson(Request r, Store.Trip t, Store.Driver d) {
        JsonObject o = tripBase(r, t, d);
        o.addProperty("total_charge", String.format(Locale.US, "%.2f", t.status.equals(Store.COMPLETED)
                ? t.total : s.fareFor(d, s.plannedMiles(t))));
        return o;
    }

    private Response loadPostDetails(Request r) {
        Store.Driver d = auth(r);
        checkDriverType(r);
        int id = intParam(r, "load_post_request_id", "request id");
        Store.Trip t = offeredTrip(d, id);
        if (t == null) {
            return fail("This request was not found.");
        }
        if (t.status.equals(Store.REQUEST) && !Store.REQUEST.equals(t.offers.get(d.userId))
                && !Store.ACCEPT_BY_DRIVER.equals(t.offers.get(d.userId))) {
            return fail("You have already answered this request.");
        }
        if (!t.status.equals(Store.REQUEST) && (t.driverUserId == null || t.driverUserId != d.userId)) {
            return fail("This request is no longer available.");
        }
        return ok("Request details found.", detailsJson(r, t, d));
    }

    private Response answerRequest(Request r) {
        Store.Driver d = auth(r);
        checkDriverType(r);
        int id = intParam(r, "load_post_request_id", "request id");
        String answer = required(r, "request_status", "request status").toUpperCase(Locale.ROOT);
        if (!answer.equals(Store.ACCEPT_BY_DRIVER) && !answer.equals(Store.REJECT_BY_DRIVER) && !answer.equals(Store.TIMEOUT)) {
            return fail("The request status is not valid.");
        }
        Store.Trip t = offeredTrip(d, id);
        if (t == null) {
            return fail("This request was not found.");
        }
        if (!t.status.equals(Store.REQUEST)) {
            return fail("This request is no longer available.");
        }
        String current = t.offers.get(d.userId);
        if (!Store.REQUEST.equals(current)) {
            return fail("You have already answered this request.");
        }
        if (answer.equals(Store.ACCEPT_BY_DRIVER)) {
            if (!t.future && s.activeTrip(d) != null) {
                return fail("Please finish your current trip before accepting a new request.");
            }
            t.offers.put(d.userId, Store.ACCEPT_BY_DRIVER);
            return ok("You accepted the request. Please wait for the customer to confirm.");
        }
        t.offers.put(d.userId, answer);
        return ok(answer.equals(Store.TIMEOUT) ? "The request has timed out." : "You declined the request.");
    }

    private Response tripDetails(Request r) {
        Store.Driver d = auth(r);
        checkDriverType(r);
        int id = (int) parseDouble(r.str("booking_id"), 0);
        String tripType = r.str("trip_type");
        Store.Trip t = s.trip(id);
        if (t == null || t.driverUserId == null || t.driverUserId != d.userId) {
            return fail(NO_ONGOING);
        }
        boolean ongoing = t.status.equals(Store.TO_BE_PICKED) || t.status.equals(Store.IN_TRANSIT);
        if (tripType.equalsIgnoreCase("ONGOING") && !ongoing) {
            return fail(NO_ONGOING);
        }
        return ok("Trip details found.", detailsJson(r, t, d));
    }

    private List<Store.Trip> newestFirst(List<Store.Trip> list) {
        Collections.sort(list, new Comparator<Store.Trip>() {
            @Override
            public int compare(Store.Trip a, Store.Trip b) {
                return b.id - a.id;
            }
        });
        return list;
    }

    private Response pendingList(Request r) {
        Store.Driver d = auth(r);
        List<Store.Trip> list = new ArrayList<>();
        for (Store.Trip t : s.trips) {
            String a = t.offers.get(d.userId);
            if (t.status.equals(Store.REQUEST) && (Store.REQUEST.equals(a) || Store.ACCEPT_BY_DRIVER.equals(a))) {
                list.add(t);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Trip t : newestFirst(list)) {
            JsonObject o = tripBase(r, t, d);
            o.addProperty("time_ago", s.timeAgo(t.createdAt));
            rows.add(o);
        }
        return paged(rows, page(r), "Pending requests found.", "You have no pending requests.");
    }

    private Response futureList(Request r) {
        Store.Driver d = auth(r);
        checkDriverType(r);
        List<Store.Trip> list = new ArrayList<>();
        for (Store.Trip t : s.trips) {
            if (t.driverUserId != null && t.driverUserId == d.userId && t.status.equals(Store.TO_BE_PICKED) && s.isFutureNow(t)) {
                list.add(t);
            }
        }
        Collections.sort(list, new Comparator<Store.Trip>() {
            @Override
            public int compare(Store.Trip a, Store.Trip b) {
                return Long.compare(a.bookingTime, b.bookingTime);
            }
        });
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Trip t : list) {
            rows.add(detailsJson(r, t, d));
        }
        // FutureBookingFragment shows its empty view for a success with no rows (an error changes nothing)
        return ok(rows.isEmpty() ? "You have no future bookings." : "Future bookings found.", pageObject(rows, page(r)));
    }

    private Response cancelledList(Request r) {
        Store.Driver d = auth(r);
        checkDriverType(r);
        List<Store.Trip> list = new ArrayList<>();
        for (Store.Trip t : s.trips) {
            boolean mine = t.driverUserId != null && t.driverUserId == d.userId;
            if ((mine && (t.status.equals(Store.CANCEL_BY_DRIVER) || t.status.equals(Store.CANCEL_BY_USER)))
                    || Store.REJECT_BY_DRIVER.equals(t.offers.get(d.userId))) {
                list.add(t);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Trip t : newestFirst(list)) {
            JsonObject o = tripBase(r, t, d);
            boolean mine = t.driverUserId != null && t.driverUserId == d.userId;
            o.addProperty("booking_status", mine ? t.status : Store.REJECT_BY_DRIVER);
            o.addProperty("cancel_reason", mine ? t.cancelReason : "");
            rows.add(o);
        }
        return paged(rows, page(r), "Cancelled trips found.", "You have no cancelled trips.");
    }

    private Response completedList(Request r) {
        Store.Driver d = auth(r);
        checkDriverType(r);
        List<Store.Trip> list = new ArrayList<>();
        for (Store.Trip t : s.trips) {
            if (t.driverUserId != null && t.driverUserId == d.userId && t.status.equals(Store.COMPLETED)) {
                list.add(t);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Trip t : newestFirst(list)) {
            rows.add(detailsJson(r, t, d));
        }
        return paged(rows, page(r), "Completed trips found.", "You have no completed trips.");
    }

    private Response processTripStatus(Request r) {
        Store.Driver d = auth(r);
        checkDriverType(r);
        int id = intParam(r, "booking_id", "booking id");
        String next = required(r, "booking_status", "booking status").toUpperCase(Locale.ROOT);
        Store.Trip t = s.trip(id);
        if (t == null || t.driverUserId == null || t.driverUserId != d.userId) {
            return fail("This trip was not found.");
        }
        double lat = parseDouble(r.str("lat"), Double.NaN);
        double lng = parseDouble(r.str("lag"), parseDouble(r.str("lng"), Double.NaN));
        boolean hasPos = !Double.isNaN(lat) && !Double.isNaN(lng) && !(lat == 0 && lng == 0);
        long now = s.now();
        Store.Customer c = s.customer(t.customerId);
        switch (next) {
            case Store.IN_TRANSIT: {
                if (!t.status.equals(Store.TO_BE_PICKED)) {
                    return fail("This trip cannot be started now (it is " + t.status + ").");
                }
                Request.FilePart img = r.files.get("start_trip_image");
                if (img == null || img.bytes.length == 0) {
                    return fail("Please take a photo of the goods before starting the trip.");
                }
                t.startImage = s.storeFile(img.fileName, img.contentType, img.bytes);
                Request.FilePart inv = r.files.get("invoice_image");
                if (inv != null && inv.bytes.length > 0) {
                    t.invoiceImage = s.storeFile(inv.fileName, inv.contentType, inv.bytes);
                }
                t.status = Store.IN_TRANSIT;
                t.startedAt = now;
                t.track.clear();
                t.track.add(hasPos ? new double[]{lat, lng} : new double[]{t.pickup.lat, t.pickup.lng});
                return ok("Your trip has started.");
            }
            case Store.COMPLETED: {
                if (!t.status.equals(Store.IN_TRANSIT)) {
                    return fail("This trip cannot be completed now (it is " + t.status + ").");
                }
                Request.FilePart img = r.files.get("end_trip_image");
                if (img == null || img.bytes.length == 0) {
                    return fail("The receiver's signature is required to complete the trip.");
                }
                t.endImage = s.storeFile(img.fileName, img.contentType, img.bytes);
                if (hasPos) {
                    t.track.add(new double[]{lat, lng});
                }
                t.status = Store.COMPLETED;
                s.settle(t, d, now);
                s.notify(d.userId, "PAYMENT", "Payment for trip " + t.uniqueId,
                        String.format(Locale.US, "$ %.2f has been added to your earnings.", t.driverEarning), t.customerId);
                return ok("Your trip has been completed.");
            }
            case Store.CANCEL_BY_DRIVER: {
                if (!t.status.equals(Store.TO_BE_PICKED) && !t.status.equals(Store.IN_TRANSIT)) {
                    return fail("This trip cannot be cancelled now (it is " + t.status + ").");
                }
                String reason = r.str("reason");
                if (reason.isEmpty()) {
                    return fail("Please give a reason for cancelling.");
                }
                t.status = Store.CANCEL_BY_DRIVER;
                t.cancelReason = reason;
                t.cancelledAt = now;
                return ok("The trip has been cancelled.");
            }
            default:
                return fail("The booking status is not valid.");
        }
    }

    private Response paymentReceipt(Request r) {
        Store.Driver d = auth(r);
        checkDriverType(r);
        int id = intParam(r, "booking_id", "booking id");
        Store.Trip t = s.trip(id);
        if (t == null || t.driverUserId == null || t.driverUserId != d.userId) {
            return fail("This trip was not found.");
        }
        if (!t.status.equals(Store.COMPLETED)) {
            return fail("The receipt is ready once the trip is completed.");
        }
        JsonObject o = new JsonObject();
        o.addProperty("booking_id", t.id);
        o.addProperty("booking_unique_id", t.uniqueId);
        o.addProperty("distance", String.format(Locale.US, "%.2f", t.distanceMiles));
        o.addProperty("total_minutes_trip", String.valueOf((long) t.totalMinutes));
        o.addProperty("fare_amount", String.format(Locale.US, "%.2f", t.fare));
        o.addProperty("discount_amount", String.format(Locale.US, "%.2f", t.discount));
        o.addProperty("total_amount", String.format(Locale.US, "%.2f", t.total));
        o.addProperty("driver_amount", String.format(Locale.US, "%.2f", t.driverEarning));
        o.addProperty("po_no", t.poNo);
        o.addProperty("receiver_name", t.receiverName);
        o.addProperty("receiver_no", t.receiverNo);
        o.addProperty("app_suite", t.appSuite);
        return ok("Receipt found.", o);
    }

    // ---- used by test hooks ----

    /** Ends the driver's session; the next call with the old token is refused with the reason. */
    void endSession(Store.Driver d, String reason) {
        if (d.userToken != null) {
            endedTokens.put(d.userToken, reason);
        }
        d.userToken = null;
        d.deviceId = null;
    }
}
