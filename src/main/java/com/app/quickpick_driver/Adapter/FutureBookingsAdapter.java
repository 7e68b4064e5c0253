/*
 * Shows future bookings in a RecyclerView, using the same layout_booking_history row as completed
 * trips, one row per FutureBookingTripRes.Data.Datum. onBindViewHolder writes a fixed status, the
 * rider name and the pickup and drop locations, loads the picture with Glide or falls back to a
 * placeholder, and shows up to two waypoints. Clicking a row opens BookingDetailsActivity with
 * that item. The constructor stores the caller's list itself, so getItemCount reflects its size
 * when called.
 */
package com.app.quickpick_driver.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.quickpick_driver.BookingDetailsActivity;
import com.app.quickpick_driver.R;
import com.app.quickpick_driver.model.FutureBookingTripRes;
import com.app.quickpick_driver.model.Waypoints;
import com.app.quickpick_driver.widget.CustomTextViewLight;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FutureBookingsAdapter extends RecyclerView.Adapter<FutureBookingsAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<FutureBookingTripRes.Data.Datum> dataset;

    public FutureBookingsAdapter(Context context, ArrayList<FutureBookingTripRes.Data.Datum> dataset) {
        this.context = context;
        this.dataset = dataset;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_booking_history, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // Every row carries the same future_booking status text in green.
        holder.tvStatus.setText(context.getString(R.string.future_booking));
        holder.tvStatus.setTextColor(context.getResources().getColor(R.color.greenlite));
        holder.tvStatus.setBackground(context.getResources().getDrawable(R.drawable.green_rectangular_stroke));
        // The completed label from the shared row layout is hidden here.
        holder.tvCompleted.setVisibility(View.GONE);
        // String concatenation turns a null first or last name into the text "null" rather than
        // throwing.
        holder.tvName.setText(dataset.get(position).getFirstName() + " " + dataset.get(position).getLastName());
        holder.tvPickupLocation.setText(dataset.get(position).getPickupLocation());
        holder.tvDestinationLocation.setText(dataset.get(position).getDropLocation());
        holder.tvKm.setVisibility(View.GONE);

        // The image is loaded only when the item has a profile URL, with the placeholder shown
        // while it loads.
        if (dataset.get(position)!=null && dataset.get(position).getProfileImage()!=null) {
            Glide.with(context).load(dataset.get(position).getProfileImage()).apply(new RequestOptions().
                    placeholder(R.drawable.person_placeholder).dontAnimate().dontTransform()).into(holder.ivProfile);
        } else {
            // With no image URL a recycled row drops the earlier picture for the placeholder.
            Glide.with(context).clear(holder.ivProfile);
            holder.ivProfile.setImageResource(R.drawable.person_placeholder);
        }

        // The click passes the item at the bound position and the tag "FutureBookingAdapter",
        // which marks the list the item came from.
        holder.itemView.setOnClickListener(view -> context.startActivity(new Intent(context, BookingDetailsActivity.class)
                .putExtra("dataset",dataset.get(position)).putExtra("adapter","FutureBookingAdapter")));

        // Both waypoint rows are reset first so a recycled row shows no waypoints left from
        // another booking.
        holder.llWayPoint1.setVisibility(View.GONE);
        holder.llWayPoint2.setVisibility(View.GONE);

        if (dataset.get(position).getWaypoints()!=null && !dataset.get(position).getWaypoints().isEmpty()) {

            List<Waypoints> list =dataset.get(position).getWaypoints();

            // One waypoint fills only the first row, and two fill both in list order; any other
            // count leaves both rows hidden.
            if (dataset.get(position).getWaypoints().size() == 1) {
                holder.llWayPoint1.setVisibility(View.VISIBLE);
                holder.llWayPoint2.setVisibility(View.GONE);
                holder.tvWayPoint1Location.setText(list.get(0).getLocationName());
            }
            else if (dataset.get(position).getWaypoints().size() == 2) {
                holder.llWayPoint1.setVisibility(View.VISIBLE);
                holder.llWayPoint2.setVisibility(View.VISIBLE);
                holder.tvWayPoint1Location.setText(list.get(0).getLocationName());
                holder.tvWayPoint2Location.setText(list.get(1).getLocationName());
            }

        }
    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }

    /**
     * Row views. Eight are bound by ButterKnife; the waypoint layouts and texts are looked up
     * directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_profile) CircleImageView ivProfile;
        @BindView(R.id.tv_name) CustomTextViewMedium tvName;
        @BindView(R.id.tv_car_number) CustomTextViewLight tvCarNumber;
        @BindView(R.id.tv_pickup_location) CustomTextViewRegular tvPickupLocation;
        @BindView(R.id.tv_destination_location) CustomTextViewRegular tvDestinationLocation;
        @BindView(R.id.tv_status) CustomTextViewMedium tvStatus;
        @BindView(R.id.tv_completed) CustomTextViewMedium tvCompleted;
        @BindView(R.id.tv_km) CustomTextViewRegular tvKm;
        /**
         * These initializers run after super(view) has set itemView, so findViewById searches the
         * inflated row; unbind does not clear these fields.
         */
        LinearLayout llWayPoint1 = itemView.findViewById(R.id.ll_waypoint1);
        CustomTextViewRegular tvWayPoint1Location = itemView.findViewById(R.id.tv_waypoint1_location);
        LinearLayout llWayPoint2 = itemView.findViewById(R.id.ll_waypoint2);
        CustomTextViewRegular tvWayPoint2Location = itemView.findViewById(R.id.tv_waypoint2_location);

        public MyViewHolder(View view) {
            super(view);
            // Fills the annotated fields through FutureBookingsAdapter$MyViewHolder_ViewBinding.
            ButterKnife.bind(this,view);
        }
    }
}
