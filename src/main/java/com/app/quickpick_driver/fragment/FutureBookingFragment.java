/*
 * Shows the driver's future bookings in a list that is fetched from the server one page at a time
 * using the session token. onCreateView either shows rows that were already fetched or asks
 * getFutureBookings for a page. getFutureBookings builds the adapter and attaches Paginate only
 * while more pages remain. Paginate then calls isLoading, hasLoadedAllItems and onLoadMore as the
 * list scrolls, and getNextData appends each further page to the same accumulated list. The page
 * counters and the loading flag are the state these callbacks share.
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

import com.app.quickpick_driver.Adapter.FutureBookingsAdapter;
import com.app.quickpick_driver.QuickPickApp;
import com.app.quickpick_driver.R;
import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.model.FutureBookingTripRes;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;
import com.app.quickpick_driver.widget.paginate.CustomLoadingListItemCreator;
import com.app.quickpick_driver.widget.paginate.Paginate;

import java.util.ArrayList;

import retrofit2.Call;

public class FutureBookingFragment extends Fragment implements Paginate.Callbacks {

    private Context mContext;
    private QuickPickApp quickPickApp;
    /**
     * Holds only the most recent page returned; the rows on screen come from datumArrayListTemp.
     */
    private ArrayList<FutureBookingTripRes.Data.Datum> datumArrayList = new ArrayList<>();
    /**
     * Every fetched page is appended here, and this list is the one handed to the adapter, so
     * getNextData only appends to it and notifies.
     */
    private ArrayList<FutureBookingTripRes.Data.Datum> datumArrayListTemp = new ArrayList<>();
    private FutureBookingsAdapter adapter;

    @BindView(R.id.rv_booking)
    RecyclerView rvBooking;
    @BindView(R.id.sadCloud)
    ImageView sadCloud;
    @BindView(R.id.sadCloudText)
    CustomTextViewRegular sadCloudText;
    @BindView(R.id.rl_sadcloud)
    RelativeLayout rlSadcloud;

    private Paginate paginate;
    /**
     * True while a next-page request is pending; Paginate reads it through isLoading.
     */
    private boolean loading = false;
    private ConnectionDetector cd;
    private static final String TAG = "FutureBookingFragment";
    private String token = "";
    /**
     * currentPage and lastPage come from the last non-empty reply; both start at 0, so
     * hasLoadedAllItems is true before any reply arrives.
     */
    private int currentPage = 0;
    private int lastPage = 0;
    /**
     * Page number to request next; it rises by one only after a non-empty page is stored, so a
     * failed or empty reply keeps the same number.
     */
    private int nextPage=1;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_going, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        quickPickApp = (QuickPickApp) getActivity().getApplicationContext();
        cd = new ConnectionDetector(mContext);

        // Detaches a Paginate left over from an earlier view of this fragment before a new one may
        // be built.
        if (paginate != null) {
            paginate.unbind();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvBooking.setLayoutManager(layoutManager);
        rvBooking.setItemAnimator(new DefaultItemAnimator());
        // Once the last page is in, a recreated view shows the rows already loaded instead.
        if (!datumArrayListTemp.isEmpty() && hasLoadedAllItems()) {
            setDataAdapter(false, datumArrayListTemp);
        } else {
            // On first creation nextPage is 1; on a view recreated partway through, it is the
            // first page not yet fetched, and setDataAdapter then shows all rows so far.
            getFutureBookings(nextPage);
        }
        return view;
    }

    @Override
    public void onLoadMore() {
        // A lastPage of 1 means the whole result fits on one page, so there is nothing more to
        // request.
        if (lastPage!=1) {
            // Set before the request is queued. Any answer, a failure or no connection clears it,
            // so a later scroll asks for the same page again.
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
        // Example: after page 2 of 3 arrives, currentPage is 2 and lastPage is 3, so this is false
        // and paging goes on; page 3 makes it true.
        if (currentPage == lastPage)
            return true;
        else
            return false;
    }

    private void setDataAdapter(boolean isLoader, ArrayList<FutureBookingTripRes.Data.Datum> list) {

        // A new adapter is built on each call over the list that is passed in.
        adapter = new FutureBookingsAdapter(mContext, list);
        rvBooking.setAdapter(adapter);

        if (isLoader) {
            // Paginate, with a trigger threshold of 7 and a loading row made by
            // CustomLoadingListItemCreator, is attached only when isLoader is true, which the
            // callers pass while more pages remain.
            paginate = Paginate.with(rvBooking, this)
                    .setLoadingTriggerThreshold(7)
                    .addLoadingListItem(true)
                    .setLoadingListItemCreator(new CustomLoadingListItemCreator(rvBooking))
                    .build();

        }
    }

    public void getFutureBookings(int pageNumber) {
        // Without a connection, only a toast is shown and no request is made.
        if (cd.isConnectingToInternet()) {
            final CustomProgressDialog cpd = new CustomProgressDialog(mContext);
            cpd.show();

            // The header value is the stored user token prefixed with "bearer ", and the request
            // asks for the given page in the DRIVER role.
            token = "bearer " + quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken();
            Call<FutureBookingTripRes> tripResCall = quickPickApp.getApiRequestHelper().getClient().FUTURE_BOOKING_TRIP_RES_CALL(token, "DRIVER", pageNumber);
            quickPickApp.getApiRequestHelper().callRetrofit(tripResCall, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    cpd.dismiss();

                    FutureBookingTripRes res = (FutureBookingTripRes) response;
                    if (res != null) {
                        if (res.getStatus() != null) {
                            // A status other than success, compared ignoring case, leaves the
                            // screen unchanged and shows no message.
                            if (res.getStatus().equalsIgnoreCase("success")) {
                                if (res.getData() != null) {
                                    if (!res.getData().getData().isEmpty()) {
                                        // A non-empty page updates the counters, is appended to
                                        // the accumulated rows and advances nextPage before the
                                        // adapter is built; pagination is switched on only when
                                        // currentPage differs from lastPage.
                                        currentPage = res.getData().getCurrentPage();
                                        lastPage = res.getData().getLastPage();
                                        datumArrayList = (ArrayList<FutureBookingTripRes.Data.Datum>) res.getData().getData();
                                        datumArrayListTemp.addAll(datumArrayList);
                                        nextPage++;
                                        if (currentPage == lastPage) {
                                            setDataAdapter(false, datumArrayListTemp);
                                        } else {
                                            setDataAdapter(true, datumArrayListTemp);
                                        }
                                    } else {
                                        // An empty page, a missing data block or a missing status
                                        // each hide the list and show the empty-state layout
                                        // instead.
                                        rvBooking.setVisibility(View.GONE);
                                        rlSadcloud.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    rvBooking.setVisibility(View.GONE);
                                    rlSadcloud.setVisibility(View.VISIBLE);
                                }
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
                public void onFailure(String message) {
                    cpd.dismiss();
                    // A failed call dismisses the dialog, logs the message and shows a generic
                    // busy toast; no counters change.
                    Log.e(TAG, "onFailure: " + message);
                    Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.server_busy));
                }
            });

        } else {
            Utils.showErrorToast(mContext, getString(R.string.no_internet_connection));
        }
    }

    /**
     * Fetches the page Paginate asked for and appends it to the rows already shown, using the
     * adapter that setDataAdapter built, so a getFutureBookings call must have succeeded first.
     */
    public void getNextData(int pageNumber) {
        if (cd.isConnectingToInternet()) {
            final CustomProgressDialog cpd = new CustomProgressDialog(mContext);
            cpd.show();

            token = "bearer " + quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken();
            Call<FutureBookingTripRes> tripResCall = quickPickApp.getApiRequestHelper().getClient().FUTURE_BOOKING_TRIP_RES_CALL(token, "DRIVER", pageNumber);
            quickPickApp.getApiRequestHelper().callRetrofit(tripResCall, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {

                    cpd.dismiss();
                    // Cleared on every reply, so Paginate may trigger again after this page.
                    loading = false;
                    FutureBookingTripRes res = (FutureBookingTripRes) response;
                    if (res != null) {
                        // An empty page or a status other than success changes nothing, so
                        // nextPage and the counters stay where they were.
                        if (res.getStatus().equalsIgnoreCase("success") && !res.getData().getData().isEmpty()) {
                            currentPage = res.getData().getCurrentPage();
                            lastPage = res.getData().getLastPage();

                            datumArrayList = (ArrayList<FutureBookingTripRes.Data.Datum>) res.getData().getData();
                            datumArrayListTemp.addAll(datumArrayList);
                            nextPage++;
                            // The new rows went into the list that was given to the adapter in
                            // setDataAdapter, so a full refresh is enough to show them.
                            adapter.notifyDataSetChanged();

                        }
                    } else {
                        Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String message) {
                    cpd.dismiss();
                    loading = false;
                    Log.e(TAG, "onFailure: " + message);
                    Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.server_busy));
                }
            });

        } else {
            // Cleared here as well, because no callback will run to reset it.
            loading = false;
            Utils.showErrorToast(mContext, getString(R.string.no_internet_connection));
        }
    }
}
