/*
 * Stand-in for the outside web pages and files the driver app opens: the update feed that
 * SplashActivity reads (/update/driver_update.json, AppUpdater's JSON format), the support pages
 * the backend links to (/pages/{key}), uploaded files (/uploads/...), the document viewer page
 * ViewBillActivity opens (/gview?embedded=true&url=...), and Stripe's OAuth connect page
 * (/oauth/authorize) with the backend's return address (/stripe/redirect_from_stripe).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Answers paths for a fake update feed, support pages, uploaded files, a document viewer and a
 * Stripe Connect authorisation flow. The connect link puts a random code in stripeCodes against
 * the driver's user id. The return address removes that code, so it works once, and gives the
 * driver a random acct_ id.
 */
final class Pages {

    private final Store s;
    /** Authorisation codes given out by the connect page, to the driver's user id. */
    private final Map<String, Integer> stripeCodes = new LinkedHashMap<>();
    private final Random random = new Random();

    Pages(Store store) {
        this.s = store;
    }

    Response handle(Request r) {
        String p = r.path;
        if (p.equals("/update/driver_update.json") || p.equals("/driver_update.json")) {
            return updateFeed(r);
        }
        if (p.startsWith("/pages/")) {
            return page(p.substring(7));
        }
        if (p.startsWith("/uploads/")) {
            Store.StoredFile f = s.files.get(p);
            if (f == null) {
                return Response.text(404, "Not found");
            }
            return new Response(200, f.contentType, f.bytes);
        }
        if (p.equals("/gview") || p.equals("/viewer")) {
            return viewer(r);
        }
        if (p.equals("/oauth/authorize")) {
            return stripeAuthorize(r);
        }
        if (p.equals("/oauth/connect")) {
            return stripeConnect(r);
        }
        if (p.equals("/stripe/redirect_from_stripe")) {
            return stripeReturn(r);
        }
        return null;
    }

    private Response updateFeed(Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("latestVersion", s.latestVersionName);
        o.addProperty("latestVersionCode", s.latestVersionCode);
        o.addProperty("url", r.origin() + "/pages/download");
        JsonArray notes = new JsonArray();
        notes.add("- Version " + s.latestVersionName);
        if (s.latestVersionCode > 1) {
            notes.add("- Faster trip updates");
            notes.add("- Bug fixes");
        }
        o.add("releaseNotes", notes);
        return Response.json(o);
    }

    static String escape(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String htmlPage(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + escape(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:16px;color:#212121;background:#ffffff}"
                + "h1{font-size:20px;color:#0d47a1}a.button{display:inline-block;padding:10px 18px;margin:6px 6px 0 0;"
                + "border-radius:4px;text-decoration:none;color:#ffffff;background:#635bff}"
                + "a.deny{background:#757575}</style></head><body>" + body + "</body></html>";
    }

    private Response page(String key) {
        if (key.equals("download")) {
            return Response.html(200, htmlPage("Download", "<h1>QuickPick Driver " + escape(s.latestVersionName)
                    + "</h1><p>The latest version of the driver app is available from the store.</p>"));
        }
        Store.Page page = s.pages.get(key);
        if (page == null) {
            return Response.html(404, htmlPage("Not found", "<h1>Page not found</h1>"));
        }
        return Response.html(200, htmlPage(page.title, "<h1>" + escape(page.title) + "</h1>" + page.html));
    }

    private Response viewer(Request r) {
        String url = r.str("url");
        if (url.isEmpty()) {
            return Response.html(400, htmlPage("Viewer", "<p>No document was given.</p>"));
        }
        String type = Store.guessType(url);
        String local = url.startsWith(r.origin()) ? url.substring(r.origin().length()) : null;
        if (local != null && s.files.containsKey(local)) {
            type = s.files.get(local).contentType;
        }
        String body;
        // Only images and PDFs are shown inline. Google's document viewer, which this page
        // imitates, also renders other formats such as word-processor and spreadsheet files.
        if (type.startsWith("image/")) {
            body = "<img style=\"max-width:100%\" src=\"" + escape(url) + "\" alt=\"document\">";
        } else if (type.equals("application/pdf")) {
            body = "<embed style=\"width:100%;height:90vh\" type=\"application/pdf\" src=\"" + escape(url) + "\">";
        } else {
            body = "<p>This document cannot be shown here.</p>";
        }
        body += "<p><a href=\"" + escape(url) + "\">Open the document</a></p>";
        return Response.html(200, htmlPage("Document", body));
    }

    private Response stripeAuthorize(Request r) {
        String state = r.str("state");
        if (!r.str("response_type").equals("code") || r.str("client_id").isEmpty()) {
            return Response.html(400, htmlPage("Stripe", "<h1>Invalid request</h1><p>response_type=code and a client_id are required.</p>"));
        }
        // Stripe passes state back unchecked, but this page rejects a state that names no known
        // driver.
        Store.Driver d = s.driverByEncodedId(state);
        if (d == null) {
            return Response.html(400, htmlPage("Stripe", "<h1>Invalid request</h1><p>The account to connect is unknown.</p>"));
        }
        String q = "state=" + state;
        // Stripe asks the user to sign in or create an account before granting access. Here one
        // link grants access at once.
        String body = "<h1>Connect your Stripe account</h1>"
                + "<p>" + escape(d.fullName()) + ", QuickPick would like to send your trip earnings to your Stripe account.</p>"
                + "<a class=\"button\" href=\"/oauth/connect?" + q + "\">Connect my account</a>"
                + "<a class=\"button deny\" href=\"/stripe/redirect_from_stripe?error=access_denied&amp;"
                + q + "\">Not now</a>";
        return Response.html(200, htmlPage("Stripe Connect", body));
    }

    private Response stripeConnect(Request r) {
        Store.Driver d = s.driverByEncodedId(r.str("state"));
        if (d == null) {
            return Response.html(400, htmlPage("Stripe", "<h1>Invalid request</h1>"));
        }
        String code = "ac_" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        stripeCodes.put(code, d.userId);
        return redirect("/stripe/redirect_from_stripe?code=" + code + "&state=" + r.str("state"));
    }

    /** The backend's return address: it trades the code for the driver's account id. */
    private Response stripeReturn(Request r) {
        if (!r.str("error").isEmpty()) {
            return Response.html(200, htmlPage("Stripe", "<h1>Not connected</h1><p>You did not connect a Stripe account.</p>"));
        }
        Integer userId = stripeCodes.remove(r.str("code"));
        Store.Driver d = userId == null ? null : s.driverByUserId(userId);
        if (d == null || !d.encodedId().equals(r.str("state"))) {
            return Response.html(400, htmlPage("Stripe", "<h1>Invalid request</h1><p>This code is not valid.</p>"));
        }
        d.stripeAccountId = "acct_" + Long.toHexString(random.nextLong() & Long.MAX_VALUE).toUpperCase(Locale.ROOT);
        return Response.html(200, htmlPage("Stripe", "<h1>Connected</h1><p>Your Stripe account is connected. You can go back to the app.</p>"));
    }

    private static Response redirect(String location) {
        Response resp = new Response(302, "text/html; charset=utf-8",
                htmlPage("Redirect", "<a href=\"" + escape(location) + "\">Continue</a>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return new RedirectResponse(resp, location);
    }

    /** A 302 answer carrying its Location. */
    static final class RedirectResponse extends Response {
        final String location;

        RedirectResponse(Response base, String location) {
            super(base.code, base.contentType, base.body);
            this.location = location;
        }
    }
}
