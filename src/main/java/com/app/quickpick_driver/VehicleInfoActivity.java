/*
 * Shows a driver's vehicle form and sends it to the server, with vehicle type, brand, model,
 * number and up to eight optional documents. The "isFrom" intent extra picks the mode.
 * "new_driver" and "not_assigned" start a blank form keyed by a driver id. "not_approved" loads
 * the saved vehicle with a bearer token and shows a review status for each document. Spinner
 * choices store server ids in fields, and the pickers store local file paths in fields.
 * btnUpdateVehicle reads both sets of fields to build one multipart request, which it sends only
 * after the user confirms. A verification notification reloads the screen after a delay, but only
 * while the activity is started.
 */
package com.app.quickpick_driver;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.app.quickpick_driver.widget.CustomRadioGroup;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;
import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.linchaolong.android.imagepicker.ImagePicker;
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

public class VehicleInfoActivity extends AppCompatActivity implements NotifyVerification.NotifyVerifyListener {
    private static final String TAG = "VehicleInfoActivity";
    /**
     * Static and shared by every instance. onStart sets it true and onStop sets it false, so
     * onNotificationReceive only reloads a screen that is on display.
     */
    public static boolean vehicleInfoActive;
    @BindView(R.id.iv_vehicle_pic)
    ImageView ivVehiclePic;
    @BindView(R.id.iv_vehicle_doc)
    ImageView ivVehicleDoc;
    @BindView(R.id.iv_vehicle_ins_doc)
    ImageView ivVehicleInsDoc;
    @BindView(R.id.rl_sadcloud)
    RelativeLayout rlSadCloud;
    @BindView(R.id.sadCloud)
    ImageView sadCloud;
    @BindView(R.id.sadCloudText)
    CustomTextViewMedium sadCloudText;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.sp_vehicle_type)
    CustomMaterialSpinner spVehicleType;
    @BindView(R.id.sp_vehicle_brand)
    CustomMaterialSpinner spVehicleBrand;
    @BindView(R.id.sp_vehicle_model)
    CustomMaterialSpinner spVehicleModel;
    @BindView(R.id.sp_vehicle_make_year)
    CustomMaterialSpinner spVehicleMakeYear;
    @BindView(R.id.et_vehicle_number)
    EditText etVehicleNumber;
    @BindView(R.id.et_base_price_per_miles)
    MaterialEditText etBasePricePerMiles;
    @BindView(R.id.btn_update)
    RelativeLayout btnUpdate;
    Context context;
    QuickPickApp quickPickApp;
    ConnectionDetector cd;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    CustomTextViewMedium tvTitle;
    @BindView(R.id.tv_toolbarTitle)
    CustomTextViewRegular tvToolbarTitle;
    VehicleTypeRes vehicleTypeRes;
    @BindView(R.id.tv_browse_file)
    CustomTextViewRegular tvBrowseFile;
    @BindView(R.id.tv_browse)
    CustomTextViewRegular tvBrowse;
    /**
     * Server id of the chosen vehicle type, or "" until a type is picked or loaded.
     * GetVehicleTypes also reads it to restore the USDOT and MC document rows for a saved vehicle.
     */
    String vehicleTypeId = "";
    /**
     * Local file path of the vehicle photo, set by addThemToView. It is sent as the
     * "vehicle_image" part only when it is not empty.
     */
    String strVehicleImageUri = "";
    /**
     * Local path of the registration document, which may be an image or a copied PDF. It is sent
     * as "registration_doc" when set.
     */
    String strVehicleRegDocUri = "";
    String strVehicleInsDocUri = "";
    /**
     * Stays "" for new and unassigned drivers because only GetVehicleInfo fills it. It is still
     * always sent as "vehicle_id".
     */
    String vehicleID = "";
    /**
     * Names the document slot that the next picker result belongs to. Each upload handler sets it
     * before a picker opens, and addThemToView reads it to pick the path field and preview view. A
     * single value works because only one picker is open at a time.
     */
    String PickerType = "";
    ImagePicker imagePicker;
    GetVehicleInfoRes getVehicleInfoRes;
    /**
     * Read from the intent in the "new_driver" and "not_assigned" modes only. It is sent as
     * "driver_id" in those modes.
     */
    String driverID;
    String strDmvDoc_Uri = "";
    String strUsDotMcInsDoc_Uri = "";
    @BindView(R.id.rl_uploadDoc)
    RelativeLayout rlUploadDoc;
    @BindView(R.id.rl_uploadPic)
    RelativeLayout rlUploadPic;
    VehicleBrandRes vehicleBrandRes;
    VehicleModelRes vehicleModelRes;
    String vehicleBrandID = "";
    String vehicleModleId = "";
    /**
     * Holds the make-year id. btnUpdateVehicle overwrites it with "0" before it validates the
     * form.
     */
    String vehicleMakeYearId = "";
    /**
     * Backing lists for the year, model and brand spinners until the server lists arrive. The
     * model and brand lists are replaced by new adapters once GetVehicleModel or GetVehicleBrand
     * succeeds.
     */
    ArrayList<String> vehicleMakeYearString = new ArrayList<>();
    ArrayList<String> vehicleModelStringEmpty = new ArrayList<>();
    ArrayList<String> vehicleBrandStringEmpty = new ArrayList<>();
    @BindView(R.id.iv_dmv_doc)
    ImageView ivDmvDoc;
    @BindView(R.id.rl_dmvDoc)
    RelativeLayout rlDmvDoc;
    @BindView(R.id.tv_browse_image_dmv)
    CustomTextViewRegular tvBrowseImageDmv;
    @BindView(R.id.tv_browse_image_usdot_mc)
    CustomTextViewRegular tvBrowseImageUsdotMc;
    @BindView(R.id.tv_browse_image_ins)
    CustomTextViewRegular tvBrowseImageIns;
    @BindView(R.id.iv_usdot_mc_doc)
    ImageView ivUsdotMcDoc;
    @BindView(R.id.rl_usdot_mc_doc)
    RelativeLayout rlUsdotMcDoc;
    @BindView(R.id.rl_upload_ins)
    RelativeLayout rlUploadIns;
    CustomRadioGroup customRadioGroup;
    @BindView(R.id.rb_yes)
    RadioButton rbYes;
    @BindView(R.id.rb_no)
    RadioButton rbNo;
    @BindView(R.id.rg_vehicle)
    RadioGroup rgVehicle;
    @BindView(R.id.ll_four)
    LinearLayout llFour;
    @BindView(R.id.ll_third)
    LinearLayout llThird;
    @BindView(R.id.ll_second)
    LinearLayout llSecond;
    /**
     * Bearer token for the "not_approved" mode. It comes from the intent, or from the update
     * response when this screen relaunches itself.
     */
    String token = "";
    @BindView(R.id.tv_approve_reject)
    CustomTextViewMedium tvApproveReject;
    /**
     * Screen mode taken from the intent: "new_driver", "not_assigned" or "not_approved". It stays
     * "" when the extra is absent, and then no branch in onCreate runs.
     */
    String isFrom = "";
    @BindView(R.id.iv_driving_lic)
    ImageView ivDrivingLic;
    @BindView(R.id.rl_uploadLic)
    RelativeLayout rlDrivingLicene;
    @BindView(R.id.ll_proof_of_inspection)
    LinearLayout llProofOfInspection;
    @BindView(R.id.rl_proof_of_inspection)
    RelativeLayout rlProofOfInspection;
    @BindView(R.id.iv_proof_of_inspection)
    ImageView ivProofOfInspection;
    @BindView(R.id.tv_browse_proof_of_inspection)
    CustomTextViewRegular tvBrowseProofOfInspection;
    /**
     * Starts as null rather than "". The upload step passes it through Utils.checkNotNull before
     * it tests for emptiness.
     */
    String strProofOfInspectionUri;
    @BindView(R.id.ll_dmv)
    LinearLayout llDmv;
    @BindView(R.id.ll_usdot)
    LinearLayout llUsdot;
    @BindView(R.id.ll_msdot)
    LinearLayout llMsdot;
    @BindView(R.id.rl_msdot_doc)
    RelativeLayout rlMsdotDoc;
    @BindView(R.id.iv_msdot_doc)
    ImageView ivMsdotDoc;
    @BindView(R.id.tv_browse_image_msdot)
    CustomTextViewRegular tvBrowseImageMsDot;
    /**
     * Paths of the driving licence and MC document. They are sent as "driving_license" and
     * "mc_doc".
     */
    String strDrivingLic = "";
    String strMSDoc = "";
    /**
     * "0" from the intent means the driver has no individual vehicle. That value hides or locks
     * the vehicle fields and makes a driving licence upload required.
     */
    String isIndivisualVehicle = "";
    /**
     * Message from the intent for the "not_assigned" mode. It is shown on entry and again when the
     * driver submits without choosing an own vehicle.
     */
    String msg = "";

    @BindView(R.id.ll_own_vehicle)
    LinearLayout llOwnVehicle;

    /**
     * Despite their names, these two lists carry the selection for every document slot. The PDF
     * list holds at most the one file copied in onActivityResult, and the image list holds the
     * photo picker's selection.
     */
    private ArrayList<String> DrivingLicPdfPath;
    private ArrayList<String> DrivingLicImgPath;


    @BindView(R.id.tv_browse_doc)
    CustomTextViewRegular tvBrowseDoc;
    @BindView(R.id.btn_submit_base_price)
    ImageButton btnSubmitBasePrice;
    @BindView(R.id.mrl_submit_base_price)
    MaterialRippleLayout mrlSubmitBasePrice;
    @BindView(R.id.mrl_add)
    MaterialRippleLayout mrlAdd;

    /**
     * Set true by the "yes" radio button and false by "no". In "not_assigned" mode, a submit
     * without a "yes" click only shows the message dialog.
     */
    boolean isOwnVehicleClicked = false;

    /**
     * Wires the views, sets up the pickers and empty spinners, and applies the intent mode. A mode
     * can hide sections, disable inputs or start server loads. The spinner listeners are attached
     * last, and each one reads a response field that a load has filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_info);
        // ButterKnife must bind before any field view is touched below. Its @OnClick bindings are
        // also why clearing listeners later in onCreate disables those rows.
        ButterKnife.bind(this);
        context = this;
        quickPickApp = (QuickPickApp) getApplicationContext();
        cd = new ConnectionDetector(context);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        tvToolbarTitle.setText(R.string.manage_vehicle);
        // Crop is turned on for the ImagePicker, and onActivityResult forwards every result to it.
        imagePicker = new ImagePicker();
        imagePicker.setTitle(getResources().getString(R.string.app_name_only));
        imagePicker.setCropImage(true);

        DrivingLicPdfPath = new ArrayList<>();
        DrivingLicImgPath = new ArrayList<>();

        /** Setting Vehicle Make Year Spinner **/
        ArrayAdapter<String> adapter = new ArrayAdapter<>(VehicleInfoActivity.this, android.R.layout.simple_spinner_dropdown_item, vehicleMakeYearString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spVehicleMakeYear.setAdapter(adapter);
        /** Setting Vehicle Model Spinner **/
        ArrayAdapter<String> adapte_vehicle_model = new ArrayAdapter<>(VehicleInfoActivity.this, android.R.layout.simple_spinner_dropdown_item, vehicleModelStringEmpty);
        adapte_vehicle_model.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spVehicleModel.setAdapter(adapte_vehicle_model);
        /** Setting Vehicle Brand Spinner **/
        ArrayAdapter<String> adapte_vehicle_brand = new ArrayAdapter<>(VehicleInfoActivity.this, android.R.layout.simple_spinner_dropdown_item, vehicleBrandStringEmpty);
        adapte_vehicle_brand.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spVehicleBrand.setAdapter(adapte_vehicle_brand);
        // Adds both radio buttons to a CustomRadioGroup. They also have their own click listeners,
        // which change the visible sections.
        customRadioGroup = new CustomRadioGroup(context);
        customRadioGroup.add(rbYes);
        customRadioGroup.add(rbNo);
        // "Yes" (own vehicle) shows every document section and unlocks the vehicle number and the
        // type, brand and model spinners. That undoes the locking that an isIndivisualVehicle of
        // "0" applies below.
        rbYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isOwnVehicleClicked = true;
                llSecond.setVisibility(View.VISIBLE);
                llThird.setVisibility(View.VISIBLE);
                llFour.setVisibility(View.VISIBLE);
                llProofOfInspection.setVisibility(View.VISIBLE);
                llDmv.setVisibility(View.VISIBLE);
                llUsdot.setVisibility(View.VISIBLE);
                llMsdot.setVisibility(View.VISIBLE);
                etVehicleNumber.setFocusable(true);
                etVehicleNumber.setEnabled(true);
                etVehicleNumber.setFocusableInTouchMode(true);
                spVehicleType.setEnabled(true);
                spVehicleBrand.setEnabled(true);
                spVehicleModel.setEnabled(true);

            }
        });

        // "No" hides the document sections and locks the type, brand and model spinners. The
        // hidden USDOT and MC rows then make the submit flags "is_usdot_doc_required" and
        // "is_mc_doc_required" read "NO".
        rbNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isOwnVehicleClicked = false;
                llSecond.setVisibility(View.GONE);
                llThird.setVisibility(View.GONE);
                llFour.setVisibility(View.GONE);
                llProofOfInspection.setVisibility(View.GONE);
                llDmv.setVisibility(View.GONE);
                llUsdot.setVisibility(View.GONE);
                llMsdot.setVisibility(View.GONE);
                etVehicleNumber.setFocusable(false);
                spVehicleBrand.setEnabled(false);
                spVehicleModel.setEnabled(false);
                spVehicleType.setEnabled(false);

            }
        });

        // Mode setup runs only when the "isFrom" extra is present. Each branch reads its own
        // extras and then starts the server loads it needs.
        if (getIntent().getStringExtra("isFrom") != null) {

            isFrom = getIntent().getStringExtra("isFrom");
            System.out.println("VehicleInfoActivity isFrom " + isFrom);

            if (isFrom.equalsIgnoreCase("new_driver")) {
                btnUpdate.setVisibility(View.VISIBLE);

                driverID = getIntent().getStringExtra("driver_id");
                isIndivisualVehicle = getIntent().getStringExtra("is_individual_vehicle");
                System.out.println("VehicleInfoActivity isIndivisualVehicle " + isIndivisualVehicle);
                // An individual-vehicle value of "0" hides all document sections and the
                // own-vehicle choice. It locks the vehicle inputs, and in this state a driving
                // licence upload is required at submit.
                if (isIndivisualVehicle.equalsIgnoreCase("0")) {

                    llSecond.setVisibility(View.GONE);
                    llThird.setVisibility(View.GONE);
                    llFour.setVisibility(View.GONE);
                    llProofOfInspection.setVisibility(View.GONE);
                    llDmv.setVisibility(View.GONE);
                    llUsdot.setVisibility(View.GONE);
                    llMsdot.setVisibility(View.GONE);
                    etVehicleNumber.setFocusable(false);
                    spVehicleBrand.setEnabled(false);
                    spVehicleModel.setEnabled(false);
                    spVehicleType.setEnabled(false);
                    llOwnVehicle.setVisibility(View.GONE);
                    
                }
                // Type and brand lists load at once. Models load only after a brand is chosen.
                GetVehicleTypes();
                GetVehicleBrand();
            }
            else if (isFrom.equalsIgnoreCase("not_approved")) {
                btnUpdate.setVisibility(View.VISIBLE);
                token = getIntent().getStringExtra("token");
                isIndivisualVehicle = getIntent().getStringExtra("is_individual_vehicle");
                System.out.println("VehicleInfoActivity isIndivisualVehicle " + isIndivisualVehicle);
                // In this review mode with no individual vehicle, the browse labels are hidden.
                // The ButterKnife click listeners on every upload row are removed, so these
                // documents can only be viewed, not replaced.
                if (isIndivisualVehicle.equalsIgnoreCase("0")) {

                    tvBrowseFile.setVisibility(View.GONE);
                    tvBrowseDoc.setVisibility(View.GONE);
                    tvBrowseImageDmv.setVisibility(View.GONE);
                    tvBrowseImageIns.setVisibility(View.GONE);
                    tvBrowseImageUsdotMc.setVisibility(View.GONE);
                    tvBrowseProofOfInspection.setVisibility(View.GONE);
                    tvBrowseImageMsDot.setVisibility(View.GONE);
                    rlUploadPic.setOnClickListener(null);
                    rlDmvDoc.setOnClickListener(null);
                    rlMsdotDoc.setOnClickListener(null);
                    rlProofOfInspection.setOnClickListener(null);
                    rlUsdotMcDoc.setOnClickListener(null);
                    rlUploadIns.setOnClickListener(null);
                    rlUploadDoc.setOnClickListener(null);
                    etVehicleNumber.setFocusable(false);
                    spVehicleBrand.setEnabled(false);
                    spVehicleModel.setEnabled(false);
                    spVehicleType.setEnabled(false);
                    llOwnVehicle.setVisibility(View.GONE);


                }
                Log.e(TAG, "onCreate: token received");
                // Loads the saved vehicle. GetVehicleInfo then loads the type and brand lists
                // itself after it fills the fields.
                GetVehicleInfo(token);
            }
            else if (isFrom.equalsIgnoreCase("not_assigned")) {

                btnUpdate.setVisibility(View.VISIBLE);
                driverID = getIntent().getStringExtra("driver_id");
                isIndivisualVehicle = getIntent().getStringExtra("is_individual_vehicle");
                msg = getIntent().getStringExtra("msg");
                System.out.println("VehicleInfoActivity isIndivisualVehicle " + isIndivisualVehicle);
                // Same locking as the "new_driver" branch, except that the own-vehicle choice
                // stays visible. The driver can tap "yes" to unlock the form, and the intent
                // message is shown at once.
                if (isIndivisualVehicle.equalsIgnoreCase("0")) {

                    llSecond.setVisibility(View.GONE);
                    llThird.setVisibility(View.GONE);
                    llFour.setVisibility(View.GONE);
                    llProofOfInspection.setVisibility(View.GONE);
                    llDmv.setVisibility(View.GONE);
                    llUsdot.setVisibility(View.GONE);
                    llMsdot.setVisibility(View.GONE);
                    etVehicleNumber.setFocusable(false);
                    spVehicleBrand.setEnabled(false);
                    spVehicleModel.setEnabled(false);
                    spVehicleType.setEnabled(false);
                    llOwnVehicle.setVisibility(View.VISIBLE);

                    
                            // Cancelable dialog that only shows the message. Its OK button just
                            // closes it.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage(msg);
                            builder.setCancelable(true);

                            builder.setPositiveButton(
                                    "Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                            builder.create().show();

                }
                GetVehicleTypes();
                GetVehicleBrand();
            }

        }
        Utils.hideSoftKeyboard(VehicleInfoActivity.this);
        // The position indexes vehicleTypeRes directly because GetVehicleTypes builds the spinner
        // list in the same order as the response data. For example, picking the third entry takes
        // data.get(2)'s id.
        spVehicleType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                vehicleTypeId = vehicleTypeRes.getData().get(position).getId();


                // A type whose USDOT flag is "1" shows the USDOT row. That visibility later
                // becomes "is_usdot_doc_required" YES or NO at submit.
                if (vehicleTypeRes.getData().get(position).getIsUsdotRequired().equalsIgnoreCase("1")) {
                    llUsdot.setVisibility(View.VISIBLE);
                }
                else {
                    llUsdot.setVisibility(View.GONE);
                }

                // The MC flag works the same way for the MC document row.
                if (vehicleTypeRes.getData().get(position).getIsMcdocRequired().equalsIgnoreCase("1")) {
                    llMsdot.setVisibility(View.VISIBLE);
                }
                else {
                    llMsdot.setVisibility(View.GONE);
                }
            }
        });

        // A new brand clears the chosen model's id and text so that a stale model is never sent.
        // It then fetches the models for that brand.
        spVehicleBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                vehicleBrandID = vehicleBrandRes.getData().get(position).getId();
                spVehicleModel.setText(getString(R.string.enter_vehicle_model));
                vehicleModleId = "";
                GetVehicleModel(vehicleBrandID);
            }
        });

        spVehicleModel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads vehicleModelRes, which is filled by the latest GetVehicleModel call for
                // the chosen brand.
                vehicleModleId = vehicleModelRes.getData().get(position).getId();
            }
        });
    }

    /**
     * Fetches the saved vehicle with the bearer token and copies its ids and names into the form
     * fields and spinner text. It then shows one status icon per document. A network or parse
     * failure swaps the form for the error layout.
     */
    private void GetVehicleInfo(String token) {
        if (cd.isConnectingToInternet()) {
            final CustomProgressDialog cpd = new CustomProgressDialog(context);
            cpd.show();
            // The token is sent as an Authorization-style value made of "bearer " plus the token.
            Call<GetVehicleInfoRes> call = quickPickApp.getApiRequestHelper().getClient().GET_VEHICLE_INFO("bearer " + token);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    cpd.dismiss();
                    getVehicleInfoRes = (GetVehicleInfoRes) response;
                    if (getVehicleInfoRes != null) {
                        // A status other than "success" leaves the form as it was, with no
                        // message.
                        if (getVehicleInfoRes.getStatus().equalsIgnoreCase("success")) {
                            vehicleID = getVehicleInfoRes.getData().getId();
                            etVehicleNumber.setText(getVehicleInfoRes.getData().getVehicleNumber());
                            etVehicleNumber.setFocusable(false);
                            spVehicleType.setText(getVehicleInfoRes.getData().getVehicleType());
                            // The ids are restored next to the display text. A submit without a
                            // new choice then still passes the type, brand and model checks and
                            // sends the saved ids.
                            vehicleTypeId=getVehicleInfoRes.getData().getVehicleTypeId();
                            spVehicleBrand.setText(getVehicleInfoRes.getData().getVehicleName());
                            vehicleBrandID = getVehicleInfoRes.getData().getVehicleBrandId();
                            spVehicleModel.setText(getVehicleInfoRes.getData().getVehicleModelName());
                            vehicleModleId = getVehicleInfoRes.getData().getVehicleModelId();
                            spVehicleModel.setFocusable(false);

                            // The fare charge is shown as a string in the base-price field. The
                            // driver can then change it through onBtnSubmitBasePriceClicked.
                            etBasePricePerMiles.setText(String.valueOf(getVehicleInfoRes.getData().getFairCharge()));

                            tvApproveReject.setText(getVehicleInfoRes.getData().getStatus());
                            // The base-price control is made visible only for a vehicle loaded
                            // from the server.
                            mrlAdd.setVisibility(View.VISIBLE);

                            // These loads run after vehicleTypeId is set so that GetVehicleTypes
                            // can match the saved type and restore the USDOT and MC rows.
                            GetVehicleTypes();
                            GetVehicleBrand();

                            // Each document maps its status to an icon: APPROVED to ic_approve,
                            // PENDING to ic_under_review and REJECTED to ic_cancelled_pending. Any
                            // other status leaves the view unchanged. The same three-way block
                            // repeats for every document view below.
                            if (getVehicleInfoRes.getData().getIsVehicleImageVerified().equalsIgnoreCase("APPROVED")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_approve))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivVehiclePic);
                            }
                            else if (getVehicleInfoRes.getData().getIsVehicleImageVerified().equalsIgnoreCase("PENDING")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_under_review))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivVehiclePic);
                            }
                            else if (getVehicleInfoRes.getData().getIsVehicleImageVerified().equalsIgnoreCase("REJECTED")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_cancelled_pending))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivVehiclePic);
                            }

                            if (getVehicleInfoRes.getData().getIsRegistrationDocVerified().equalsIgnoreCase("APPROVED")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_approve))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivVehicleDoc);
                            }
                            else if (getVehicleInfoRes.getData().getIsRegistrationDocVerified().equalsIgnoreCase("PENDING")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_under_review))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivVehicleDoc);
                            }
                            else if (getVehicleInfoRes.getData().getIsRegistrationDocVerified().equalsIgnoreCase("REJECTED")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_cancelled_pending))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivVehicleDoc);
                            }

                            if (getVehicleInfoRes.getData().getIsInsuranceDocVerified().equalsIgnoreCase("APPROVED")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_approve))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivVehicleInsDoc);
                            }
                            else if (getVehicleInfoRes.getData().getIsInsuranceDocVerified().equalsIgnoreCase("PENDING")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_under_review))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivVehicleInsDoc);
                            }
                            else if (getVehicleInfoRes.getData().getIsInsuranceDocVerified().equalsIgnoreCase("REJECTED")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_cancelled_pending))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivVehicleInsDoc);
                            }

                            if (getVehicleInfoRes.getData().getIsDmvDrivingRecordVerified().equalsIgnoreCase("APPROVED")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_approve))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivDmvDoc);
                            }
                            else if (getVehicleInfoRes.getData().getIsDmvDrivingRecordVerified().equalsIgnoreCase("PENDING")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_under_review))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivDmvDoc);
                            }
                            else if (getVehicleInfoRes.getData().getIsDmvDrivingRecordVerified().equalsIgnoreCase("REJECTED")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_cancelled_pending))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivDmvDoc);
                            }

                            if (getVehicleInfoRes.getData().getIsUsdotDocVerified().equalsIgnoreCase("APPROVED")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_approve))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivUsdotMcDoc);
                            }
                            else if (getVehicleInfoRes.getData().getIsUsdotDocVerified().equalsIgnoreCase("PENDING")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_under_review))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivUsdotMcDoc);
                            }
                            else if (getVehicleInfoRes.getData().getIsUsdotDocVerified().equalsIgnoreCase("REJECTED")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_cancelled_pending))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivUsdotMcDoc);
                            }

                            if (getVehicleInfoRes.getData().getIsProofOfInspectionDocVerified().equalsIgnoreCase("APPROVED")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_approve))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivProofOfInspection);
                            }
                            else if (getVehicleInfoRes.getData().getIsProofOfInspectionDocVerified().equalsIgnoreCase("PENDING")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_under_review))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivProofOfInspection);
                            }
                            else if (getVehicleInfoRes.getData().getIsProofOfInspectionDocVerified().equalsIgnoreCase("REJECTED")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_cancelled_pending))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivProofOfInspection);
                            }

                            if (getVehicleInfoRes.getData().getIsMcDocVerified().equalsIgnoreCase("APPROVED")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_approve))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivMsdotDoc);
                            }
                            else if (getVehicleInfoRes.getData().getIsMcDocVerified().equalsIgnoreCase("PENDING")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_under_review))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivMsdotDoc);
                            }
                            else if (getVehicleInfoRes.getData().getIsMcDocVerified().equalsIgnoreCase("REJECTED")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_cancelled_pending))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivMsdotDoc);
                            }

                            // An empty licence value is checked before the status. Loading ""
                            // makes Glide show the ic_cloud placeholder, so a licence never
                            // uploaded shows the upload cloud instead of a status icon.
                            if (getVehicleInfoRes.getData().getDrivingLicense().equalsIgnoreCase("")) {
                                Glide.with(context)
                                        .load("")
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivDrivingLic);
                            }
                            else if (getVehicleInfoRes.getData().getIsDrivingLicenseVerified().equalsIgnoreCase("APPROVED")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_approve))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivDrivingLic);
                            }
                            else if (getVehicleInfoRes.getData().getIsDrivingLicenseVerified().equalsIgnoreCase("PENDING")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_under_review))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivDrivingLic);
                            }
                            else if (getVehicleInfoRes.getData().getIsDrivingLicenseVerified().equalsIgnoreCase("REJECTED")) {
                                Glide.with(context)
                                        .load(context.getResources().getDrawable(R.drawable.ic_cancelled_pending))
                                        .apply(new RequestOptions().placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                                        .into(ivDrivingLic);
                            }
                        }
                    }
                    else {
                        // A null response hides the form and shows the sad-cloud layout with an
                        // error toast.
                        rlMain.setVisibility(View.GONE);
                        rlSadCloud.setVisibility(View.VISIBLE);
                        Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String error) {
                    cpd.dismiss();
                    // Network or server failure also replaces the form with the sad-cloud layout.
                    rlMain.setVisibility(View.GONE);
                    rlSadCloud.setVisibility(View.VISIBLE);
                    Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                }
            });
        }
        else {
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }


    /**
     * Validates the form and builds a multipart part for each picked file. It collects the text
     * fields, then asks for confirmation before the prepared request is sent by callUpdateVehicle.
     * The mode decides which endpoint and fields are used.
     */
    @OnClick(R.id.btn_update)
    public void btnUpdateVehicle() {

        // Because this is set to "0" first, the make-year check below always passes and
        // "vehicle_year_id" is always sent as "0".
        vehicleMakeYearId = "0";

        // In "not_assigned" mode the driver must have tapped "yes" (own vehicle). Otherwise the
        // mode message is shown again and nothing is sent.
        if (isFrom.equalsIgnoreCase("not_assigned") && !isOwnVehicleClicked) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(msg);
            builder.setCancelable(true);

            builder.setPositiveButton(
                    "Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            builder.create().show();
            return;
        }
        // Each document becomes a form-data part only when its path is set. An unpicked document
        // stays null and is passed to the API as a null part. For example, with only the vehicle
        // photo picked, only "vehicle_image" carries a file.
        MultipartBody.Part vehicleImagePart = null;
        if (!TextUtils.isEmpty(Utils.checkNotNull(strVehicleImageUri))) {
            File vehicleImageFile = new File(strVehicleImageUri);
            RequestBody fileBody_vehicle_pic = RequestBody.create(MediaType.parse("multipart/form-data"), vehicleImageFile);
            vehicleImagePart = MultipartBody.Part.createFormData("vehicle_image", vehicleImageFile.getName(), fileBody_vehicle_pic);
        }
        MultipartBody.Part registrationDocPart = null;
        if (!TextUtils.isEmpty(Utils.checkNotNull(strVehicleRegDocUri))) {
            File registrationDocImage = new File(strVehicleRegDocUri);
            RequestBody registrationDocFile = RequestBody.create(MediaType.parse("multipart/form-data"), registrationDocImage);
            registrationDocPart = MultipartBody.Part.createFormData("registration_doc", registrationDocImage.getName(), registrationDocFile);
        }
        MultipartBody.Part insuranceDocPart = null;
        if (!TextUtils.isEmpty(Utils.checkNotNull(strVehicleInsDocUri))) {
            File insuranceDocImage = new File(strVehicleInsDocUri);
            RequestBody insuranceDocFile = RequestBody.create(MediaType.parse("multipart/form-data"), insuranceDocImage);
            insuranceDocPart = MultipartBody.Part.createFormData("vehicle_insurance_doc", insuranceDocImage.getName(), insuranceDocFile);
        }
        MultipartBody.Part dmvDocPart = null;
        if (!TextUtils.isEmpty(Utils.checkNotNull(strDmvDoc_Uri))) {
            File dmvFile = new File(strDmvDoc_Uri);
            RequestBody dmvFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), dmvFile);
            dmvDocPart = MultipartBody.Part.createFormData("dmv_driving_record", dmvFile.getName(), dmvFileBody);
        }
        MultipartBody.Part usdotDocPart = null;
        if (!TextUtils.isEmpty(Utils.checkNotNull(strUsDotMcInsDoc_Uri))) {
            File UsDotMcFile = new File(strUsDotMcInsDoc_Uri);
            RequestBody UsDotMcFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), UsDotMcFile);
            usdotDocPart = MultipartBody.Part.createFormData("usdot_doc", UsDotMcFile.getName(), UsDotMcFileBody);
        }
        MultipartBody.Part proofOfInspectionPart = null;
        if (!TextUtils.isEmpty(Utils.checkNotNull(strProofOfInspectionUri))) {
            File ProofOfInspectionFile = new File(strProofOfInspectionUri);
            RequestBody ProofOfInspectionFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), ProofOfInspectionFile);
            proofOfInspectionPart = MultipartBody.Part.createFormData("proof_of_inspection_doc", ProofOfInspectionFile.getName(), ProofOfInspectionFileBody);
        }

        MultipartBody.Part drivingLicensePart = null;
        if (!TextUtils.isEmpty(Utils.checkNotNull(strDrivingLic))) {
            File strDrivingLicFile = new File(strDrivingLic);
            RequestBody strDrivingLicFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), strDrivingLicFile);
            drivingLicensePart = MultipartBody.Part.createFormData("driving_license", strDrivingLicFile.getName(), strDrivingLicFileBody);
        }



        MultipartBody.Part msdotDocPart = null;
        if (!TextUtils.isEmpty(Utils.checkNotNull(strMSDoc))) {
            File mcDocFile = new File(strMSDoc);
            RequestBody mcDocFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), mcDocFile);
            msdotDocPart = MultipartBody.Part.createFormData("mc_doc", mcDocFile.getName(), mcDocFileBody);
        }

                // Checks run in order: type, brand, model, year, then number. The first empty
                // value gets an error on its view and stops the submit.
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

                // The make-year error is shown on the model spinner because it is the view this
                // check marks.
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

        // With no individual vehicle, a driving licence file is required. The check uses the part
        // built above, so it fails exactly when strDrivingLic is empty.
        if (isIndivisualVehicle.equalsIgnoreCase("0")) {

            if (drivingLicensePart == null) {
                Utils.showErrorToast(context, "Please upload Driving License ");
                return;
            }
        }
        // All text values go as plain-text request bodies keyed by the server field names.
        HashMap<String, RequestBody> params = new HashMap<>();

        // "driver_id" is added only in the two new-vehicle modes. The "not_approved" mode
        // identifies the driver by the bearer token.
        if (getIntent().getStringExtra("isFrom").equalsIgnoreCase("new_driver")||getIntent().getStringExtra("isFrom").equalsIgnoreCase("not_assigned")) {
            params.put("driver_id", toRequestBody(driverID));
        }
            params.put("vehicle_id", toRequestBody(vehicleID));
        params.put("vehicle_type_id", toRequestBody(vehicleTypeId));
        params.put("vehicle_brand_id", toRequestBody(vehicleBrandID));
        params.put("vehicle_model_id", toRequestBody(vehicleModleId));
        params.put("vehicle_year_id", toRequestBody(vehicleMakeYearId));
        params.put("vehicle_number", toRequestBody(etVehicleNumber.getText().toString()));
        params.put("is_individual_vehicle", toRequestBody(isIndivisualVehicle));

        // The document flags are taken from current row visibility, so they follow the last type
        // chosen or the "no" button. For example, a type with USDOT flag "1" sends YES, and
        // tapping "no" afterwards sends NO.
        if (llUsdot.getVisibility() == View.VISIBLE){
            params.put("is_usdot_doc_required", toRequestBody("YES"));
        }
        else {
            params.put("is_usdot_doc_required", toRequestBody("NO"));
        }

        if (llMsdot.getVisibility() == View.VISIBLE){
            params.put("is_mc_doc_required", toRequestBody("YES"));
        }
        else {
            params.put("is_mc_doc_required", toRequestBody("NO"));
        }

        if (cd.isConnectingToInternet()) {
            ApiService client = quickPickApp.getApiRequestHelper().getClient();
            Call<LoginRes> call;

            // New-vehicle modes use the endpoint with no token. The "not_approved" mode re-submits
            // through the bearer-token endpoint.
            if (isFrom.equalsIgnoreCase("new_driver") || isFrom.equalsIgnoreCase("not_assigned")) {
                call = client.UPDATE_VEHICLE_NEW_DETAILS(params, vehicleImagePart, registrationDocPart,
                        insuranceDocPart, dmvDocPart,
                        usdotDocPart, proofOfInspectionPart,drivingLicensePart,
                        msdotDocPart);
            } else {
                call = client.UPDATE_VEHICLE_DETAILS("bearer " + token, params, vehicleImagePart,
                        registrationDocPart, insuranceDocPart, dmvDocPart,
                        usdotDocPart, proofOfInspectionPart,drivingLicensePart,
                        msdotDocPart);
            }
            // The Call is built before the dialog but runs only when "Yes" is tapped. "No" simply
            // drops it.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            String confirmMessage = "";
            if (isFrom.equalsIgnoreCase("new_driver") || isFrom.equalsIgnoreCase("not_assigned")) {
                confirmMessage = "You want to submit the documents for verification.";
            } else {
                confirmMessage = "You want to Re-submit the documents for verification.";
            }

            builder.setTitle("Are you sure ?");
            builder.setMessage(confirmMessage);
            builder.setCancelable(false);
            // The Call is copied into a final local so the anonymous listener can capture it.
            Call<LoginRes> finalCall = call;
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            callUpdateVehicle(finalCall);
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
        }
        else {
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }

    /**
     * Runs the prepared update call under a progress dialog. On success it shows the server
     * message in a non-cancelable dialog, and its OK button moves the flow on according to the
     * current mode.
     */
    private void callUpdateVehicle(Call<LoginRes> call) {
        final CustomProgressDialog cpd = new CustomProgressDialog(context);
        cpd.show();
        quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
            @Override
            public void onSuccess(Object response) {
                cpd.dismiss();
                final LoginRes resModel = (LoginRes) response;
                if (resModel != null) {

                    System.out.println("VehicleInfoActivity resmodel " + resModel.getStatus());
                    // A "success" status is the only path that leads to the next screen. Any other
                    // status, or a null body, shows an "unproper response" toast and keeps the
                    // form.
                    if (resModel.getStatus().equalsIgnoreCase("success")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(resModel.getMsg());
                        builder.setCancelable(false);

                        builder.setPositiveButton(
                                "Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Log.e(TAG, " isFrom " + isFrom);
                                        Utils.showSuccessToast(context, resModel.getMsg());
                                        // After a first submission the screen relaunches itself in
                                        // "not_approved" mode. It passes the token and
                                        // individual-vehicle value from the response, so the new
                                        // instance loads the vehicle just saved.
                                        if (isFrom.equalsIgnoreCase("new_driver")) {
                                            // This mode change affects only this instance, which
                                            // finishes right after.
                                            isFrom = "not_verified";
                                            token = resModel.getData().getmUserToken();
                                            isIndivisualVehicle = resModel.getData().getIsIndividualVehicle();
                                            startActivity(new Intent(context, VehicleInfoActivity.class)
                                                    .putExtra("isFrom", "not_approved")
                                                    .putExtra("token", token)
                                                    .putExtra("is_individual_vehicle", isIndivisualVehicle));
                                            finish();
                                        }
                                        else if (isFrom.equalsIgnoreCase("not_assigned")) {
                                            isFrom = "not_verified";
                                            token = resModel.getData().getmUserToken();
                                            isIndivisualVehicle = resModel.getData().getIsIndividualVehicle();
                                            startActivity(new Intent(context, VehicleInfoActivity.class)
                                                    .putExtra("isFrom", "not_approved")
                                                    .putExtra("token", token)
                                                    .putExtra("is_individual_vehicle", isIndivisualVehicle));

                                            finish();
                                        }
                                        else if (isFrom.equalsIgnoreCase("not_approved")) {
                                            // After a re-submission in review mode, the user is
                                            // logged out and must sign in again.
                                            quickPickApp.getPreferences().logOutUser();
                                            // The push tag "active_user_id" is cleared to 0 and
                                            // the push subscription is turned off, so this device
                                            // stops getting this driver's notifications.
                                            JSONObject tags = new JSONObject();
                                            try {
                                                tags.put("active_user_id", 0);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            OneSignal.sendTags(tags);
                                            OneSignal.setSubscription(false);
                                            // A LatLngService instance is built only so that its
                                            // class can be named in the stop intent.
                                            Intent serviceIntent;
                                            LatLngService mService;
                                            mService = new LatLngService(VehicleInfoActivity.this);
                                            serviceIntent = new Intent(VehicleInfoActivity.this, mService.getClass());
                                            stopService(serviceIntent);
                                            startActivity(new Intent(VehicleInfoActivity.this, LoginActivity.class));
                                            finish();
                                            dialog.cancel();
                                        }
                                        else {
                                            dialog.cancel();
                                        }

                                    }
                                });
                        builder.create().show();
                    }
                    else {
                        Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                    }
                }
                else {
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
    }

    /**
     * Wraps a string as a "text/plain" body for the multipart field map.
     */
    private RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Fetches the vehicle types and fills the type spinner with their names, in response order.
     * While looping, it matches an already known vehicleTypeId to restore the USDOT and MC rows
     * for a loaded vehicle.
     */
    private void GetVehicleTypes() {
        final ArrayList<String> VehicleTypes = new ArrayList<>();
        if (cd.isConnectingToInternet()) {
            Call<VehicleTypeRes> call = quickPickApp.getApiRequestHelper().getClient().GET_VEHICLE_TYPE();
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    vehicleTypeRes = (VehicleTypeRes) response;
                    if (vehicleTypeRes != null) {
                        if (vehicleTypeRes.getStatus().equalsIgnoreCase("success")) {
                            for (int i = 0; i < vehicleTypeRes.getData().size(); i++) {
                                VehicleTypes.add(vehicleTypeRes.getData().get(i).getVehicleType());

                                // Runs only for the type id already held, and is skipped when the
                                // driver has no individual vehicle. In that case those rows stay
                                // hidden as onCreate set them.
                                if (vehicleTypeId.equalsIgnoreCase(vehicleTypeRes.getData().get(i).getId()) && !isIndivisualVehicle.equalsIgnoreCase("0")) {

                                    if (vehicleTypeRes.getData().get(i).getIsUsdotRequired().equalsIgnoreCase("1")){
                                        llUsdot.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        llUsdot.setVisibility(View.GONE);
                                    }

                                    if (vehicleTypeRes.getData().get(i).getIsMcdocRequired().equalsIgnoreCase("1")){
                                        llMsdot.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        llMsdot.setVisibility(View.GONE);
                                    }
                                }
                            }

                            // The adapter list has the same order as vehicleTypeRes.getData(). The
                            // type click listener relies on this when it maps a position to an id.
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(VehicleInfoActivity.this, android.R.layout.simple_spinner_dropdown_item, VehicleTypes);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spVehicleType.setAdapter(adapter);
                            // Made non-focusable so that a tap opens the dropdown rather than text
                            // entry.
                            spVehicleType.setFocusable(false);
                        }
                        else {
                            Utils.showErrorToast(context, vehicleTypeRes.getMsg());
                        }
                    }
                    else {
                        Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String error) {
                    Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                }
            });
        }
        else {
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }

    /**
     * Fetches all brands under a progress dialog and replaces the brand spinner's adapter with
     * their names, in response order. The brand click listener depends on that order to map a
     * position back to vehicleBrandRes.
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
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(VehicleInfoActivity.this, android.R.layout.simple_spinner_dropdown_item, vehicleBrandString);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spVehicleBrand.setAdapter(adapter);
                            spVehicleBrand.setFocusable(false);
                        }
                        else {
                            Utils.showErrorToast(context, vehicleBrandRes.getMsg());
                        }
                    }
                    else {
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
        }
        else {
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }

    /**
     * Fetches the models of one brand and replaces the model spinner's adapter. Each call makes a
     * fresh list, so models from an earlier brand never carry over.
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
                    if (vehicleModelRes != null) {
                        if (vehicleModelRes.getStatus().equalsIgnoreCase("success")) {
                            for (int i = 0; i < vehicleModelRes.getData().size(); i++) {
                                vehicleModelString.add(vehicleModelRes.getData().get(i).getName());
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(VehicleInfoActivity.this, android.R.layout.simple_spinner_dropdown_item, vehicleModelString);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spVehicleModel.setAdapter(adapter);
                            spVehicleModel.setFocusable(false);
                        }
                        else {
                            Utils.showErrorToast(context, vehicleModelRes.getMsg());
                        }
                    }
                    else {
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
        }
        else {
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }

    /**
     * The registration document row opens the image-or-PDF dialog. The vehicle photo row goes
     * straight to the photo picker, since that slot takes only images.
     */
    @OnClick({R.id.rl_uploadDoc, R.id.rl_uploadPic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_uploadDoc:
                PickerType = "vehicle_doc";
                DocDialog(PickerType);
                break;
            case R.id.rl_uploadPic:
                PickerType = "vehicle_image";
                // Unlike OnPickPhoto, this does not clear DrivingLicImgPath first. The previous
                // selection from any slot is passed to the picker as already selected.
                FilePickerBuilder.getInstance()
                        .setMaxCount(1)
                        .setSelectedFiles(DrivingLicImgPath)
                        .setActivityTheme(R.style.FilePickerTheme)
                        .showFolderView(false)
                        .pickPhoto(this);
                break;
        }
    }


    /**
     * Shows a two-choice dialog for one document slot. The image choice opens the photo picker and
     * the PDF choice opens the document picker. Both set PickerType to the slot the dialog was
     * opened for, so the result is routed to that slot.
     */
    public void DocDialog(final String DocType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogView = inflater.inflate(R.layout.pdf_or_image_alert, null);

        final AlertDialog builder = new AlertDialog.Builder(context).create();
        builder.setView(dialogView);

        RelativeLayout pdf = dialogView.findViewById(R.id.rl_pdf_test);
        RelativeLayout image_camera = dialogView.findViewById(R.id.rl_image_test);

        // The dialog is shown before the listeners are set. That still works because the taps come
        // later.
        builder.show();
        builder.setCancelable(true);

        image_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PickerType is set again from the captured DocType so the result goes to this
                // slot even if another handler changed the field meanwhile.
                PickerType = DocType;
                OnPickPhoto(DocType);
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
     * Each of these row handlers only names its slot and opens the image-or-PDF dialog. The slot
     * name must match a branch in addThemToView, or the picked file is dropped.
     */
    @OnClick(R.id.rl_upload_ins)
    public void onRlUploadInsClicked() {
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
        PickerType = "driving_lic";
        DocDialog(PickerType);
    }


    @OnClick(R.id.rl_proof_of_inspection)
    public void onRlProofOfInspectionClicked() {
        PickerType = "proof_of_inspection";
        DocDialog(PickerType);
    }


    /**
     * Clears the single-file document list so that, after a pick, index 0 of the list holds the
     * new file. It then launches the system document chooser under request code 234, which
     * onActivityResult handles.
     */
    public void OnPickFile(String PickerType) {

        DrivingLicPdfPath.clear();

        Intent intent = new Intent();
            setIntentDocumentPicker(intent);
        startActivityForResult(Intent.createChooser(intent,"Choose File"),234);
    }

    private void setIntentDocumentPicker(Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("application/mswordapplication/pdfapplication/vnd.ms-excel");
        }
        else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, MimeType.docsMimeTypes);
        }
    }

    /**
     * Handles picker results. The photo selection carries a "SELECTED_PHOTOS" list, and a picked
     * document URI is copied to a local file. Either path then goes to addThemToView, which files
     * it under the current PickerType.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the ImagePicker first, so it can handle its own request
        // codes before the switch.
        imagePicker.onActivityResult(this, requestCode, resultCode, data);

        switch (requestCode)
        {
            // Code 233 is read as a photo result. Its data must carry the "SELECTED_PHOTOS" list,
            // which replaces DrivingLicImgPath.
            case 233:
                if (resultCode==RESULT_OK && data != null)
                {
                    DrivingLicImgPath = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    addThemToView(DrivingLicImgPath, "photo");
                }
                break;

            // Code 234 comes from OnPickFile. A cancelled pick or null data skips the copy
            // entirely.
            case 234:
                if (resultCode==RESULT_OK && data != null)
                {
                    if (resultCode == RESULT_OK && data != null) {
                        try {
                            // The provider URI is copied to a local file under its display name,
                            // because the upload builds a java.io.File from a local path.
                            String fileName = getFileName(data.getData());
                            String savedPath = saveUriToFile(data.getData(), fileName);
                            DrivingLicPdfPath.add(savedPath);
                        } catch (Exception e) {
                            // When the name or copy fails, the list stays empty (OnPickFile
                            // cleared it), so addThemToView below does nothing; the driver is told.
                            Log.e("", "Unable to get path");
                            Utils.showErrorToast(context, getString(R.string.something_went_wrong));
                        }
                        addThemToView(DrivingLicPdfPath, "pdf");
                    }
                }

                break;
        }
    }

    /**
     * Finds a file name for a URI. A "file" URI gives its last path segment, and a "content" URI
     * gives the provider's DISPLAY_NAME column. Otherwise, or if no row or name comes back, it
     * uses the text after the last '/' in the URI path.
     */
    private String getFileName(Uri uri) {
        String result = null;

        if (uri.getScheme().equals("file")) {
            result = uri.getLastPathSegment();
        }
        else {
            if (uri.getScheme().equals("content")) {

                // The cursor is opened in try-with-resources so it is closed even when reading the
                // column throws.
                try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                    if(cursor!=null && cursor.moveToFirst()){
                        int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        result = cursor.getString(columnIndex);
                    }
                }
            }

            if (result == null) {
                // Fall back to the last segment of the URI path
                result = uri.getPath();
                // For example, a path of "/document/primary:Download/a.pdf" has its last '/'
                // before "a.pdf", so "a.pdf" is returned. A path with no '/' is returned as it is.
                int cut = result.lastIndexOf('/');
                if (cut != -1) {
                    result = result.substring(cut + 1);
                }
            }
        }
        return result;
    }

    /**
     * Copies the content behind the URI into a file of that name in the app's private cache folder
     * and returns its absolute path. A file of the same name there is overwritten. Any read or write
     * failure comes out as an exception.
     */
    public String saveUriToFile(Uri uri,String displayName)throws Exception{
        ParcelFileDescriptor mInputPFD = getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fd = mInputPFD.getFileDescriptor();
        FileInputStream fis = new FileInputStream(fd);
        BufferedInputStream reader =  new BufferedInputStream(fis);

        File root = getCacheDir();
        // Keep only the last name segment so a provider-supplied name cannot escape the cache folder
        final File file = new File(root,new File(displayName).getName());

        BufferedOutputStream writer;
        try {
            writer = new BufferedOutputStream(new FileOutputStream(file));
        } catch (IOException e) {
            mInputPFD.close();
            reader.close();
            throw e;
        }
        // Copies in 2048-byte chunks until read returns -1 at end of stream. For example, a
        // 5000-byte file is written as 2048, 2048 and 904 bytes.
        byte[] bytes = new byte[2048];
        int length = -1;
        try {
            while ((length = reader.read(bytes)) > 0) {
                writer.write(bytes,0,length);
            }
        }catch (Exception e){
            // A copy failure is rethrown as an IOException with the cause attached.
            // onActivityResult catches it and logs it.
            throw new IOException("Can't save Storage API bitmap to a file!",e);
        } finally {
            // The descriptor and both streams are closed in finally so they are released even when
            // the copy throws.
            mInputPFD.close();
            reader.close();
            writer.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * Clears the shared image list before launching, so the picker starts with nothing
     * preselected. The result comes back through onActivityResult, whose case 233 reads the
     * "SELECTED_PHOTOS" list.
     */
    public void OnPickPhoto(String PickerType) {

        // Select photo from gallery
        DrivingLicImgPath.clear();
        FilePickerBuilder.getInstance()
                .setMaxCount(1)
                .setSelectedFiles(DrivingLicImgPath)
                .setActivityTheme(R.style.FilePickerTheme)
                .showFolderView(false)
                .pickPhoto(this);
    }

    /**
     * Takes the first path of a pick and stores it in the path field for the current PickerType.
     * It then previews it in that slot's view, with strKey "photo" using the cloud placeholder and
     * any other key the PDF placeholder. An empty list changes nothing.
     */
    private void addThemToView(ArrayList<String> ImageURI, String strKey) {

        if (ImageURI.size() > 0) {
            String url = ImageURI.get(0);

            // The vehicle photo check is a separate if, and the else-if chain starts again at
            // "vehicle_doc". For example, PickerType "dmv_doc" with strKey "pdf" sets
            // strDmvDoc_Uri and shows the pdf placeholder in ivDmvDoc.
            if (PickerType.equalsIgnoreCase("vehicle_image")) {
                strVehicleImageUri = url;
                Glide.with(context)
                        .load(new File(url))
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_cloud).dontAnimate().centerCrop().dontTransform())
                        .into(ivVehiclePic);
            }

            // Document slots accept both images and copied PDFs. Only the placeholder differs,
            // since Glide shows the PDF placeholder when it cannot decode the file.
            if (PickerType.equalsIgnoreCase("vehicle_doc")) {
                strVehicleRegDocUri = url;
                if (strKey.equalsIgnoreCase("photo")) {
                    Glide.with(context)
                            .load(new File(url))
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.ic_cloud).dontAnimate().centerCrop().dontTransform())
                            .into(ivVehicleDoc);
                }
                else {
                    Glide.with(context)
                            .load(new File(url))
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.pdf).dontAnimate().centerCrop().dontTransform())
                            .into(ivVehicleDoc);
                }
            }
            else if (PickerType.equalsIgnoreCase("vehicle_ins_doc")) {
                strVehicleInsDocUri = url;
                if (strKey.equalsIgnoreCase("photo")) {
                    Glide.with(context)
                            .load(new File(url))
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.ic_cloud).dontAnimate().centerCrop().dontTransform())
                            .into(ivVehicleInsDoc);
                }
                else {
                    Glide.with(context)
                            .load(new File(url))
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.pdf).dontAnimate().centerCrop().dontTransform())
                            .into(ivVehicleInsDoc);
                }
            }
            else if (PickerType.equalsIgnoreCase("dmv_doc")) {
                strDmvDoc_Uri = url;
                if (strKey.equalsIgnoreCase("photo")) {
                    Glide.with(context)
                            .load(new File(url))
                            .apply(new RequestOptions().centerCrop()
                                    .placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                            .into(ivDmvDoc);
                }
                else {
                    Glide.with(context)
                            .load(new File(url))
                            .apply(new RequestOptions().centerCrop()
                                    .placeholder(R.drawable.pdf).dontAnimate().dontTransform())
                            .into(ivDmvDoc);
                }
            }
            else if (PickerType.equalsIgnoreCase("usdot_mc_doc")) {
                strUsDotMcInsDoc_Uri = url;
                if (strKey.equalsIgnoreCase("photo")) {
                    Glide.with(context)
                            .load(new File(url))
                            .apply(new RequestOptions().centerCrop()
                                    .placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                            .into(ivUsdotMcDoc);
                }
                else {
                    Glide.with(context)
                            .load(new File(url))
                            .apply(new RequestOptions().centerCrop()
                                    .placeholder(R.drawable.pdf).dontAnimate().dontTransform())
                            .into(ivUsdotMcDoc);
                }
            }
            else if (PickerType.equalsIgnoreCase("proof_of_inspection")) {
                strProofOfInspectionUri = url;
                if (strKey.equalsIgnoreCase("photo")) {
                    Glide.with(context)
                            .load(new File(url))
                            .apply(new RequestOptions().centerCrop()
                                    .placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                            .into(ivProofOfInspection);
                }
                else {
                    Glide.with(context)
                            .load(new File(url))
                            .apply(new RequestOptions().centerCrop()
                                    .placeholder(R.drawable.pdf).dontAnimate().dontTransform())
                            .into(ivProofOfInspection);
                }
            }

            else if (PickerType.equalsIgnoreCase("driving_lic")) {
                strDrivingLic = url;
                if (strKey.equalsIgnoreCase("photo")) {
                    Glide.with(context)
                            .load(new File(url))
                            .apply(new RequestOptions().centerCrop()
                                    .placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                            .into(ivDrivingLic);
                }
                else {
                    Glide.with(context)
                            .load(new File(url))
                            .apply(new RequestOptions().centerCrop()
                                    .placeholder(R.drawable.pdf).dontAnimate().dontTransform())
                            .into(ivDrivingLic);
                }
            }

            else if (PickerType.equalsIgnoreCase("msdot_doc")) {
                strMSDoc = url;
                if (strKey.equalsIgnoreCase("photo")) {
                    Glide.with(context)
                            .load(new File(url))
                            .apply(new RequestOptions().centerCrop()
                                    .placeholder(R.drawable.ic_cloud).dontAnimate().dontTransform())
                            .into(ivMsdotDoc);
                }
                else {
                    Glide.with(context)
                            .load(new File(url))
                            .apply(new RequestOptions().centerCrop()
                                    .placeholder(R.drawable.pdf).dontAnimate().dontTransform())
                            .into(ivMsdotDoc);
                }
            }
        }

    }

    /**
     * Sends the base price per mile with the token from the intent, since no logged-in user is
     * stored in this mode. An empty value only marks the field with an error.
     */
    @OnClick(R.id.btn_submit_base_price)
    public void onBtnSubmitBasePriceClicked() {
        String basePrice = etBasePricePerMiles.getText().toString();
        if (TextUtils.isEmpty(basePrice)) {
            etBasePricePerMiles.setError(getString(R.string.base_price_cannot_be_empty));
            etBasePricePerMiles.requestFocus();
            return;
        }

        if (cd.isConnectingToInternet()) {
            final CustomProgressDialog cpd = new CustomProgressDialog(context);
            cpd.show();
            String accessToken = "bearer " + token;
            Call<ResModel> call = quickPickApp.getApiRequestHelper().getClient().SEND_DRIVER_FAIR_CHARGE_CALL(accessToken, basePrice);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    cpd.dismiss();
                    ResModel resModel = (ResModel) response;
                    if (resModel != null) {
                        if (resModel.getStatus().equalsIgnoreCase("success")) {
                            Utils.showSuccessToast(context, resModel.getMessage());
                            // A successful save recreates the activity. The same intent then
                            // reloads the vehicle, so the field shows the value stored on the
                            // server.
                            recreate();
                        }
                        else {
                            Utils.showErrorToast(context, resModel.getMessage());
                        }
                    }
                    else {
                        Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String error) {
                    cpd.dismiss();
                    Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                }
            });
        }
        else {
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }

    /**
     * The toolbar home button takes the same path as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back always opens the login screen and finishes this one, whatever the mode.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        vehicleInfoActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        vehicleInfoActive = false;
    }

    /**
     * Registers this screen for verification notifications each time it resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        QuickPickApp.getInstance().setVerifyNotificationListener(this);
    }

    /**
     * Reloads the screen two seconds after a positive verification, but only while the activity is
     * started, so that updated document statuses are shown. A negative verification, or a stopped
     * screen, does nothing.
     */
    @Override
    public void onNotificationReceive(boolean verificationData) {
        if (verificationData) {
            if (vehicleInfoActive) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        recreate();

                    }
                }, 2000);
            }
        }
    }
}
