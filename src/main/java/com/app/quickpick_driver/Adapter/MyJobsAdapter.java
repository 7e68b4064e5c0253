/*
 * Lists pending load requests for the driver as swipe-layout rows. Each row shows the customer
 * name, pickup, drop, up to two waypoints, a status line and a profile picture. Tapping a row not
 * marked already applied calls getLoadPostDetails, which fetches the request's details with the
 * user's bearer token. On a success status those details go to MainActivity.bookingRequest and the
 * current activity finishes. Binding also writes the IS_ALREADY_APPLIED preference for accepted
 * rows, so the last such row bound decides its value.
 */
package com.app.quickpick_driver.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.quickpick_driver.MainActivity;
import com.app.quickpick_driver.QuickPickApp;
import com.app.quickpick_driver.R;
import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.model.LoadPostDetailsRes;
import com.app.quickpick_driver.model.PendingLoadPost;
import com.app.quickpick_driver.model.Waypoints;
import com.app.quickpick_driver.session.Preferences;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import timber.log.Timber;

public class MyJobsAdapter extends RecyclerSwipeAdapter<MyJobsAdapter.MyViewHolder> {
    Context context;
    /**
     * Pending requests, read by index on each bind. getItemCount returns the list's size.
     */
    private ArrayList<PendingLoadPost.Data.Datum> dataset;
    private ConnectionDetector cd;
    private QuickPickApp quickPickApp;


    /**
     * The only constructor that sets dataset, quickPickApp and cd, which binding and
     * getLoadPostDetails read.
     */
    public MyJobsAdapter(Context context, ArrayList<PendingLoadPost.Data.Datum> dataset, QuickPickApp quickPickApp) {
        this.context = context;
        this.dataset = dataset;
        this.quickPickApp = quickPickApp;
        cd = new ConnectionDetector(context);

    }

    /**
     * Sets only context; dataset, cd and quickPickApp stay null.
     */
    public MyJobsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context, not the parent's. attachToRoot is false because
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_my_job, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // Swiping is turned off for every row, so gestures never open the swipe layout.
        holder.swipe.setSwipeEnabled(false);
        // For example, first name "A" and last name "B" give "A B". A null part appears as "null",
        // because that is what StringBuilder.append does with a null String.
        StringBuilder stringBuilder = new StringBuilder().append(dataset.get(position).getFirstName())
                .append(" ").append(dataset.get(position).getLastName());
        holder.tvTitle.setText(stringBuilder);
        holder.tvPickupLocation.setText(dataset.get(position).getPickupLocation());
        holder.tvDestinationLocation.setText(dataset.get(position).getDropLocation());

        // Both waypoint rows are hidden first, so with a null list a recycled row drops the
        // waypoints of the item it last showed.
        holder.llWayPoint1.setVisibility(View.GONE);
        holder.llWayPoint2.setVisibility(View.GONE);
        if (dataset.get(position).getWaypoints() != null) {
            List<Waypoints> waypoints = dataset.get(position).getWaypoints();
            if (!waypoints.isEmpty()) {
                holder.llWayPoint1.setVisibility(View.VISIBLE);
                holder.tvWayPoint1Location.setText(waypoints.get(0).getLocationName());
                // A single waypoint shows only the first waypoint row. Two or more show the first
                // two, and any waypoints beyond the second are not displayed.
                if (waypoints.size() > 1) {
                    holder.llWayPoint2.setVisibility(View.VISIBLE);
                    holder.tvWayPoint2Location.setText(waypoints.get(1).getLocationName());
                } else {
                    holder.llWayPoint2.setVisibility(View.GONE);

                }
            } else {

                holder.llWayPoint1.setVisibility(View.GONE);
                holder.llWayPoint2.setVisibility(View.GONE);
            }


        }
        // Applied rows show green text; the others the layout's grey, so a recycled row never keeps
        // green with a time-ago label.
        if (dataset.get(position).getRequestStatus().equalsIgnoreCase("ACCEPT_BY_DRIVER")) {
            holder.tvStatus.setText(context.getString(R.string.already_applied));
            Preferences preferences = new Preferences(context);
            // An is_future_request of "0" sets IS_ALREADY_APPLIED to true; any other value sets it
            // to false. The comparison uses equals, so case and exact text matter.
            if (dataset.get(position).getIs_future_request().equals("0")) {
                preferences.setBoolean("IS_ALREADY_APPLIED", true);
            } else {
                preferences.setBoolean("IS_ALREADY_APPLIED", false);
            }


            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.greenlite));
        } else {
            holder.tvStatus.setText(dataset.get(position).getTimeAgo());
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.font_black_4));
        }

        // With a URL, Glide loads the image, showing a cloud placeholder meanwhile and the logo if
        // loading fails.
        if (dataset.get(position).getProfileImage() != null) {
            Glide.with(context)
                    .load(dataset.get(position).getProfileImage())
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_logo_placeholder)
                            .centerCrop()
                            .placeholder(R.drawable.ic_cloud)
                            .dontAnimate()
                            .dontTransform())
                    .into(holder.ivProfile);
        } else {
            // Without a URL, clear cancels any load still pending for this recycled view before
            // the fixed placeholder is set. This stops an older image from arriving later.
            Glide.with(context).clear(holder.ivProfile);
            holder.ivProfile.setImageResource(R.drawable.person_placeholder);
        }
        holder.itemView.setOnClickListener(v -> {

            // The decision reads the text on screen. A row showing the already-applied string only
            // shows a toast, so no request goes out for requests this driver has accepted.
            if (holder.tvStatus.getText().toString().equalsIgnoreCase(context.getString(R.string.already_applied))) {
                Utils.showErrorToast(context, context.getString(R.string.you_have_already_applied_for_ride));
            } else {
                // Uses the dataset entry at the position captured at bind time.
                getLoadPostDetails(String.valueOf(dataset.get(position).getId()));

            }

        });

    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }

    private void getLoadPostDetails(String booking_rq_id) {

        String auth_token = quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken();

        // The request body holds the request ID and user_type DRIVER. It is sent with "bearer "
        // plus the stored token.
        HashMap<String, String> map = new HashMap<>();
        map.put("load_post_request_id", booking_rq_id);
        map.put("user_type", "DRIVER");

        // When offline, an error toast appears and the method returns before any dialog opens.
        if (!cd.isConnectingToInternet()) {

            Utils.showErrorToast(context, context.getResources().getString(R.string.no_internet_connection));
            return;
        }
        CustomProgressDialog cpd = new CustomProgressDialog(context);
        cpd.show();
        Call<LoadPostDetailsRes> loadPostDetailsResCall = quickPickApp.getApiRequestHelper().getClient().LOAD_POST_DETAILS_RES_CALL("bearer " + auth_token, map);
        quickPickApp.getApiRequestHelper().callRetrofit(loadPostDetailsResCall, new ApiRequestHelper.OnRequestComplete() {
            @Override
            public void onSuccess(Object response) {
                // dismiss is wrapped in a try, so an exception from closing the dialog is only
                // printed and the response is still handled.
                try {
                    cpd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LoadPostDetailsRes loadPostDetailsRes = (LoadPostDetailsRes) response;
                if (loadPostDetailsRes != null) {
                    if (loadPostDetailsRes.getStatus().equalsIgnoreCase("success")) {
                        // On success, the ID, the details and the label "Pending" go to
                        // bookingRequest, and then the hosting activity finishes. This cast
                        // requires context to be an Activity.
                        new MainActivity().bookingRequest(booking_rq_id, loadPostDetailsRes, "Pending");
                        ((Activity) context).finish();
                    } else {
                        // A non-success status shows the server's message and leaves the list
                        // open.
                        Utils.showErrorToast(context, loadPostDetailsRes.getMsg());
                    }
                } else {
                    Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                }
            }

            @Override
            public void onFailure(String errorMessage) {

                // On transport failure the dialog closes, the message is logged and a generic
                // server-busy toast appears.
                cpd.dismiss();
                Timber.e("onFailure: " + errorMessage);
                Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_reject)
        ImageView ivReject;
        @BindView(R.id.rl_reject)
        RelativeLayout rlReject;

        @BindView(R.id.iv_accept)
        ImageView ivAccept;

        @BindView(R.id.rl_accept)
        RelativeLayout rlAccept;

        @BindView(R.id.iv_profile)
        CircleImageView ivProfile;

        @BindView(R.id.tv_status)
        CustomTextViewMedium tvStatus;
        @BindView(R.id.tv_title)
        CustomTextViewRegular tvTitle;
        @BindView(R.id.tv_pickup_location)
        CustomTextViewRegular tvPickupLocation;
        @BindView(R.id.ll_pickup)
        LinearLayout llPickup;
        @BindView(R.id.tv_destination_location)
        CustomTextViewRegular tvDestinationLocation;
        @BindView(R.id.rl_middle)
        RelativeLayout rlMiddle;

        @BindView(R.id.swipe)
        SwipeLayout swipe;


        /**
         * These four views are found with findViewById in field initializers, which run after
         * super(itemView) has set itemView. They are outside the ButterKnife binding.
         */
        LinearLayout llWayPoint1 = itemView.findViewById(R.id.ll_waypoint1);
        CustomTextViewRegular tvWayPoint1Location = itemView.findViewById(R.id.tv_waypoint1_location);

        LinearLayout llWayPoint2 = itemView.findViewById(R.id.ll_waypoint2);
        CustomTextViewRegular tvWayPoint2Location = itemView.findViewById(R.id.tv_waypoint2_location);

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }

    }

    /**
     * Every row reports the same swipe layout ID, R.id.swipe, to RecyclerSwipeAdapter.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }


}
