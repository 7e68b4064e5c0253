/*
 * Puts an HTML page into the stub store and builds the terms screen. The test then waits until its
 * WebView receives the page through loadDataWithBaseURL and checks the data, encoding and MIME
 * type. Finally it taps OK and checks that the screen finishes.
 */
package com.app.quickpick_driver;

import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTermsPageShowsInTheWebViewAndOkCloses() {
        // A styled page with '#', '%' and accents goes to the WebView whole, as UTF-8 HTML.
        String html = "<html><body><p style=\"color:#333\">A 15% fee applies – café #2.</p></body></html>";
        // The store is written under its own monitor, the lock the tests take around store access.
        synchronized (server.getStore()) {
            server.getStore().termsHtml = html;
        }
        TermsAndConditionActivity terms = Robolectric.buildActivity(TermsAndConditionActivity.class).setup().get();
        WebView web = terms.findViewById(R.id.wv_for_terms_view);
        // The page reaches the WebView only after the fetch, so the test polls until the shadow
        // has recorded a load.
        TestSupport.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals(html, shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("UTF-8", shadowOf(web).getLastLoadDataWithBaseURL().encoding);
        assertEquals("text/html", shadowOf(web).getLastLoadDataWithBaseURL().mimeType);
        terms.findViewById(R.id.btnOk).performClick();
        TestSupport.idle(100);
        assertTrue(terms.isFinishing());
    }
}
