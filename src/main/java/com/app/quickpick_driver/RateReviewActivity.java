/*
 * Shows the logged-in user's reviews as a list that grows one page at a time. onCreate reads the
 * stored user token and asks getRatingReviewData for page 1. That method builds the adapter over
 * datumArrayListTemp and attaches Paginate only when more pages remain. Paginate then polls
 * onLoadMore, isLoading and hasLoadedAllItems, and onLoadMore hands nextPage to getNextData, which
 * appends to the same list and notifies the adapter. currentPage, lastPage, nextPage and loading
 * are shared by both request paths. getNextData relies on the adapter set by the first successful
 * page, which exists before Paginate is attached.
 */
package com.app.quickpick_driver;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.quickpick_driver.Adapter.ReviewRatingAdapter;
import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.model.ReviewsRes;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;
import com.app.quickpick_driver.widget.paginate.CustomLoadingListItemCreator;
import com.app.quickpick_driver.widget.paginate.Paginate;

import java.util.ArrayList;

import retrofit2.Call;

public class RateReviewActivity extends AppCompatActivity implements Paginate.Callbacks {
    private static final String TAG = "ReviewRattingActivity";
    @BindView(R.id.tv_toolbarTitle)
    CustomTextViewRegular tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_rate_review)
    RecyclerView rv_rate_review;

    @BindView(R.id.rl_sadcloud)
    RelativeLayout rlSadCloud;
    QuickPickApp quickPickApp;
    Context context;
    ConnectionDetector cd;

    ReviewRatingAdapter adapter;
    /**
     * Holds only the items of the latest page received; each success replaces it with the
     * response's list.
     */
    ArrayList<ReviewsRes.ReviewList> datumArrayList = new ArrayList<>();
    /**
     * Accumulates every page received, in order; this list is the one passed to the adapter, and
     * later pages are appended to it before the adapter is notified.
     */
    ArrayList<ReviewsRes.ReviewList> datumArrayListTemp = new ArrayList<>();

    private Paginate paginate;
    /**
     * True from the moment onLoadMore issues a request until getNextData gets an answer or finds
     * no connection; Paginate reads it through isLoading.
     */
    private boolean loading = false;
    /**
     * currentPage and lastPage are copied from the latest successful response; they start at 0, so
     * hasLoadedAllItems is true until the first page arrives.
     */
    int currentPage = 0;
    int lastPage = 0;
    /**
     * The page to request next: 1 for the first call, then incremented once per successful page,
     * so after page 1 arrives onLoadMore asks for 2.
     */
    int nextPage = 1;
    /**
     * Read once in onCreate and sent with every request as "bearer " followed by the token.
     */
    String UserToken ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_review);
        ButterKnife.bind(this);
        context = this;
        quickPickApp = (QuickPickApp)getApplicationContext();
        cd = new ConnectionDetector(context);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        tvToolbarTitle.setText(R.string.review);

        // Requires a stored logged-in user; the token captured here is reused for every page this
        // screen loads.
        UserToken = quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken();

        LinearLayoutManager manager = new LinearLayoutManager(context);
        rv_rate_review.setLayoutManager(manager);
        rv_rate_review.setItemAnimator(new DefaultItemAnimator());

        // nextPage is still 1 here, so the first request is for page 1.
        getRatingReviewData(nextPage);

    }

    /**
     * The toolbar's home button closes the screen; any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads the first page and builds the list. On a success status it records the page counters,
     * appends the page to datumArrayListTemp and creates a new adapter. Any other status hides the
     * list and shows the empty-state layout. A null response, a failed call or no connection only
     * shows a toast.
     */
    public void getRatingReviewData(final int page) {
        if (cd.isConnectingToInternet()) {

            // The dialog stays up until one of the two callbacks dismisses it.
            final CustomProgressDialog cpd = new CustomProgressDialog(context);
            cpd.show();

            Call<ReviewsRes> call = quickPickApp.getApiRequestHelper().getClient().GET_REVIEWS("bearer "+UserToken,page);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    cpd.dismiss();
                    ReviewsRes rattingRes = (ReviewsRes) response;
                    if (rattingRes != null) {
                        if (rattingRes.getStatus().equalsIgnoreCase("success")) {
                            currentPage = rattingRes.getData().getCurrentPage();
                            lastPage =rattingRes.getData().getLastPage();
                            // The cast requires the response list to be an ArrayList.
                            datumArrayList = (ArrayList<ReviewsRes.ReviewList>) rattingRes.getData().getmData();
                            datumArrayListTemp.addAll(datumArrayList);
                            // Incremented whatever page number the server reports, so nextPage
                            // only follows the server's numbering when pages come back in order.
                            nextPage++;

                            // With currentPage 1 and lastPage 1 no Paginate is attached and
                            // onLoadMore is never called; with lastPage 3 it is attached and pages
                            // 2 and 3 come through getNextData.
                            if (currentPage == lastPage) {
                                setDataAdapter(false, datumArrayListTemp);
                            } else {
                                setDataAdapter(true, datumArrayListTemp);
                            }



                        } else {
                            // A non-success status swaps the list for the empty-state layout.
                            rv_rate_review.setVisibility(View.GONE);
                            rlSadCloud.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String error) {
                    cpd.dismiss();
                    Log.e(TAG, "onFailure: " + error);
                    Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                }

            });
        } else {
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }

    /**
     * Fetches a further page and appends it to datumArrayListTemp, then notifies the existing
     * adapter instead of building a new one. A non-success status or null response leaves the rows
     * already shown untouched.
     */
    public void getNextData(final int page) {
        if (cd.isConnectingToInternet()) {
            final CustomProgressDialog cpd = new CustomProgressDialog(context);

            cpd.show();

            Call<ReviewsRes> call = quickPickApp.getApiRequestHelper().getClient().GET_REVIEWS("bearer "+UserToken,page);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    cpd.dismiss();
                    // Cleared on every answer, so a later scroll asks again after a failed page.
                    loading = false;
                    ReviewsRes rattingRes = (ReviewsRes) response;
                    if (rattingRes != null) {
                        if (rattingRes.getStatus().equalsIgnoreCase("success")) {

                            currentPage = rattingRes.getData().getCurrentPage();
                            lastPage =rattingRes.getData().getLastPage();
                            datumArrayList = (ArrayList<ReviewsRes.ReviewList>) rattingRes.getData().getmData();
                            datumArrayListTemp.addAll(datumArrayList);
                            // After page 2 is appended, for example, nextPage becomes 3.
                            nextPage++;

                            // Required because the adapter was handed datumArrayListTemp, which
                            // has just grown.
                            adapter.notifyDataSetChanged();

                        } else {
                            // The reviews already shown stay; only the message is shown.
                            Utils.showErrorToast(context, rattingRes.getMsg());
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
            // No request is made on this path, so the flag set by onLoadMore must be cleared here
            // too.
            loading = false;
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }

    @Override
    public void onLoadMore() {
        if (lastPage != 1) {
            // Set before the request is issued; every answer of getNextData resets it.
            loading = true;
            getNextData(nextPage);
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * Uses the counters from the latest successful response, so it turns true once a response
     * reports, for example, page 3 of 3.
     */
    @Override
    public boolean hasLoadedAllItems() {
        return currentPage == lastPage; //stop loading when last page is loaded
    }


    /**
     * Builds a fresh adapter over the accumulated list and attaches Paginate only when
     * enablePaginete is true. The listener given to the adapter recreates the activity, so the
     * next instance starts again from page 1.
     */
    private void setDataAdapter(boolean enablePaginete,
                                ArrayList<ReviewsRes.ReviewList> datumArrayListTemp) {
        adapter = new ReviewRatingAdapter(context, datumArrayListTemp, new PositionListner() {
            @Override
            public void onPositionListner(String str) {
                recreate();
            }
        });
        rv_rate_review.setAdapter(adapter);

        if (enablePaginete) {
            // The trigger threshold of 7 and the loading row are handed to Paginate; this activity
            // supplies the callbacks Paginate uses to decide when to load.
            paginate = Paginate.with(rv_rate_review, this)
                    .setLoadingTriggerThreshold(7)
                    .addLoadingListItem(true)
                    .setLoadingListItemCreator(new CustomLoadingListItemCreator(rv_rate_review))
                    .build();
        }
    }

}
