/*
 * Lists cancelled or driver-declined trips in a RecyclerView, one booking history row per entry of
 * the caller's list. The holder gets its main views from ButterKnife and its two waypoint rows
 * from findViewById in field initialisers. onBindViewHolder writes the status, name, locations,
 * booking id and profile image, hides the completed and distance views, and shows up to two
 * waypoint rows. Tapping a row opens BookingDetailsActivity with the trip and the adapter's name
 * as extras.
 */
package com.app.quickpick_driver.Adapter;

import android.annotation.SuppressLint;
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
import com.app.quickpick_driver.model.CanceledTripRes;
import com.app.quickpick_driver.model.Waypoints;
import com.app.quickpick_driver.widget.CustomTextViewLight;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CancelledAdapter extends RecyclerView.Adapter<CancelledAdapter.MyViewHolder> {
    /**
     * Holds the caller's list reference. getItemCount and every bind read it as it is at that
     * moment, so the caller must notify the adapter after changing it.
     */
    private ArrayList<CanceledTripRes.Data.Datum> dataset;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_profile)
        CircleImageView ivProfile;
        @BindView(R.id.tv_name)
        CustomTextViewMedium tvName;
        @BindView(R.id.tv_car_number)
        CustomTextViewLight tvCarNumber;
        @BindView(R.id.tv_pickup_location)
        CustomTextViewRegular tvPickupLocation;
        @BindView(R.id.tv_destination_location)
        CustomTextViewRegular tvDestinationLocation;
        @BindView(R.id.tv_status)
        CustomTextViewMedium tvStatus;
        @BindView(R.id.tv_completed)
        CustomTextViewMedium tvCompleted;
        @BindView(R.id.tv_km)
        CustomTextViewRegular tvKm;

        /**
         * Java runs these initialisers after super(view) has set itemView, so the lookups see the
         * inflated row.
         */
        LinearLayout llWayPoint1 = itemView.findViewById(R.id.ll_waypoint1);
        CustomTextViewRegular tvWayPoint1Location = itemView.findViewById(R.id.tv_waypoint1_location);

        LinearLayout llWayPoint2 = itemView.findViewById(R.id.ll_waypoint2);
        CustomTextViewRegular tvWayPoint2Location = itemView.findViewById(R.id.tv_waypoint2_location);

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public CancelledAdapter(Context context, ArrayList<CanceledTripRes.Data.Datum> dataset) {
        this.context = context;
        this.dataset = dataset;
    }

    @NonNull
    @Override
    public CancelledAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_booking_history, parent, false);
        return new CancelledAdapter.MyViewHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull CancelledAdapter.MyViewHolder holder, int position) {

        // Only the status REJECT_BY_DRIVER, in any letter case, shows the decline label. Every
        // other status shows the cancelled label. A null status throws NullPointerException here.
        if (dataset.get(position).getBookingStatus().equalsIgnoreCase("REJECT_BY_DRIVER")) {
            holder.tvStatus.setText(context.getResources().getString(R.string.decline));
        } else {
            holder.tvStatus.setText(context.getResources().getString(R.string.CANCELLED));
        }

        // Colour and background are set on every bind, so a recycled holder always shows the red
        // style.
        holder.tvStatus.setTextColor(context.getResources().getColor(R.color.red));
        holder.tvStatus.setBackground(context.getResources().getDrawable(R.drawable.red_rectangular_stroke));

        // Hidden on each bind because this list never shows a completed trip.
        holder.tvCompleted.setVisibility(View.GONE);

        // A null first or last name goes into the text as "null" instead of failing.
        StringBuilder sb = new StringBuilder().append(dataset.get(position).getFirstName()).append(" ").append(dataset.get(position).getLastName());
        holder.tvName.setText(sb);
        holder.tvPickupLocation.setText(dataset.get(position).getPickupLocation());
        holder.tvDestinationLocation.setText(dataset.get(position).getDropLocation());
        // The booking's unique id is written into tvCarNumber.
        holder.tvCarNumber.setText(dataset.get(position).getBookingUniqueId());


        holder.tvKm.setVisibility(View.GONE);

        // The placeholder shows until the image loads. dontAnimate and dontTransform turn off
        // Glide's fade and its image transformations.
        Glide.with(context)
                .load(dataset.get(position).getProfileImage())
                .apply(new RequestOptions().placeholder(R.drawable.person_placeholder).dontAnimate().dontTransform())
                .into(holder.ivProfile);

        holder.itemView.setOnClickListener(view -> {
            // The trip is read at tap time using the position captured when this row was bound.
            context.startActivity(new Intent(context, BookingDetailsActivity.class).putExtra("dataset", dataset.get(position)).putExtra("adapter", "CancelledAdapter"));
        });

        // Both waypoint rows are hidden first, so a recycled holder never keeps rows from an
        // earlier trip. The checks below show only what this trip has.
        holder.llWayPoint1.setVisibility(View.GONE);
        holder.llWayPoint2.setVisibility(View.GONE);

        if (dataset.get(position).getWaypoints() != null) {


            if (dataset.get(position).getWaypoints().size() > 0) {

                List<Waypoints> waypointsList = dataset.get(position).getWaypoints();

                // One waypoint shows only the first row, and two waypoints show both. A list of
                // three or more matches neither case, so both rows stay hidden.
                if (dataset.get(position).getWaypoints().size() == 1) {
                    holder.llWayPoint1.setVisibility(View.VISIBLE);
                    holder.llWayPoint2.setVisibility(View.GONE);
                    holder.tvWayPoint1Location.setText(waypointsList.get(0).getLocationName());
                } else if (dataset.get(position).getWaypoints().size() == 2) {
                    holder.llWayPoint1.setVisibility(View.VISIBLE);
                    holder.llWayPoint2.setVisibility(View.VISIBLE);
                    holder.tvWayPoint1Location.setText(waypointsList.get(0).getLocationName());
                    holder.tvWayPoint2Location.setText(waypointsList.get(1).getLocationName());
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }
}
