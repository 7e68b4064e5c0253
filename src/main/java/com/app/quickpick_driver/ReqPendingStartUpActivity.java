/*
 * Lists the user's pending jobs and reloads them from page 1 every time the screen resumes.
 * getPendingJobData empties the accumulated list, fetches the first page and builds a new
 * MyJobsAdapter over datumArrayListTemp. It attaches Paginate only when more pages exist, and
 * Paginate's onLoadMore then drives getNextData, which appends to that same list. An empty first
 * page hides the list, and a non-success status closes the screen. The page counters, nextPage and
 * loading are shared by both request paths.
 */
package com.app.quickpick_driver;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.quickpick_driver.Adapter.MyJobsAdapter;
import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.model.PendingLoadPost;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;
import com.app.quickpick_driver.widget.paginate.CustomLoadingListItemCreator;
import com.app.quickpick_driver.widget.paginate.Paginate;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;

import retrofit2.Call;

public class ReqPendingStartUpActivity extends AppCompatActivity implements Paginate.Callbacks {

    @BindView(R.id.iv_close_view)
    ImageView ivCloseView;
    @BindView(R.id.rv_pending_job)
    RecyclerView rvPendingJob;
    @BindView(R.id.sadCloud)
    ImageView sadCloud;
    @BindView(R.id.sadCloudText)
    CustomTextViewMedium sadCloudText;
    @BindView(R.id.rl_sadcloud)
    RelativeLayout rlSadcloud;
    /**
     * Created in onCreate without a list, so getPendingJobData can notify it before any response;
     * it is replaced once a non-empty first page arrives.
     */
    MyJobsAdapter adapter;

    ConnectionDetector cd;
    Context context;
    QuickPickApp quickPickApp;

    private Paginate paginate;
    private boolean loading = false;
    /**
     * Both counters come from the latest non-empty response and start at 0, so hasLoadedAllItems
     * is true until a first page has arrived.
     */
    int currentPage = 0;
    int lastPage = 0;
    /**
     * Reset to 1 on each resume and incremented once per non-empty page appended.
     */
    int nextPage = 1;

    /**
     * Holds only the items of the latest non-empty page.
     */
    ArrayList<PendingLoadPost.Data.Datum> datumArrayList = new ArrayList<>();
    /**
     * Accumulates every page of the current load; this list is the one passed to the adapter, and
     * getPendingJobData clears it in place.
     */
    ArrayList<PendingLoadPost.Data.Datum> datumArrayListTemp = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_req_pending_start_up);
        ButterKnife.bind(this);
        context = ReqPendingStartUpActivity.this;
        cd = new ConnectionDetector(context);
        quickPickApp = (QuickPickApp) getApplicationContext();
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        rvPendingJob.setLayoutManager(manager);
        rvPendingJob.setItemAnimator(new DefaultItemAnimator());

        adapter = new MyJobsAdapter(context);
        adapter.setMode(Attributes.Mode.Single);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without this reset, a resume after paging would request a later page as if it were the
        // first.
        nextPage=1;
        getPendingJobData(nextPage);
    }

    @OnClick(R.id.iv_close_view)
    public void onIvCloseViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Requests nextPage unless the last non-empty response reported a single page.
     */
    @Override
    public void onLoadMore() {
        if (lastPage != 1) {
            loading = true;
            getNextData(nextPage);

        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return currentPage == lastPage; //stop loading when last page is loaded
    }

    /**
     * Replaces the adapter with one over the accumulated list and attaches Paginate only when
     * enablePaginete is true.
     */
    private void setDataAdapter(boolean enablePaginete,
                                ArrayList<PendingLoadPost.Data.Datum> temp) {

        adapter = new MyJobsAdapter(
                ReqPendingStartUpActivity.this,
                temp, quickPickApp);
        rvPendingJob.setAdapter(adapter);

        if (enablePaginete) {
            paginate = Paginate.with(rvPendingJob, this)
                    .setLoadingTriggerThreshold(7)
                    .addLoadingListItem(true)
                    .setLoadingListItemCreator(new CustomLoadingListItemCreator(rvPendingJob))
                    .build();
        }
    }


    /**
     * Fetches page cpage and appends its items to datumArrayListTemp, then notifies the current
     * adapter. A null response only dismisses the dialog and clears loading, with no message.
     */
    public void getNextData(final int cpage) {

        if (cd.isConnectingToInternet()) {
            final CustomProgressDialog cpd = new CustomProgressDialog(context);
            cpd.show();

            // The token is read from stored preferences on every call and prefixed with "bearer ".
            String Apitoken = "bearer "+ quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken();


            Call<PendingLoadPost> pendingJobCall = quickPickApp.getApiRequestHelper().getClient().PENDING_LOAD_POST_CALL(Apitoken,cpage);
            quickPickApp.getApiRequestHelper().callRetrofit(pendingJobCall, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    cpd.dismiss();
                    // Cleared on every answer, so a later scroll asks again after a failed page.
                    loading = false;
                    PendingLoadPost pendingPostLoadRes = (PendingLoadPost) response;
                    Log.e("HisT Data", "onSuccess: " + pendingPostLoadRes);
                    if (pendingPostLoadRes != null) {
                        if (pendingPostLoadRes.getStatus().equalsIgnoreCase("success")) {

                            // An empty page keeps the rows already shown and leaves the page
                            // counters and nextPage unchanged.
                            if (pendingPostLoadRes.getData().getData().size() !=0 ){
                                currentPage = pendingPostLoadRes.getData().getCurrentPage();
                                lastPage = pendingPostLoadRes.getData().getLastPage();
                                datumArrayList = (ArrayList<PendingLoadPost.Data.Datum>) pendingPostLoadRes.getData().getData();
                                datumArrayListTemp.addAll(datumArrayList);
                                // After page 2 is appended, for example, nextPage becomes 3.
                                nextPage++;


                                adapter.notifyDataSetChanged();

                            }


                        } else {
                            // A non-success status only shows a toast; the rows already listed
                            // stay.
                            Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));

                        }
                    }
                }

                @Override
                public void onFailure(String error) {
                    cpd.dismiss();
                    loading = false;

                    Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                }
            });

        } else {
            loading = false;
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }


    /**
     * Loads page cpage from scratch. The lists are emptied and the adapter is notified before any
     * request, so rows from an earlier resume are gone even if the request then fails or there is
     * no connection.
     */
    public void getPendingJobData(final int cpage) {
        // Both lists are cleared in place, so the same datumArrayListTemp object is the one the
        // current adapter was given.
        datumArrayList.clear();
        datumArrayListTemp.clear();
        adapter.notifyDataSetChanged();

        if (cd.isConnectingToInternet()) {
            final CustomProgressDialog cpd = new CustomProgressDialog(context);
            cpd.show();

            String Apitoken = "bearer "+ quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken();


            Call<PendingLoadPost> pendingJobCall = quickPickApp.getApiRequestHelper().getClient().PENDING_LOAD_POST_CALL(Apitoken,cpage);
            quickPickApp.getApiRequestHelper().callRetrofit(pendingJobCall, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    cpd.dismiss();
                    PendingLoadPost pendingPostLoadRes = (PendingLoadPost) response;
                    Log.e("HisT Data", "onSuccess: " + pendingPostLoadRes);
                    if (pendingPostLoadRes != null) {
                        if (pendingPostLoadRes.getStatus().equalsIgnoreCase("success")) {

                            // An empty first page hides the list and keeps the counters and
                            // nextPage from before.
                            if (pendingPostLoadRes.getData().getData().size() !=0 ){
                                currentPage = pendingPostLoadRes.getData().getCurrentPage();
                                lastPage = pendingPostLoadRes.getData().getLastPage();
                                datumArrayList = (ArrayList<PendingLoadPost.Data.Datum>) pendingPostLoadRes.getData().getData();
                                datumArrayListTemp.addAll(datumArrayList);
                                // On the first page this moves nextPage from 1 to 2.
                                nextPage++;
                                rvPendingJob.setVisibility(View.VISIBLE);

                                // At 1 of 1, no Paginate is attached; at 1 of 4, it is, and pages
                                // 2 to 4 come through getNextData.
                                if (currentPage == lastPage) {
                                    setDataAdapter(false, datumArrayListTemp);
                                } else {
                                    setDataAdapter(true, datumArrayListTemp);
                                }


                            }else{
                                rvPendingJob.setVisibility(View.GONE);

                            }


                        } else {
                            // Any non-success status hides the list and closes the activity.
                            rvPendingJob.setVisibility(View.GONE);
                            finish();

                        }
                    }
                }

                @Override
                public void onFailure(String error) {
                    // The lists were already emptied before the request, so a failure leaves the
                    // screen without rows.
                    cpd.dismiss();

                    Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                }
            });

        } else {
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }
}
