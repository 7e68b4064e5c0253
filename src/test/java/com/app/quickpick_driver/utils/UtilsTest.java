/*
 * Feeds Utils' password and email validators strings that each break exactly one rule, plus null
 * and empty input.
 */
package com.app.quickpick_driver.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void passwordNeedsAllFiveRules() {
        assertTrue(Utils.isValidPassword("Passw0rd!"));
        // "Pa0!abc" has 7 characters with upper case, lower case, a digit and a symbol, so length
        // is the only rule it breaks.
        assertFalse("under 8", Utils.isValidPassword("Pa0!abc"));
        assertFalse("no upper case", Utils.isValidPassword("passw0rd!"));
        assertFalse("no lower case", Utils.isValidPassword("PASSW0RD!"));
        assertFalse("no digit", Utils.isValidPassword("Password!"));
        // Replacing '!' with 'X' leaves a symbol as the only missing class.
        assertFalse("no special", Utils.isValidPassword("Passw0rdX"));
        // null must give false rather than throw.
        assertFalse(Utils.isValidPassword(null));
    }

    @Test
    public void emailMustHaveAUserAndADomain() {
        assertTrue(Utils.isValidEmail("driver@example.com"));
        assertFalse(Utils.isValidEmail("driver@"));
        assertFalse(Utils.isValidEmail("driver.example.com"));
        assertFalse(Utils.isValidEmail(""));
    }
}
