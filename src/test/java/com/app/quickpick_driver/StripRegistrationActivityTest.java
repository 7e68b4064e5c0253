/*
 * Tests the Stripe registration screen against the stub server's authorize pages. Setup clears the
 * seed driver's account id so that login sends him here. openFromLogin signs in, builds the screen
 * from the intent login starts, and checks the authorize address loaded in its WebView. follow
 * fetches the stub's connect page and follows one of its links the way a browser would. redirect
 * hands the resulting address to the WebView's client as if the page had navigated there. The
 * tests cover a connect, a back press after the redirect, a code the server doesn't know, and a
 * denial.
 */
package com.app.quickpick_driver;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StripRegistrationActivityTest {

    private StubServer server;
    private QuickPickApp app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // An empty account id marks the seed driver as not yet registered with Stripe, which makes
        // login route to this screen.
        server.setStripeAccountId(StubServer.SEED_DRIVER_MOBILE, "");
        app = (QuickPickApp) RuntimeEnvironment.getApplication();
        LoginActivityTest.grantPermissions();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in on the login screen, which opens Stripe registration for a driver with no account. */
    private WebView openFromLogin() {
        Intent intent = LoginActivityTest.signInAndNext(StubServer.SEED_DRIVER_MOBILE, StubServer.SEED_DRIVER_PASSWORD);
        StripRegistrationActivity stripe = Robolectric.buildActivity(StripRegistrationActivity.class, intent).setup().get();
        WebView web = stripe.findViewById(R.id.wv_for_strip_registration);
        // The expected address ends with the logged-in user's encoded id as the state parameter.
        // client_id is compared as the literal text shown.
        assertEquals(server.getBaseUrl() + "oauth/authorize?response_type=code&client_id=YOUR_STRIPE_CLIENT_ID&scope=read_write&state="
                + app.getPreferences().getLoggedInUser().getData().getUserEncodedId(), shadowOf(web).getLastLoadedUrl());
        return web;
    }

    /** As the browser does: follows the connect page's link with this label and gives the address it ends on. */
    private static String follow(String pageUrl, String label) throws Exception {
        String page;
        try (InputStream in = new URL(pageUrl).openStream()) {
            // With the \A delimiter, next() returns the whole stream as one token.
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        Matcher m = Pattern.compile("href=\"([^\"]+)\">" + label + "<").matcher(page);
        assertTrue(m.find());
        // "&amp;" in the href is turned back into "&", and the link is resolved against the page
        // address so relative hrefs work.
        HttpURLConnection c = (HttpURLConnection) new URL(new URL(pageUrl), m.group(1).replace("&amp;", "&")).openConnection();
        // getResponseCode sends the request and follows redirects. Afterwards getURL gives the
        // last address reached, for example the stub's redirect_from_stripe callback.
        c.getResponseCode();
        return c.getURL().toString();
    }

    private static void redirect(WebView web, String url) {
        // The activity's WebViewClient is called directly because the shadow WebView loads no
        // pages. The client decides from the redirect address what the screen does next.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void connectingTheAccountOpensMainWithTheStoredAccountId() throws Exception {
        WebView web = openFromLogin();
        String back = follow(shadowOf(web).getLastLoadedUrl(), "Connect my account");
        assertTrue(back.contains("redirect_from_stripe"));
        redirect(web, back);
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        String stored;
        // Reads under the store's monitor, the same lock the other tests take around store access.
        synchronized (server.getStore()) {
            stored = server.getStore().driverByMobile(StubServer.SEED_DRIVER_MOBILE).stripeAccountId;
        }
        assertTrue(stored.startsWith("acct_"));
        assertEquals(stored, app.getPreferences().getLoggedInUser().getData().getStripeAccountId());
    }

    @Test
    public void backDuringTheWaitAfterTheRedirectChecksNothing() throws Exception {
        WebView web = openFromLogin();
        redirect(web, follow(shadowOf(web).getLastLoadedUrl(), "Connect my account"));
        ((StripRegistrationActivity) web.getContext()).onBackPressed();
        // After five seconds of looper time, no user may be saved, and the server must have
        // received no account check.
        TestSupport.idle(5000);
        assertFalse(app.getPreferences().isLoggedInUser());
        assertTrue(server.getRequests().stream().noneMatch(u -> u.contains("check_driver_stripe_account_id")));
    }

    @Test
    public void withNoAccountTheCheckSendsBackToLoginAndDenyingLogsOut() throws Exception {
        WebView web = openFromLogin();
        // An authorization code the stub does not know, with a bogus state, leaves the account
        // check with no account to find.
        redirect(web, server.getBaseUrl() + "stripe/redirect_from_stripe?code=ac_unknown&state=x");
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertEquals("Your Stripe registration is in under process kindly Login Again", ShadowToast.getTextOfLatestToast());

        // Second round: a fresh login opens registration again, this time to take the "Not now"
        // link.
        web = openFromLogin();
        String denied = follow(shadowOf(web).getLastLoadedUrl(), "Not now");
        assertTrue(denied.contains("access_denied"));
        redirect(web, denied);
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertFalse(app.getPreferences().isLoggedInUser());
    }
}
