/*
 * Shows the logged-in driver's notifications in a list, loading further pages from the server as
 * the user scrolls. onCreate binds the views, reads the user's token and asks for the first page
 * through getNotificationListing. That response builds the adapter through setDataAdapter, which
 * attaches Paginate only when the server reports more pages. Paginate then checks isLoading and
 * hasLoadedAllItems and calls onLoadMore. onLoadMore fetches nextPage through getNextData and
 * appends it to the same list the adapter shows. currentPage, lastPage, nextPage and loading are
 * the state these methods share.
 */
package com.app.quickpick_driver;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.quickpick_driver.Adapter.NotificationListingAdapter;
import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.model.NotificationListRes;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;
import com.app.quickpick_driver.widget.paginate.CustomLoadingListItemCreator;
import com.app.quickpick_driver.widget.paginate.Paginate;

import java.util.ArrayList;

import retrofit2.Call;

public class NotificationActivity extends AppCompatActivity implements Paginate.Callbacks{

    @BindView(R.id.rv_notification)
    RecyclerView rvNotification;
    @BindView(R.id.tv_toolbarTitle)
    CustomTextViewRegular tvToolbarTitle;
    @BindView(R.id.tb)
    Toolbar toolbar;
    @BindView(R.id.rl_sadcloud)
    RelativeLayout rlSadCloud;

    NotificationListingAdapter adapter;
    /**
     * datumArrayList holds only the latest page. datumArrayListTemp collects every page and is the
     * list the adapter shows, so appending to it and notifying the adapter makes new rows appear.
     */
    ArrayList<NotificationListRes.NotificationList> datumArrayList = new ArrayList<>();
    ArrayList<NotificationListRes.NotificationList> datumArrayListTemp = new ArrayList<>();
    Context context;
    QuickPickApp quickPickApp;
    ConnectionDetector cd;

    private Paginate paginate;
    private boolean loading = false;
    /**
     * currentPage and lastPage come from each response, and equal values mean nothing is left. For
     * example, a first response with currentPage 1 and lastPage 3 moves nextPage to 2. Loading
     * page 2 moves it to 3, and after page 3 the two values match.
     */
    int currentPage = 0;
    int lastPage = 0;
    int nextPage = 1;
    String userToken = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        tvToolbarTitle.setText(R.string.my_notifications);
        context = this;
        quickPickApp = (QuickPickApp) getApplicationContext();
        cd = new ConnectionDetector(context);

        if (paginate != null) {
            paginate.unbind();
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvNotification.setLayoutManager(mLayoutManager);
        rvNotification.setItemAnimator(new DefaultItemAnimator());

        // Requires a logged-in user in the stored preferences. The token is sent as a bearer
        // header on every request.
        userToken = quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken();
        getNotificationListing(currentPage);
    }

    public void getNotificationListing(int page) {

        if (cd.isConnectingToInternet()) {
            // The blocking dialog appears only for the first load. Later pages rely on the list's
            // loading row instead.
            final CustomProgressDialog cpd = new CustomProgressDialog(context);
            cpd.show();
            // The first request sends 0 as its page value. Later loads ask for nextPage, which
            // starts at 1.
            Call call = quickPickApp.getApiRequestHelper().getClient().GET_NOTIFICATION_LIST("bearer " + userToken, "DRIVER", 0);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object result) {
                    cpd.dismiss();
                    NotificationListRes res = (NotificationListRes) result;
                    if (res != null) {
                        if (res.getStatus().equalsIgnoreCase("success")) {
                            // An empty page changes nothing, so no adapter is set and the
                            // empty-state view stays hidden.
                            if (!res.getData().getmData().isEmpty()) {
                                currentPage = res.getData().getCurrentPage();
                                lastPage = res.getData().getLastPage();
                                datumArrayList = (ArrayList<NotificationListRes.NotificationList>) res.getData().getmData();
                                datumArrayListTemp.addAll(datumArrayList);
                                // nextPage counts successful non-empty responses rather than being
                                // read from currentPage.
                                nextPage = nextPage + 1;

                                // Scroll paging is attached only when the server says more pages
                                // exist.
                                if (currentPage == lastPage) {
                                    setDataAdapter(false, datumArrayListTemp);
                                } else {
                                    setDataAdapter(true, datumArrayListTemp);
                                }
                            }
                        } else {
                            // Any status other than success hides the list and shows the
                            // empty-state layout.
                            rvNotification.setVisibility(View.GONE);
                            rlSadCloud.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Utils.showErrorToast(context,context.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String errormsg) {
                    cpd.dismiss();
                    Utils.showErrorToast(context,context.getResources().getString(R.string.server_busy));
                }
            });
        }else{
            Utils.showErrorToast(context,getString(R.string.no_internet_connection));
        }
    }

    public void getNextData(int page) {

        if (cd.isConnectingToInternet()) {

            // There is no progress dialog here. The user sees the loading row that Paginate adds
            // at the end of the list.
            Call call = quickPickApp.getApiRequestHelper().getClient().GET_NOTIFICATION_LIST("bearer " + userToken, "DRIVER", page);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object result) {
                    // Clearing the flag lets Paginate ask again, for the following page or after
                    // a failed one.
                    loading = false;
                    NotificationListRes res = (NotificationListRes) result;
                    if (res != null) {
                        if (res.getStatus().equalsIgnoreCase("success")) {
                            if (!res.getData().getmData().isEmpty()) {
                                currentPage = res.getData().getCurrentPage();
                                lastPage = res.getData().getLastPage();
                                datumArrayList = (ArrayList<NotificationListRes.NotificationList>) res.getData().getmData();
                                datumArrayListTemp.addAll(datumArrayList);
                                nextPage = nextPage + 1;
                                // The adapter already holds datumArrayListTemp, so notifying it is
                                // enough to show the appended rows.
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // The notifications already shown stay; only the message is shown.
                            Utils.showErrorToast(context, res.getMsg());
                        }
                    }else{
                        Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String errormsg) {
                    loading = false;
                    Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                }
            });
        } else {
            loading = false;
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        // Before any response both values are 0, so this reports everything loaded until the first
        // page arrives.
        return currentPage == lastPage;
    }

    @Override
    public void onLoadMore() {
        // When lastPage is 1 the single page is already shown, so no request is made.
        if (lastPage != 1) {
            loading = true;
            getNextData(nextPage);
        }
    }

    private void setDataAdapter(boolean pagination, ArrayList<NotificationListRes.NotificationList> datumArrayListTemp) {
        // A new adapter is built over the accumulated list on each call rather than updating an
        // existing one.
        adapter = new NotificationListingAdapter(context, datumArrayListTemp);
        rvNotification.setAdapter(adapter);
        if (pagination) {
            // This activity acts as the callbacks. The loading row at the list's end is built by
            // CustomLoadingListItemCreator, and 7 is the threshold at which more loading starts.
            paginate = Paginate.with(rvNotification, this)
                    .setLoadingTriggerThreshold(7)
                    .addLoadingListItem(true)
                    .setLoadingListItemCreator(new CustomLoadingListItemCreator(rvNotification))
                    .build();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button behaves like the system back button.
        if(id == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
