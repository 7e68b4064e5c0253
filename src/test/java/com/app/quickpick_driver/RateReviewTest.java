/*
 * Opens the rate-and-review screen against the stub server's seed data and checks the one review
 * row's stars, rating text and message. It then clears every review and opens the screen again,
 * expecting the empty view in place of the list.
 */
package com.app.quickpick_driver;

import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.app.quickpick_driver.MyJobsTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RateReviewTest {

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
    public void reviewsShowStarsRatingAndMessageAndNoReviewsShowTheEmptyView() throws Exception {
        TestSupport.logInSeedDriver();
        RateReviewActivity activity = Robolectric.buildActivity(RateReviewActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_rate_review);
        // Exactly one row is expected from the seed data for this driver.
        TestSupport.idleUntil(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        // A delta of 0 demands the bar show exactly 5 stars, matching the 5 in tv_rate.
        assertEquals(5f, ((RatingBar) row.findViewById(R.id.rb_rating)).getRating(), 0f);
        assertEquals("5", text(row, R.id.tv_rate));
        assertEquals("Careful with the boxes and right on time.", text(row, R.id.tv_desc));

        synchronized (server.getStore()) {
            server.getStore().reviews.clear();
        }
        // A new activity is needed because the first one still holds the row it loaded when it
        // opened.
        RateReviewActivity empty = Robolectric.buildActivity(RateReviewActivity.class).setup().get();
        TestSupport.idleUntil(() -> empty.findViewById(R.id.rl_sadcloud).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.rv_rate_review).getVisibility());
    }
}
