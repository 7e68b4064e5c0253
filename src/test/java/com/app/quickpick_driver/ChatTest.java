/*
 * Drives the chat list and the chat screen under Robolectric against a stub server, with the seed
 * driver logged in. The first test fills the list with 22 guest chats and checks the first page.
 * It then feeds a hand-built OneSignal push through the app's handler and waits for Emily's new
 * message at the top. Scrolling to the end loads further pages up to 23 rows. The second test
 * checks message sides, a sent message reaching the store, a failed send while the server is
 * stopped, and a reopened chat with no send bar.
 */
package com.app.quickpick_driver;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.quickpick_driver.PushNotification.MyNotificationReceivedHandler;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationPayload;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.Store;

import static com.app.quickpick_driver.TestSupport.click;
import static com.app.quickpick_driver.TestSupport.idle;
import static com.app.quickpick_driver.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The seed driver's mobile is the recipient of every customer message here.
     */
    private static final String SEED = StubServer.SEED_DRIVER_MOBILE;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.logInSeedDriver();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so the helper
     * scrolls to the row and idles first.
     */
    private static String text(RecyclerView list, int row, int id) {
        list.scrollToPosition(row);
        idle(50);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private static RecyclerView listOf(Activity a, int id, int rows) {
        RecyclerView list = a.findViewById(id);
        // Waits until the adapter exists and holds at least the given number of rows.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
        return list;
    }

    /** Opens a row of the list and the chat screen it starts. */
    private static ChatWithPersonActivity open(RecyclerView list, int row) {
        idle(50);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return Robolectric.buildActivity(ChatWithPersonActivity.class, TestSupport.nextStarted()).setup().get();
    }

    @Test
    public void chatListPagesAndRefreshesOnANewMessage() throws Exception {
        for (int i = 1; i <= 22; i++) {
            // Each guest gets a unique number: i = 1 gives "7000000111" and i = 22 gives
            // "7000000132".
            server.sendCustomerMessage(server.addCustomer("Guest" + i, "Test", "70000001" + (10 + i)), SEED, "Hello " + i);
        }
        ChatListActivity a = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        // Only the first page is needed here, so 10 rows are awaited, not 22.
        RecyclerView list = listOf(a, R.id.rv_chat_list, 10);
        assertEquals("Guest22 Test", text(list, 0, R.id.tv_person_name));
        assertEquals("Hello 22", text(list, 0, R.id.tv_person_desc));
        assertEquals("1", text(list, 0, R.id.tv_count));

        // A customer writes; OneSignal hands the app the push while the list is open.
        server.sendCustomerMessage(StubServer.SEED_CUSTOMER_EMILY_ID, SEED, "Are you close?");
        // The push is built by hand: app in focus, shown as a notification, with notification_type
        // DATABASE_MESSAGE. The open list activity is passed to the handler.
        OSNotification push = new OSNotification();
        push.isAppInFocus = true;
        push.displayType = OSNotification.DisplayType.Notification;
        push.payload = new OSNotificationPayload();
        push.payload.additionalData = new JSONObject().put("notification_type", "DATABASE_MESSAGE");
        new MyNotificationReceivedHandler(a).notificationReceived(push);
        idle(5000);
        // After a fixed 5000 ms idle, the test keeps waiting until the top row shows the new
        // message.
        idleUntil(() -> text(list, 0, R.id.tv_person_desc).equals("Are you close?"));
        assertEquals("Emily Carter", text(list, 0, R.id.tv_person_name));
        assertEquals("3", text(list, 0, R.id.tv_count));

        // Runs for rows = 20 and rows = 23. Each pass scrolls to the last row to trigger the next
        // page, then waits for that many rows.
        for (int rows = 20; rows <= 23; rows += 3) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            listOf(a, R.id.rv_chat_list, rows);
        }
        // Guest1 sits at the last index, 22, and Guest12 at 11, showing the newest chats come
        // first.
        assertEquals("Guest1 Test", text(list, 22, R.id.tv_person_name));
        assertEquals("Guest12 Test", text(list, 11, R.id.tv_person_name));
        idle(300);
        // After a further idle, the count must still be 23, so no extra page was added.
        assertEquals(23, a.chatListAdapter.getItemCount());
    }

    @Test
    public void chatShowsBothSidesSendsAndGoesBack() throws Exception {
        server.sendCustomerMessage(StubServer.SEED_CUSTOMER_DANIEL_ID, SEED, "Can you take a sofa?");
        ChatListActivity list = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        // Row 1 is opened, and the list must hold at least two rows first.
        ChatWithPersonActivity chat = open(listOf(list, R.id.rv_chat_list, 2), 1);
        RecyclerView messages = listOf(chat, R.id.rcl_msg, 3);
        assertEquals("Emily Carter", ((TextView) chat.findViewById(R.id.tv_toolbarTitle)).getText().toString());
        // The container expected to be visible on each row: content_left on rows 0 and 2, content
        // on row 1.
        int[] sides = {R.id.content_left, R.id.content, R.id.content_left};
        for (int i = 0; i < 3; i++) {
            // Called only to scroll to each row and bind it. The text itself is not checked here.
            text(messages, i, R.id.message);
            assertEquals(View.VISIBLE, messages.findViewHolderForAdapterPosition(i).itemView.findViewById(sides[i]).getVisibility());
        }
        assertEquals("Thanks, I will be there in 15 minutes.", text(messages, 1, R.id.message));

        ((EditText) chat.findViewById(R.id.etTypeMsg)).setText("On my way");
        click(chat.findViewById(R.id.btn_send_chat));
        listOf(chat, R.id.rcl_msg, 4);
        assertEquals("On my way", text(messages, 3, R.id.message));
        // The last message in the server's store proves the send reached the server, not just the
        // list.
        Store.Message last = server.getStore().messages.get(server.getStore().messages.size() - 1);
        assertEquals("On my way", last.message);

        // A send that fails puts the text back and says so.
        server.stop();
        EditText input = chat.findViewById(R.id.etTypeMsg);
        input.setText("Running late");
        click(chat.findViewById(R.id.btn_send_chat));
        idleUntil(() -> "Running late".equals(input.getText().toString()));
        assertEquals(chat.getString(R.string.server_busy), ShadowToast.getTextOfLatestToast());
        // Restarted so the back navigation and the reopened chat can load.
        server.start();

        chat.onBackPressed();
        Intent back = TestSupport.nextStarted();
        assertEquals(ChatListActivity.class.getName(), back.getComponent().getClassName());
        ChatListActivity again = Robolectric.buildActivity(ChatListActivity.class, back).setup().get();
        ChatWithPersonActivity closed = open(listOf(again, R.id.rv_chat_list, 2), 1);
        listOf(closed, R.id.rcl_msg, 1);
        // In the chat reopened from the new list, the send bar is expected to be hidden.
        assertEquals(View.GONE, closed.findViewById(R.id.ll_send_button).getVisibility());
        closed.stoptimertask();
    }
}
