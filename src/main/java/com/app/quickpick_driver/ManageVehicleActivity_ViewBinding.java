/*
 * Wires a ManageVehicleActivity to its layout. The constructor looks up each view by resource id,
 * casts it to the field's type, stores it on the activity, and attaches debounced click listeners
 * that forward taps to the activity's handler methods. unbind reverses this: it nulls every field
 * the constructor set and detaches every listener it attached, and it may run only once per
 * binding. The ten saved listener views exist only so unbind can still reach them. Both
 * constructors run on the UI thread, and every lookup is required, so each id must be present in
 * the inflated layout.
 */
package com.app.quickpick_driver;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.quickpick_driver.widget.CustomMaterialSpinner;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.balysv.materialripple.MaterialRippleLayout;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ManageVehicleActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private ManageVehicleActivity target;

  /**
   * Kept apart from target.btnUpdate so unbind can remove the listener after it has already nulled
   * the activity's field. The nine other *View fields below serve the same purpose for their own
   * clickable views.
   */
  private View btnUpdateView;
  private View rlUploadPicView;
  private View rlUploadDocView;
  private View rlUploadInsView;
  private View btnSubmitBasePriceView;
  private View rlDmvDocView;
  private View rlUsdotMcDocView;
  private View rlDrivingLicView;
  private View rlProofOfInspectionView;
  private View rlMsdotDocView;

  @UiThread
  public ManageVehicleActivity_ViewBinding(ManageVehicleActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // before this runs; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageVehicleActivity_ViewBinding(final ManageVehicleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, with the quoted text in the message,
    // when the id is absent or the view has another class. A layout edit that drops or retypes one
    // of these views therefore fails here at bind time, not later as a null field.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbarTitle, "field 'tvToolbarTitle'", CustomTextViewRegular.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextViewMedium.class);
    // Two-step form used for every view that also gets a listener. findRequiredView keeps the raw
    // View in btnUpdateView, and castView then converts it for the typed field. The description
    // names both the field and the method, so a failure shows what depended on the id.
    target.btnUpdate = Utils.castView(btnUpdateView = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'btnUpdateVehicle'"), R.id.btn_update, "field 'btnUpdate'", RelativeLayout.class);
    // A DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it
    // after the previous click. A fast double tap therefore runs btnUpdateVehicle once.
    btnUpdateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btnUpdateVehicle();
      }
    });
    target.mrlAdd = Utils.findRequiredViewAsType(source, R.id.mrl_add, "field 'mrlAdd'", MaterialRippleLayout.class);
    target.spVehicleType = Utils.findRequiredViewAsType(source, R.id.sp_vehicle_type, "field 'spVehicleType'", CustomMaterialSpinner.class);
    target.tvBrowseFile = Utils.findRequiredViewAsType(source, R.id.tv_browse_file, "field 'tvBrowseFile'", CustomTextViewRegular.class);
    // The field name and the id differ here, so look for tv_browse in the layout when tracing this
    // view.
    target.tvBrowseLic = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowseLic'", CustomTextViewRegular.class);
    target.etVehicleNumber = Utils.findRequiredViewAsType(source, R.id.et_vehicle_number, "field 'etVehicleNumber'", EditText.class);
    target.rlUploadPic = Utils.castView(rlUploadPicView = Utils.findRequiredView(source, R.id.rl_uploadPic, "field 'rlUploadPic' and method 'onViewClicked'"), R.id.rl_uploadPic, "field 'rlUploadPic'", RelativeLayout.class);
    rlUploadPicView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // rlUploadPic and rlUploadDoc share onViewClicked and pass in the clicked view, so the
        // activity has to tell the two apart from the view it receives.
        target.onViewClicked(view);
      }
    });
    target.ivVehiclePic = Utils.findRequiredViewAsType(source, R.id.iv_vehicle_pic, "field 'ivVehiclePic'", ImageView.class);
    target.ivVehicleDoc = Utils.findRequiredViewAsType(source, R.id.iv_vehicle_doc, "field 'ivVehicleDoc'", ImageView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.rlUploadDoc = Utils.castView(rlUploadDocView = Utils.findRequiredView(source, R.id.rl_uploadDoc, "field 'rlUploadDoc' and method 'onViewClicked'"), R.id.rl_uploadDoc, "field 'rlUploadDoc'", RelativeLayout.class);
    rlUploadDocView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.rlSadCloud = Utils.findRequiredViewAsType(source, R.id.rl_sadcloud, "field 'rlSadCloud'", RelativeLayout.class);
    target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", LinearLayout.class);
    target.tvBrowseDoc = Utils.findRequiredViewAsType(source, R.id.tv_browse_doc, "field 'tvBrowseDoc'", CustomTextViewRegular.class);
    target.llThird = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'llThird'", LinearLayout.class);
    target.ivVehicleInsDoc = Utils.findRequiredViewAsType(source, R.id.iv_vehicle_ins_doc, "field 'ivVehicleInsDoc'", ImageView.class);
    target.tvBrowseImageIns = Utils.findRequiredViewAsType(source, R.id.tv_browse_image_ins, "field 'tvBrowseImageIns'", CustomTextViewRegular.class);
    target.rlUploadIns = Utils.castView(rlUploadInsView = Utils.findRequiredView(source, R.id.rl_upload_ins, "field 'rlUploadIns' and method 'onRlUploadInsClicked'"), R.id.rl_upload_ins, "field 'rlUploadIns'", RelativeLayout.class);
    rlUploadInsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Unlike onViewClicked, this handler and the ones below take no argument; each clickable
        // view has its own method.
        target.onRlUploadInsClicked();
      }
    });
    target.llFour = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'llFour'", LinearLayout.class);
    target.sadCloud = Utils.findRequiredViewAsType(source, R.id.sadCloud, "field 'sadCloud'", ImageView.class);
    target.sadCloudText = Utils.findRequiredViewAsType(source, R.id.sadCloudText, "field 'sadCloudText'", CustomTextViewMedium.class);
    target.etBasePricePerMiles = Utils.findRequiredViewAsType(source, R.id.et_base_price_per_miles, "field 'etBasePricePerMiles'", MaterialEditText.class);
    target.tvApproveReject = Utils.findRequiredViewAsType(source, R.id.tv_approve_reject, "field 'tvApproveReject'", CustomTextViewMedium.class);
    // Cast to ImageButton, while the other clickable views here are RelativeLayouts. Changing this
    // view's layout tag means changing this class argument and the activity's field type together.
    target.btnSubmitBasePrice = Utils.castView(btnSubmitBasePriceView = Utils.findRequiredView(source, R.id.btn_submit_base_price, "field 'btnSubmitBasePrice' and method 'onBtnSubmitBasePriceClicked'"), R.id.btn_submit_base_price, "field 'btnSubmitBasePrice'", ImageButton.class);
    btnSubmitBasePriceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnSubmitBasePriceClicked();
      }
    });
    // Bound without a listener. Taps reach onBtnSubmitBasePriceClicked only through
    // btn_submit_base_price.
    target.mrlSubmitBasePrice = Utils.findRequiredViewAsType(source, R.id.mrl_submit_base_price, "field 'mrlSubmitBasePrice'", MaterialRippleLayout.class);
    target.spVehicleBrand = Utils.findRequiredViewAsType(source, R.id.sp_vehicle_brand, "field 'spVehicleBrand'", CustomMaterialSpinner.class);
    target.spVehicleModel = Utils.findRequiredViewAsType(source, R.id.sp_vehicle_model, "field 'spVehicleModel'", CustomMaterialSpinner.class);
    target.spVehicleMakeYear = Utils.findRequiredViewAsType(source, R.id.sp_vehicle_make_year, "field 'spVehicleMakeYear'", CustomMaterialSpinner.class);
    target.ivDmvDoc = Utils.findRequiredViewAsType(source, R.id.iv_dmv_doc, "field 'ivDmvDoc'", ImageView.class);
    target.rlDmvDoc = Utils.castView(rlDmvDocView = Utils.findRequiredView(source, R.id.rl_dmvDoc, "field 'rlDmvDoc' and method 'onRlDmvDocClicked'"), R.id.rl_dmvDoc, "field 'rlDmvDoc'", RelativeLayout.class);
    rlDmvDocView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRlDmvDocClicked();
      }
    });
    target.llDmv = Utils.findRequiredViewAsType(source, R.id.ll_dmv, "field 'llDmv'", LinearLayout.class);
    target.ivUsdotMcDoc = Utils.findRequiredViewAsType(source, R.id.iv_usdot_mc_doc, "field 'ivUsdotMcDoc'", ImageView.class);
    target.rlUsdotMcDoc = Utils.castView(rlUsdotMcDocView = Utils.findRequiredView(source, R.id.rl_usdot_mc_doc, "field 'rlUsdotMcDoc' and method 'onRlUsdotMcDocClicked'"), R.id.rl_usdot_mc_doc, "field 'rlUsdotMcDoc'", RelativeLayout.class);
    rlUsdotMcDocView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRlUsdotMcDocClicked();
      }
    });
    target.llUsdot = Utils.findRequiredViewAsType(source, R.id.ll_usdot, "field 'llUsdot'", LinearLayout.class);
    target.ivDrivingLic = Utils.findRequiredViewAsType(source, R.id.iv_driving_lic, "field 'ivDrivingLic'", ImageView.class);
    // The field, the id and the saved-view name all differ for this one view, so search by
    // R.id.rl_uploadLic when tracing it.
    target.rlDrivingLicene = Utils.castView(rlDrivingLicView = Utils.findRequiredView(source, R.id.rl_uploadLic, "field 'rlDrivingLicene' and method 'onRlUploadDrivingLicClicked'"), R.id.rl_uploadLic, "field 'rlDrivingLicene'", RelativeLayout.class);
    rlDrivingLicView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRlUploadDrivingLicClicked();
      }
    });
    target.ivProofOfInspection = Utils.findRequiredViewAsType(source, R.id.iv_proof_of_inspection, "field 'ivProofOfInspection'", ImageView.class);
    target.rlProofOfInspection = Utils.castView(rlProofOfInspectionView = Utils.findRequiredView(source, R.id.rl_proof_of_inspection, "field 'rlProofOfInspection' and method 'onRlProofOfInspectionClicked'"), R.id.rl_proof_of_inspection, "field 'rlProofOfInspection'", RelativeLayout.class);
    rlProofOfInspectionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRlProofOfInspectionClicked();
      }
    });
    target.llProofOfInspection = Utils.findRequiredViewAsType(source, R.id.ll_proof_of_inspection, "field 'llProofOfInspection'", LinearLayout.class);
    target.tvBrowseImageDmv = Utils.findRequiredViewAsType(source, R.id.tv_browse_image_dmv, "field 'tvBrowseImageDmv'", CustomTextViewRegular.class);
    target.tvBrowseImageUsdotMc = Utils.findRequiredViewAsType(source, R.id.tv_browse_image_usdot_mc, "field 'tvBrowseImageUsdotMc'", CustomTextViewRegular.class);
    target.tvBrowseProofOfInspection = Utils.findRequiredViewAsType(source, R.id.tv_browse_proof_of_inspection, "field 'tvBrowseProofOfInspection'", CustomTextViewRegular.class);
    target.tvBrowseImageMsDot = Utils.findRequiredViewAsType(source, R.id.tv_browse_image_msdot, "field 'tvBrowseImageMsDot'", CustomTextViewRegular.class);
    target.ivMsdotDoc = Utils.findRequiredViewAsType(source, R.id.iv_msdot_doc, "field 'ivMsdotDoc'", ImageView.class);
    target.rlMsdotDoc = Utils.castView(rlMsdotDocView = Utils.findRequiredView(source, R.id.rl_msdot_doc, "field 'rlMsdotDoc' and method 'onRlMsDotDocClicked'"), R.id.rl_msdot_doc, "field 'rlMsdotDoc'", RelativeLayout.class);
    rlMsdotDocView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRlMsDotDocClicked();
      }
    });
    target.llMsdot = Utils.findRequiredViewAsType(source, R.id.ll_msdot, "field 'llMsdot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is nulled.
    ManageVehicleActivity target = this.target;
    // A repeat call throws here instead of running on. Past this point the saved views would
    // already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so any later call hits the check above.
    this.target = null;

    // Nulling the activity's fields releases its views while the activity object lives on.
    // Activity code that runs after unbind sees null in every one of these fields.
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.btnUpdate = null;
    target.mrlAdd = null;
    target.spVehicleType = null;
    target.tvBrowseFile = null;
    target.tvBrowseLic = null;
    target.etVehicleNumber = null;
    target.rlUploadPic = null;
    target.ivVehiclePic = null;
    target.ivVehicleDoc = null;
    target.rlMain = null;
    target.rlUploadDoc = null;
    target.rlSadCloud = null;
    target.llSecond = null;
    target.tvBrowseDoc = null;
    target.llThird = null;
    target.ivVehicleInsDoc = null;
    target.tvBrowseImageIns = null;
    target.rlUploadIns = null;
    target.llFour = null;
    target.sadCloud = null;
    target.sadCloudText = null;
    target.etBasePricePerMiles = null;
    target.tvApproveReject = null;
    target.btnSubmitBasePrice = null;
    target.mrlSubmitBasePrice = null;
    target.spVehicleBrand = null;
    target.spVehicleModel = null;
    target.spVehicleMakeYear = null;
    target.ivDmvDoc = null;
    target.rlDmvDoc = null;
    target.llDmv = null;
    target.ivUsdotMcDoc = null;
    target.rlUsdotMcDoc = null;
    target.llUsdot = null;
    target.ivDrivingLic = null;
    target.rlDrivingLicene = null;
    target.ivProofOfInspection = null;
    target.rlProofOfInspection = null;
    target.llProofOfInspection = null;
    target.tvBrowseImageDmv = null;
    target.tvBrowseImageUsdotMc = null;
    target.tvBrowseProofOfInspection = null;
    target.tvBrowseImageMsDot = null;
    target.ivMsdotDoc = null;
    target.rlMsdotDoc = null;
    target.llMsdot = null;

    // Listeners are removed through the saved views because the matching activity fields were
    // nulled above. Removing them also drops each listener's captured reference to the activity.
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    rlUploadPicView.setOnClickListener(null);
    rlUploadPicView = null;
    rlUploadDocView.setOnClickListener(null);
    rlUploadDocView = null;
    rlUploadInsView.setOnClickListener(null);
    rlUploadInsView = null;
    btnSubmitBasePriceView.setOnClickListener(null);
    btnSubmitBasePriceView = null;
    rlDmvDocView.setOnClickListener(null);
    rlDmvDocView = null;
    rlUsdotMcDocView.setOnClickListener(null);
    rlUsdotMcDocView = null;
    rlDrivingLicView.setOnClickListener(null);
    rlDrivingLicView = null;
    rlProofOfInspectionView.setOnClickListener(null);
    rlProofOfInspectionView = null;
    rlMsdotDocView.setOnClickListener(null);
    rlMsdotDocView = null;
  }
}
