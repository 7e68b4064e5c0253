/*
 * Connects a SignUpActivity to its inflated layout. The constructor looks up each view by resource
 * id and stores it in the matching activity field. On clickable views it also installs a
 * debouncing listener that calls an activity handler method. Every lookup is a required one, so
 * the constructor must run after the activity's layout is in place: a missing id or a wrong widget
 * type throws. The clicked views are also kept in this object's own fields, which are the state
 * shared with unbind; unbind clears the activity's fields, detaches every listener, and may run
 * only once per binding.
 */
package com.app.quickpick_driver;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.quickpick_driver.widget.CustomButtonMedium;
import com.app.quickpick_driver.widget.CustomCheckBoxRegular;
import com.app.quickpick_driver.widget.CustomMaterialSpinner;
import com.app.quickpick_driver.widget.CustomTextViewAwesome;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.app.quickpick_driver.widget.PasswordEditText;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * The binding is live while target is non-null; unbind nulls it, and that null is what marks the
 * binding as released.
 */
public class SignUpActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields this binding fills. It is captured by every click listener below
     * and set to null by unbind, which uses the null to reject a second call.
     */
    private SignUpActivity target;

    /**
     * Each View field from here down keeps one view that was given a click listener. unbind can
     * then reach each view and detach the listener, whose anonymous class holds a reference to the
     * target activity.
     */
    private View signInView;

    private View addressView;

    private View createAccountView;

    private View firstNextView;

    private View secondNextView;

    private View uploadLicView;

    private View vehicleDocView;

    private View vehicleImgView;

    private View dmvDocView;

    private View usdotMcDocView;

    private View stepperOneView;

    private View stepperTwoView;

    private View stepperThreeView;

    private View stepperFourView;

    private View passwordNextView;

    private View proofOfInspectionView;

    /**
     * Unlike the other listener views, this one is not stored in any activity field; it is tracked
     * here only so its click listener can be removed.
     */
    private View vehicleInsDocView;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * window. The content view must already be set, or the first required lookup throws.
     */
    @UiThread
    public SignUpActivity_ViewBinding(SignUpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in a fixed order and stop at the first missing or mistyped view. A throw partway
     * through leaves the earlier activity fields filled and the later ones untouched. The
     * description string passed with each id is used only in the exception message.
     */
    @UiThread
    public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view under source and casts it to the given class in
        // one call. It is used for every view that needs no listener.
        target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", MaterialEditText.class);
        target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", MaterialEditText.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", MaterialEditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", PasswordEditText.class);
        target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", PasswordEditText.class);
        // For clickable views the plain lookup comes first, so the same View can be both cast into
        // the activity field and given a listener. The local variable view is reused for each such
        // pair.
        View view = Utils.findRequiredView(source, R.id.tv_sign_in, "field 'tvSignIn' and method 'onLoginClicked'");
        // castView throws if the found view is not a CustomTextViewMedium, and the message names
        // tvSignIn.
        target.tvSignIn = Utils.castView(view, R.id.tv_sign_in, "field 'tvSignIn'", CustomTextViewMedium.class);
        signInView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
        // finished with the current one, so a fast double tap calls onLoginClicked only once. That
        // gate is shared by all debouncing listeners, so a tap on another bound view in the same
        // moment is dropped too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClicked();
            }
        });
        // The address field is bound both as a MaterialEditText field and as a click target, so a
        // tap on it also calls onEtAddressClicked.
        view = Utils.findRequiredView(source, R.id.et_address, "field 'etAddress' and method 'onEtAddressClicked'");
        target.etAddress = Utils.castView(view, R.id.et_address, "field 'etAddress'", MaterialEditText.class);
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEtAddressClicked();
            }
        });
        target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", LinearLayout.class);
        // The create-account button forwards to onCreateClicked; whatever checks run before an
        // account is created live in that activity method.
        view = Utils.findRequiredView(source, R.id.btn_create_account, "field 'btnCreateAccount' and method 'onCreateClicked'");
        target.btnCreateAccount = Utils.castView(view, R.id.btn_create_account, "field 'btnCreateAccount'", CustomButtonMedium.class);
        createAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreateClicked();
            }
        });
        target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_ll_first_next, "field 'btnLlFirstNext' and method 'onBtnLlFirstNextClicked'");
        target.btnLlFirstNext = Utils.castView(view, R.id.btn_ll_first_next, "field 'btnLlFirstNext'", CustomButtonMedium.class);
        firstNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnLlFirstNextClicked();
            }
        });
        target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", MaterialEditText.class);
        target.etState = Utils.findRequiredViewAsType(source, R.id.et_state, "field 'etState'", MaterialEditText.class);
        target.etCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'etCountry'", MaterialEditText.class);
        target.etZipCode = Utils.findRequiredViewAsType(source, R.id.et_zip_code, "field 'etZipCode'", MaterialEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_ll_second_next, "field 'btnLlSecondNext' and method 'onBtnLlSecondNextClicked'");
        target.btnLlSecondNext = Utils.castView(view, R.id.btn_ll_second_next, "field 'btnLlSecondNext'", CustomButtonMedium.class);
        secondNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnLlSecondNextClicked();
            }
        });
        target.llThird = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'llThird'", LinearLayout.class);
        target.llHasVehicle = Utils.findRequiredViewAsType(source, R.id.ll_hasVehicle, "field 'llHasVehicle'", LinearLayout.class);
        target.ivDrivingLicense = Utils.findRequiredViewAsType(source, R.id.iv_driving_lic, "field 'ivDrivingLicense'", ImageView.class);
        target.ivVehicleImg = Utils.findRequiredViewAsType(source, R.id.iv_vehicle_img, "field 'ivVehicleImg'", ImageView.class);
        target.ivVehicleDoc = Utils.findRequiredViewAsType(source, R.id.iv_vehicle_doc, "field 'ivVehicleDoc'", ImageView.class);
        target.ivVehicleInsDoc = Utils.findRequiredViewAsType(source, R.id.iv_vehicle_ins_doc, "field 'ivVehicleInsDoc'", ImageView.class);
        target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", CustomTextViewMedium.class);
        target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", RadioButton.class);
        target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", RadioButton.class);
        target.rgVehicle = Utils.findRequiredViewAsType(source, R.id.rg_vehicle, "field 'rgVehicle'", RadioGroup.class);
        // Each upload area is a RelativeLayout whose click calls the matching upload handler. The
        // ImageView fields bound above are separate views and get no listener here.
        view = Utils.findRequiredView(source, R.id.rl_uploadLic, "field 'rlUploadLic' and method 'upload_DrivingLicense'");
        target.rlUploadLic = Utils.castView(view, R.id.rl_uploadLic, "field 'rlUploadLic'", RelativeLayout.class);
        uploadLicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.upload_DrivingLicense();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_vehicleDoc, "field 'rlVehicleDoc' and method 'upload_VehicleDoc'");
        target.rlVehicleDoc = Utils.castView(view, R.id.rl_vehicleDoc, "field 'rlVehicleDoc'", RelativeLayout.class);
        vehicleDocView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.upload_VehicleDoc();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_vehicleImg, "field 'rlVehicleImg' and method 'upload_VehicleImg'");
        target.rlVehicleImg = Utils.castView(view, R.id.rl_vehicleImg, "field 'rlVehicleImg'", RelativeLayout.class);
        vehicleImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.upload_VehicleImg();
            }
        });
        target.spVehicleType = Utils.findRequiredViewAsType(source, R.id.sp_vehicle_type, "field 'spVehicleType'", CustomMaterialSpinner.class);
        target.etVehicleNumber = Utils.findRequiredViewAsType(source, R.id.et_vehicle_number, "field 'etVehicleNumber'", MaterialEditText.class);
        target.cbTermsCondition = Utils.findRequiredViewAsType(source, R.id.cbTermsCondition, "field 'cbTermsCondition'", CustomCheckBoxRegular.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email_address, "field 'etEmail'", MaterialEditText.class);
        target.etDate = Utils.findRequiredViewAsType(source, R.id.et_date, "field 'etDate'", MaterialEditText.class);
        target.ivDmvDoc = Utils.findRequiredViewAsType(source, R.id.iv_dmv_doc, "field 'ivDmvDoc'", ImageView.class);
        // The DMV document area follows the same pattern as the other upload areas but forwards to
        // onRlDmvDocClicked.
        view = Utils.findRequiredView(source, R.id.rl_dmvDoc, "field 'rlDmvDoc' and method 'onRlDmvDocClicked'");
        target.rlDmvDoc = Utils.castView(view, R.id.rl_dmvDoc, "field 'rlDmvDoc'", RelativeLayout.class);
        dmvDocView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlDmvDocClicked();
            }
        });
        target.ivUsdotMcDoc = Utils.findRequiredViewAsType(source, R.id.iv_usdot_mc_doc, "field 'ivUsdotMcDoc'", ImageView.class);
        // The description names the handler onRlUsDotMcDocClicked, with a capital D, which differs
        // from the field name rlUsdotMcDoc; the call below uses that exact handler name.
        view = Utils.findRequiredView(source, R.id.rl_usdot_mc_doc, "field 'rlUsdotMcDoc' and method 'onRlUsDotMcDocClicked'");
        target.rlUsdotMcDoc = Utils.castView(view, R.id.rl_usdot_mc_doc, "field 'rlUsdotMcDoc'", RelativeLayout.class);
        usdotMcDocView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlUsDotMcDocClicked();
            }
        });
        target.spVehicleBrand = Utils.findRequiredViewAsType(source, R.id.sp_vehicle_brand, "field 'spVehicleBrand'", CustomMaterialSpinner.class);
        target.spVehicleModel = Utils.findRequiredViewAsType(source, R.id.sp_vehicle_model, "field 'spVehicleModel'", CustomMaterialSpinner.class);
        target.spVehicleMakeYear = Utils.findRequiredViewAsType(source, R.id.sp_vehicle_make_year, "field 'spVehicleMakeYear'", CustomMaterialSpinner.class);
        // Only the first stepper label has a handler of its own; labels two to four reuse the step
        // buttons' handlers below.
        view = Utils.findRequiredView(source, R.id.tvStepperOne, "field 'tvStepperOne' and method 'onTvStepperOneClicked'");
        target.tvStepperOne = Utils.castView(view, R.id.tvStepperOne, "field 'tvStepperOne'", CustomTextViewMedium.class);
        stepperOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvStepperOneClicked();
            }
        });
        // Tapping this label runs onBtnLlFirstNextClicked, the same method btnLlFirstNext calls,
        // so both share one code path.
        view = Utils.findRequiredView(source, R.id.tvStepperTwo, "field 'tvStepperTwo' and method 'onBtnLlFirstNextClicked'");
        target.tvStepperTwo = Utils.castView(view, R.id.tvStepperTwo, "field 'tvStepperTwo'", CustomTextViewMedium.class);
        stepperTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnLlFirstNextClicked();
            }
        });
        // This label and btnLlPasswordNext, bound further down, both call
        // onBtnLlPasswordNextClicked.
        view = Utils.findRequiredView(source, R.id.tvStepperThree, "field 'tvStepperThree' and method 'onBtnLlPasswordNextClicked'");
        target.tvStepperThree = Utils.castView(view, R.id.tvStepperThree, "field 'tvStepperThree'", CustomTextViewMedium.class);
        stepperThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnLlPasswordNextClicked();
            }
        });
        // Label four calls onBtnLlSecondNextClicked, the handler also wired to btnLlSecondNext
        // above. So the label order maps to the handlers first-next, password-next, second-next.
        view = Utils.findRequiredView(source, R.id.tvStepperFour, "field 'tvStepperFour' and method 'onBtnLlSecondNextClicked'");
        target.tvStepperFour = Utils.castView(view, R.id.tvStepperFour, "field 'tvStepperFour'", CustomTextViewMedium.class);
        stepperFourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnLlSecondNextClicked();
            }
        });
        target.llFourth = Utils.findRequiredViewAsType(source, R.id.ll_fourth, "field 'llFourth'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_ll_password_next, "field 'btnLlPasswordNext' and method 'onBtnLlPasswordNextClicked'");
        target.btnLlPasswordNext = Utils.castView(view, R.id.btn_ll_password_next, "field 'btnLlPasswordNext'", CustomButtonMedium.class);
        passwordNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnLlPasswordNextClicked();
            }
        });
        // The five text views and the five CustomTextViewAwesome views are bound as parallel sets,
        // paired by the suffix One to Five.
        target.tvPassValOne = Utils.findRequiredViewAsType(source, R.id.tvPassValOne, "field 'tvPassValOne'", CustomTextViewRegular.class);
        target.tvPassValTwo = Utils.findRequiredViewAsType(source, R.id.tvPassValTwo, "field 'tvPassValTwo'", CustomTextViewRegular.class);
        target.tvPassValThree = Utils.findRequiredViewAsType(source, R.id.tvPassValThree, "field 'tvPassValThree'", CustomTextViewRegular.class);
        target.tvPassValFour = Utils.findRequiredViewAsType(source, R.id.tvPassValFour, "field 'tvPassValFour'", CustomTextViewRegular.class);
        target.tvPassValFive = Utils.findRequiredViewAsType(source, R.id.tvPassValFive, "field 'tvPassValFive'", CustomTextViewRegular.class);
        target.twaPassValOne = Utils.findRequiredViewAsType(source, R.id.twaPassValOne, "field 'twaPassValOne'", CustomTextViewAwesome.class);
        target.twaPassValTwo = Utils.findRequiredViewAsType(source, R.id.twaPassValTwo, "field 'twaPassValTwo'", CustomTextViewAwesome.class);
        target.twaPassValThree = Utils.findRequiredViewAsType(source, R.id.twaPassValThree, "field 'twaPassValThree'", CustomTextViewAwesome.class);
        target.twaPassValFour = Utils.findRequiredViewAsType(source, R.id.twaPassValFour, "field 'twaPassValFour'", CustomTextViewAwesome.class);
        target.twaPassValFive = Utils.findRequiredViewAsType(source, R.id.twaPassValFive, "field 'twaPassValFive'", CustomTextViewAwesome.class);
        target.tvUsDotHeader = Utils.findRequiredViewAsType(source, R.id.tvUsDotHeader, "field 'tvUsDotHeader'", CustomTextViewRegular.class);
        target.ivProofOfInspection = Utils.findRequiredViewAsType(source, R.id.iv_proof_of_inspection, "field 'ivProofOfInspection'", ImageView.class);
        target.tvBrowseProofOfInspection = Utils.findRequiredViewAsType(source, R.id.tv_browse_proof_of_inspection, "field 'tvBrowseProofOfInspection'", CustomTextViewRegular.class);
        // Only the RelativeLayout gets the listener. The ImageView and the browse text view just
        // above are plain field bindings.
        view = Utils.findRequiredView(source, R.id.rl_proof_of_inspection, "field 'rlProofOfInspection' and method 'onRlProofOfInspectionClicked'");
        target.rlProofOfInspection = Utils.castView(view, R.id.rl_proof_of_inspection, "field 'rlProofOfInspection'", RelativeLayout.class);
        proofOfInspectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlProofOfInspectionClicked();
            }
        });
        // This binding sets only a listener: the description names a method and no field, and the
        // view is kept only in vehicleInsDocView.
        view = Utils.findRequiredView(source, R.id.rl_vehicleInsDoc, "method 'onUploadVehicleInsDocClicked'");
        vehicleInsDocView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUploadVehicleInsDocClicked();
            }
        });
    }

    /**
     * The target is read into a local and the field is nulled before any clearing. A second call
     * therefore reaches the null check and throws IllegalStateException instead of clearing twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        SignUpActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears every activity field the constructor assigned, including those bound without a
        // listener, so none of the bound views stays referenced through these fields.
        target.etFirstName = null;
        target.etLastName = null;
        target.etMobile = null;
        target.etPassword = null;
        target.etConfirmPassword = null;
        target.tvSignIn = null;
        target.etAddress = null;
        target.llFirst = null;
        target.btnCreateAccount = null;
        target.llSecond = null;
        target.btnLlFirstNext = null;
        target.etCity = null;
        target.etState = null;
        target.etCountry = null;
        target.etZipCode = null;
        target.btnLlSecondNext = null;
        target.llThird = null;
        target.llHasVehicle = null;
        target.ivDrivingLicense = null;
        target.ivVehicleImg = null;
        target.ivVehicleDoc = null;
        target.ivVehicleInsDoc = null;
        target.tvCountryCode = null;
        target.rbYes = null;
        target.rbNo = null;
        target.rgVehicle = null;
        target.rlUploadLic = null;
        target.rlVehicleDoc = null;
        target.rlVehicleImg = null;
        target.spVehicleType = null;
        target.etVehicleNumber = null;
        target.cbTermsCondition = null;
        target.etEmail = null;
        target.etDate = null;
        target.ivDmvDoc = null;
        target.rlDmvDoc = null;
        target.ivUsdotMcDoc = null;
        target.rlUsdotMcDoc = null;
        target.spVehicleBrand = null;
        target.spVehicleModel = null;
        target.spVehicleMakeYear = null;
        target.tvStepperOne = null;
        target.tvStepperTwo = null;
        target.tvStepperThree = null;
        target.tvStepperFour = null;
        target.llFourth = null;
        target.btnLlPasswordNext = null;
        target.tvPassValOne = null;
        target.tvPassValTwo = null;
        target.tvPassValThree = null;
        target.tvPassValFour = null;
        target.tvPassValFive = null;
        target.twaPassValOne = null;
        target.twaPassValTwo = null;
        target.twaPassValThree = null;
        target.twaPassValFour = null;
        target.twaPassValFive = null;
        target.tvUsDotHeader = null;
        target.ivProofOfInspection = null;
        target.tvBrowseProofOfInspection = null;
        target.rlProofOfInspection = null;

        // Each listener is removed before its stored view is dropped. The anonymous listeners
        // capture the target, so detaching them breaks the link from each view back to the
        // activity.
        signInView.setOnClickListener(null);
        signInView = null;
        addressView.setOnClickListener(null);
        addressView = null;
        createAccountView.setOnClickListener(null);
        createAccountView = null;
        firstNextView.setOnClickListener(null);
        firstNextView = null;
        secondNextView.setOnClickListener(null);
        secondNextView = null;
        uploadLicView.setOnClickListener(null);
        uploadLicView = null;
        vehicleDocView.setOnClickListener(null);
        vehicleDocView = null;
        vehicleImgView.setOnClickListener(null);
        vehicleImgView = null;
        dmvDocView.setOnClickListener(null);
        dmvDocView = null;
        usdotMcDocView.setOnClickListener(null);
        usdotMcDocView = null;
        stepperOneView.setOnClickListener(null);
        stepperOneView = null;
        stepperTwoView.setOnClickListener(null);
        stepperTwoView = null;
        stepperThreeView.setOnClickListener(null);
        stepperThreeView = null;
        stepperFourView.setOnClickListener(null);
        stepperFourView = null;
        passwordNextView.setOnClickListener(null);
        passwordNextView = null;
        proofOfInspectionView.setOnClickListener(null);
        proofOfInspectionView = null;
        // The listener-only view is released here as well, even though no activity field was set
        // for it in the constructor.
        vehicleInsDocView.setOnClickListener(null);
        vehicleInsDocView = null;
    }
}
