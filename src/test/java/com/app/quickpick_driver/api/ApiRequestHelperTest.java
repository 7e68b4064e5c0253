/*
 * Drives ApiRequestHelper.callRetrofit against a fresh stub server for each test. It checks a
 * login with the seeded driver's right and wrong password, and a call made after the server is
 * stopped. Each call is asynchronous, so the test waits on the main looper through
 * TestSupport.idleUntil until the callback has stored a result.
 */
package com.app.quickpick_driver.api;

import com.app.quickpick_driver.QuickPickApp;
import com.app.quickpick_driver.TestSupport;
import com.app.quickpick_driver.model.LoginRes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestHelperTest {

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
     * Sends the same form fields the app sends for a driver login, changing only the password.
     * onSuccess stores the parsed object and onFailure stores the message string, so a transport
     * failure here ends in a ClassCastException at the final cast rather than in an assertion.
     */
    private LoginRes login(String password) {
        ApiRequestHelper helper = ((QuickPickApp) RuntimeEnvironment.getApplication()).getApiRequestHelper();
        Map<String, String> map = new HashMap<>();
        map.put("mobile_no", StubServer.SEED_DRIVER_MOBILE);
        map.put("password", password);
        map.put("user_type", "DRIVER");
        map.put("is_confirm", "0");
        map.put("device_id", "device-1");
        // Uses a one-element array so the anonymous callback can write a result that the enclosing
        // method reads back.
        final Object[] result = new Object[1];
        helper.callRetrofit(helper.getClient().login(map), new ApiRequestHelper.OnRequestComplete() {
            @Override
            public void onSuccess(Object object) {
                result[0] = object;
            }

            @Override
            public void onFailure(String msg) {
                result[0] = msg;
            }
        });
        TestSupport.idleUntil(() -> result[0] != null);
        return (LoginRes) result[0];
    }

    @Test
    public void loginWithTheRightPasswordHandsBackTheDriver() {
        LoginRes res = login(StubServer.SEED_DRIVER_PASSWORD);
        // The status is upper-cased before comparing, so "success" and "Success" pass too.
        assertEquals("SUCCESS", res.getStatus().toUpperCase());
        assertEquals(StubServer.SEED_DRIVER_MOBILE, res.getData().getMobileNo());
        assertNotNull(res.getData().getmUserToken());
    }

    @Test
    public void loginWithAWrongPasswordIsRefusedWithAMessage() {
        // A wrong password still arrives through onSuccess as a LoginRes, since login() casts it.
        // Only its status and message show the refusal.
        LoginRes res = login("Wrong0ne!");
        assertNotEquals("SUCCESS", res.getStatus().toUpperCase());
        assertNotNull(res.getMsg());
    }

    @Test
    public void anUnreachableServerReportsAFailure() {
        // Stops the server before the call so that the request cannot connect. The test has no
        // assertion: it only waits until onFailure sets a message.
        server.stop();
        ApiRequestHelper helper = ((QuickPickApp) RuntimeEnvironment.getApplication()).getApiRequestHelper();
        final String[] failure = new String[1];
        helper.callRetrofit(helper.getClient().GET_VEHICLE_TYPE(), new ApiRequestHelper.OnRequestComplete() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onFailure(String msg) {
                failure[0] = msg;
            }
        });
        TestSupport.idleUntil(() -> failure[0] != null);
    }
}
