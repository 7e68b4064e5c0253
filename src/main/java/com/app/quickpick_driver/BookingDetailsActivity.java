/*
 * Shows the details of one booking (the person's name and profile image, pickup, drop and up to
 * two waypoint locations, date, package type, dimensions and quantity), taken from a parcelable
 * passed in the launching intent. onCreate inflates the layout and binds the views. It then reads
 * the "adapter" string extra to decide which of three model types the "dataset" extra holds, and
 * calls the matching setter. The three setters fill the same views and differ mainly in the status
 * label's text, color and frame. Each setter reads only its own data field, so the field must be
 * assigned from the intent before the setter runs. Exceptions thrown anywhere in that sequence are
 * caught in onCreate and reported with a toast.
 */
package com.app.quickpick_driver;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.quickpick_driver.model.CanceledTripRes;
import com.app.quickpick_driver.model.CompletedTripRes;
import com.app.quickpick_driver.model.FutureBookingTripRes;
import com.app.quickpick_driver.model.Waypoints;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomButtonMedium;
import com.app.quickpick_driver.widget.CustomTextViewLight;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import timber.log.Timber;

public class BookingDetailsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.iv_profile) CircleImageView ivProfile;
    @BindView(R.id.tv_name) CustomTextViewMedium tvName;
    @BindView(R.id.tv_car_number) CustomTextViewLight tvCarNumber;
    @BindView(R.id.tv_pickup_location) CustomTextViewRegular tvPickupLocation;
    @BindView(R.id.ll_pickup) LinearLayout llPickup;
    @BindView(R.id.tv_destination_location) CustomTextViewRegular tvDestinationLocation;
    @BindView(R.id.tv_km) CustomTextViewRegular tvKm;
    @BindView(R.id.tv_status) CustomTextViewMedium tvStatu;
    @BindView(R.id.tv_date) CustomTextViewRegular tvDate;
    @BindView(R.id.tv_time) CustomTextViewRegular tvTime;
    @BindView(R.id.cardView) CardView cardView;
    @BindView(R.id.tv_item_type) CustomTextViewRegular tvItemType;
    @BindView(R.id.tv_weight) CustomTextViewRegular tvWeight;
    @BindView(R.id.tv_length) CustomTextViewRegular tvLength;
    @BindView(R.id.tv_width) CustomTextViewRegular tvWidth;
    @BindView(R.id.tv_height) CustomTextViewRegular tvHeight;
    @BindView(R.id.tv_quantity) CustomTextViewRegular tvQuantity;
    @BindView(R.id.btn_ok) CustomButtonMedium btnOk;
    @BindView(R.id.rpl_layout) MaterialRippleLayout rpl_layout;
    @BindView(R.id.ll_package_dimension) LinearLayout llPackageDimension;
    @BindView(R.id.btn_rating) CustomButtonMedium btnRating;
    @BindView(R.id.rpl_give_rating) MaterialRippleLayout rplGiveRating;
    @BindView(R.id.tv_toolbarTitle) CustomTextViewRegular tvToolbarTitle;


    /**
     * At most one of these three is filled per launch, chosen by the "adapter" extra. The others
     * stay null, and only the setter for the filled one reads its field.
     */
    private CompletedTripRes.Data.Datum completedDataSet;
    private CanceledTripRes.Data.Datum cancelledDataSet;
    private FutureBookingTripRes.Data.Datum futureBookingDataSet;

    private static final String TAG = "BookingDetailsActivity";

    /**
     * Holds the activity itself. Passing it to Glide.with ties each image load to this activity's
     * lifecycle.
     */
    private Context mContext;

    private LinearLayout ll_waypoint1,ll_waypoint2;
    private CustomTextViewRegular tv_waypoint1_location,tv_waypoint2_location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_details);

        // Must follow setContentView, because the binding searches the window's decor view for the
        // ids and would find nothing before the layout is inflated.
        ButterKnife.bind(this);
        mContext = this;



        // The title is blanked before the toolbar becomes the action bar, so the bar's own title
        // stays empty and the heading appears only in tvToolbarTitle.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        tvToolbarTitle.setText(R.string.details);


        ll_waypoint1 = findViewById(R.id.ll_waypoint1);
        ll_waypoint2 = findViewById(R.id.ll_waypoint2);
        tv_waypoint1_location = findViewById(R.id.tv_waypoint1_location);
        tv_waypoint2_location = findViewById(R.id.tv_waypoint2_location);


        try {

            // If the extra is missing, getStringExtra returns null and this call throws a
            // NullPointerException, which the catch turns into the error toast. An empty value
            // skips all population and leaves the layout's defaults.
            if (!getIntent().getStringExtra("adapter").equalsIgnoreCase("")) {
                // The three keys differ, so at most one branch runs. An unrecognized key fills no
                // views and leaves rpl_layout visible.
                if (getIntent().getStringExtra("adapter").equalsIgnoreCase("CompletedAdapter")){
                    // The field is assigned before the setter is called, because the setter reads
                    // it directly.
                    completedDataSet = getIntent().getParcelableExtra("dataset");
                    setCompletedTripData();
                    Timber.e("onCreate: CompletedAdapter : "+ completedDataSet);
                    rpl_layout.setVisibility(View.GONE);
                }

                if (getIntent().getStringExtra("adapter").equalsIgnoreCase("CancelledAdapter")){
                    cancelledDataSet = getIntent().getParcelableExtra("dataset");
                    setCancelledTripData();
                    Timber.e("onCreate: CancelledAdapter : "+ cancelledDataSet);
                    rpl_layout.setVisibility(View.GONE);
                }

                if (getIntent().getStringExtra("adapter").equalsIgnoreCase("FutureBookingAdapter")){
                    futureBookingDataSet = getIntent().getParcelableExtra("dataset");
                    setFutureTripData();
                    Timber.e("onCreate: FutureBookingAdapter : "+ futureBookingDataSet);
                    rpl_layout.setVisibility(View.GONE);
                }





            }
        } catch (Exception e) {
            // Views filled before the exception keep their values, so the screen may be partly
            // populated when the toast appears.
            Utils.showErrorToast(this,"Something went wrong. Please try again");
        }

    }

    /**
     * Labels the booking with the literal text "Future" in the green style, and clears the time
     * text, as the other setters do.
     */
    private void setFutureTripData() {

        tvStatu.setText("Future");
        tvStatu.setTextColor(getResources().getColor(R.color.greenlite));
        tvStatu.setBackground(getResources().getDrawable(R.drawable.green_rectangular_stroke));
        tvName.setText(futureBookingDataSet.getFirstName() + " " + futureBookingDataSet.getLastName());
        tvPickupLocation.setText(futureBookingDataSet.getPickupLocation());
        tvDestinationLocation.setText(futureBookingDataSet.getDropLocation());
        tvDate.setText(futureBookingDataSet.getBookingDate());
        tvTime.setText("");
        tvItemType.setText(futureBookingDataSet.getPackageType());
        // Prefixing "" turns the value into a String, so a numeric value is shown as text rather
        // than taken by setText(int) as a string resource id.
        tvWeight.setText(""+futureBookingDataSet.getPackageWeight());
        tvLength.setText(""+futureBookingDataSet.getPackageLength());
        tvWidth.setText(""+futureBookingDataSet.getPackageBreadth());
        tvHeight.setText(""+futureBookingDataSet.getPackageHeight());
        tvQuantity.setText("" + futureBookingDataSet.getPackageQuantity());
        // The image loads asynchronously with the no-profile drawable as the placeholder, and with
        // no transformation or animation applied.
        Glide.with(mContext).load(futureBookingDataSet.getProfileImage())
                .apply(new RequestOptions().placeholder(mContext.getResources().getDrawable(R.drawable.iv_no_profile)).dontTransform().dontAnimate())
                .into(ivProfile);

        // A null list changes neither row's visibility. An empty list hides both rows. A one-entry
        // list shows the first row and leaves the second row's visibility as it was.
        if (futureBookingDataSet.getWaypoints() != null){
            if (futureBookingDataSet.getWaypoints().size() > 0){
                List<Waypoints> waypoints = futureBookingDataSet.getWaypoints();
                ll_waypoint1.setVisibility(View.VISIBLE);
                // Only the first two waypoints are shown. The second row appears when the list has
                // two or more entries.
                tv_waypoint1_location.setText(waypoints.get(0).getLocationName());

                if (waypoints.size() >= 2){
                    ll_waypoint2.setVisibility(View.VISIBLE);
                    tv_waypoint2_location.setText(waypoints.get(1).getLocationName());
                }

            }else {
                ll_waypoint1.setVisibility(View.GONE);
                ll_waypoint2.setVisibility(View.GONE);
            }
        }


        // The comparison ignores case, so "pallet" or "Pallet" hides the dimension block and any
        // other type shows it. A null package type throws here, and the exception is caught in
        // onCreate.
        if (futureBookingDataSet.getPackageType().equalsIgnoreCase("PALLET")){
            llPackageDimension.setVisibility(View.GONE);
        }else {
            llPackageDimension.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills the views the same way as setFutureTripData, but the status text comes from a string
     * resource rather than a literal.
     */
    public void setCompletedTripData(){
        tvStatu.setText(getResources().getString(R.string.completed));
        tvStatu.setTextColor(getResources().getColor(R.color.greenlite));
        tvStatu.setBackground(getResources().getDrawable(R.drawable.green_rectangular_stroke));
        tvName.setText(completedDataSet.getFirstName() + " " + completedDataSet.getLastName());
        tvPickupLocation.setText(completedDataSet.getPickupLocation());
        tvDestinationLocation.setText(completedDataSet.getDropLocation());
        tvDate.setText(completedDataSet.getBookingDate());
        tvTime.setText("");
        tvItemType.setText(completedDataSet.getPackageType());
        tvWeight.setText(""+completedDataSet.getPackageWeight());
        tvLength.setText(""+completedDataSet.getPackageLength());
        tvWidth.setText(""+completedDataSet.getPackageBreadth());
        tvHeight.setText(""+completedDataSet.getPackageHeight());
        tvQuantity.setText("" + completedDataSet.getPackageQuantity());
        Glide.with(mContext).load(completedDataSet.getProfileImage())
                .apply(new RequestOptions().placeholder(mContext.getResources().getDrawable(R.drawable.iv_no_profile)).dontTransform().dontAnimate())
                .into(ivProfile);

        if (completedDataSet.getWaypoints() != null){
            if (completedDataSet.getWaypoints().size() > 0){
                List<Waypoints> waypoints = completedDataSet.getWaypoints();
                ll_waypoint1.setVisibility(View.VISIBLE);
                tv_waypoint1_location.setText(waypoints.get(0).getLocationName());

                if (waypoints.size() >= 2){
                    ll_waypoint2.setVisibility(View.VISIBLE);
                    tv_waypoint2_location.setText(waypoints.get(1).getLocationName());
                }

            }else {
                ll_waypoint1.setVisibility(View.GONE);
                ll_waypoint2.setVisibility(View.GONE);
            }
        }

        if (completedDataSet.getPackageType().equalsIgnoreCase("PALLET")){
            llPackageDimension.setVisibility(View.GONE);
        }else {
            llPackageDimension.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Same field mapping as the other setters, but the status uses the red color and the red
     * frame.
     */
    public void setCancelledTripData(){
        tvStatu.setText(getResources().getString(R.string.cancelled));
        tvStatu.setTextColor(getResources().getColor(R.color.red));
        tvStatu.setBackground(getResources().getDrawable(R.drawable.red_rectangular_stroke));
        tvName.setText(cancelledDataSet.getFirstName() + " " + cancelledDataSet.getLastName());
        tvPickupLocation.setText(cancelledDataSet.getPickupLocation());
        tvDestinationLocation.setText(cancelledDataSet.getDropLocation());
        tvDate.setText(cancelledDataSet.getBookingDate());
        tvTime.setText("");
        tvItemType.setText(cancelledDataSet.getPackageType());
        tvWeight.setText("" + cancelledDataSet.getPackageWeight());
        tvLength.setText("" + cancelledDataSet.getPackageLength());
        tvWidth.setText("" + cancelledDataSet.getPackageBreadth());
        tvHeight.setText("" + cancelledDataSet.getPackageHeight());
        tvQuantity.setText("" + cancelledDataSet.getPackageQuantity());
        Glide.with(mContext).load(cancelledDataSet.getProfileImage())
                .apply(new RequestOptions().placeholder(mContext.getResources().getDrawable(R.drawable.iv_no_profile)).dontTransform().dontAnimate())
                .into(ivProfile);


        if (cancelledDataSet.getWaypoints() != null){
            // isEmpty gives the same test as the size() > 0 checks in the other setters.
            if (!cancelledDataSet.getWaypoints().isEmpty()){
                List<Waypoints> waypoints = cancelledDataSet.getWaypoints();
                ll_waypoint1.setVisibility(View.VISIBLE);
                tv_waypoint1_location.setText(waypoints.get(0).getLocationName());

                // With three or more waypoints, the first two are shown, as in the other setters.
                if (waypoints.size() >= 2){
                    ll_waypoint2.setVisibility(View.VISIBLE);
                    tv_waypoint2_location.setText(waypoints.get(1).getLocationName());
                }

            }else {
                ll_waypoint1.setVisibility(View.GONE);
                ll_waypoint2.setVisibility(View.GONE);
            }
        }

        if (cancelledDataSet.getPackageType().equalsIgnoreCase("PALLET")){
            llPackageDimension.setVisibility(View.GONE);
        }else {
            llPackageDimension.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closes the screen when the action bar's home item is chosen. Other items go to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closes the activity and then runs the default back handling.
        finish();
        super.onBackPressed();
    }
}
