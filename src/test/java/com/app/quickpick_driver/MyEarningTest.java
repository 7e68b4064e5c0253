/*
 * Checks the driver earnings screen against the stub server. A rejected deposit is added to the
 * store, the seed driver logs in, and the earnings list must reach three receipts. The paid, total
 * and unpaid figures are compared with values worked out from the store. Then each row's status
 * text, colour and approve/reject strip is checked, and approving the pending row must change that
 * deposit's status in the store.
 */
package com.app.quickpick_driver;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import stubserver.Store;
import stubserver.StubServer;

import static com.app.quickpick_driver.MyJobsTest.count;
import static com.app.quickpick_driver.MyJobsTest.row;
import static com.app.quickpick_driver.MyJobsTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyEarningTest {

    /**
     * Set in setUp and stopped in tearDown; the test reads its store both to arrange data and to
     * check results.
     */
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
     * Builds the text the screen is expected to show for an amount. Locale.US keeps the decimal
     * point a dot whatever the default locale, so 3.5 becomes "$ 3.50".
     */
    private static String dollars(double amount) {
        return String.format(Locale.US, "$ %.2f", amount);
    }

    @Test
    public void earningsShowPaidUnpaidAndTotalAndReceiptsInTheirStatusColours() throws Exception {
        Store store = server.getStore();
        Store.Deposit rejected;
        // The store is only edited while holding its monitor, as every store edit in these tests
        // is.
        synchronized (store) {
            rejected = store.newDeposit(StubServer.SEED_DRIVER_USER_ID, 3.5, "REJECTED", store.now());
        }
        TestSupport.logInSeedDriver();
        MyEarningActivity activity = Robolectric.buildActivity(MyEarningActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_my_earning);
        // The list holds three receipts, the newly added rejected deposit among them; the count is
        // the adapter's, not the laid-out rows.
        TestSupport.idleUntil(() -> count(rows) == 3);

        Store.Driver driver = store.driverByUserId(StubServer.SEED_DRIVER_USER_ID);
        assertEquals(dollars(store.driverPaid(driver)), text(activity.getWindow().getDecorView(), R.id.tv_paid_amount));
        assertEquals(dollars(store.driverTotal(driver)), text(activity.getWindow().getDecorView(), R.id.tv_total_amount));
        // Unpaid is the store's total minus paid, formatted the same way, so the screen must show
        // that difference to two decimals.
        assertEquals(dollars(store.driverTotal(driver) - store.driverPaid(driver)), text(activity.getWindow().getDecorView(), R.id.tv_unpaid_amount));

        // newest first: the rejected receipt (red), the pending one, the approved one (green)
        View first = row(rows, 0);
        assertEquals(rejected.transactionId, text(first, R.id.tv_unique_id));
        assertEquals("REJECTED", text(first, R.id.tv_status_earning));
        assertEquals(activity.getColor(R.color.red), ((TextView) first.findViewById(R.id.tv_status_earning)).getCurrentTextColor());
        // The admin line combines the deposit amount with Store.formatDate of its creation time,
        // so 3.5 yields a line beginning "$ 3.50 PAID BY ADMIN ON ".
        assertEquals("$ 3.50 PAID BY ADMIN ON " + Store.formatDate(rejected.createdAt), text(first, R.id.tv_paid_amount_by_admin));
        View approved = row(rows, 2);
        assertEquals("APPROVED", text(approved, R.id.tv_status_earning));
        assertEquals(activity.getColor(R.color.greenlite), ((TextView) approved.findViewById(R.id.tv_status_earning)).getCurrentTextColor());
        assertEquals(View.GONE, approved.findViewById(R.id.ll_approve_reject).getVisibility());

        // only the pending receipt offers approve and reject, and approving it reaches the server
        View pending = row(rows, 1);
        assertEquals(View.VISIBLE, pending.findViewById(R.id.ll_approve_reject).getVisibility());
        TestSupport.click(pending.findViewById(R.id.btn_approve));
        // The test ends only once the store's deposit at index 1 reads APPROVED, showing the click
        // reached the server.
        TestSupport.idleUntil(() -> Store.APPROVED.equals(store.deposits.get(1).status));
    }
}
