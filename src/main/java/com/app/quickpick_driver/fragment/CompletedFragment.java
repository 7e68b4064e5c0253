/*
 * Lists the driver's completed trips, pulling them from the server one page at a time into a
 * RecyclerView. The first page comes from getCompletedTripData, which stores the server's current
 * and last page numbers, appends the rows to datumArrayListTemp and rebuilds the adapter,
 * attaching Paginate only when pages remain. As the user scrolls, Paginate calls onLoadMore, which
 * marks loading and calls getNextData to append the next page and refresh the adapter.
 * hasLoadedAllItems compares the stored page numbers. Counters, the loading flag and the gathered
 * rows live in fields, so a recreated view of the same fragment continues from them.
 */
package com.app.quickpick_driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.quickpick_driver.Adapter.CompletedAdapter;
import com.app.quickpick_driver.QuickPickApp;
import com.app.quickpick_driver.R;
import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.model.CompletedTripRes;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;
import com.app.quickpick_driver.widget.paginate.CustomLoadingListItemCreator;
import com.app.quickpick_driver.widget.paginate.Paginate;

import java.util.ArrayList;

import retrofit2.Call;

public class CompletedFragment extends Fragment implements Paginate.Callbacks {
    @BindView(R.id.rv_booking)
    RecyclerView rvBooking;
    @BindView(R.id.sadCloud)
    ImageView sadCloud;
    @BindView(R.id.sadCloudText)
    CustomTextViewRegular sadCloudText;
    /**
     * Made visible, with the list hidden, when the first reply is empty or its status is not
     * success.
     */
    @BindView(R.id.rl_sadcloud)
    RelativeLayout rlSadcloud;
    private static final String TAG = "CompletedFragment";
    private Context mContext;
    CompletedAdapter adapter;
    private QuickPickApp quickPickApp;
    private ConnectionDetector cd;
    /**
     * Holds only the newest reply's rows; datumArrayListTemp keeps every page received so far and
     * is the list the adapter is built over.
     */
    private ArrayList<CompletedTripRes.Data.Datum> datumArrayList = new ArrayList<>();
    private ArrayList<CompletedTripRes.Data.Datum> datumArrayListTemp = new ArrayList<>();
    private Paginate paginate;
    private boolean loading = false;
    private String token = "";
    /**
     * Each starts at 0, which already makes hasLoadedAllItems true; the non-empty check in
     * onCreateView keeps that from skipping the first load.
     */
    int currentPage = 0;
    int lastPage = 0;
    /**
     * Starts at page 1 and is counted up here by one per non-empty page, rather than copied from
     * the server's page number.
     */
    int nextPage = 1;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_going, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        quickPickApp = (QuickPickApp) getActivity().getApplicationContext();
        cd = new ConnectionDetector(mContext);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvBooking.setLayoutManager(layoutManager);
        rvBooking.setItemAnimator(new DefaultItemAnimator());

        // Unbinds a Paginate built for an earlier view before this view's list can get its own.
        if (paginate != null) {
            paginate.unbind();
        }

        // Loads from nextPage, so a recreated view continues counting from where the previous load
        // left off; once the last page is in, the rows already loaded are shown again instead.
        if (!datumArrayListTemp.isEmpty() && hasLoadedAllItems()) {
            setDataAdapter(false, datumArrayListTemp);
        } else {
            getCompletedTripData(nextPage);
        }
        return view;
    }

    @Override
    public void onLoadMore() {
        // A reply whose last page is 1 leaves nothing more to fetch, so no request is sent.
        if (lastPage != 1) {
            // Set before the request is started; any answer, a failure or no connection clears
            // it, so a later scroll asks for the same page again.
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
        // For example, after a reply with currentPage 2 and lastPage 2, this returns true.
        return currentPage == lastPage;
    }

    /**
     * Always builds a new adapter over the given list; pagination is attached only when set is
     * true.
     */
    private void setDataAdapter(boolean set, ArrayList<CompletedTripRes.Data.Datum> data) {
        adapter = new CompletedAdapter(mContext, data);
        rvBooking.setAdapter(adapter);

        if (set) {
            paginate = Paginate.with(rvBooking, this)
                    .setLoadingTriggerThreshold(7)
                    .addLoadingListItem(true)
                    .setLoadingListItemCreator(new CustomLoadingListItemCreator(rvBooking))
                    .build();
        }

    }

    /**
     * Without a connection it only shows a toast. The counters stay as they were, so a later view
     * asks for the same page.
     */
    public void getCompletedTripData(int page) {
        if (cd.isConnectingToInternet()) {
            final CustomProgressDialog cpd = new CustomProgressDialog(mContext);
            cpd.show();
            // The saved user token is prefixed with "bearer ", and the request names the DRIVER
            // role and the page number.
            token = "bearer " + quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken();

            Call<CompletedTripRes> call = quickPickApp.getApiRequestHelper().getClient().COMPLETED_TRIP_RES_CALL(token,"DRIVER", page);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    cpd.dismiss();
                    CompletedTripRes cro = (CompletedTripRes) response;
                    if (cro != null) {
                        if (cro.getStatus().equalsIgnoreCase("success")) {
                            if (cro.getData().getData().size()!=0) {
                                currentPage=    cro.getData().getCurrentPage();
                                lastPage= cro.getData().getLastPage();
                                datumArrayList = (ArrayList<CompletedTripRes.Data.Datum>) cro.getData().getData();
                                datumArrayListTemp.addAll(datumArrayList);
                                // Example: with nextPage 1 and a reply for page 1 of 4, nextPage
                                // becomes 2, and since 1 differs from 4 the else branch attaches
                                // Paginate.
                                nextPage=nextPage+1;
                                if (currentPage==lastPage){
                                    setDataAdapter(false, datumArrayListTemp);
                                }else {
                                    setDataAdapter(true, datumArrayListTemp);
                                }


                            } else {
                                // An empty first page hides the list and shows the empty-state
                                // layout.
                                rvBooking.setVisibility(View.GONE);
                                rlSadcloud.setVisibility(View.VISIBLE);
                            }

                        } else {
                            rvBooking.setVisibility(View.GONE);
                            rlSadcloud.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.unproper_response));
                    }
                }
                @Override
                public void onFailure(String error) {
                    cpd.dismiss();
                    // Counters and rows are left untouched, so a recreated view requests this page
                    // again.
                    Log.e(TAG, "onFailure: "+error );
                    Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.server_busy));
                }
            });
        } else {
            Utils.showErrorToast(mContext, getString(R.string.no_internet_connection));
        }
    }

    /**
     * Fetches a following page and appends it to the list already shown; an empty page or
     * non-success status adds nothing, and every outcome clears loading.
     */
    public void getNextData(int page) {
        if (cd.isConnectingToInternet()) {
            final CustomProgressDialog cpd = new CustomProgressDialog(mContext);
            cpd.show();
            token = "bearer " + quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken();

            Call<CompletedTripRes> call = quickPickApp.getApiRequestHelper().getClient().COMPLETED_TRIP_RES_CALL(token,"DRIVER", page);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    cpd.dismiss();
                    // Cleared first, so a null body or a non-success status still ends loading.
                    loading = false;
                    CompletedTripRes cro = (CompletedTripRes) response;
                    if (cro != null) {
                        if (cro.getStatus().equalsIgnoreCase("success")) {
                            // On an empty page nextPage is not advanced, so the next onLoadMore
                            // requests the same number again.
                            if (cro.getData().getData().size()!=0) {
                                currentPage=    cro.getData().getCurrentPage();
                                lastPage= cro.getData().getLastPage();
                                datumArrayList = (ArrayList<CompletedTripRes.Data.Datum>) cro.getData().getData();
                                datumArrayListTemp.addAll(datumArrayList);
                                nextPage=nextPage+1;
                                // Refreshes instead of rebuilding. The adapter is set by now,
                                // because setDataAdapter creates it just before attaching the
                                // Paginate that triggers onLoadMore.
                                adapter.notifyDataSetChanged();
                            }

                        }
                    } else {
                        Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.unproper_response));
                    }
                }
                @Override
                public void onFailure(String error) {
                    cpd.dismiss();
                    loading = false;
                    Log.e(TAG, "onFailure: "+error );
                    Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.server_busy));
                }
            });
        } else {
            loading = false;
            Utils.showErrorToast(mContext, getString(R.string.no_internet_connection));
        }
    }


    /**
     * Only defers to the base class; paginate, the counters and the loaded rows are kept for the
     * next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
