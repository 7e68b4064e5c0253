/*
 * Shows the driver's chat list as a paged RecyclerView filled from the CHAT_LIST_RES_CALL
 * endpoint. onCreate asks for the first page through getData, which resets both lists. Later pages
 * come when Paginate calls onLoadMore, which uses getNextData to append to tempdatalist. Both
 * responses update currentPage, lastPage and the nextPage counter. setDataAdapter then rebuilds
 * the adapter over the whole accumulated list and attaches Paginate only while more pages remain.
 * The static chatListActivityActive flag is true between onStart and onStop, and it gates the
 * delayed reload that onNotificationReceive starts when a push notification arrives.
 */
package com.app.quickpick_driver;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.quickpick_driver.Adapter.ChatListAdapter;
import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.model.ChatListRes;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.NotificationReceiver;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;
import com.app.quickpick_driver.widget.paginate.CustomLoadingListItemCreator;
import com.app.quickpick_driver.widget.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import timber.log.Timber;

public class ChatListActivity extends AppCompatActivity implements Paginate.Callbacks, NotificationReceiver.NotificationReceiverListener {

    private static final String TAG = "ChatListActivity";

    @BindView(R.id.tv_toolbarTitle)
    CustomTextViewRegular tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_chat_list)
    RecyclerView rvChatList;
    @BindView(R.id.sadCloud)
    ImageView sadCloud;
    @BindView(R.id.sadCloudText)
    CustomTextViewMedium sadCloudText;
    @BindView(R.id.rlSadCloud)
    RelativeLayout rlSadcloud;
    ChatListAdapter chatListAdapter;
    Context context;
    ConnectionDetector cd;
    QuickPickApp quickPickApp;
    /**
     * Set to true by onLoadMore once a page request is sent and cleared when its answer comes;
     * reported to Paginate through isLoading.
     */
    private boolean loading = false;
    /**
     * currentPage and lastPage are copied from each successful response, and hasLoadedAllItems
     * compares them; both start at 0.
     */
    int currentPage = 0;
    int lastPage = 0;
    /**
     * Page number that the next getNextData call asks for; it starts at 1, a load of the first
     * page sets it to 2 and each later page adds one.
     */
    int nextPage = 1;
    /**
     * Holds only the latest page's items; tempdatalist gathers every page loaded so far and is the
     * list given to the adapter.
     */
    List<ChatListRes.Data.Datum> datalist = new ArrayList<>();
    List<ChatListRes.Data.Datum> tempdatalist = new ArrayList<>();
    /**
     * Static, so it is shared with any other instance and readable from outside; onStart sets it
     * and onStop clears it.
     */
    public static boolean chatListActivityActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        ButterKnife.bind(this);
        toolbar.setTitle("");
        tvToolbarTitle.setText(getString(R.string.message_caps));
        setSupportActionBar(toolbar);
        context = this;
        quickPickApp = (QuickPickApp) getApplicationContext();
        cd = new ConnectionDetector(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvChatList.setLayoutManager(linearLayoutManager);
        rvChatList.setItemAnimator(new DefaultItemAnimator());
        rvChatList.setNestedScrollingEnabled(false);
        // Passes the field's starting value 1, so the first request is always page 1.
        getData(nextPage);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume so that incoming notifications reach
        // onNotificationReceive on this instance.
        QuickPickApp.getInstance().setNotifiacationListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onLoadMore() {
        // When the server has reported a single page (lastPage 1), no further request is sent.
        if (lastPage != 1) {
            getNextData(nextPage);
            loading = true;
        }

    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        // Example: after a response with current page 2 and last page 3 this is false, so Paginate
        // may ask for more; at page 3 of 3 it is true. Before any response both are 0, so it is
        // also true.
        return currentPage == lastPage;
    }

    private void getData(int nextPage) {
        // Clearing both lists first turns every call into a full reload, which
        // onNotificationReceive relies on when it asks for page 1 again.
        tempdatalist.clear();
        datalist.clear();
        if (cd.isConnectingToInternet()) {
            // The token comes from the stored logged-in user with a "bearer " prefix and the role
            // is fixed to DRIVER; nextPage here is the parameter, not the field.
            Call<ChatListRes> chatListResCall = quickPickApp.getApiRequestHelper().getClient().CHAT_LIST_RES_CALL("bearer " + quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken(), "DRIVER", nextPage);
            quickPickApp.getApiRequestHelper().callRetrofit(chatListResCall, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    ChatListRes chatListRes = (ChatListRes) response;
                    if (chatListRes!=null) {
                        if (chatListRes.getStatus().equalsIgnoreCase("SUCCESS")) {
                            // A page is taken only into an empty tempdatalist, so this response
                            // replaces the list instead of appending to it.
                            if (tempdatalist.size() == 0) {
                                if (!tempdatalist.contains(datalist)) {
                                    rvChatList.setVisibility(View.VISIBLE);
                                    rlSadcloud.setVisibility(View.GONE);
                                    currentPage = chatListRes.getData().getCurrentPage();
                                    lastPage = chatListRes.getData().getLastPage();
                                    datalist = chatListRes.getData().getData();
                                    tempdatalist.addAll(datalist);
                                    // Qualified with the class name because the parameter of the
                                    // same name hides the field.
                                    ChatListActivity.this.nextPage = nextPage + 1;
                                    // On the last page the adapter is set without Paginate, so
                                    // scrolling to the end asks for nothing more.
                                    if (currentPage == lastPage) {
                                        setDataAdapter(false, tempdatalist);
                                    } else {
                                        setDataAdapter(true, tempdatalist);
                                    }
                                }
                            }
                        } else {
                            // A non-success status swaps the list for the empty-state view and
                            // shows the server's message in it.
                            rvChatList.setVisibility(View.GONE);
                            sadCloudText.setText(chatListRes.getMsg());
                            rlSadcloud.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Utils.showErrorToast(context, Utils.UNPROPER_RESPONSE);
                    }

                }

                @Override
                public void onFailure(String message) {
                    // A failed request only shows a toast; the views keep whatever they showed
                    // before.
                    Utils.showErrorToast(context, Utils.UNPROPER_RESPONSE);
                }
            });
        } else {
            // Offline, no request is made and the empty-state view shows the no-internet title.
            rvChatList.setVisibility(View.GONE);
            sadCloudText.setText(Utils.NO_INTERNET_TITLE);
            rlSadcloud.setVisibility(View.VISIBLE);
        }
    }

    private void getNextData(int nextPage) {
        if (cd.isConnectingToInternet()) {
            // Blocks the screen while the next page loads; both callbacks dismiss it before doing
            // anything else.
            CustomProgressDialog customProgressDialog = new CustomProgressDialog(context);
            customProgressDialog.show();
            Call<ChatListRes> chatListResCall = quickPickApp.getApiRequestHelper().getClient().CHAT_LIST_RES_CALL("bearer " + quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken(), "DRIVER", nextPage);
            quickPickApp.getApiRequestHelper().callRetrofit(chatListResCall, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    customProgressDialog.dismiss();
                    loading = false;
                    ChatListRes res = (ChatListRes) response;
                    if (res != null) {
                        if (res.getStatus().equalsIgnoreCase("SUCCESS")) {
                            currentPage = res.getData().getCurrentPage();
                            lastPage = res.getData().getLastPage();
                            datalist = res.getData().getData();
                            // Appends to the accumulated list instead of replacing it, so earlier
                            // pages stay on screen.
                            tempdatalist.addAll(datalist);
                            ChatListActivity.this.nextPage++;
                            if (currentPage == lastPage) {
                                setDataAdapter(false, tempdatalist);
                            } else {
                                setDataAdapter(true, tempdatalist);
                            }
                        } else {
                            // Unlike the first load, a non-success status only shows a toast and
                            // keeps the items already shown.
                            Utils.showErrorToast(context,res.getMsg());
                        }
                    } else {
                        Utils.showErrorToast(context, Utils.UNPROPER_RESPONSE);

                    }
                }

                @Override
                public void onFailure(String message) {
                    customProgressDialog.dismiss();
                    loading = false;
                    Utils.showErrorToast(context, Utils.UNPROPER_RESPONSE);
                }
            });
        } else {
            Utils.showErrorToast(context, Utils.NO_INTERNET_TITLE);
        }
    }

    /**
     * Makes a new ChatListAdapter over the whole list on every call and swaps it into the
     * RecyclerView. An empty list leaves the current adapter as it is. The adapter's callback
     * recreates the activity, which reloads from page 1. check decides whether Paginate is
     * attached.
     */
    private void setDataAdapter(boolean check, List<ChatListRes.Data.Datum> tempdatalist) {
        if (tempdatalist.size() > 0) {
            chatListAdapter = new ChatListAdapter((ArrayList<ChatListRes.Data.Datum>) tempdatalist, context, s -> recreate());
            rvChatList.setAdapter(chatListAdapter);
            if (check) {
                // Paginate uses this activity's callbacks with a trigger threshold of 7 and a
                // loading row built by CustomLoadingListItemCreator.
                Paginate.with(rvChatList, this)
                        .setLoadingTriggerThreshold(7)
                        .addLoadingListItem(true)
                        .setLoadingListItemCreator(new CustomLoadingListItemCreator(rvChatList))
                        .build();
            }
        }

    }

    @Override
    public void onNotificationReceive(boolean isFound) {
        // Reacts only when the notification flag is true and the screen is started. After 5
        // seconds it checks the flag again, because the user may have left in the meantime, and
        // only then reloads from page 1.
        if (isFound && chatListActivityActive) {
            new Handler().postDelayed(() -> {
                if (tempdatalist!= null) {
                    Timber.e("run: " + chatListActivityActive);
                    if (chatListActivityActive) {
                        getData(1);
                    }
                }
            }, 5000);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set here and cleared in onStop, so the flag is true only while the screen is visible.
        chatListActivityActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        chatListActivityActive = false;
    }
}
