/*
 * Assigns each @BindView field of BookingDetailsActivity by finding its id in a source view and
 * casting the result to the field's declared type, then clears those fields again in unbind.
 * ButterKnife.bind(activity) creates this class, and the one-argument constructor passes the
 * window's decor view as the source. A lookup that finds no view, or a view of another type,
 * throws an exception whose message includes the field description, so a layout must contain every
 * id listed here. The waypoint rows are absent here because the activity finds them with
 * findViewById.
 */
package com.app.quickpick_driver;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.quickpick_driver.widget.CustomButtonMedium;
import com.app.quickpick_driver.widget.CustomTextViewLight;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.balysv.materialripple.MaterialRippleLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class BookingDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Refers to the bound activity until unbind. A null value marks the bindings as cleared.
     */
    private BookingDetailsActivity target;

    @UiThread
    public BookingDetailsActivity_ViewBinding(BookingDetailsActivity target) {
        // The decor view is the window's root, so ids anywhere in the inflated layout, including
        // the toolbar, can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookingDetailsActivity_ViewBinding(BookingDetailsActivity target, View source) {
        this.target = target;

        // The quoted description text is used only to build the error message when this lookup
        // fails.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbarTitle, "field 'tvToolbarTitle'", CustomTextViewRegular.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", CustomTextViewMedium.class);
        target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", CustomTextViewLight.class);
        target.tvPickupLocation = Utils.findRequiredViewAsType(source, R.id.tv_pickup_location, "field 'tvPickupLocation'", CustomTextViewRegular.class);
        target.llPickup = Utils.findRequiredViewAsType(source, R.id.ll_pickup, "field 'llPickup'", LinearLayout.class);
        target.tvDestinationLocation = Utils.findRequiredViewAsType(source, R.id.tv_destination_location, "field 'tvDestinationLocation'", CustomTextViewRegular.class);
        target.tvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tvKm'", CustomTextViewRegular.class);
        target.tvStatu = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatu'", CustomTextViewMedium.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", CustomTextViewRegular.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", CustomTextViewRegular.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
        target.tvItemType = Utils.findRequiredViewAsType(source, R.id.tv_item_type, "field 'tvItemType'", CustomTextViewRegular.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", CustomTextViewRegular.class);
        target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", CustomTextViewRegular.class);
        target.tvWidth = Utils.findRequiredViewAsType(source, R.id.tv_width, "field 'tvWidth'", CustomTextViewRegular.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", CustomTextViewRegular.class);
        target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", CustomTextViewRegular.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", CustomButtonMedium.class);
        target.rpl_layout = Utils.findRequiredViewAsType(source, R.id.rpl_layout, "field 'rpl_layout'", MaterialRippleLayout.class);
        target.llPackageDimension = Utils.findRequiredViewAsType(source, R.id.ll_package_dimension, "field 'llPackageDimension'", LinearLayout.class);
        target.btnRating = Utils.findRequiredViewAsType(source, R.id.btn_rating, "field 'btnRating'", CustomButtonMedium.class);
        target.rplGiveRating = Utils.findRequiredViewAsType(source, R.id.rpl_give_rating, "field 'rplGiveRating'", MaterialRippleLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookingDetailsActivity target = this.target;
        // A second unbind call fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so target no longer points to the activity
        // once unbind has begun.
        this.target = null;

        // Setting each bound field to null drops the activity's references to its views. The
        // activity must not use these fields after unbind.
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.ivProfile = null;
        target.tvName = null;
        target.tvCarNumber = null;
        target.tvPickupLocation = null;
        target.llPickup = null;
        target.tvDestinationLocation = null;
        target.tvKm = null;
        target.tvStatu = null;
        target.tvDate = null;
        target.tvTime = null;
        target.cardView = null;
        target.tvItemType = null;
        target.tvWeight = null;
        target.tvLength = null;
        target.tvWidth = null;
        target.tvHeight = null;
        target.tvQuantity = null;
        target.btnOk = null;
        target.rpl_layout = null;
        target.llPackageDimension = null;
        target.btnRating = null;
        target.rplGiveRating = null;
    }
}
