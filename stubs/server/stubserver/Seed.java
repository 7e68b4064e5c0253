/*
 * Stand-in for the driver app's backend: the small believable data set it starts with. One
 * approved driver (mobile 9876543210, password "Passw0rd!", Stripe account connected, online),
 * two customers, a vehicle catalogue, support pages and terms, a finished trip with its review,
 * earnings and deposits, a cancelled trip, a declined request, a chat, notifications and one open
 * trip request. Pictures are generated placeholders: one solid shape each.
 */
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Fills a Store with fixed seed data through load, with every timestamp taken relative to s.now()
 * so the trips always look recent. The driver and vehicle are created before any trip, because
 * each trip keys its offers by the driver's userId. approvedDocs draws one placeholder per
 * required document and cycles through eight colours by index modulo eight. The finished trip is
 * given its start time before settle runs, since its completion time is start plus eighteen
 * minutes. Its earning is split into two deposits: the first is the rounded half and the second is
 * the remainder, so the two add up to the whole earning. The cancelled trip's fee and driver share
 * are set directly rather than settled. Placeholder PNGs are drawn in memory, and a failed image
 * write is rethrown as IllegalStateException.
 */
final class Seed {

    static final String DRIVER_MOBILE = "9876543210";
    static final String DRIVER_PASSWORD = "Passw0rd!";
    static final String DRIVER_STRIPE = "acct_1QpStubDriver01";

    private Seed() {
    }

    /** A 96x96 PNG: white ground and one solid circle or square in the given colour. */
    static byte[] placeholderPng(Color color, boolean circle) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 96, 96);
        g.setColor(color);
        if (circle) {
            g.fillOval(8, 8, 80, 80);
        } else {
            g.fillRect(12, 20, 72, 56);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static Store.StoredFile picture(Store s, String name, Color color, boolean circle) {
        return s.storeFile(name, "image/png", placeholderPng(color, circle));
    }

    static void approvedDocs(Store s, Store.Driver d) {
        Color[] colors = {new Color(0x1565C0), new Color(0x2E7D32), new Color(0xEF6C00), new Color(0x6A1B9A),
                new Color(0x00838F), new Color(0xAD1457), new Color(0x4E342E), new Color(0x37474F)};
        int i = 0;
        for (String key : s.requiredDocs(d)) {
            Store.Document doc = new Store.Document();
            doc.file = picture(s, key + ".png", colors[i++ % colors.length], false);
            doc.status = Store.APPROVED;
            d.documents.put(key, doc);
        }
    }

    static void load(Store s) {
        long now = s.now();
        long hour = 3600_000L;
        long day = 24 * hour;

        // vehicle catalogue
        s.vehicleTypes.add(new Store.VehicleType("1", "Pickup Truck", false, false));
        s.vehicleTypes.add(new Store.VehicleType("2", "Cargo Van", false, false));
        s.vehicleTypes.add(new Store.VehicleType("3", "Box Truck", true, true));
        s.brands.add(new Store.NamedItem("1", "Ford", null));
        s.brands.add(new Store.NamedItem("2", "Chevrolet", null));
        s.brands.add(new Store.NamedItem("3", "Toyota", null));
        s.brands.add(new Store.NamedItem("4", "Ram", null));
        s.models.add(new Store.NamedItem("1", "F-150", "1"));
        s.models.add(new Store.NamedItem("2", "Transit", "1"));
        s.models.add(new Store.NamedItem("3", "Silverado", "2"));
        s.models.add(new Store.NamedItem("4", "Express", "2"));
        s.models.add(new Store.NamedItem("5", "Tacoma", "3"));
        s.models.add(new Store.NamedItem("6", "Tundra", "3"));
        s.models.add(new Store.NamedItem("7", "1500", "4"));
        s.models.add(new Store.NamedItem("8", "ProMaster", "4"));

        // pages
        s.pages.put("about_us", new Store.Page("About Us",
                "<p>QuickPick connects people who need things moved with drivers who have a truck or van. "
                        + "Customers book a pick-up, nearby drivers accept it, and the goods are delivered the same day.</p>"));
        s.pages.put("policy", new Store.Page("Privacy Policy",
                "<p>We use your name, phone number, location and documents only to run deliveries, pay you and keep "
                        + "the service safe. Your location is shared with a customer only during their trip.</p>"));
        s.pages.put("help", new Store.Page("Help",
                "<p><b>Going online:</b> open the menu and turn on the switch next to your name.</p>"
                        + "<p><b>Trip requests:</b> accept a request before the timer runs out. The customer then confirms.</p>"
                        + "<p><b>Payments:</b> your earnings are paid into your connected Stripe account every week.</p>"));
        String terms = "<p>By driving with QuickPick you agree to keep your licence, insurance and vehicle documents valid, "
                + "to handle goods with care, and to follow traffic laws. QuickPick keeps 20% of each fare as a service fee.</p>";
        s.pages.put("terms_and_conditions", new Store.Page("Terms and Conditions", terms));
        s.termsHtml = "<html><body><h3>Terms and Conditions</h3>" + terms + "</body></html>";

        // people
        Store.Driver d = s.newDriver(DRIVER_MOBILE, DRIVER_PASSWORD, "John", "Miller");
        d.email = "john.miller@example.com";
        d.dob = "04-12-1988";
        d.gender = "Male";
        d.address = "333 Post St, San Francisco, CA 94108, USA";
        d.city = "San Francisco County";
        d.state = "California";
        d.postCode = "94108";
        d.country = "United States";
        d.latitude = 37.7880;
        d.longitude = -122.4075;
        d.verified = true;
        d.approved = true;
        d.stripeAccountId = DRIVER_STRIPE;
        d.availability = "online";
        d.fairCharge = 2.5f;
        d.profileImage = picture(s, "john-miller.png", new Color(0x1976D2), true);
        Store.Vehicle v = s.newVehicle();
        v.typeId = "1";
        v.brandId = "1";
        v.modelId = "1";
        v.number = "7ABC123";
        v.status = Store.APPROVED;
        d.vehicle = v;
        approvedDocs(s, d);

        Store.Customer emily = s.newCustomer("Emily", "Carter", "4155550142", "emily.carter@example.com");
        emily.profileImage = picture(s, "emily-carter.png", new Color(0xD81B60), true);
        Store.Customer daniel = s.newCustomer("Daniel", "Brooks", "4155550177", "daniel.brooks@example.com");
        daniel.profileImage = picture(s, "daniel-brooks.png", new Color(0x43A047), true);

        // a finished trip, reviewed by the customer
        Store.Trip done = s.newTrip(emily.userId,
                new Store.Stop("333 Post St, San Francisco, CA 94108, USA", 37.7880, -122.4075),
                new Store.Stop("1 Ferry Building, San Francisco, CA 94111, USA", 37.7955, -122.3937));
        done.createdAt = now - 2 * day;
        done.bookingTime = done.createdAt;
        done.packageType = "Box";
        done.packageWeight = "25";
        done.packageLength = "24";
        done.packageBreadth = "18";
        done.packageHeight = "18";
        done.packageQuantity = "3";
        done.receiverName = "Mark Lee";
        done.receiverNo = "4155550190";
        done.poNo = "PO-4471";
        done.appSuite = "Suite 210";
        done.discount = 2.0;
        done.offers.put(d.userId, Store.ACCEPT_BY_DRIVER);
        done.driverUserId = d.userId;
        done.acceptedAt = done.createdAt + 60_000;
        done.startedAt = done.createdAt + 20 * 60_000;
        done.status = Store.COMPLETED;
        s.settle(done, d, done.startedAt + 18 * 60_000);
        s.newReview(done.id, emily.userId, d.userId, 5, 2, "Careful with the boxes and right on time.", done.completedAt + hour);
        done.driverReview = s.newReview(done.id, d.userId, emily.userId, 5, 1, "Everything was packed and ready.", done.completedAt + 10 * 60_000);
        s.notify(d.userId, "USER_REQUEST", "New trip request", "Pick-up at 333 Post St, San Francisco", emily.userId).createdAt = done.createdAt;
        s.notify(d.userId, "ACCEPT_BY_USER", "Trip confirmed", "Emily Carter confirmed trip " + done.uniqueId + ".", emily.userId).createdAt = done.acceptedAt;
        s.notify(d.userId, "PAYMENT", "Payment for trip " + done.uniqueId,
                String.format(java.util.Locale.US, "$ %.2f has been added to your earnings.", done.driverEarning), emily.userId).createdAt = done.completedAt;
        s.newMessage(emily.userId, d.userId, String.valueOf(done.id), "Hi, the boxes are at the front desk.", done.acceptedAt + 60_000);
        s.newMessage(d.userId, emily.userId, String.valueOf(done.id), "Thanks, I will be there in 15 minutes.", done.acceptedAt + 2 * 60_000);
        s.newMessage(emily.userId, d.userId, String.valueOf(done.id), "Great, thank you!", done.acceptedAt + 3 * 60_000).read = false;

        // the trip was paid out in part, and one payout waits for the driver's confirmation
        s.newDeposit(d.userId, Store.round2(done.driverEarning / 2), Store.APPROVED, done.completedAt + day);
        s.newDeposit(d.userId, Store.round2(done.driverEarning - Store.round2(done.driverEarning / 2)), Store.PENDING, now - hour);
        s.notify(d.userId, "DEPOSIT", "Deposit sent", "QuickPick sent you a payout. Please confirm it in My Earnings.", null).createdAt = now - hour;

        // a trip the customer cancelled, and a request the driver declined
        Store.Trip cancelled = s.newTrip(daniel.userId,
                new Store.Stop("Dolores St & 19th St, San Francisco, CA 94114, USA", 37.7596, -122.4269),
                new Store.Stop("501 Stanyan St, San Francisco, CA 94117, USA", 37.7694, -122.4862));
        cancelled.createdAt = now - day - 3 * hour;
        cancelled.bookingTime = cancelled.createdAt;
        cancelled.packageType = "Furniture";
        cancelled.packageWeight = "40";
        cancelled.packageQuantity = "1";
        cancelled.offers.put(d.userId, Store.ACCEPT_BY_DRIVER);
        cancelled.driverUserId = d.userId;
        cancelled.status = Store.CANCEL_BY_USER;
        cancelled.cancelReason = "Plans changed.";
        cancelled.cancelledAt = cancelled.createdAt + 30 * 60_000;
        cancelled.total = Store.CANCELLATION_FEE;
        cancelled.driverEarning = Store.round2(Store.CANCELLATION_FEE * Store.DRIVER_SHARE);
        s.notify(d.userId, "CANCEL_BY_USER", "Trip cancelled", "Daniel Brooks cancelled trip " + cancelled.uniqueId + ".", daniel.userId).createdAt = cancelled.cancelledAt;

        Store.Trip declined = s.newTrip(daniel.userId,
                new Store.Stop("1 Frank H Ogawa Plaza, Oakland, CA 94612, USA", 37.8053, -122.2725),
                new Store.Stop("110 Sproul Plaza, Berkeley, CA 94704, USA", 37.8699, -122.2590));
        declined.createdAt = now - day;
        declined.bookingTime = declined.createdAt;
        declined.packageType = "Pallet";
        declined.packageWeight = "120";
        declined.packageQuantity = "1";
        declined.offers.put(d.userId, Store.REJECT_BY_DRIVER);
        declined.status = Store.REQUEST;

        // one open request waiting for the driver's answer
        Store.Trip open = s.newTrip(emily.userId,
                new Store.Stop("1 Ferry Building, San Francisco, CA 94111, USA", 37.7955, -122.3937),
                new Store.Stop("3 Serramonte Center, Daly City, CA 94015, USA", 37.6705, -122.4703));
        open.createdAt = now - 5 * 60_000;
        open.bookingTime = open.createdAt;
        open.packageType = "Box";
        open.packageWeight = "15";
        open.packageLength = "20";
        open.packageBreadth = "16";
        open.packageHeight = "12";
        open.packageQuantity = "2";
        open.receiverName = "Ana Ruiz";
        open.receiverNo = "6505550123";
        open.waypoints.add(new Store.Stop("Dolores St & 19th St, San Francisco, CA 94114, USA", 37.7596, -122.4269));
        open.offers.put(d.userId, Store.REQUEST);
        s.notify(d.userId, "USER_REQUEST", "New trip request", "Pick-up at 1 Ferry Building, San Francisco", emily.userId).createdAt = open.createdAt;
    }
}
