/*
 * The logged-in driver's vehicle and documents. It loads the saved vehicle with the driver's own
 * token, shows a review status icon for each document, lets the driver pick new files and
 * re-submit them for verification, and sets the base price per mile. It works like
 * VehicleInfoActivity's "not_approved" mode, with the token taken from the stored login.
 */
package com.app.quickpick_driver;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.api.ApiService;
import com.app.quickpick_driver.model.GetVehicleInfoRes;
import com.app.quickpick_driver.model.LoginRes;
import com.app.quickpick_driver.model.ResModel;
import com.app.quickpick_driver.model.VehicleBrandRes;
import com.app.quickpick_driver.model.VehicleModelRes;
import com.app.quickpick_driver.model.VehicleTypeRes;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.MimeType;
import com.app.quickpick_driver.utils.NotifyVerification;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomMaterialSpinner;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;
import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.onesignal.OneSignal;
import com.rengwuxian.materialedittext.MaterialEditText;

import droidninja.filepicker.FilePickerBuilder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ManageVehicleActivity extends AppCompatActivity implements NotifyVerification.NotifyVerifyListener {
    private static final String TAG = "ManageVehicleActivity";
    /**
     * True between onStart and onStop, so a verification notification only reloads a screen on
     * display.
     */
    public static boolean manageVehicleActive;
    @BindView(R.id.tv_toolbarTitle)
    CustomTextViewRegular tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    CustomTextViewMedium tvTitle;
    @BindView(R.id.btn_update)
    RelativeLayout btnUpdate;
    @BindView(R.id.mrl_add)
    MaterialRippleLayout mrlAdd;
    @BindView(R.id.sp_vehicle_type)
    CustomMaterialSpinner spVehicleType;
    @BindView(R.id.tv_browse_file)
    CustomTextViewRegular tvBrowseFile;
    @BindView(R.id.tv_browse)
    CustomTextViewRegular tvBrowseLic;
    @BindView(R.id.et_vehicle_number)
    EditText etVehicleNumber;
    @BindView(R.id.rl_uploadPic)
    RelativeLayout rlUploadPic;
    @BindView(R.id.iv_vehicle_pic)
    ImageView ivVehiclePic;
    @BindView(R.id.iv_vehicle_doc)
    ImageView ivVehicleDoc;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.rl_uploadDoc)
    RelativeLayout rlUploadDoc;
    @BindView(R.id.rl_sadcloud)
    RelativeLayout rlSadCloud;
    @BindView(R.id.ll_second)
    LinearLayout llSecond;
    @BindView(R.id.tv_browse_doc)
    CustomTextViewRegular tvBrowseDoc;
    @BindView(R.id.ll_third)
    LinearLayout llThird;
    @BindView(R.id.iv_vehicle_ins_doc)
    ImageView ivVehicleInsDoc;
    @BindView(R.id.tv_browse_image_ins)
    CustomTextViewRegular tvBrowseImageIns;
    @BindView(R.id.rl_upload_ins)
    RelativeLayout rlUploadIns;
    @BindView(R.id.ll_four)
    LinearLayout llFour;
    @BindView(R.id.sadCloud)
    ImageView sadCloud;
    @BindView(R.id.sadCloudText)
    CustomTextViewMedium sadCloudText;
    @BindView(R.id.et_base_price_per_miles)
    MaterialEditText etBasePricePerMiles;
    @BindView(R.id.tv_approve_reject)
    CustomTextViewMedium tvApproveReject;
    @BindView(R.id.btn_submit_base_price)
    ImageButton btnSubmitBasePrice;
    @BindView(R.id.mrl_submit_base_price)
    MaterialRippleLayout mrlSubmitBasePrice;
    @BindView(R.id.sp_vehicle_brand)
    CustomMaterialSpinner spVehicleBrand;
    @BindView(R.id.sp_vehicle_model)
    CustomMaterialSpinner spVehicleModel;
    @BindView(R.id.sp_vehicle_make_year)
    CustomMaterialSpinner spVehicleMakeYear;
    @BindView(R.id.iv_dmv_doc)
    ImageView ivDmvDoc;
    @BindView(R.id.rl_dmvDoc)
    RelativeLayout rlDmvDoc;
    @BindView(R.id.ll_dmv)
    LinearLayout llDmv;
    @BindView(R.id.iv_usdot_mc_doc)
    ImageView ivUsdotMcDoc;
    @BindView(R.id.rl_usdot_mc_doc)
    RelativeLayout rlUsdotMcDoc;
    @BindView(R.id.ll_usdot)
    LinearLayout llUsdot;
    @BindView(R.id.iv_driving_lic)
    ImageView ivDrivingLic;
    @BindView(R.id.rl_uploadLic)
    RelativeLayout rlDrivingLicene;
    @BindView(R.id.iv_proof_of_inspection)
    ImageView ivProofOfInspection;
    @BindView(R.id.rl_proof_of_inspection)
    RelativeLayout rlProofOfInspection;
    @BindView(R.id.ll_proof_of_inspection)
    LinearLayout llProofOfInspection;
    @BindView(R.id.tv_browse_image_dmv)
    CustomTextViewRegular tvBrowseImageDmv;
    @BindView(R.id.tv_browse_image_usdot_mc)
    CustomTextViewRegular tvBrowseImageUsdotMc;
    @BindView(R.id.tv_browse_proof_of_inspection)
    CustomTextViewRegular tvBrowseProofOfInspection;
    @BindView(R.id.tv_browse_image_msdot)
    CustomTextViewRegular tvBrowseImageMsDot;
    @BindView(R.id.iv_msdot_doc)
    ImageView ivMsdotDoc;
    @BindView(R.id.rl_msdot_doc)
    RelativeLayout rlMsdotDoc;
    @BindView(R.id.ll_msdot)
    LinearLayout llMsdot;

    Context context;
    QuickPickApp quickPickApp;
    ConnectionDetector cd;
    /**
     * The logged-in driver's token, sent as "bearer " plus this value.
     */
    String token = "";
    /**
     * "0" when the driver has no individual vehicle: the vehicle inputs are locked and only the
     * driving licence can be replaced.
     */
    String isIndivisualVehicle = "";
    /**
     * Holds the last vehicle load; only its success callback reads it.
     */
    GetVehicleInfoRes getVehicleInfoRes;
    /**
     * Kept so the type spinner's click positions can be mapped back to type ids and flags; the
     * spinner list is built from it in the same order.
     */
    VehicleTypeRes vehicleTypeRes;
    /**
     * Kept so a brand position maps back to a brand id.
     */
    VehicleBrandRes vehicleBrandRes;
    /**
     * Replaced on every brand change, so model positions refer to the most recently loaded brand's
     * models.
     */
    VehicleModelRes vehicleModelRes;
    /**
     * Id of the saved vehicle from the load, sent back as vehicle_id; it stays empty if the load
     * never succeeded.
     */
    String vehicleID = "";
    /**
     * Ids of the current choices, first taken from the saved vehicle and replaced by spinner taps;
     * an empty one stops the update at validation.
     */
    String vehicleTypeId = "";
    String vehicleBrandID = "";
    String vehicleModleId = "";
    /**
     * Set to "0" at the start of every update tap.
     */
    String vehicleMakeYearId = "";
    /**
     * Empty lists that give the year, model and brand spinners an adapter before server data
     * arrives; nothing in this screen adds to them.
     */
    ArrayList<String> vehicleMakeYearString = new ArrayList<>();
    ArrayList<String> vehicleModelStringEmpty = new ArrayList<>();
    ArrayList<String> vehicleBrandStringEmpty = new ArrayList<>();
    /**
     * Names the document slot the next picker result belongs to; see addThemToView.
     */
    String PickerType = "";
    /**
     * Local paths of the files picked for each slot; an empty value sends no part for that slot.
     */
    String strVehicleImageUri = "";
    String strVehicleRegDocUri = "";
    String strVehicleInsDocUri = "";
    String strDmvDoc_Uri = "";
    String strUsDotMcInsDoc_Uri = "";
    String strProofOfInspectionUri = "";
    String strDrivingLic = "";
    String strMSDoc = "";
    /**
     * Holds the local copy of the document just chosen; it is cleared when the chooser opens so
     * index 0 is always the new pick.
     */
    private ArrayList<String> pickedDocPaths;
    /**
     * Replaced by the photo picker's result list on return.
     */
    private ArrayList<String> pickedPhotoPaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_vehicle);
        // Binding installs the @OnClick listeners, so the listener removal below for a
        // non-individual vehicle has to come after this call or ButterKnife would put the
        // listeners back.
        ButterKnife.bind(this);
        context = this;
        // The cast needs the application object to be a QuickPickApp; it supplies both the stored
        // login and the API client used by every request on this screen.
        quickPickApp = (QuickPickApp) getApplicationContext();
        cd = new ConnectionDetector(context);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvToolbarTitle.setText(R.string.manage_vehicle);

        pickedDocPaths = new ArrayList<>();
        pickedPhotoPaths = new ArrayList<>();

        // The three spinners get adapters over empty lists first, so they have something to show
        // before the server lists arrive; the type spinner gets its adapter only when its list
        // loads.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(ManageVehicleActivity.this, android.R.layout.simple_spinner_dropdown_item, vehicleMakeYearString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spVehicleMakeYear.setAdapter(adapter);
        ArrayAdapter<String> adapte_vehicle_model = new ArrayAdapter<>(ManageVehicleActivity.this, android.R.layout.simple_spinner_dropdown_item, vehicleModelStringEmpty);
        adapte_vehicle_model.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spVehicleModel.setAdapter(adapte_vehicle_model);
        ArrayAdapter<String> adapte_vehicle_brand = new ArrayAdapter<>(ManageVehicleActivity.this, android.R.layout.simple_spinner_dropdown_item, vehicleBrandStringEmpty);
        adapte_vehicle_brand.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spVehicleBrand.setAdapter(adapte_vehicle_brand);

        // The token and the vehicle kind are read once from the stored login; a login changed
        // elsewhere is only seen after this screen is created again.
        LoginRes user = quickPickApp.getPreferences().getLoggedInUser();
        if (user == null || user.getData() == null) {
            // Only a logged-in driver has a vehicle to manage.
            startActivity(new Intent(context, LoginActivity.class));
            finish();
            return;
        }
        token = user.getData().getmUserToken();
        isIndivisualVehicle = Utils.checkNotNull(user.getData().getIsIndividualVehicle());
        // The update button is shown for every logged-in driver, including one whose vehicle
        // inputs are locked below.
        btnUpdate.setVisibility(View.VISIBLE);

        // Without an individual vehicle the documents can be viewed but not replaced, except the
        // driving licence.
        if (isIndivisualVehicle.equalsIgnoreCase("0")) {
            tvBrowseFile.setVisibility(View.GONE);
            tvBrowseDoc.setVisibility(View.GONE);
            tvBrowseImageDmv.setVisibility(View.GONE);
            tvBrowseImageIns.setVisibility(View.GONE);
            tvBrowseImageUsdotMc.setVisibility(View.GONE);
            tvBrowseProofOfInspection.setVisibility(View.GONE);
            tvBrowseImageMsDot.setVisibility(View.GONE);
            // Setting a null listener replaces the one ButterKnife installed, so tapping these
            // rows opens no picker; rl_uploadLic is not cleared, which keeps the licence
            // replaceable.
            rlUploadPic.setOnClickListener(null);
            rlDmvDoc.setOnClickListener(null);
            rlMsdotDoc.setOnClickListener(null);
            rlProofOfInspection.setOnClickListener(null);
            rlUsdotMcDoc.setOnClickListener(null);
            rlUploadIns.setOnClickListener(null);
            rlUploadDoc.setOnClickListener(null);
            // Here the form is locked field by field: vehicle number, brand, model and type can no
            // longer be changed, while the base price stays editable.
            etVehicleNumber.setFocusable(false);
            spVehicleBrand.setEnabled(false);
            spVehicleModel.setEnabled(false);
            spVehicleType.setEnabled(false);
        }
        // The load is asynchronous; the type and brand lists are requested only from its success
        // callback, because restoring the USDOT and MC rows needs the loaded vehicle type id.
        GetVehicleInfo();
        Utils.hideSoftKeyboard(ManageVehicleActivity.this);

        // Positions index the server lists directly, because the spinner lists keep their order.
        spVehicleType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes vehicleTypeRes directly: tapping the third entry reads
                // getData().get(2), and if its getIsUsdotRequired() is "1" the USDOT row appears,
                // which later sends is_usdot_doc_required as "YES".
                vehicleTypeId = vehicleTypeRes.getData().get(position).getId();
                if (vehicleTypeRes.getData().get(position).getIsUsdotRequired().equalsIgnoreCase("1")) {
                    llUsdot.setVisibility(View.VISIBLE);
                } else {
                    llUsdot.setVisibility(View.GONE);
                }
                if (vehicleTypeRes.getData().get(position).getIsMcdocRequired().equalsIgnoreCase("1")) {
                    llMsdot.setVisibility(View.VISIBLE);
                } else {
                    llMsdot.setVisibility(View.GONE);
                }
            }
        });

        spVehicleBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new brand makes the old model invalid, so its id is cleared and the label
                // reset; the update then stops at the model check until a model from the newly
                // fetched list is picked.
                vehicleBrandID = vehicleBrandRes.getData().get(position).getId();
                spVehicleModel.setText(getString(R.string.enter_vehicle_model));
                vehicleModleId = "";
                GetVehicleModel(vehicleBrandID);
            }
        });

        spVehicleModel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index the last model list loaded, since vehicleModelRes is replaced on
                // each brand fetch.
                vehicleModleId = vehicleModelRes.getData().get(position).getId();
            }
        });
    }

    /**
     * Loads the saved vehicle into the form and shows each document's review status.
     */
    private void GetVehicleInfo() {
        // Offline, no request is made, the form keeps its layout defaults and only a toast
        // explains why.
        if (cd.isConnectingToInternet()) {
            final CustomProgressDialog cpd = new CustomProgressDialog(context);
            cpd.show();
            Call<GetVehicleInfoRes> call = quickPickApp.getApiRequestHelper().getClient().GET_VEHICLE_INFO("bearer " + token);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    cpd.dismiss();
                    // The dialog is dismissed before the reply is checked, so it closes on every
                    // outcome, including errors.
                    getVehicleInfoRes = (GetVehicleInfoRes) response;
                    if (getVehicleInfoRes != null) {
                        // Another status keeps the form visible with whatever it held and shows
                        // the server's own message.
                        if (getVehicleInfoRes.getStatus().equalsIgnoreCase("success")) {
                            GetVehicleInfoRes.Data data = getVehicleInfoRes.getData();
                            vehicleID = data.getId();
                            etVehicleNumber.setText(data.getVehicleNumber());
                            // Made non-focusable on every load, so the vehicle number cannot be
                            // typed into here whatever the vehicle kind.
                            etVehicleNumber.setFocusable(false);
                            spVehicleType.setText(data.getVehicleType());
                            // The ids are stored next to the shown names, so an unchanged form can
                            // be re-submitted without touching any spinner.
                            vehicleTypeId = data.getVehicleTypeId();
                            spVehicleBrand.setText(data.getVehicleName());
                            vehicleBrandID = data.getVehicleBrandId();
                            spVehicleModel.setText(data.getVehicleModelName());
                            vehicleModleId = data.getVehicleModelId();
                            spVehicleModel.setFocusable(false);
                            etBasePricePerMiles.setText(String.valueOf(data.getFairCharge()));
                            tvApproveReject.setText(data.getStatus());
                            // The add row appears only after a successful load.
                            mrlAdd.setVisibility(View.VISIBLE);

                            // The two requests run side by side; only the brand request shows a
                            // progress dialog.
                            GetVehicleTypes();
                            GetVehicleBrand();

                            // A status outside APPROVED, PENDING and REJECTED leaves the image the
                            // layout gave that row.
                            showDocStatus(data.getIsVehicleImageVerified(), ivVehiclePic);
                            showDocStatus(data.getIsRegistrationDocVerified(), ivVehicleDoc);
                            showDocStatus(data.getIsInsuranceDocVerified(), ivVehicleInsDoc);
                            showDocStatus(data.getIsDmvDrivingRecordVerified(), ivDmvDoc);
                            showDocStatus(data.getIsUsdotDocVerified(), ivUsdotMcDoc);
                            showDocStatus(data.getIsProofOfInspectionDocVerified(), ivProofOfInspection);
                            showDocStatus(data.getIsMcDocVerified(), ivMsdotDoc);
                            // A licence never uploaded shows the upload cloud, not a status.
                            if (TextUtils.isEmpty(data.getDrivingLicense())) {
                                Glide.with(context)
                                        .load("")
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivDrivingLic);
                            } else {
                                showDocStatus(data.getIsDrivingLicenseVerified(), ivDrivingLic);
                            }
                        } else {
                            Utils.showErrorToast(context, getVehicleInfoRes.getMsg());
                        }
                    } else {
                        // With no usable reply the form is swapped for the sad-cloud view, as on a
                        // network failure.
                        rlMain.setVisibility(View.GONE);
                        rlSadCloud.setVisibility(View.VISIBLE);
                        Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String error) {
                    cpd.dismiss();
                    rlMain.setVisibility(View.GONE);
                    rlSadCloud.setVisibility(View.VISIBLE);
                    Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                }
            });
        } else {
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }

    /**
     * APPROVED shows ic_approve, PENDING ic_under_review and REJECTED ic_cancelled_pending; any
     * other value leaves the view as it is.
     */
    private void showDocStatus(String status, ImageView imageView) {
        // The match ignores case and a null status falls to the last branch, because the literal
        // is the receiver of equalsIgnoreCase.
        int icon;
        if ("APPROVED".equalsIgnoreCase(status)) {
            icon = R.drawable.ic_approve;
        } else if ("PENDING".equalsIgnoreCase(status)) {
            icon = R.drawable.ic_under_review;
        } else if ("REJECTED".equalsIgnoreCase(status)) {
            icon = R.drawable.ic_cancelled_pending;
        } else {
            return;
        }
        // The icon goes through Glide with ic_cloud as placeholder, so the image shows the cloud
        // until the request finishes.
        Glide.with(context)
                .load(context.getResources().getDrawable(icon))
                .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                .into(imageView);
    }

    /**
     * Validates the form, builds a part for each newly picked file and, after the driver confirms,
     * re-submits the vehicle for verification.
     */
    @OnClick(R.id.btn_update)
    public void btnUpdateVehicle() {
        // Set to "0" on every tap, so the make-year check below passes and vehicle_year_id goes
        // out as "0".
        vehicleMakeYearId = "0";

        // Parts are built before validation; a slot with no new pick gives a null part rather than
        // its saved document.
        MultipartBody.Part vehicleImagePart = toFilePart("vehicle_image", strVehicleImageUri);
        MultipartBody.Part registrationDocPart = toFilePart("registration_doc", strVehicleRegDocUri);
        MultipartBody.Part insuranceDocPart = toFilePart("vehicle_insurance_doc", strVehicleInsDocUri);
        MultipartBody.Part dmvDocPart = toFilePart("dmv_driving_record", strDmvDoc_Uri);
        MultipartBody.Part usdotDocPart = toFilePart("usdot_doc", strUsDotMcInsDoc_Uri);
        MultipartBody.Part proofOfInspectionPart = toFilePart("proof_of_inspection_doc", strProofOfInspectionUri);
        MultipartBody.Part drivingLicensePart = toFilePart("driving_license", strDrivingLic);
        MultipartBody.Part msdotDocPart = toFilePart("mc_doc", strMSDoc);

        // Checks run in order and stop at the first failure, which gets the error text and the
        // focus.
        if (TextUtils.isEmpty(vehicleTypeId)) {
            spVehicleType.setError(getString(R.string.select_vehicle_type));
            spVehicleType.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(vehicleBrandID)) {
            spVehicleBrand.setError(getString(R.string.select_vehicle_brand));
            spVehicleBrand.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(vehicleModleId)) {
            spVehicleModel.setError(getString(R.string.select_vehicle_model));
            spVehicleModel.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(vehicleMakeYearId)) {
            spVehicleModel.setError(getString(R.string.select_vehicle_make_year));
            spVehicleModel.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(etVehicleNumber.getText().toString())) {
            etVehicleNumber.setError(getString(R.string.enter_vehicle_number));
            etVehicleNumber.requestFocus();
            return;
        }

        // Every text field goes as a text/plain part keyed by the field name the server expects.
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("vehicle_id", toRequestBody(vehicleID));
        params.put("vehicle_type_id", toRequestBody(vehicleTypeId));
        params.put("vehicle_brand_id", toRequestBody(vehicleBrandID));
        params.put("vehicle_model_id", toRequestBody(vehicleModleId));
        params.put("vehicle_year_id", toRequestBody(vehicleMakeYearId));
        params.put("vehicle_number", toRequestBody(etVehicleNumber.getText().toString()));
        // The vehicle kind from the stored login is sent back unchanged.
        params.put("is_individual_vehicle", toRequestBody(isIndivisualVehicle));
        // The two document-required flags follow row visibility, so they match the vehicle type
        // last applied by a spinner tap or by the type load.
        params.put("is_usdot_doc_required", toRequestBody(llUsdot.getVisibility() == View.VISIBLE ? "YES" : "NO"));
        params.put("is_mc_doc_required", toRequestBody(llMsdot.getVisibility() == View.VISIBLE ? "YES" : "NO"));

        if (cd.isConnectingToInternet()) {
            ApiService client = quickPickApp.getApiRequestHelper().getClient();
            // The call is built now but executed only if the driver confirms; No discards it and
            // the next tap builds a fresh one, since a Retrofit call can run only once.
            final Call<LoginRes> call = client.UPDATE_VEHICLE_DETAILS("bearer " + token, params, vehicleImagePart,
                    registrationDocPart, insuranceDocPart, dmvDocPart,
                    usdotDocPart, proofOfInspectionPart, drivingLicensePart,
                    msdotDocPart);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Are you sure ?");
            builder.setMessage("You want to Re-submit the documents for verification.");
            // Not cancelable, so the dialog closes only through Yes or No.
            builder.setCancelable(false);
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The request starts before the dialog closes; its own progress dialog
                            // then covers the screen.
                            callUpdateVehicle(call);
                            dialog.cancel();
                        }
                    });
            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            builder.create().show();
        } else {
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }

    /**
     * Sends the update. On success the server message is shown; its OK logs the driver out, since
     * re-submitted documents have to be verified again before the next login.
     */
    private void callUpdateVehicle(Call<LoginRes> call) {
        // The progress dialog is dismissed first in both callbacks, so it never outlives the
        // request.
        final CustomProgressDialog cpd = new CustomProgressDialog(context);
        cpd.show();
        quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
            @Override
            public void onSuccess(Object response) {
                cpd.dismiss();
                final LoginRes resModel = (LoginRes) response;
                // Anything but a success status, including a server message explaining a refusal,
                // ends with the generic improper-response toast.
                if (resModel != null && resModel.getStatus().equalsIgnoreCase("success")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(resModel.getMsg());
                    // Not cancelable, so the driver leaves only through OK, which runs the logout.
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            "Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Utils.showSuccessToast(context, resModel.getMsg());
                                    // The stored login is cleared first, then the push tag is
                                    // reset to user id 0, push delivery is switched off and the
                                    // location service is stopped, so nothing keeps running for
                                    // this driver.
                                    quickPickApp.getPreferences().logOutUser();
                                    JSONObject tags = new JSONObject();
                                    try {
                                        tags.put("active_user_id", 0);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    OneSignal.sendTags(tags);
                                    OneSignal.setSubscription(false);
                                    stopService(new Intent(ManageVehicleActivity.this, LatLngService.class));
                                    // A new, cleared task makes the login screen the only screen
                                    // left, so Back cannot return to this session.
                                    startActivity(new Intent(ManageVehicleActivity.this, LoginActivity.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    dialog.cancel();
                                    finish();
                                }
                            });
                    builder.create().show();
                } else {
                    Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                }
            }

            @Override
            public void onFailure(String error) {
                cpd.dismiss();
                // The error text is logged only; the driver sees a generic busy message.
                Log.e(TAG, "onFailure: " + error);
                Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
            }
        });
    }

    /**
     * The value is sent as given, so an empty id becomes an empty field rather than a missing one.
     */
    private RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * A form-data part for a picked file, or null when nothing was picked for that slot.
     */
    private MultipartBody.Part toFilePart(String name, String path) {
        if (TextUtils.isEmpty(Utils.checkNotNull(path))) {
            return null;
        }
        // OkHttp reads the file when the request body is written, so the picked file or cache copy
        // must still exist when the upload runs.
        File file = new File(path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The server receives the local file name, for example the provider's display name of a
        // copied document.
        return MultipartBody.Part.createFormData(name, file.getName(), fileBody);
    }

    /**
     * Fills the type spinner and, for the saved type, restores the USDOT and MC rows.
     */
    private void GetVehicleTypes() {
        // Filled in server order inside the callback, so a spinner position equals the index in
        // vehicleTypeRes data.
        final ArrayList<String> VehicleTypes = new ArrayList<>();
        if (cd.isConnectingToInternet()) {
            // This request sends no token and shows no progress dialog.
            Call<VehicleTypeRes> call = quickPickApp.getApiRequestHelper().getClient().GET_VEHICLE_TYPE();
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    vehicleTypeRes = (VehicleTypeRes) response;
                    if (vehicleTypeRes != null) {
                        if (vehicleTypeRes.getStatus().equalsIgnoreCase("success")) {
                            for (int i = 0; i < vehicleTypeRes.getData().size(); i++) {
                                VehicleTypes.add(vehicleTypeRes.getData().get(i).getVehicleType());
                                // Only the saved type restores the rows, and only for an
                                // individual vehicle; otherwise the USDOT and MC rows keep
                                // whatever visibility they already have.
                                if (vehicleTypeId.equalsIgnoreCase(vehicleTypeRes.getData().get(i).getId()) && !isIndivisualVehicle.equalsIgnoreCase("0")) {
                                    if (vehicleTypeRes.getData().get(i).getIsUsdotRequired().equalsIgnoreCase("1")) {
                                        llUsdot.setVisibility(View.VISIBLE);
                                    } else {
                                        llUsdot.setVisibility(View.GONE);
                                    }
                                    if (vehicleTypeRes.getData().get(i).getIsMcdocRequired().equalsIgnoreCase("1")) {
                                        llMsdot.setVisibility(View.VISIBLE);
                                    } else {
                                        llMsdot.setVisibility(View.GONE);
                                    }
                                }
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(ManageVehicleActivity.this, android.R.layout.simple_spinner_dropdown_item, VehicleTypes);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spVehicleType.setAdapter(adapter);
                            // Non-focusable, so the spinner is chosen from the list and not typed
                            // into.
                            spVehicleType.setFocusable(false);
                        } else {
                            // A non-success status shows the server's message here, unlike the
                            // brand and model lists.
                            Utils.showErrorToast(context, vehicleTypeRes.getMsg());
                        }
                    } else {
                        Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String error) {
                    Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                }
            });
        } else {
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }

    /**
     * Fills the brand spinner with names in server order and keeps the response, so a tapped
     * position maps to a brand id; the saved brand's name is already shown as text.
     */
    private void GetVehicleBrand() {
        final ArrayList<String> vehicleBrandString = new ArrayList<>();
        if (cd.isConnectingToInternet()) {
            final CustomProgressDialog cpd = new CustomProgressDialog(context);
            cpd.show();
            Call<VehicleBrandRes> call = quickPickApp.getApiRequestHelper().getClient().VEHICLE_BRAND_RES_CALL();
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    cpd.dismiss();
                    vehicleBrandRes = (VehicleBrandRes) response;
                    if (vehicleBrandRes != null) {
                        if (vehicleBrandRes.getStatus().equalsIgnoreCase("success")) {
                            for (int i = 0; i < vehicleBrandRes.getData().size(); i++) {
                                vehicleBrandString.add(vehicleBrandRes.getData().get(i).getName());
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(ManageVehicleActivity.this, android.R.layout.simple_spinner_dropdown_item, vehicleBrandString);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spVehicleBrand.setAdapter(adapter);
                            spVehicleBrand.setFocusable(false);
                        } else {
                            Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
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
     * Loads the models of one brand into the model spinner, in server order, replacing the list
     * shown before.
     */
    private void GetVehicleModel(String vehicleBrandID) {
        final ArrayList<String> vehicleModelString = new ArrayList<>();
        if (cd.isConnectingToInternet()) {
            final CustomProgressDialog cpd = new CustomProgressDialog(context);
            cpd.show();
            Call<VehicleModelRes> call = quickPickApp.getApiRequestHelper().getClient().VEHICLE_MODEL_RES_CALL(vehicleBrandID);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    cpd.dismiss();
                    vehicleModelRes = (VehicleModelRes) response;
                    // A null reply and a non-success status get the same generic toast.
                    if (vehicleModelRes != null) {
                        if (vehicleModelRes.getStatus().equalsIgnoreCase("success")) {
                            for (int i = 0; i < vehicleModelRes.getData().size(); i++) {
                                vehicleModelString.add(vehicleModelRes.getData().get(i).getName());
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(ManageVehicleActivity.this, android.R.layout.simple_spinner_dropdown_item, vehicleModelString);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spVehicleModel.setAdapter(adapter);
                            spVehicleModel.setFocusable(false);
                        } else {
                            Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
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
     * The registration document row offers image or PDF; the vehicle photo row takes photos only.
     */
    @OnClick({R.id.rl_uploadDoc, R.id.rl_uploadPic})
    public void onViewClicked(View view) {
        // PickerType is set before the picker opens because the result comes back later in
        // onActivityResult with nothing else telling which slot it was for.
        switch (view.getId()) {
            case R.id.rl_uploadDoc:
                PickerType = "vehicle_doc";
                DocDialog(PickerType);
                break;
            case R.id.rl_uploadPic:
                PickerType = "vehicle_image";
                OnPickPhoto(PickerType);
                break;
        }
    }

    @OnClick(R.id.rl_upload_ins)
    public void onRlUploadInsClicked() {
        // The slot names set by these handlers must match the ones tested in addThemToView, or a
        // picked file is dropped.
        PickerType = "vehicle_ins_doc";
        DocDialog(PickerType);
    }

    @OnClick(R.id.rl_dmvDoc)
    public void onRlDmvDocClicked() {
        PickerType = "dmv_doc";
        DocDialog(PickerType);
    }

    @OnClick(R.id.rl_usdot_mc_doc)
    public void onRlUsdotMcDocClicked() {
        PickerType = "usdot_mc_doc";
        DocDialog(PickerType);
    }

    @OnClick(R.id.rl_msdot_doc)
    public void onRlMsDotDocClicked() {
        PickerType = "msdot_doc";
        DocDialog(PickerType);
    }

    @OnClick(R.id.rl_uploadLic)
    public void onRlUploadDrivingLicClicked() {
        // This row is never cleared in onCreate, so any driver can replace the licence.
        PickerType = "driving_lic";
        DocDialog(PickerType);
    }

    @OnClick(R.id.rl_proof_of_inspection)
    public void onRlProofOfInspectionClicked() {
        PickerType = "proof_of_inspection";
        DocDialog(PickerType);
    }

    /**
     * Asks whether the document is an image or a PDF and opens the matching picker for that slot.
     */
    public void DocDialog(final String DocType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; the dialog supplies the window.
        final View dialogView = inflater.inflate(R.layout.pdf_or_image_alert, null);

        final AlertDialog builder = new AlertDialog.Builder(context).create();
        builder.setView(dialogView);

        RelativeLayout pdf = dialogView.findViewById(R.id.rl_pdf_test);
        RelativeLayout image_camera = dialogView.findViewById(R.id.rl_image_test);

        // Cancelable, so tapping outside dismisses it without opening a picker and leaves the slot
        // unchanged.
        builder.show();
        builder.setCancelable(true);

        image_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PickerType is taken from DocType again so the result lands in the slot this
                // dialog was opened for.
                PickerType = DocType;
                OnPickPhoto(DocType);
                // The dialog is dismissed after the picker is started, which runs as a separate
                // activity.
                builder.dismiss();
            }
        });

        pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerType = DocType;
                OnPickFile(DocType);
                builder.dismiss();
            }
        });
    }

    /**
     * Opens the photo picker for one photo; the result comes back under request code 233.
     */
    public void OnPickPhoto(String PickerType) {
        // Cleared so the picker opens with nothing preselected; with a maximum of one, the result
        // list holds at most one path.
        pickedPhotoPaths.clear();
        FilePickerBuilder.getInstance()
                .setMaxCount(1)
                .setSelectedFiles(pickedPhotoPaths)
                .setActivityTheme(R.style.FilePickerTheme)
                .showFolderView(false)
                .pickPhoto(this);
    }

    /**
     * Opens the system document chooser; the result comes back under request code 234.
     */
    public void OnPickFile(String PickerType) {
        // Cleared so the copy added on return is the only entry.
        pickedDocPaths.clear();
        Intent intent = new Intent();
        // ACTION_OPEN_DOCUMENT returns a content URI, which is why the result is copied to a local
        // file before upload.
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        // CATEGORY_OPENABLE limits the choice to documents that can be opened as a stream, which
        // saveUriToFile needs.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, MimeType.docsMimeTypes);
        startActivityForResult(Intent.createChooser(intent, "Choose File"), 234);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PickerType is not saved across recreation; if the activity was recreated while a picker
        // was open it is empty here, and addThemToView drops the result.
        switch (requestCode) {
            case 233:
                if (resultCode == RESULT_OK && data != null) {
                    // A missing extra gives null, which addThemToView ignores.
                    pickedPhotoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    addThemToView(pickedPhotoPaths, "photo");
                }
                break;
            case 234:
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        // The upload needs a local file, so the picked document is copied.
                        String fileName = getFileName(data.getData());
                        String savedPath = saveUriToFile(data.getData(), fileName);
                        // If the copy throws, nothing is added, addThemToView returns early and
                        // the slot keeps its earlier file.
                        pickedDocPaths.add(savedPath);
                    } catch (Exception e) {
                        Log.e(TAG, "Unable to get path");
                    }
                    addThemToView(pickedDocPaths, "pdf");
                }
                break;
        }
    }

    /**
     * Picks a name for the local copy: a file URI uses its last path segment, a content URI the
     * provider's display name from the first row; otherwise the text after the last slash of the
     * path, so a path ending "/docs/scan.pdf" gives "scan.pdf".
     */
    private String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("file")) {
            result = uri.getLastPathSegment();
        } else if (uri.getScheme().equals("content")) {
            // Try-with-resources closes the cursor even when reading the name throws.
            try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Copies the content behind the URI into a file of that name in the app's private cache folder
     * and returns its path.
     */
    public String saveUriToFile(Uri uri, String displayName) throws Exception {
        // Opened read-only; a provider that cannot open it throws, and onActivityResult catches
        // that.
        ParcelFileDescriptor mInputPFD = getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fd = mInputPFD.getFileDescriptor();
        BufferedInputStream reader = new BufferedInputStream(new FileInputStream(fd));
        // Copies share one cache folder and are keyed by name, so choosing two documents with the
        // same name points both slots at one file holding the later copy.
        File root = getCacheDir();
        // Only the last name segment is kept so a provider-supplied name cannot leave the folder.
        final File file = new File(root, new File(displayName).getName());
        BufferedOutputStream writer;
        // If the output file cannot be opened, the input is closed before rethrowing, because the
        // finally block below is not reached yet.
        try {
            writer = new BufferedOutputStream(new FileOutputStream(file));
        } catch (IOException e) {
            mInputPFD.close();
            reader.close();
            throw e;
        }
        // Copied in 2048-byte chunks; read returns -1 at the end of the stream, which ends the
        // loop.
        byte[] bytes = new byte[2048];
        int length;
        try {
            while ((length = reader.read(bytes)) > 0) {
                writer.write(bytes, 0, length);
            }
        } catch (Exception e) {
            // Read and write errors are rethrown as IOException with the original as cause; the
            // finally block still closes all three streams.
            throw new IOException("Can't save Storage API bitmap to a file!", e);
        } finally {
            mInputPFD.close();
            reader.close();
            writer.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * Stores the first picked path for the current slot and previews it in that slot's view.
     */
    private void addThemToView(ArrayList<String> ImageURI, String strKey) {
        if (ImageURI == null || ImageURI.size() == 0) {
            return;
        }
        // Only the first path is used; both pickers give at most one.
        String url = ImageURI.get(0);
        ImageView target;
        if (PickerType.equalsIgnoreCase("vehicle_image")) {
            strVehicleImageUri = url;
            target = ivVehiclePic;
        } else if (PickerType.equalsIgnoreCase("vehicle_doc")) {
            strVehicleRegDocUri = url;
            target = ivVehicleDoc;
        } else if (PickerType.equalsIgnoreCase("vehicle_ins_doc")) {
            strVehicleInsDocUri = url;
            target = ivVehicleInsDoc;
        } else if (PickerType.equalsIgnoreCase("dmv_doc")) {
            strDmvDoc_Uri = url;
            target = ivDmvDoc;
        } else if (PickerType.equalsIgnoreCase("usdot_mc_doc")) {
            strUsDotMcInsDoc_Uri = url;
            target = ivUsdotMcDoc;
        } else if (PickerType.equalsIgnoreCase("proof_of_inspection")) {
            strProofOfInspectionUri = url;
            target = ivProofOfInspection;
        } else if (PickerType.equalsIgnoreCase("driving_lic")) {
            strDrivingLic = url;
            target = ivDrivingLic;
        } else if (PickerType.equalsIgnoreCase("msdot_doc")) {
            strMSDoc = url;
            target = ivMsdotDoc;
        } else {
            return;
        }
        // A PDF cannot be decoded as an image, so it shows the PDF placeholder.
        Glide.with(context)
                .load(new File(url))
                .apply(new RequestOptions().centerCrop()
                        .placeholder(strKey.equalsIgnoreCase("photo") ? R.drawable.ic_cloud : R.drawable.pdf)
                        .dontAnimate().dontTransform())
                .into(target);
    }

    /**
     * Sends the base price per mile; on success the screen reloads to show the stored value.
     */
    @OnClick(R.id.btn_submit_base_price)
    public void onBtnSubmitBasePriceClicked() {
        // Only emptiness is checked here; the text goes to the server as typed.
        String basePrice = etBasePricePerMiles.getText().toString();
        if (TextUtils.isEmpty(basePrice)) {
            etBasePricePerMiles.setError(getString(R.string.base_price_cannot_be_empty));
            etBasePricePerMiles.requestFocus();
            return;
        }

        if (cd.isConnectingToInternet()) {
            final CustomProgressDialog cpd = new CustomProgressDialog(context);
            cpd.show();
            Call<ResModel> call = quickPickApp.getApiRequestHelper().getClient().SEND_DRIVER_FAIR_CHARGE_CALL("bearer " + token, basePrice);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    cpd.dismiss();
                    ResModel resModel = (ResModel) response;
                    if (resModel != null) {
                        if (resModel.getStatus().equalsIgnoreCase("success")) {
                            Utils.showSuccessToast(context, resModel.getMessage());
                            // recreate reruns onCreate, reloading the vehicle and the stored
                            // price; picked files not yet submitted are lost, because the path
                            // fields start empty again.
                            recreate();
                        } else {
                            Utils.showErrorToast(context, resModel.getMessage());
                        }
                    } else {
                        Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String error) {
                    cpd.dismiss();
                    Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                }
            });
        } else {
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like Back.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set after super.onStart, and cleared in onStop, so the flag is true only while the
        // screen is started.
        manageVehicleActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        manageVehicleActive = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume so this screen becomes the listener again whenever it returns
        // to the front.
        QuickPickApp.getInstance().setVerifyNotificationListener(this);
    }

    /**
     * A verification push reloads the screen after two seconds, so new document states show.
     */
    @Override
    public void onNotificationReceive(boolean verificationData) {
        // manageVehicleActive is checked when the push arrives, not again when the delayed
        // recreate runs two seconds later.
        if (verificationData && manageVehicleActive) {
            // A Handler built without a Looper posts to the Looper of the thread that calls this
            // method.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The reload goes through onCreate, so picked but unsent files are cleared
                    // along with the form.
                    recreate();
                }
            }, 2000);
        }
    }
}
