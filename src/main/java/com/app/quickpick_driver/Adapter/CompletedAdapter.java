/*
 * Shows completed trips in a RecyclerView, one layout_booking_history row per
 * CompletedTripRes.Data.Datum. onCreateViewHolder inflates a row, and MyViewHolder binds its
 * views. onBindViewHolder fills them from the item at the given position, loads the profile
 * picture with Glide and sets a click that opens BookingDetailsActivity with that item. The list
 * given to the constructor is stored as the same reference, so getItemCount follows whatever size
 * that list has when it is called.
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
import com.app.quickpick_driver.model.CompletedTripRes;
import com.app.quickpick_driver.model.Waypoints;
import com.app.quickpick_driver.widget.CustomTextViewLight;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CompletedAdapter extends RecyclerView.Adapter<CompletedAdapter.MyViewHolder> {

    /**
     * Used to inflate rows, read colours and drawables, drive Glide and start the details
     * activity.
     */
    private Context context;
    private ArrayList<CompletedTripRes.Data.Datum> dataset;

    public CompletedAdapter(Context context, ArrayList<CompletedTripRes.Data.Datum> dataset) {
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

        // The status badge shows the charge rather than a status word; for example, a total charge
        // of 12.5 gives "$ 12.5".
        final StringBuilder price = new StringBuilder("$ ").append(dataset.get(position).getTotalCharge());
        holder.tvStatus.setText(price);
        holder.tvStatus.setTextColor(context.getResources().getColor(R.color.greenlite));
        holder.tvStatus.setBackground(context.getResources().getDrawable(R.drawable.green_rectangular_stroke));
        holder.tvCompleted.setVisibility(View.VISIBLE);
        // A null first name reads as "null", as on the details screen, instead of throwing.
        StringBuilder name = new StringBuilder().append(dataset.get(position).getFirstName()).append(" ").append(dataset.get(position).getLastName());
        holder.tvName.setText(name);
        holder.tvPickupLocation.setText(dataset.get(position).getPickupLocation());
        holder.tvDestinationLocation.setText(dataset.get(position).getDropLocation());
        holder.tvCarNumber.setText(dataset.get(position).getBookingUniqueId());
        // The distance view is hidden on every completed row.
        holder.tvKm.setVisibility(View.GONE);

        // The placeholder shows while the image loads or when it cannot be loaded; dontAnimate and
        // dontTransform keep Glide from fading or resizing the result.
        Glide.with(context).load(dataset.get(position).getProfileImage()).apply(new RequestOptions().
                placeholder(R.drawable.person_placeholder).dontAnimate().dontTransform()).into(holder.ivProfile);

        // The click opens the details screen with the item at the bound position, plus the tag
        // "CompletedAdapter" marking which list it came from.
        holder.itemView.setOnClickListener(view -> context.startActivity(new Intent(context, BookingDetailsActivity.class)
                .putExtra("dataset",dataset.get(position)).putExtra("adapter","CompletedAdapter")));

        // Both waypoint rows are hidden first so a recycled row never keeps waypoints from an
        // earlier trip; the checks below show only what this trip needs.
        holder.llWayPoint1.setVisibility(View.GONE);
        holder.llWayPoint2.setVisibility(View.GONE);

        if (dataset.get(position).getWaypoints()!=null && dataset.get(position).getWaypoints().size()>0) {

            List<Waypoints> list = dataset.get(position).getWaypoints();

            // One waypoint shows only the first row, and two waypoints fill both rows in list
            // order; any other count leaves both rows hidden.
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
     * Row views. The eight annotated fields are set by ButterKnife, and the four waypoint views by
     * plain findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_profile) CircleImageView ivProfile;
        @BindView(R.id.tv_completed) CustomTextViewMedium tvCompleted;
        @BindView(R.id.tv_name) CustomTextViewMedium tvName;
        @BindView(R.id.tv_car_number) CustomTextViewLight tvCarNumber;
        @BindView(R.id.tv_pickup_location) CustomTextViewRegular tvPickupLocation;
        @BindView(R.id.tv_destination_location) CustomTextViewRegular tvDestinationLocation;
        @BindView(R.id.tv_status) CustomTextViewMedium tvStatus;
        @BindView(R.id.tv_km) CustomTextViewRegular tvKm;
        /**
         * These initializers run after super(view) has set itemView, so the lookups search the
         * inflated row; unbind does not clear them.
         */
        LinearLayout llWayPoint1 = itemView.findViewById(R.id.ll_waypoint1);
        CustomTextViewRegular tvWayPoint1Location = itemView.findViewById(R.id.tv_waypoint1_location);
        LinearLayout llWayPoint2 = itemView.findViewById(R.id.ll_waypoint2);
        CustomTextViewRegular tvWayPoint2Location = itemView.findViewById(R.id.tv_waypoint2_location);
        public MyViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through CompletedAdapter$MyViewHolder_ViewBinding.
            ButterKnife.bind(this,view);
        }
    }
}
