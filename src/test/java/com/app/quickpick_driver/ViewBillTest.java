/*
 * Checks which URL ViewBillActivity hands its WebView for a bill, against a stub server that is
 * started before and stopped after each test. A file the stub server already holds is expected to
 * load as is, while a PDF stored during the test is expected to go through the server's gview
 * document-viewer path.
 */
package com.app.quickpick_driver;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewBillTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the activity with the bill URL in the "bill_image" extra and runs it through setup().
     * It returns the URL that Robolectric's shadow WebView recorded as loaded last.
     */
    private String shownUrl(String billImage) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewBillActivity.class).putExtra("bill_image", billImage);
        ViewBillActivity activity = Robolectric.buildActivity(ViewBillActivity.class, intent).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.wv_for_image_view)).getLastLoadedUrl();
    }

    @Test
    public void anImageBillLoadsDirectlyAndAnotherFileThroughTheDocumentViewer() {
        // Uses the first key in the stub store's files map, whichever file startServer seeded, and
        // prefixes host and port because the keys are paths.
        String image = "http://localhost:8765" + server.getStore().files.keySet().iterator().next();
        assertEquals(image, shownUrl(image));
        String pdf;
        synchronized (server.getStore()) {
            // The PDF is added while the test holds the store's monitor, and the URL is built from
            // the path the store gives back.
            pdf = "http://localhost:8765" + server.getStore().storeFile("bill.pdf", "application/pdf", new byte[]{'%', 'P', 'D', 'F'}).path;
        }
        assertEquals(server.getBaseUrl() + "gview?embedded=true&url=" + Uri.encode(pdf), shownUrl(pdf));
    }
}
