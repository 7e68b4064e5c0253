/*
 * Opens the intro screen and checks that the first-run flag is stored as false. It pages forward
 * through all four pages with Next, whose last label is "Done", and checks that the final tap
 * opens login. A second intro screen then checks that Skip also opens login.
 */
package com.app.quickpick_driver;

import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void nextPagesThroughFourPagesThenDoneOrSkipOpensLogin() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Read with a default of true, so false proves the intro wrote the flag.
        assertFalse(intro.getSharedPreferences("PREFERENCE", 0).getBoolean("isFirstRun", true));
        ViewPager pager = intro.findViewById(R.id.view_pager);
        Button next = intro.findViewById(R.id.btn_next);
        assertEquals(4, pager.getAdapter().getCount());
        // Three taps move to pages 1, 2 and 3, with an idle after each so the pager settles before
        // the check.
        for (int page = 1; page < 4; page++) {
            next.performClick();
            TestSupport.idle(500);
            assertEquals(page, pager.getCurrentItem());
        }
        assertEquals("Done", next.getText().toString());
        next.performClick();
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

        // A fresh instance starts on the first page, so Skip is tested away from the last page.
        IntroActivity again = Robolectric.buildActivity(IntroActivity.class).setup().get();
        again.findViewById(R.id.btn_skip).performClick();
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }
}
