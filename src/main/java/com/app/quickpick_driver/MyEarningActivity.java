/*
 * Shows a driver's earnings: three amount totals and a receipt list fetched page by page from the
 * deposit-money API. onCreate asks for page 1 through getMyEarningData, which fills the totals,
 * stores the current and last page numbers, appends the receipts to datumArrayListTemp and builds
 * the adapter. It attaches Paginate only when more pages remain. Paginate then calls onLoadMore as
 * the list nears its end, and getNextData fetches the next page, appends it to the same list and
 * refreshes the adapter. The loading flag and the page counters are the shared state that
 * isLoading and hasLoadedAllItems report back to Paginate.
 */
package com.app.quickpick_driver;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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

import com.app.quickpick_driver.Adapter.MyEarningAdapter;
import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.model.GetDriverDepositMoney;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;
import com.app.quickpick_driver.widget.paginate.CustomLoadingListItemCreator;
import com.app.quickpick_driver.widget.paginate.Paginate;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * The activity is itself the Paginate callback, so all paging state lives in the fields below
 * rather than in the adapter.
 */
public class MyEarningActivity extends AppCompatActivity implements Paginate.Callbacks {

    private static final String TAG = "MyEarningActivity";

    @BindView(R.id.tv_toolbarTitle)
    CustomTextViewRegular tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_paid_amount)
    CustomTextViewMedium tvPaidAmount;
    @BindView(R.id.tv_unpaid_amount)
    CustomTextViewMedium tvUnpaidAmount;
    @BindView(R.id.tv_total_amount)
    CustomTextViewMedium tvTotalAmount;
    @BindView(R.id.rv_my_earning)
    RecyclerView rvMyEarning;

    @BindView(R.id.sadCloud)
    ImageView sadCloud;
    @BindView(R.id.sadCloudText)
    CustomTextViewRegular sadCloudText;
    @BindView(R.id.rl_sadcloud)
    RelativeLayout rlSadcloud;

    Context context;
    MyEarningAdapter adapter;
    QuickPickApp quickPickApp;
    ConnectionDetector cd;

    /**
     * Holds only the page most recently received; each successful response replaces it.
     */
    ArrayList<GetDriverDepositMoney.Data.ArrReceiptList.Datum> datumArrayList = new ArrayList<>();
    /**
     * Accumulates every page received so far and is the list given to the adapter, which
     * getNextData appends to before notifying that adapter.
     */
    ArrayList<GetDriverDepositMoney.Data.ArrReceiptList.Datum> datumArrayListTemp = new ArrayList<>();

    /**
     * Page numbers as reported by the server; both start at 0, so hasLoadedAllItems reports true
     * until the first response sets them.
     */
    int currentPage = 0;
    int lastPage = 0;
    /**
     * Page to request next: starts at 1 and goes up after each page whose list status is success.
     * For example, after page 1 of 3 loads it becomes 2, and after page 3 it is 4 while
     * currentPage equals lastPage.
     */
    int nextPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_earning);
        ButterKnife.bind(this);
        context = this;
        quickPickApp = (QuickPickApp) getApplicationContext();
        cd = new ConnectionDetector(context);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        tvToolbarTitle.setText(R.string.my_earnings);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvMyEarning.setLayoutManager(layoutManager);
        rvMyEarning.setItemAnimator(new DefaultItemAnimator());
        // The first request uses nextPage, which is 1 here; the adapter is only built once this
        // response arrives.
        getMyEarningData(nextPage);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onLoadMore() {

        // Skips when the server reported a single page; otherwise marks loading and requests
        // nextPage, so Paginate does not fire another request until getNextData clears the flag.
        if (lastPage != 1) {
            loading = true;
            getNextData(nextPage);
        }

    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Reported to Paginate through isLoading; set in onLoadMore and cleared by getNextData on
     * every answer, failure or offline check, so a later scroll asks again.
     */
    private boolean loading = false;

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        // True when the last fetched page is the final one, e.g. currentPage 3 and lastPage 3;
        // Paginate then stops calling onLoadMore.
        return currentPage == lastPage;
    }

    /**
     * Builds a fresh adapter over the given list on every call; isLoadMore decides whether
     * Paginate is attached, and only getMyEarningData passes true, when more pages remain.
     */
    private void setDataAdapter(boolean isLoadMore, ArrayList<GetDriverDepositMoney.Data.ArrReceiptList.Datum> arrayList) {
        adapter = new MyEarningAdapter(context, arrayList, quickPickApp, new PositionListner() {
            @Override
            public void onPositionListner(String tag) {
                MyEarningActivity.this.recreate();
            }
        });
        rvMyEarning.setAdapter(adapter);

        if (isLoadMore) {
            // Attaches paging with this activity as the callback, so onLoadMore, isLoading and
            // hasLoadedAllItems drive the later requests.
            paginate = Paginate.with(rvMyEarning, this)
                    .setLoadingTriggerThreshold(7)
                    .addLoadingListItem(true)
                    .setLoadingListItemCreator(new CustomLoadingListItemCreator(rvMyEarning))
                    .build();
        }

    }

    /**
     * Stays null when every receipt fits in the first page, since setDataAdapter then skips
     * building it.
     */
    private Paginate paginate;

    /**
     * Loads the first page together with the totals; the parameter shadows the nextPage field, so
     * the field is advanced explicitly through MyEarningActivity.this.
     */
    public void getMyEarningData(int nextPage) {
        if (cd.isConnectingToInternet()) {
            final CustomProgressDialog cpd = new CustomProgressDialog(context);
            cpd.show();

            // Sends the stored user token with a bearer prefix; this relies on a logged-in user
            // being present in preferences.
            String token = "bearer " + quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken();

            Call<GetDriverDepositMoney> call = quickPickApp.getApiRequestHelper().getClient()
                    .GET_DRIVER_DEPOSIT_MONEY_CALL(token, nextPage);

            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    // Dismissed first so the dialog closes on every success path, including the
                    // ones that show nothing.
                    cpd.dismiss();
                    GetDriverDepositMoney data = (GetDriverDepositMoney) response;
                    if (data != null) {
                        String status = data.getStatus();
                        // A status other than success leaves the screen unchanged and shows no
                        // message.
                        if (status.equalsIgnoreCase("success")) {

                            // Amounts are shown exactly as received with a dollar prefix; no
                            // number formatting happens here.
                            tvPaidAmount.setText("$ " + data.getData().getDriverPaidAmount());
                            tvTotalAmount.setText("$ " + data.getData().getDriverTotalAmount());
                            tvUnpaidAmount.setText("$ " + data.getData().getDriverUnpaidAmount());

                            // The list status is separate from the top-level status, so the totals
                            // can show while the empty-state view replaces the receipt list.
                            if(data.getData().getListStatus().equalsIgnoreCase("success")) {

                                currentPage = data.getData().getArrReceiptList().getCurrentPage();
                                lastPage = data.getData().getArrReceiptList().getLastPage();

                                datumArrayList = (ArrayList) data.getData().getArrReceiptList().getData();
                                datumArrayListTemp.addAll(datumArrayList);
                                MyEarningActivity.this.nextPage++;
                                // Example: currentPage 1 and lastPage 1 builds the adapter without
                                // paging, while currentPage 1 and lastPage 4 attaches Paginate.
                                if (currentPage == lastPage) {
                                    setDataAdapter(false, datumArrayListTemp);
                                } else {
                                    setDataAdapter(true, datumArrayListTemp);
                                }
                            } else {
                                rvMyEarning.setVisibility(View.GONE);
                                rlSadcloud.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A null response body gets its own message, distinct from a network
                        // failure.
                        Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String error) {
                    cpd.dismiss();
                    Log.e(TAG, "onFailure: " + error);
                    // Failures only log and toast; the totals and list keep whatever they showed
                    // before.
                    Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                }
            });
        } else {
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }

    /**
     * Fetches a later page for Paginate; unlike getMyEarningData it leaves the totals alone and
     * reuses the existing adapter instead of building one.
     */
    public void getNextData(int nextPage) {
        if (cd.isConnectingToInternet()) {
            final CustomProgressDialog cpd = new CustomProgressDialog(context);
            cpd.show();

            String token = "bearer " + quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken();

            Call<GetDriverDepositMoney> call = quickPickApp.getApiRequestHelper().getClient()
                    .GET_DRIVER_DEPOSIT_MONEY_CALL(token, nextPage);

            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    cpd.dismiss();
                    // Clearing the flag lets Paginate ask for the next page once the user scrolls
                    // near the end again.
                    loading = false;
                    GetDriverDepositMoney data = (GetDriverDepositMoney) response;
                    if (data != null) {
                        String status = data.getStatus();
                        if (status.equalsIgnoreCase("success")) {

                            if(data.getData().getListStatus().equalsIgnoreCase("success")) {

                                currentPage = data.getData().getArrReceiptList().getCurrentPage();
                                lastPage = data.getData().getArrReceiptList().getLastPage();
                                datumArrayList = (ArrayList) data.getData().getArrReceiptList().getData();

                                datumArrayListTemp.addAll(datumArrayList);
                                MyEarningActivity.this.nextPage++;

                                // The new rows were appended to datumArrayListTemp, the list the
                                // adapter was built with, so a full refresh is used rather than a
                                // new adapter.
                                adapter.notifyDataSetChanged();
                            }
                            // A later page without receipts leaves the rows already shown.
                        }
                    } else {
                        Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String error) {
                    cpd.dismiss();
                    loading = false;
                    Log.e(TAG, "onFailure: " + error);
                    Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                }
            });
        } else {
            loading = false;
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }
}
