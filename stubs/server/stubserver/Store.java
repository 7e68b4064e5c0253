/*
 * Stand-in for the driver app's backend: the data it holds, kept in memory. Drivers with their
 * passwords, tokens and review states, customers, issued OTPs, vehicles and documents, trips and
 * their states, reviews, notifications, earnings and deposits, chats, support pages, vehicle
 * catalogue and uploaded files. Every method here is called with the Store's lock held (the server
 * synchronises on the Store around each request and each test hook).
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class Store {

    // ---- review / trip state words ----
    public static final String PENDING = "PENDING";
    public static final String APPROVED = "APPROVED";
    public static final String REJECTED = "REJECTED";

    public static final String REQUEST = "REQUEST";
    public static final String ACCEPT_BY_DRIVER = "ACCEPT_BY_DRIVER";
    public static final String ACCEPT_BY_USER = "ACCEPT_BY_USER";
    public static final String REJECT_BY_DRIVER = "REJECT_BY_DRIVER";
    public static final String TIMEOUT = "TIMEOUT";
    public static final String TO_BE_PICKED = "TO_BE_PICKED";
    public static final String IN_TRANSIT = "IN_TRANSIT";
    public static final String COMPLETED = "COMPLETED";
    public static final String CANCEL_BY_DRIVER = "CANCEL_BY_DRIVER";
    public static final String CANCEL_BY_USER = "CANCEL_BY_USER";

    /** Vehicle-related documents a driver can upload, by their multipart field names. */
    public static final String[] DOC_KEYS = {"vehicle_image", "registration_doc", "vehicle_insurance_doc",
            "dmv_driving_record", "usdot_doc", "proof_of_inspection_doc", "driving_license", "mc_doc"};

    /** A stored file: an upload or a seeded placeholder, served under /uploads/. */
    public static final class StoredFile {
        public final String path;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String path, String fileName, String contentType, byte[] bytes) {
            this.path = path;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public static final class Document {
        public StoredFile file;
        public String status = PENDING;
    }

    public static final class Vehicle {
        public int id;
        public String typeId = "";
        public String brandId = "";
        public String modelId = "";
        public String yearId = "0";
        public String number = "";
        public String status = PENDING;
        public boolean usdotRequired;
        public boolean mcRequired;
    }

    public static final class Driver {
        public int userId;
        public int driverId;
        public String mobileNo;
        public String countryCode = "+1";
        public String password;
        public String firstName = "";
        public String lastName = "";
        public String email = "";
        public String dob = "";
        public String gender = "";
        public String address = "";
        public String city = "";
        public String state = "";
        public String postCode = "";
        public String country = "";
        public double latitude;
        public double longitude;
        public StoredFile profileImage;
        /** OTP confirmed after sign-up. */
        public boolean verified;
        /** Approved by the admin after document review. */
        public boolean approved;
        public boolean resetPasswordRequired;
        public boolean blocked;
        public String stripeAccountId = "";
        /** "online" or "offline". */
        public String availability = "offline";
        /** "1" drives an own vehicle, "0" drives a company vehicle. */
        public String isIndividualVehicle = "1";
        public boolean carAssigned;
        public String emergencyContact = "911";
        /** Price per mile the driver asks, null until set. */
        public Float fairCharge;
        public String userToken;
        public String deviceId;
        public Vehicle vehicle;
        public final Map<String, Document> documents = new LinkedHashMap<>();
        /** Mobile number waiting for its OTP in the change-mobile flow. */
        public String pendingMobile;
        public double curLat;
        public double curLng;
        public long lastLocationAt;
        public String createdAt;

        public String fullName() {
            return (firstName + " " + lastName).trim();
        }

        public String encodedId() {
            return java.util.Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(("driver:" + userId).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    public static final class Customer {
        public int userId;
        public String firstName;
        public String lastName;
        public String mobileNo;
        public String email;
        public StoredFile profileImage;

        public String fullName() {
            return (firstName + " " + lastName).trim();
        }
    }

    public static final class Stop {
        public final String name;
        public final double lat;
        public final double lng;

        public Stop(String name, double lat, double lng) {
            this.name = name;
            this.lat = lat;
            this.lng = lng;
        }
    }

    public static final class Review {
        public int id;
        public int tripId;
        public int fromUserId;
        public int toUserId;
        public int rating;
        public int tagId;
        public String message;
        public String date;
    }

    public static final class Trip {
        public int id;
        public String uniqueId;
        public int customerId;
        public Stop pickup;
        public Stop drop;
        public final List<Stop> waypoints = new ArrayList<>();
        public String packageType = "Box";
        public String packageWeight = "";
        public String packageLength = "";
        public String packageBreadth = "";
        public String packageHeight = "";
        public String packageQuantity = "1";
        public String vehicleTypeId = "1";
        public boolean future;
        /** Booking time in ms; for requests that are not future it is the request time. */
        public long bookingTime;
        public long createdAt;
        public String poNo = "";
        public String receiverName = "";
        public String receiverNo = "";
        public String appSuite = "";
        public double discount;
        /** Each offered driver's answer: REQUEST, ACCEPT_BY_DRIVER, REJECT_BY_DRIVER or TIMEOUT. */
        public final Map<Integer, String> offers = new LinkedHashMap<>();
        public Integer driverUserId;
        /** REQUEST, TO_BE_PICKED, IN_TRANSIT, COMPLETED, CANCEL_BY_DRIVER or CANCEL_BY_USER. */
        public String status = REQUEST;
        public long acceptedAt;
        public long startedAt;
        public long completedAt;
        public long cancelledAt;
        public String cancelReason = "";
        /** Driver positions recorded while in transit (lat, lng). */
        public final List<double[]> track = new ArrayList<>();
        public double distanceMiles;
        public double totalMinutes;
        public double fare;
        public double total;
        public double driverEarning;
        public StoredFile startImage;
        public StoredFile invoiceImage;
        public StoredFile endImage;
        public Review driverReview;
    }

    public static final class Notification {
        public int id;
        public int userId;
        public String type;
        public String title;
        public String description;
        public Integer fromUserId;
        public long createdAt;
    }

    public static final class Deposit {
        public int id;
        public int driverUserId;
        public String transactionId;
        public double amount;
        public String status = PENDING;
        public long createdAt;
    }

    public static final class Message {
        public int id;
        public int fromUserId;
        public int toUserId;
        public String requestId;
        public String message;
        public long createdAt;
        public boolean read;
    }

    public static final class VehicleType {
        public final String id;
        public final String name;
        public final boolean usdot;
        public final boolean mcdoc;

        VehicleType(String id, String name, boolean usdot, boolean mcdoc) {
            this.id = id;
            this.name = name;
            this.usdot = usdot;
            this.mcdoc = mcdoc;
        }
    }

    public static final class NamedItem {
        public final String id;
        public final String name;
        public final String parentId;

        NamedItem(String id, String name, String parentId) {
            this.id = id;
            this.name = name;
            this.parentId = parentId;
        }
    }

    public static final class Page {
        public final String title;
        public final String html;

        Page(String title, String html) {
            this.title = title;
            this.html = html;
        }
    }

    // ---- pricing (per trip) ----
    public static final double BASE_FARE = 10.0;
    public static final double BASE_FARE_MILES = 2.0;
    public static final double DEFAULT_PER_MILE = 2.0;
    public static final double CANCELLATION_FEE = 5.0;
    public static final double DRIVER_SHARE = 0.8;

    // ---- tables ----
    public final List<Driver> drivers = new ArrayList<>();
    public final List<Customer> customers = new ArrayList<>();
    public final List<Trip> trips = new ArrayList<>();
    public final List<Review> reviews = new ArrayList<>();
    public final List<Notification> notifications = new ArrayList<>();
    public final List<Deposit> deposits = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Map<String, String>> enquiries = new ArrayList<>();
    public final Map<String, String> otps = new LinkedHashMap<>();
    /** One-use tokens from a forgot-password OTP, valid only for api/reset_password. */
    public final Map<String, Integer> resetTokens = new LinkedHashMap<>();
    public final Map<String, StoredFile> files = new LinkedHashMap<>();
    public final List<VehicleType> vehicleTypes = new ArrayList<>();
    public final List<NamedItem> brands = new ArrayList<>();
    public final List<NamedItem> models = new ArrayList<>();
    public final Map<String, Page> pages = new LinkedHashMap<>();
    public String termsHtml = "";

    /** versionCode the update feed announces. */
    public int latestVersionCode = 1;
    public String latestVersionName = "1.0";

    private int nextUserId = 1;
    private int nextDriverId = 1;
    private int nextVehicleId = 1;
    private int nextTripId = 1;
    private int nextReviewId = 1;
    private int nextNotificationId = 1;
    private int nextDepositId = 1;
    private int nextMessageId = 1;
    private int nextFileId = 1;
    private final Random random = new Random();

    // ---- ids, time ----

    public long now() {
        return System.currentTimeMillis();
    }

    public static String formatDate(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return f.format(new Date(ms));
    }

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "") + Long.toHexString(random.nextLong());
    }

    public String newOtp(String mobile) {
        String otp = String.format(Locale.US, "%04d", 1000 + random.nextInt(9000));
        otps.put(mobile, otp);
        return otp;
    }

    // ---- files ----

    public StoredFile storeFile(String fileName, String contentType, byte[] bytes) {
        String safe = fileName == null ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        if (safe.isEmpty()) {
            safe = "file";
        }
        String path = "/uploads/" + (nextFileId++) + "-" + safe;
        String type = contentType;
        if (type == null || type.isEmpty() || type.startsWith("multipart/") || type.equals("application/octet-stream")) {
            type = guessType(safe);
        }
        StoredFile f = new StoredFile(path, fileName, type, bytes);
        files.put(path, f);
        return f;
    }

    static String guessType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".webp")) {
            return "image/webp";
        }
        if (n.endsWith(".pdf")) {
            return "application/pdf";
        }
        return "application/octet-stream";
    }

    // ---- lookups ----

    public Driver driverByMobile(String mobile) {
        if (mobile == null) {
            return null;
        }
        String m = digits(mobile);
        for (Driver d : drivers) {
            if (digits(d.mobileNo).equals(m)) {
                return d;
            }
        }
        return null;
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    public Driver driverByToken(String token) {
        if (token == null) {
            return null;
        }
        for (Driver d : drivers) {
            if (token.equals(d.userToken)) {
                return d;
            }
        }
        return null;
    }

    public Driver driverByUserId(int id) {
        for (Driver d : drivers) {
            if (d.userId == id) {
                return d;
            }
        }
        return null;
    }

    public Driver driverByDriverId(int id) {
        for (Driver d : drivers) {
            if (d.driverId == id) {
                return d;
            }
        }
        return null;
    }

    public Driver driverByEncodedId(String encoded) {
        for (Driver d : drivers) {
            if (d.encodedId().equals(encoded)) {
                return d;
            }
        }
        return null;
    }

    public Customer customer(int userId) {
        for (Customer c : customers) {
            if (c.userId == userId) {
                return c;
            }
        }
        return null;
    }

    public Trip trip(int id) {
        for (Trip t : trips) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    public VehicleType vehicleType(String id) {
        for (VehicleType t : vehicleTypes) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    public NamedItem brand(String id) {
        for (NamedItem b : brands) {
            if (b.id.equals(id)) {
                return b;
            }
        }
        return null;
    }

    public NamedItem model(String id) {
        for (NamedItem m : models) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    // ---- creation ----

    public Driver newDriver(String mobile, String password, String firstName, String lastName) {
        Driver d = new Driver();
        d.userId = nextUserId++;
        d.driverId = nextDriverId++;
        d.mobileNo = mobile;
        d.password = password;
        d.firstName = firstName == null ? "" : firstName;
        d.lastName = lastName == null ? "" : lastName;
        d.createdAt = formatDate(now());
        drivers.add(d);
        return d;
    }

    public Customer newCustomer(String firstName, String lastName, String mobile, String email) {
        Customer c = new Customer();
        c.userId = nextUserId++;
        c.firstName = firstName;
        c.lastName = lastName;
        c.mobileNo = mobile;
        c.email = email;
        customers.add(c);
        return c;
    }

    public Vehicle newVehicle() {
        Vehicle v = new Vehicle();
        v.id = nextVehicleId++;
        return v;
    }

    public Trip newTrip(int customerId, Stop pickup, Stop drop) {
        Trip t = new Trip();
        t.id = nextTripId++;
        t.uniqueId = String.format(Locale.US, "QP%06d", t.id);
        t.customerId = customerId;
        t.pickup = pickup;
        t.drop = drop;
        t.createdAt = now();
        t.bookingTime = t.createdAt;
        trips.add(t);
        return t;
    }

    public Review newReview(int tripId, int from, int to, int rating, int tagId, String msg, long at) {
        Review r = new Review();
        r.id = nextReviewId++;
        r.tripId = tripId;
        r.fromUserId = from;
        r.toUserId = to;
        r.rating = rating;
        r.tagId = tagId;
        r.message = msg;
        r.date = formatDate(at);
        reviews.add(r);
        return r;
    }

    public Notification notify(int userId, String type, String title, String description, Integer fromUserId) {
        Notification n = new Notification();
        n.id = nextNotificationId++;
        n.userId = userId;
        n.type = type;
        n.title = title;
        n.description = description;
        n.fromUserId = fromUserId;
        n.createdAt = now();
        notifications.add(n);
        return n;
    }

    public Deposit newDeposit(int driverUserId, double amount, String status, long at) {
        Deposit dp = new Deposit();
        dp.id = nextDepositId++;
        dp.driverUserId = driverUserId;
        dp.amount = amount;
        dp.status = status;
        dp.createdAt = at;
        dp.transactionId = String.format(Locale.US, "TXN%08d", 10000000 + dp.id * 7919 % 90000000);
        deposits.add(dp);
        return dp;
    }

    public Message newMessage(int from, int to, String requestId, String text, long at) {
        Message m = new Message();
        m.id = nextMessageId++;
        m.fromUserId = from;
        m.toUserId = to;
        m.requestId = requestId;
        m.message = text;
        m.createdAt = at;
        messages.add(m);
        return m;
    }

    // ---- rules shared by endpoints and hooks ----

    /** Trip the driver is on right now (picked-up stage or in transit), ignoring future bookings not yet due. */
    public Trip activeTrip(Driver d) {
        for (Trip t : trips) {
            if (t.driverUserId != null && t.driverUserId == d.userId
                    && (t.status.equals(TO_BE_PICKED) || t.status.equals(IN_TRANSIT))
                    && !isFutureNow(t)) {
                return t;
            }
        }
        return null;
    }

    /** A future booking stays "future" until 30 minutes before its time or until it starts. */
    public boolean isFutureNow(Trip t) {
        return t.future && !t.status.equals(IN_TRANSIT) && t.bookingTime - now() > 30L * 60 * 1000;
    }

    public boolean eligibleForRequests(Driver d) {
        return d.verified && d.approved && !d.blocked && !d.resetPasswordRequired
                && "online".equalsIgnoreCase(d.availability) && activeTrip(d) == null;
    }

    /** Documents a driver must have approved before the admin approves the driver. */
    public List<String> requiredDocs(Driver d) {
        List<String> keys = new ArrayList<>();
        keys.add("driving_license");
        if ("1".equals(d.isIndividualVehicle)) {
            keys.add("vehicle_image");
            keys.add("registration_doc");
            keys.add("vehicle_insurance_doc");
            if (d.vehicle != null && d.vehicle.usdotRequired) {
                keys.add("usdot_doc");
            }
            if (d.vehicle != null && d.vehicle.mcRequired) {
                keys.add("mc_doc");
            }
        }
        return keys;
    }

    /** Planned route length in miles along the road model: pickup, waypoints, drop. */
    public double plannedMiles(Trip t) {
        List<double[]> stops = new ArrayList<>();
        stops.add(new double[]{t.pickup.lat, t.pickup.lng});
        for (Stop w : t.waypoints) {
            stops.add(new double[]{w.lat, w.lng});
        }
        stops.add(new double[]{t.drop.lat, t.drop.lng});
        double m = 0;
        for (int i = 1; i < stops.size(); i++) {
            m += Geo.pathLength(Geo.legPath(stops.get(i - 1), stops.get(i)));
        }
        return m / Geo.METRES_PER_MILE;
    }

    public double perMile(Driver d) {
        return d != null && d.fairCharge != null && d.fairCharge > 0 ? d.fairCharge : DEFAULT_PER_MILE;
    }

    /** Fare for a distance: the base fare covers the first miles, then the driver's price per mile. */
    public double fareFor(Driver d, double miles) {
        return round2(BASE_FARE + Math.max(0, miles - BASE_FARE_MILES) * perMile(d));
    }

    /** Closes the trip's money: distance, minutes, fare, discount, total and the driver's share. */
    public void settle(Trip t, Driver d, long completedAt) {
        t.completedAt = completedAt;
        double trackedMetres = t.track.size() >= 2 ? Geo.pathLength(t.track) : 0;
        double miles = Math.max(trackedMetres / Geo.METRES_PER_MILE, plannedMiles(t));
        t.distanceMiles = round2(miles);
        long start = t.startedAt > 0 ? t.startedAt : completedAt;
        t.totalMinutes = Math.max(1, Math.round((completedAt - start) / 60000.0));
        t.fare = fareFor(d, t.distanceMiles);
        t.total = round2(Math.max(0, t.fare - t.discount));
        t.driverEarning = round2(t.total * DRIVER_SHARE);
    }

    public static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Total a driver earned on completed trips and cancellation fees. */
    public double driverTotal(Driver d) {
        double sum = 0;
        for (Trip t : trips) {
            if (t.driverUserId != null && t.driverUserId == d.userId
                    && (t.status.equals(COMPLETED) || t.status.equals(CANCEL_BY_USER))) {
                sum += t.driverEarning;
            }
        }
        return round2(sum);
    }

    /** Deposits the driver confirmed as received. */
    public double driverPaid(Driver d) {
        double sum = 0;
        for (Deposit dp : deposits) {
            if (dp.driverUserId == d.userId && dp.status.equals(APPROVED)) {
                sum += dp.amount;
            }
        }
        return round2(sum);
    }

    /** "5 minutes ago" style text. */
    public String timeAgo(long at) {
        long s = Math.max(0, (now() - at) / 1000);
        if (s < 60) {
            return "just now";
        }
        long m = s / 60;
        if (m < 60) {
            return m + (m == 1 ? " minute ago" : " minutes ago");
        }
        long h = m / 60;
        if (h < 24) {
            return h + (h == 1 ? " hour ago" : " hours ago");
        }
        long days = h / 24;
        return days + (days == 1 ? " day ago" : " days ago");
    }
}
