/*
 * Connects the vehicle information screen's layout to VehicleInfoActivity. The two-argument
 * constructor looks up every view by resource id under a root view and stores each one in the
 * matching activity field. It also attaches click listeners to ten of those views, and each
 * listener forwards to one of the activity's handler methods. The ten clickable views are kept in
 * private fields so that unbind can detach exactly those listeners later. Construction must happen
 * after the activity's layout is in place, and unbind may run only once; afterwards every bound
 * activity field is null and the binding no longer references the activity.
 */
package com.app.quickpick_driver;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class VehicleInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, and that null is how a
   * repeated unbind call is detected.
   */
  private VehicleInfoActivity target;

  /**
   * Each of these fields keeps the view that received a click listener, so unbind can remove
   * exactly those listeners; all of them are set once in the constructor and cleared in unbind.
   */
  private View uploadPicClickView;

  private View updateClickView;

  private View uploadDocClickView;

  private View uploadInsClickView;

  private View submitBasePriceClickView;

  private View dmvDocClickView;

  private View usdotMcDocClickView;

  private View msdotDocClickView;

  /**
   * Holds the view found under R.id.rl_uploadLic, which the activity stores as rlDrivingLicene.
   */
  private View drivingLicClickView;

  private View proofOfInspectionClickView;

  /**
   * Uses the window's decor view as the search root, so every view in the activity's content can
   * be found; if this runs before setContentView, the first required lookup below throws.
   */
  @UiThread
  public VehicleInfoActivity_ViewBinding(VehicleInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException, quoting the field description, when the id
   * is absent under source or the view has another class. A layout change that drops or retypes
   * one of these ids therefore fails here at bind time instead of leaving a null field. It runs on
   * the UI thread because it touches views.
   */
  @UiThread
  public VehicleInfoActivity_ViewBinding(final VehicleInfoActivity target, View source) {
    // Stored so that unbind knows which activity's fields to clear.
    this.target = target;

    // A scratch variable reused for each clickable view, so the same object can be cast into the
    // activity field and also remembered for unbinding.
    View view;
    // Plain lookups only fill the activity field; no reference is kept here because there is no
    // listener to detach later.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbarTitle, "field 'tvToolbarTitle'", CustomTextViewRegular.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Clickable views take two steps: findRequiredView returns the plain View, then castView
    // narrows it for the field, while the untyped reference is kept for the listener.
    view = Utils.findRequiredView(source, R.id.rl_uploadPic, "field 'rlUploadPic' and method 'onViewClicked'");
    target.rlUploadPic = Utils.castView(view, R.id.rl_uploadPic, "field 'rlUploadPic'", RelativeLayout.class);
    uploadPicClickView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view along because this handler is shared with rl_uploadDoc; the
        // activity can tell the two apart by the view's id.
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextViewMedium.class);
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'btnUpdateVehicle'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", RelativeLayout.class);
    updateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Unlike the upload views, this handler takes no argument, so it cannot tell which view
        // fired it; only btn_update is wired to it.
        target.btnUpdateVehicle();
      }
    });
    target.mrlAdd = Utils.findRequiredViewAsType(source, R.id.mrl_add, "field 'mrlAdd'", MaterialRippleLayout.class);
    target.spVehicleType = Utils.findRequiredViewAsType(source, R.id.sp_vehicle_type, "field 'spVehicleType'", CustomMaterialSpinner.class);
    target.tvBrowseFile = Utils.findRequiredViewAsType(source, R.id.tv_browse_file, "field 'tvBrowseFile'", CustomTextViewRegular.class);
    target.etVehicleNumber = Utils.findRequiredViewAsType(source, R.id.et_vehicle_number, "field 'etVehicleNumber'", EditText.class);
    target.ivVehiclePic = Utils.findRequiredViewAsType(source, R.id.iv_vehicle_pic, "field 'ivVehiclePic'", ImageView.class);
    target.ivVehicleDoc = Utils.findRequiredViewAsType(source, R.id.iv_vehicle_doc, "field 'ivVehicleDoc'", ImageView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_uploadDoc, "field 'rlUploadDoc' and method 'onViewClicked'");
    target.rlUploadDoc = Utils.castView(view, R.id.rl_uploadDoc, "field 'rlUploadDoc'", RelativeLayout.class);
    uploadDocClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The same shared handler as rl_uploadPic, which receives this view so that its id selects
        // the branch.
        target.onViewClicked(clicked);
      }
    });
    target.rlSadCloud = Utils.findRequiredViewAsType(source, R.id.rl_sadcloud, "field 'rlSadCloud'", RelativeLayout.class);
    target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", LinearLayout.class);
    target.tvBrowseDoc = Utils.findRequiredViewAsType(source, R.id.tv_browse_doc, "field 'tvBrowseDoc'", CustomTextViewRegular.class);
    target.llThird = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'llThird'", LinearLayout.class);
    target.ivVehicleInsDoc = Utils.findRequiredViewAsType(source, R.id.iv_vehicle_ins_doc, "field 'ivVehicleInsDoc'", ImageView.class);
    target.tvBrowseImageIns = Utils.findRequiredViewAsType(source, R.id.tv_browse_image_ins, "field 'tvBrowseImageIns'", CustomTextViewRegular.class);
    view = Utils.findRequiredView(source, R.id.rl_upload_ins, "field 'rlUploadIns' and method 'onRlUploadInsClicked'");
    target.rlUploadIns = Utils.castView(view, R.id.rl_upload_ins, "field 'rlUploadIns'", RelativeLayout.class);
    uploadInsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRlUploadInsClicked();
      }
    });
    target.llFour = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'llFour'", LinearLayout.class);
    target.sadCloud = Utils.findRequiredViewAsType(source, R.id.sadCloud, "field 'sadCloud'", ImageView.class);
    target.sadCloudText = Utils.findRequiredViewAsType(source, R.id.sadCloudText, "field 'sadCloudText'", CustomTextViewMedium.class);
    target.etBasePricePerMiles = Utils.findRequiredViewAsType(source, R.id.et_base_price_per_miles, "field 'etBasePricePerMiles'", MaterialEditText.class);
    target.tvApproveReject = Utils.findRequiredViewAsType(source, R.id.tv_approve_reject, "field 'tvApproveReject'", CustomTextViewMedium.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_base_price, "field 'btnSubmitBasePrice' and method 'onBtnSubmitBasePriceClicked'");
    // This clickable view is cast to ImageButton rather than RelativeLayout, so
    // btn_submit_base_price in the layout must be an ImageButton or the cast throws.
    target.btnSubmitBasePrice = Utils.castView(view, R.id.btn_submit_base_price, "field 'btnSubmitBasePrice'", ImageButton.class);
    submitBasePriceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnSubmitBasePriceClicked();
      }
    });
    target.mrlSubmitBasePrice = Utils.findRequiredViewAsType(source, R.id.mrl_submit_base_price, "field 'mrlSubmitBasePrice'", MaterialRippleLayout.class);
    target.spVehicleBrand = Utils.findRequiredViewAsType(source, R.id.sp_vehicle_brand, "field 'spVehicleBrand'", CustomMaterialSpinner.class);
    target.spVehicleModel = Utils.findRequiredViewAsType(source, R.id.sp_vehicle_model, "field 'spVehicleModel'", CustomMaterialSpinner.class);
    target.spVehicleMakeYear = Utils.findRequiredViewAsType(source, R.id.sp_vehicle_make_year, "field 'spVehicleMakeYear'", CustomMaterialSpinner.class);
    target.ivDmvDoc = Utils.findRequiredViewAsType(source, R.id.iv_dmv_doc, "field 'ivDmvDoc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_dmvDoc, "field 'rlDmvDoc' and method 'onRlDmvDocClicked'");
    target.rlDmvDoc = Utils.castView(view, R.id.rl_dmvDoc, "field 'rlDmvDoc'", RelativeLayout.class);
    dmvDocClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRlDmvDocClicked();
      }
    });
    target.llDmv = Utils.findRequiredViewAsType(source, R.id.ll_dmv, "field 'llDmv'", LinearLayout.class);
    target.ivUsdotMcDoc = Utils.findRequiredViewAsType(source, R.id.iv_usdot_mc_doc, "field 'ivUsdotMcDoc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_usdot_mc_doc, "field 'rlUsdotMcDoc' and method 'onRlUsdotMcDocClicked'");
    target.rlUsdotMcDoc = Utils.castView(view, R.id.rl_usdot_mc_doc, "field 'rlUsdotMcDoc'", RelativeLayout.class);
    usdotMcDocClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRlUsdotMcDocClicked();
      }
    });
    target.llUsdot = Utils.findRequiredViewAsType(source, R.id.ll_usdot, "field 'llUsdot'", LinearLayout.class);
    target.ivMsdotDoc = Utils.findRequiredViewAsType(source, R.id.iv_msdot_doc, "field 'ivMsdotDoc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_msdot_doc, "field 'rlMsdotDoc' and method 'onRlMsDotDocClicked'");
    target.rlMsdotDoc = Utils.castView(view, R.id.rl_msdot_doc, "field 'rlMsdotDoc'", RelativeLayout.class);
    msdotDocClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRlMsDotDocClicked();
      }
    });
    target.llMsdot = Utils.findRequiredViewAsType(source, R.id.ll_msdot, "field 'llMsdot'", LinearLayout.class);
    target.ivDrivingLic = Utils.findRequiredViewAsType(source, R.id.iv_driving_lic, "field 'ivDrivingLic'", ImageView.class);
    // The field is named rlDrivingLicene but its id is rl_uploadLic; renaming either one means
    // updating this lookup, the cast and the description strings together.
    view = Utils.findRequiredView(source, R.id.rl_uploadLic, "field 'rlDrivingLicene' and method 'onRlUploadDrivingLicClicked'");
    target.rlDrivingLicene = Utils.castView(view, R.id.rl_uploadLic, "field 'rlDrivingLicene'", RelativeLayout.class);
    drivingLicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRlUploadDrivingLicClicked();
      }
    });
    // The remaining lookups are display-only views with no listeners, so unbind only has to null
    // them.
    target.ivProofOfInspection = Utils.findRequiredViewAsType(source, R.id.iv_proof_of_inspection, "field 'ivProofOfInspection'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_proof_of_inspection, "field 'rlProofOfInspection' and method 'onRlProofOfInspectionClicked'");
    target.rlProofOfInspection = Utils.castView(view, R.id.rl_proof_of_inspection, "field 'rlProofOfInspection'", RelativeLayout.class);
    proofOfInspectionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRlProofOfInspectionClicked();
      }
    });
    target.llProofOfInspection = Utils.findRequiredViewAsType(source, R.id.ll_proof_of_inspection, "field 'llProofOfInspection'", LinearLayout.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", CustomTextViewRegular.class);
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", RadioButton.class);
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", RadioButton.class);
    target.rgVehicle = Utils.findRequiredViewAsType(source, R.id.rg_vehicle, "field 'rgVehicle'", RadioGroup.class);
    target.llOwnVehicle = Utils.findRequiredViewAsType(source, R.id.ll_own_vehicle, "field 'llOwnVehicle'", LinearLayout.class);
    target.tvBrowseImageDmv = Utils.findRequiredViewAsType(source, R.id.tv_browse_image_dmv, "field 'tvBrowseImageDmv'", CustomTextViewRegular.class);
    target.tvBrowseImageUsdotMc = Utils.findRequiredViewAsType(source, R.id.tv_browse_image_usdot_mc, "field 'tvBrowseImageUsdotMc'", CustomTextViewRegular.class);
    target.tvBrowseProofOfInspection = Utils.findRequiredViewAsType(source, R.id.tv_browse_proof_of_inspection, "field 'tvBrowseProofOfInspection'", CustomTextViewRegular.class);
    target.tvBrowseImageMsDot = Utils.findRequiredViewAsType(source, R.id.tv_browse_image_msdot, "field 'tvBrowseImageMsDot'", CustomTextViewRegular.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a repeated call throw above instead of touching
    // the activity again.
    this.target = null;

    // Nulling every bound field stops the activity from holding the old view hierarchy; activity
    // code that reads these fields after unbind gets null.
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.rlUploadPic = null;
    target.tvTitle = null;
    target.btnUpdate = null;
    target.mrlAdd = null;
    target.spVehicleType = null;
    target.tvBrowseFile = null;
    target.etVehicleNumber = null;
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
    target.ivMsdotDoc = null;
    target.rlMsdotDoc = null;
    target.llMsdot = null;
    target.ivDrivingLic = null;
    target.rlDrivingLicene = null;
    target.ivProofOfInspection = null;
    target.rlProofOfInspection = null;
    target.llProofOfInspection = null;
    target.tvBrowse = null;
    target.rbYes = null;
    target.rbNo = null;
    target.rgVehicle = null;
    target.llOwnVehicle = null;
    target.tvBrowseImageDmv = null;
    target.tvBrowseImageUsdotMc = null;
    target.tvBrowseProofOfInspection = null;
    target.tvBrowseImageMsDot = null;

    // Removing each listener breaks the link from the view to its anonymous listener, which
    // captures target, so the views no longer keep the activity reachable; the saved view
    // references are then dropped as well.
    uploadPicClickView.setOnClickListener(null);
    uploadPicClickView = null;
    updateClickView.setOnClickListener(null);
    updateClickView = null;
    uploadDocClickView.setOnClickListener(null);
    uploadDocClickView = null;
    uploadInsClickView.setOnClickListener(null);
    uploadInsClickView = null;
    submitBasePriceClickView.setOnClickListener(null);
    submitBasePriceClickView = null;
    dmvDocClickView.setOnClickListener(null);
    dmvDocClickView = null;
    usdotMcDocClickView.setOnClickListener(null);
    usdotMcDocClickView = null;
    msdotDocClickView.setOnClickListener(null);
    msdotDocClickView = null;
    drivingLicClickView.setOnClickListener(null);
    drivingLicClickView = null;
    proofOfInspectionClickView.setOnClickListener(null);
    proofOfInspectionClickView = null;
  }
}
