/*
 * Stand-in for every outside HTTP service the driver app calls: its backend (/api/...), the update
 * feed SplashActivity reads, Google Directions and Geocoding, Mapbox Directions, Stripe's
 * OAuth page and the document viewer. One JDK HttpServer on this machine ("localhost", port 8765 by
 * default) with its data in memory (Store, seeded by Seed). Run main() to start it and block, or
 * use start()/stop() from tests; the public methods below let tests add and alter data.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    public static final int DEFAULT_PORT = 8765;
    public static final String SEED_DRIVER_MOBILE = Seed.DRIVER_MOBILE;
    public static final String SEED_DRIVER_PASSWORD = Seed.DRIVER_PASSWORD;
    /** User ids of the seeded people: the driver, then the two customers. */
    public static final int SEED_DRIVER_USER_ID = 1;
    public static final int SEED_CUSTOMER_EMILY_ID = 2;
    public static final int SEED_CUSTOMER_DANIEL_ID = 3;

    private final int port;
    private final Store store = new Store();
    private final BackendApi backend = new BackendApi(store);
    private final Pages pages = new Pages(store);
    private HttpServer server;
    private ExecutorService executor;
    private volatile boolean verbose;
    private final java.util.List<String> requests = new java.util.ArrayList<>();

    public StubServer() {
        this(DEFAULT_PORT);
    }

    public StubServer(int port) {
        this.port = port;
        synchronized (store) {
            Seed.load(store);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer s = new StubServer(port);
        s.setVerbose(true);
        s.start();
        System.out.println("Stub server listening on " + s.getBaseUrl()
                + " (driver " + SEED_DRIVER_MOBILE + " / " + SEED_DRIVER_PASSWORD + ")");
        Thread.currentThread().join();
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** The port actually bound (useful with port 0). */
    public int getPort() {
        return server != null ? server.getAddress().getPort() : port;
    }

    /** "http://localhost:PORT/", the base the app's backend paths are relative to. */
    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    private void serve(HttpExchange exchange) throws IOException {
        synchronized (requests) {
            requests.add(exchange.getRequestURI().toString());
        }
        Response resp;
        Request req = null;
        try {
            req = new Request(exchange);
            synchronized (store) {
                resp = backend.handle(req);
                if (resp == null) {
                    resp = MapsApi.handle(req);
                }
                if (resp == null) {
                    resp = pages.handle(req);
                }
            }
            if (resp == null) {
                resp = Response.text(404, "Not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject o = new JsonObject();
            o.addProperty("status", "error");
            o.addProperty("msg", "Server error: " + e);
            resp = Response.json(500, o);
        }
        if (verbose) {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + resp.code);
        }
        if (resp instanceof Pages.RedirectResponse) {
            exchange.getResponseHeaders().set("Location", ((Pages.RedirectResponse) resp).location);
        }
        exchange.getResponseHeaders().set("Content-Type", resp.contentType);
        boolean head = exchange.getRequestMethod().equalsIgnoreCase("HEAD");
        exchange.sendResponseHeaders(resp.code, head || resp.body.length == 0 ? -1 : resp.body.length);
        if (!head && resp.body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(resp.body);
            out.close();
        }
        exchange.close();
    }

    // ---- test hooks ----

    /** Path and query of every request served so far, oldest first. */
    public java.util.List<String> getRequests() {
        synchronized (requests) {
            return new java.util.ArrayList<>(requests);
        }
    }

    /** The store itself, for changes no hook covers; synchronise on it while touching it. */
    public Store getStore() {
        return store;
    }

    /** The OTP last issued to this mobile number and not yet used, or null. */
    public String getLastOtp(String mobile) {
        synchronized (store) {
            return store.otps.get(Store.digits(mobile));
        }
    }

    /**
     * Adds a driver in one of the states process_login routes: "approved" (vehicle and documents
     * approved, Stripe connected, online), "new_driver" (own vehicle not yet added), "not_assigned"
     * (company driver with no vehicle), "not_approved" (vehicle submitted, documents under review),
     * "not_verified" (sign-up OTP not confirmed; an OTP is issued) or "reset_password" (approved,
     * but must set a new password). Returns the driver's user id.
     */
    public int addDriver(String mobile, String password, String firstName, String lastName, String status) {
        synchronized (store) {
            if (store.driverByMobile(mobile) != null) {
                throw new IllegalArgumentException("mobile already registered: " + mobile);
            }
            Store.Driver d = store.newDriver(Store.digits(mobile), password, firstName, lastName);
            d.email = (firstName + "." + lastName + d.userId + "@example.com").toLowerCase(java.util.Locale.ROOT);
            d.address = "333 Post St, San Francisco, CA 94108, USA";
            d.city = "San Francisco County";
            d.state = "California";
            d.postCode = "94108";
            d.country = "United States";
            d.latitude = 37.7880;
            d.longitude = -122.4075;
            d.verified = true;
            switch (status) {
                case "not_verified":
                    d.verified = false;
                    store.newOtp(d.mobileNo);
                    break;
                case "new_driver":
                    break;
                case "not_assigned":
                    d.isIndividualVehicle = "0";
                    break;
                case "not_approved":
                case "approved":
                case "reset_password": {
                    Store.Vehicle v = store.newVehicle();
                    v.typeId = "2";
                    v.brandId = "1";
                    v.modelId = "2";
                    v.number = "8QPK" + (100 + d.userId);
                    d.vehicle = v;
                    Seed.approvedDocs(store, d);
                    if (status.equals("not_approved")) {
                        v.status = Store.PENDING;
                        for (Store.Document doc : d.documents.values()) {
                            doc.status = Store.PENDING;
                        }
                    } else {
                        v.status = Store.APPROVED;
                        d.approved = true;
                        d.availability = "online";
                        d.stripeAccountId = "acct_1QpStubDriver" + d.userId;
                        d.resetPasswordRequired = status.equals("reset_password");
                    }
                    break;
                }
                default:
                    throw new IllegalArgumentException("unknown driver status: " + status);
            }
            return d.userId;
        }
    }

    private Store.Driver driver(String mobile) {
        Store.Driver d = store.driverByMobile(mobile);
        if (d == null) {
            throw new IllegalArgumentException("no driver with mobile " + mobile);
        }
        return d;
    }

    /** Adds a customer and returns the user id. */
    public int addCustomer(String firstName, String lastName, String mobile) {
        synchronized (store) {
            Store.Customer c = store.newCustomer(firstName, lastName, Store.digits(mobile),
                    (firstName + "." + lastName).toLowerCase(java.util.Locale.ROOT) + "@example.com");
            c.profileImage = Seed.picture(store, "customer-" + c.userId + ".png", new java.awt.Color(0x8E24AA), true);
            return c.userId;
        }
    }

    /**
     * A customer asks for a trip now (bookingTimeMs 0) or later. It is offered to every driver who
     * is approved, online and not on a trip; each gets a USER_REQUEST notification. Stop names come
     * from the nearest known place. Returns the trip (request) id, which is also its booking id.
     */
    public int createTripRequest(int customerId, double pickupLat, double pickupLng, double dropLat, double dropLng,
                                 long bookingTimeMs, double[]... waypoints) {
        synchronized (store) {
            Store.Customer c = store.customer(customerId);
            if (c == null) {
                throw new IllegalArgumentException("no customer " + customerId);
            }
            Store.Trip t = store.newTrip(customerId, stop(pickupLat, pickupLng), stop(dropLat, dropLng));
            for (double[] w : waypoints) {
                t.waypoints.add(stop(w[0], w[1]));
            }
            if (bookingTimeMs > 0) {
                t.bookingTime = bookingTimeMs;
                t.future = bookingTimeMs - store.now() > 30L * 60 * 1000;
            }
            t.packageType = "Box";
            t.packageWeight = "10";
            t.packageLength = "16";
            t.packageBreadth = "12";
            t.packageHeight = "12";
            t.packageQuantity = "1";
            t.receiverName = c.fullName();
            t.receiverNo = c.mobileNo;
            for (Store.Driver d : store.drivers) {
                if (store.eligibleForRequests(d)) {
                    t.offers.put(d.userId, Store.REQUEST);
                    store.notify(d.userId, "USER_REQUEST", "New trip request", "Pick-up at " + t.pickup.name, customerId);
                }
            }
            return t.id;
        }
    }

    /** Same, for the seeded customer Emily Carter, now, without waypoints. */
    public int createTripRequest(double pickupLat, double pickupLng, double dropLat, double dropLng) {
        return createTripRequest(SEED_CUSTOMER_EMILY_ID, pickupLat, pickupLng, dropLat, dropLng, 0);
    }

    private static Store.Stop stop(double lat, double lng) {
        Geo.Place p = Geo.nearestPlace(lat, lng);
        boolean near = Geo.distanceMetres(lat, lng, p.lat, p.lng) < 500;
        String name = near ? p.formattedAddress()
                : String.format(java.util.Locale.US, "%.5f, %.5f near %s, %s", lat, lng, p.locality, p.stateCode);
        return new Store.Stop(name, lat, lng);
    }

    /**
     * The customer confirms the first driver who accepted: the trip becomes TO_BE_PICKED for that
     * driver, and the driver gets an ACCEPT_BY_USER notification. Returns that driver's user id, or
     * -1 when no driver has accepted or the trip is no longer a request.
     */
    public int acceptByUser(int tripId) {
        synchronized (store) {
            Store.Trip t = store.trip(tripId);
            if (t == null || !t.status.equals(Store.REQUEST)) {
                return -1;
            }
            for (java.util.Map.Entry<Integer, String> e : t.offers.entrySet()) {
                if (e.getValue().equals(Store.ACCEPT_BY_DRIVER)) {
                    t.driverUserId = e.getKey();
                    t.status = Store.TO_BE_PICKED;
                    t.acceptedAt = store.now();
                    Store.Customer c = store.customer(t.customerId);
                    store.notify(e.getKey(), "ACCEPT_BY_USER", "Trip confirmed",
                            (c == null ? "The customer" : c.fullName()) + " confirmed trip " + t.uniqueId + ".", t.customerId);
                    return e.getKey();
                }
            }
            return -1;
        }
    }

    /** The customer cancels; after a driver was confirmed he earns the cancellation fee share. */
    public boolean cancelByUser(int tripId) {
        synchronized (store) {
            Store.Trip t = store.trip(tripId);
            if (t == null || !(t.status.equals(Store.REQUEST) || t.status.equals(Store.TO_BE_PICKED))) {
                return false;
            }
            t.status = Store.CANCEL_BY_USER;
            t.cancelledAt = store.now();
            t.cancelReason = "Cancelled by the customer.";
            if (t.driverUserId != null) {
                t.total = Store.CANCELLATION_FEE;
                t.driverEarning = Store.round2(Store.CANCELLATION_FEE * Store.DRIVER_SHARE);
                store.notify(t.driverUserId, "CANCEL_BY_USER", "Trip cancelled",
                        "The customer cancelled trip " + t.uniqueId + ".", t.customerId);
            }
            return true;
        }
    }

    /**
     * The admin reviews one document ("vehicle_image", "registration_doc", "vehicle_insurance_doc",
     * "dmv_driving_record", "usdot_doc", "proof_of_inspection_doc", "driving_license", "mc_doc")
     * as APPROVED or REJECTED. The driver is approved once every required document is approved,
     * and is unapproved by a rejection.
     */
    public void reviewDocument(String mobile, String docKey, String status) {
        synchronized (store) {
            Store.Driver d = driver(mobile);
            Store.Document doc = d.documents.get(docKey);
            if (doc == null || doc.file == null) {
                throw new IllegalArgumentException("driver has no document " + docKey);
            }
            if (!status.equals(Store.APPROVED) && !status.equals(Store.REJECTED)) {
                throw new IllegalArgumentException("status must be APPROVED or REJECTED");
            }
            doc.status = status;
            String label = docKey.replace('_', ' ');
            if (status.equals(Store.REJECTED)) {
                store.notify(d.userId, "DOCUMENT_REJECTED", "Document rejected",
                        "Your " + label + " was rejected. Please upload it again.", null);
                if (d.vehicle != null) {
                    d.vehicle.status = Store.REJECTED;
                }
                d.approved = false;
                d.availability = "offline";
                return;
            }
            store.notify(d.userId, "DOCUMENT_APPROVED", "Document approved", "Your " + label + " was approved.", null);
            boolean all = d.vehicle != null;
            for (String key : store.requiredDocs(d)) {
                Store.Document x = d.documents.get(key);
                if (x == null || x.file == null || !x.status.equals(Store.APPROVED)) {
                    all = false;
                }
            }
            if (all && !d.approved) {
                d.vehicle.status = Store.APPROVED;
                d.approved = true;
                store.notify(d.userId, "VEHICLE_VERIFY", "Account approved",
                        "Your vehicle and documents are approved. You can start driving.", null);
            }
        }
    }

    /** The admin approves every uploaded document of the driver (and so the driver). */
    public void approveDriver(String mobile) {
        java.util.List<String> keys;
        synchronized (store) {
            Store.Driver d = driver(mobile);
            if (d.vehicle == null) {
                throw new IllegalArgumentException("driver has no vehicle yet");
            }
            keys = new java.util.ArrayList<>();
            for (java.util.Map.Entry<String, Store.Document> e : d.documents.entrySet()) {
                if (e.getValue().file != null && !e.getValue().status.equals(Store.APPROVED)) {
                    keys.add(e.getKey());
                }
            }
        }
        for (String k : keys) {
            reviewDocument(mobile, k, Store.APPROVED);
        }
    }

    /** Sets (or with "" clears) the driver's Stripe account id. */
    public void setStripeAccountId(String mobile, String accountId) {
        synchronized (store) {
            driver(mobile).stripeAccountId = accountId == null ? "" : accountId;
        }
    }

    /** The admin requires a new password: log-in answers reset_password, location updates flag it. */
    public void forcePasswordReset(String mobile) {
        synchronized (store) {
            driver(mobile).resetPasswordRequired = true;
        }
    }

    /** The admin sends the driver a payout waiting for the driver's confirmation; returns its id. */
    public int addDeposit(String mobile, double amount) {
        synchronized (store) {
            Store.Driver d = driver(mobile);
            Store.Deposit dp = store.newDeposit(d.userId, Store.round2(amount), Store.PENDING, store.now());
            store.notify(d.userId, "DEPOSIT", "Deposit sent",
                    String.format(java.util.Locale.US, "QuickPick sent you $ %.2f. Please confirm it in My Earnings.", dp.amount), null);
            return dp.id;
        }
    }

    /** A customer writes to the driver. */
    public void sendCustomerMessage(int customerId, String driverMobile, String text) {
        synchronized (store) {
            Store.Driver d = driver(driverMobile);
            if (store.customer(customerId) == null) {
                throw new IllegalArgumentException("no customer " + customerId);
            }
            store.newMessage(customerId, d.userId, "0", text, store.now());
        }
    }

    /** What the update feed announces; versionCode 1 (the default) means no update for the app. */
    public void setLatestVersion(int versionCode, String versionName) {
        synchronized (store) {
            store.latestVersionCode = versionCode;
            store.latestVersionName = versionName;
        }
    }

    /** A trip's state word (REQUEST, TO_BE_PICKED, IN_TRANSIT, COMPLETED, CANCEL_BY_DRIVER, CANCEL_BY_USER), or null. */
    public String getTripStatus(int tripId) {
        synchronized (store) {
            Store.Trip t = store.trip(tripId);
            return t == null ? null : t.status;
        }
    }

    /** A driver's answer to a request (REQUEST, ACCEPT_BY_DRIVER, REJECT_BY_DRIVER, TIMEOUT), or null. */
    public String getDriverAnswer(int tripId, String mobile) {
        synchronized (store) {
            Store.Trip t = store.trip(tripId);
            return t == null ? null : t.offers.get(driver(mobile).userId);
        }
    }

    /** Ends the driver's session as an admin would; the app's next call with the old token is refused. */
    public void logOutDriver(String mobile) {
        synchronized (store) {
            backend.endSession(driver(mobile), BackendApi.ENDED_ADMIN);
        }
    }
}
