/*
 * Shows one conversation between the logged-in driver and another user and lets the driver send
 * messages. onCreate reads the other person's ChatListRes.Data.Datum from the intent and sets the
 * sender and receiver ids. It then starts a Timer that calls getChatData right away and every 1500
 * ms on the UI thread. Each poll fetches the whole conversation but appends only messages whose
 * ids are not yet in chatId, so repeated polls do not add the same row twice. storeChatData sends
 * a message and leaves its display to a later poll. onBackPressed and onDestroy cancel the timer.
 */
package com.app.quickpick_driver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.quickpick_driver.Adapter.ChatWithPersonAdapter;
import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.model.ChatDetailsRes;
import com.app.quickpick_driver.model.ChatListRes;
import com.app.quickpick_driver.model.Message;
import com.app.quickpick_driver.model.ResModel;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

public class ChatWithPersonActivity extends AppCompatActivity {


    private static final String TAG = "ChatWithPersonActivity";
    @BindView(R.id.tv_toolbarTitle)
    CustomTextViewRegular tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rcl_msg)
    RecyclerView rclMsg;
    @BindView(R.id.sadCloud)
    ImageView sadCloud;
    @BindView(R.id.sadCloudText)
    CustomTextViewMedium sadCloudText;
    @BindView(R.id.rl_sadcloud)
    RelativeLayout rlSadcloud;
    @BindView(R.id.etTypeMsg)
    EditText etTypeMsg;
    @BindView(R.id.btn_send_chat)
    Button btnSendChat;
    @BindView(R.id.ll_send_button)
    LinearLayout llSendButton;
    QuickPickApp quickPickApp;
    Context context;
    ConnectionDetector cd;

    String fromUserImage;
    String toUserImage;
    String fromName;
    public static String user;
    /**
     * fromUserId is the logged-in driver and to_user_id the other person; both are sent with every
     * fetch and send request.
     */
    int to_user_id, fromUserId;
    /**
     * Built once in onCreate with the "bearer " prefix and reused by every request.
     */
    String token;
    public Timer timer;
    public TimerTask timerTask;
    /**
     * Backing list shared with mAdapter; it only grows, through addMessage.
     */
    private ArrayList<Message> mMessages = new ArrayList<>();
    /**
     * Ids of messages already added, kept across polls so that getChatData can skip messages it
     * has shown.
     */
    private ArrayList<Integer> chatId = new ArrayList<>();
    private ChatWithPersonAdapter mAdapter;
    String userName = "";
    ChatListRes.Data.Datum chatListRes = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_with_person);
        ButterKnife.bind(this);
        toolbar.setTitle("");
        tvToolbarTitle.setText(getString(R.string.message_caps));
        setSupportActionBar(toolbar);
        context = this;
        quickPickApp = (QuickPickApp) getApplicationContext();
        cd = new ConnectionDetector(context);
        mAdapter = new ChatWithPersonAdapter(mMessages, context);
        rclMsg.setLayoutManager(new LinearLayoutManager(context));
        rclMsg.setAdapter(mAdapter);
        rclMsg.setItemAnimator(new DefaultItemAnimator());
        token = "bearer " + quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken();

        // Without this extra no ids are set and no polling starts, so the screen stays empty.
        if (getIntent().getSerializableExtra("chat_person_info") != null) {
            chatListRes = (ChatListRes.Data.Datum) getIntent().getSerializableExtra("chat_person_info");
            Log.e(TAG, "onCreate: " + chatListRes);
            // Integer.parseInt throws NumberFormatException if the stored user id is not a plain
            // integer.
            fromUserId = Integer.parseInt(quickPickApp.getPreferences().getLoggedInUser().getData().getUserId());
            to_user_id = chatListRes.getId();
            // Uses the profile image saved in preferences when a full name is stored there, and
            // the image from the login data otherwise.
            if (!quickPickApp.getPreferences().getFullname().equalsIgnoreCase("")) {
                fromUserImage = quickPickApp.getPreferences().getProfileImg();
            }else {
                fromUserImage = quickPickApp.getPreferences().getLoggedInUser().getData().getProfileImage();
            }
            Log.e(TAG, "onCreate: "+fromUserImage);
            toUserImage = chatListRes.getProfileImage();
            userName = chatListRes.getFullName();
            tvToolbarTitle.setText(userName);
            // Only a case-insensitive "YES" shows the input row; any other value lets the driver
            // read but not send.
            if (chatListRes.getIsChatEnable().equalsIgnoreCase("YES")) {
                if (llSendButton.getVisibility() == View.GONE)
                    llSendButton.setVisibility(View.VISIBLE);
            } else {
                if (llSendButton.getVisibility() == View.VISIBLE)
                    llSendButton.setVisibility(View.GONE);
            }
            // startTimer fetches again at once and then keeps polling, so two requests go out when
            // the screen opens.
            getChatData();
            startTimer();
        }
        rclMsg.addOnLayoutChangeListener(
                (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    // The bottom edge shrinks when the list gets shorter, for example when the
                    // soft keyboard opens. After 100 ms the list then scrolls to the last message
                    // so it stays in view.
                    if (bottom < oldBottom) {
                        rclMsg.postDelayed(() -> {
                            if (mMessages.size() != 0) {
                                rclMsg.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                            }
                        }, 100);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Start timer
     **/
    public void startTimer() {
        timer = new Timer();

        //fetch once right away
        initializeTimerTask();

        //then poll the chat every 1500ms, starting after 1500ms
        timerTask = new TimerTask() {
            public void run() {
                initializeTimerTask();
            }
        };
        // The TimerTask runs on the Timer's own background thread, so initializeTimerTask moves
        // the work to the UI thread before any view is touched.
        timer.schedule(timerTask, 1500, 1500);
    }

    /**
     * Load chat data on the UI thread
     **/
    public void initializeTimerTask() {
        runOnUiThread(ChatWithPersonActivity.this::getChatData);
    }

    /**
     * stop Timer
     **/
    public void stoptimertask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            // cancel stops future runs and purge removes the cancelled task. Setting the field to
            // null makes a second call, such as onDestroy after onBackPressed, do nothing.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * onBackPressed
     **/
    @Override
    public void onBackPressed() {
        stoptimertask();
        // Opens a new ChatListActivity so the list is loaded fresh, then finishes this screen.
        startActivity(new Intent(context, ChatListActivity.class));
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        stoptimertask();
        super.onDestroy();
    }

    /**
     * addMessage
     **/
    private void addMessage(String fromUserName, String message, boolean isSelf, String url, String date) {
        // Always appends at the end, so notifyItemInserted with the new last index updates only
        // that row before scrolling to it.
        mMessages.add(new Message.Builder(0)
                .username(fromUserName)
                .message(message)
                .me(isSelf)
                .date(date)
                .image(url)
                .build());

        mAdapter.notifyItemInserted(mMessages.size() - 1);
        scrollToBottom();
    }


    /**
     * scrollToBottom
     **/
    private void scrollToBottom() {
        // Jumps without animation, unlike the smooth scroll used when the keyboard opens.
        rclMsg.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * onClick btnSendChat
     **/
    @OnClick(R.id.btn_send_chat)
    public void onBtnSendChat() {
        String chat = etTypeMsg.getText().toString().trim();
        // The trimmed text only decides whether to send; blank input puts focus back on the field
        // instead.
        if (TextUtils.isEmpty(chat)) {
            etTypeMsg.requestFocus();
            return;
        }
        // The untrimmed text is what gets sent, so leading and trailing spaces are kept.
        storeChatData(etTypeMsg.getText().toString());
        // Cleared as soon as the request starts, before the server answers; a failed send puts the
        // text back.
        etTypeMsg.setText("");
    }

    /**
     * onClick OnTypeChatClick
     **/
    @OnClick(R.id.ll_send_button)
    public void onOnTypeChatClick() {
        scrollToBottom();
    }


    /**
     * getChatData
     **/
    public void getChatData() {
        if (cd.isConnectingToInternet()) {
            Call<ChatDetailsRes> call = quickPickApp.getApiRequestHelper().getClient().CHAT_DETAILS_RES_CALL(token, fromUserId, to_user_id);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    ChatDetailsRes res = (ChatDetailsRes) response;
                    if (res != null) {
                        if (res.getStatus().equalsIgnoreCase("success")) {
                            // An empty conversation hides the list and shows the empty-state view.
                            if (res.getData().size() != 0) {
                                if (rclMsg.getVisibility() == View.GONE) {
                                    rclMsg.setVisibility(View.VISIBLE);
                                }
                                if (rlSadcloud.getVisibility() == View.VISIBLE) {
                                    rlSadcloud.setVisibility(View.GONE);
                                }
                                for (int i = 0; i < res.getData().size(); i++) {
                                    // Both branches add a message only if its id is new; the
                                    // second covers an empty chatId. Example: with chatId {10, 11}
                                    // and response ids 10, 11, 12, only 12 is added.
                                    if (chatId.size() != 0 && !chatId.contains(res.getData().get(i).getId())) {
                                        chatId.add(res.getData().get(i).getId());
                                        // The sender id is compared as a string with fromUserId to
                                        // choose the side and the avatar: own messages use
                                        // fromUserImage, the rest toUserImage.
                                        if (res.getData().get(i).getFromUserId().equalsIgnoreCase(String.valueOf(fromUserId)))
                                            addMessage(fromName, res.getData().get(i).getMessage(), true, fromUserImage, res.getData().get(i).getDate());
                                        else
                                            addMessage(user, res.getData().get(i).getMessage(), false, toUserImage, res.getData().get(i).getDate());
                                    } else if (chatId.size() == 0) {
                                        chatId.add(res.getData().get(i).getId());
                                        if (res.getData().get(i).getFromUserId().equalsIgnoreCase(String.valueOf(fromUserId)))
                                            addMessage(fromName, res.getData().get(i).getMessage(), true, fromUserImage, res.getData().get(i).getDate());
                                        else
                                            addMessage(user, res.getData().get(i).getMessage(), false, toUserImage, res.getData().get(i).getDate());
                                    }
                                }
                            } else {
                                rclMsg.setVisibility(View.GONE);
                                rlSadcloud.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-success status also hides the list; rows already added stay in
                            // mMessages.
                            rclMsg.setVisibility(View.GONE);
                            rlSadcloud.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                    // A failed poll hides the list. The next successful poll with messages shows
                    // it again without adding rows that are already in chatId.
                    rclMsg.setVisibility(View.GONE);
                    rlSadcloud.setVisibility(View.VISIBLE);
                    Log.e(TAG, "onFailure: " + message);
                }
            });
        } else {
            // Runs on every poll, so while offline this toast repeats every 1500 ms.
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }

    }

    /**
     * storeChatData
     **/
    public void storeChatData(String send_msg) {
        if (cd.isConnectingToInternet()) {
            HashMap<String, String> hashMap = new HashMap<>();
            // Form fields for the send endpoint: both user ids as strings, request_id "0" and the
            // fixed DRIVER user type.
            hashMap.put("from_user_id", String.valueOf(fromUserId));
            hashMap.put("to_user_id", String.valueOf(to_user_id));
            hashMap.put("request_id", "0");
            hashMap.put("message", send_msg);
            hashMap.put("user_type", "DRIVER");
            Call<ResModel> call = quickPickApp.getApiRequestHelper().getClient().STORE_MESSAGE(token, hashMap);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    ResModel resModel = (ResModel) response;
                    if (resModel != null) {
                        // Only a non-success status is reported; on success the message appears
                        // when a later poll returns it with a new id.
                        if (!resModel.getStatus().equalsIgnoreCase("success")) {
                            etTypeMsg.setText(send_msg);
                            Utils.showErrorToast(context, resModel.getMessage());
                        }
                    } else {
                        onFailure(getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String message) {
                    // A failed send puts the message back in the input and tells the driver.
                    Log.e(TAG, "onFailure: " + message);
                    etTypeMsg.setText(send_msg);
                    Utils.showErrorToast(context, getString(R.string.server_busy));
                }
            });
        } else {
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }
}
