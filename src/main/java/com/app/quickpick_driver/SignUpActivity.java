/*
 * Runs a four-step driver sign-up form and submits it as one multipart request. Which panel
 * (llFirst to llFourth) is visible is the wizard's only step state: each "next" handler checks it,
 * copies its step's fields into string fields, validates them in order and then switches panels
 * and the stepper highlight, while onBackPressed walks back one step. Picking an address through
 * Places autocomplete fills latitude, longitude, city, state, zip, country and countryCode, either
 * from GeoAddress or, as a fallback, from a geocode request in setUpLocationData. Document uploads
 * set PickerType first, then launch the file picker, and onActivityResult hands the chosen path to
 * addThemToView, which stores it in the matching path field. onCreateClicked turns the non-empty
 * paths into file parts and the cached fields into text parts, sends the sign-up call and opens
 * the OTP screen when the call succeeds.
 */
package com.app.quickpick_driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.model.GoogleGeoCode;
import com.app.quickpick_driver.model.SignUp;
import com.app.quickpick_driver.model.VehicleBrandRes;
import com.app.quickpick_driver.model.VehicleModelRes;
import com.app.quickpick_driver.model.VehicleTypeRes;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.GeoAddress;
import com.app.quickpick_driver.utils.ParseCountryCode;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomButtonMedium;
import com.app.quickpick_driver.widget.CustomCheckBoxRegular;
import com.app.quickpick_driver.widget.CustomMaterialSpinner;
import com.app.quickpick_driver.widget.CustomRadioGroup;
import com.app.quickpick_driver.widget.CustomTextViewAwesome;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.app.quickpick_driver.widget.PasswordEditText;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;
import com.app.quickpick_driver.widget.popwindow.DatePickerPopWin;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.rengwuxian.materialedittext.MaterialEditText;

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class SignUpActivity extends AppCompatActivity {
    /**
     * Tag used by the Log.e call in the dial-code lookup of step three.
     */
    private static final String TAG = "SignUpActivity";
    /**
     * The four numbered step circles. stepperEnable highlights one of them. Taps on circles two,
     * three and four go to the same handlers as the "next" buttons, so each circle obeys that
     * step's validation and guard.
     */
    @BindView(R.id.tvStepperOne)
    CustomTextViewMedium tvStepperOne;
    @BindView(R.id.tvStepperTwo)
    CustomTextViewMedium tvStepperTwo;
    @BindView(R.id.tvStepperThree)
    CustomTextViewMedium tvStepperThree;
    @BindView(R.id.tvStepperFour)
    CustomTextViewMedium tvStepperFour;

    /**
     * Step one inputs. etDate is filled only through datePicker, which writes the date as
     * MM-dd-yyyy.
     */
    @BindView(R.id.et_first_name)
    MaterialEditText etFirstName;
    @BindView(R.id.et_last_name)
    MaterialEditText etLastName;
    @BindView(R.id.et_date)
    MaterialEditText etDate;
    @BindView(R.id.et_email_address)
    MaterialEditText etEmail;
    /**
     * Step two inputs. etPassword also drives the live five-rule checklist set up in onCreate.
     */
    @BindView(R.id.et_password)
    PasswordEditText etPassword;
    @BindView(R.id.et_confirm_password)
    PasswordEditText etConfirmPassword;
    /**
     * Step three inputs. The address pickers fill them, but the user can still edit them by hand.
     */
    @BindView(R.id.et_address)
    MaterialEditText etAddress;
    @BindView(R.id.et_city)
    MaterialEditText etCity;
    @BindView(R.id.et_state)
    MaterialEditText etState;
    @BindView(R.id.et_zip_code)
    MaterialEditText etZipCode;
    @BindView(R.id.et_country)
    MaterialEditText etCountry;
    /**
     * Read only in onCreateClicked and sent as mobile_no after the digit-pattern check.
     */
    @BindView(R.id.et_mobile)
    MaterialEditText etMobile;

    /**
     * The four step panels. The handlers work out the current step by asking which panel is
     * VISIBLE, so each transition must leave exactly one of them visible.
     */
    @BindView(R.id.ll_first)
    LinearLayout llFirst;
    @BindView(R.id.ll_second)
    LinearLayout llSecond;
    @BindView(R.id.ll_third)
    LinearLayout llThird;
    @BindView(R.id.ll_fourth)
    LinearLayout llFourth;

    @BindView(R.id.btn_ll_first_next)
    CustomButtonMedium btnLlFirstNext;
    @BindView(R.id.btn_ll_password_next)
    CustomButtonMedium btnLlPasswordNext;
    @BindView(R.id.btn_ll_second_next)
    CustomButtonMedium btnLlSecondNext;
    @BindView(R.id.btn_create_account)
    CustomButtonMedium btnCreateAccount;
    /**
     * Preview images for each uploaded document. addThemToView loads the chosen file into the one
     * that matches PickerType.
     */
    @BindView(R.id.iv_driving_lic)
    ImageView ivDrivingLicense;
    @BindView(R.id.iv_vehicle_doc)
    ImageView ivVehicleDoc;
    @BindView(R.id.iv_vehicle_ins_doc)
    ImageView ivVehicleInsDoc;
    @BindView(R.id.iv_dmv_doc)
    ImageView ivDmvDoc;
    @BindView(R.id.iv_usdot_mc_doc)
    ImageView ivUsdotMcDoc;
    @BindView(R.id.iv_proof_of_inspection)
    ImageView ivProofOfInspection;
    @BindView(R.id.iv_vehicle_img)
    ImageView ivVehicleImg;
    /**
     * Tap targets that open DocDialog for their document kind. The vehicle image one opens the
     * photo picker directly.
     */
    @BindView(R.id.rl_uploadLic)
    RelativeLayout rlUploadLic;
    @BindView(R.id.rl_vehicleDoc)
    RelativeLayout rlVehicleDoc;
    @BindView(R.id.rl_dmvDoc)
    RelativeLayout rlDmvDoc;
    @BindView(R.id.rl_usdot_mc_doc)
    RelativeLayout rlUsdotMcDoc;
    @BindView(R.id.rl_proof_of_inspection)
    RelativeLayout rlProofOfInspection;
    @BindView(R.id.rl_vehicleImg)
    RelativeLayout rlVehicleImg;
    @BindView(R.id.tv_sign_in)
    CustomTextViewMedium tvSignIn;
    /**
     * The yes/no answer to whether the driver has a vehicle. onCreate registers both buttons with
     * customRadioGroup, and the checked one is sent upper-cased as is_driver_vehicle.
     */
    @BindView(R.id.ll_hasVehicle)
    LinearLayout llHasVehicle;
    @BindView(R.id.rb_yes)
    RadioButton rbYes;
    @BindView(R.id.rb_no)
    RadioButton rbNo;

    /**
     * Checking the box opens the terms screen. Submission is refused until it is checked.
     */
    @BindView(R.id.cbTermsCondition)
    CustomCheckBoxRegular cbTermsCondition;

    @BindView(R.id.tv_browse_proof_of_inspection)
    CustomTextViewRegular tvBrowseProofOfInspection;

    @BindView(R.id.rg_vehicle)
    RadioGroup rgVehicle;

    /* Password Validation  */
    @BindView(R.id.tvPassValOne)
    CustomTextViewRegular tvPassValOne;
    @BindView(R.id.twaPassValOne)
    CustomTextViewAwesome twaPassValOne;
    @BindView(R.id.tvPassValTwo)
    CustomTextViewRegular tvPassValTwo;
    @BindView(R.id.twaPassValTwo)
    CustomTextViewAwesome twaPassValTwo;
    @BindView(R.id.tvPassValThree)
    CustomTextViewRegular tvPassValThree;
    @BindView(R.id.twaPassValThree)
    CustomTextViewAwesome twaPassValThree;
    @BindView(R.id.tvPassValFour)
    CustomTextViewRegular tvPassValFour;
    @BindView(R.id.twaPassValFour)
    CustomTextViewAwesome twaPassValFour;
    @BindView(R.id.tvPassValFive)
    CustomTextViewRegular tvPassValFive;
    @BindView(R.id.twaPassValFive)
    CustomTextViewAwesome twaPassValFive;

    /**
     * Type, brand and model selections store the id of the picked entry, found by list position.
     * The make-year spinner is backed by an empty list.
     */
    @BindView(R.id.sp_vehicle_type)
    CustomMaterialSpinner spVehicleType;

    @BindView(R.id.sp_vehicle_brand)
    CustomMaterialSpinner spVehicleBrand;
    @BindView(R.id.sp_vehicle_model)
    CustomMaterialSpinner spVehicleModel;
    @BindView(R.id.sp_vehicle_make_year)
    CustomMaterialSpinner spVehicleMakeYear;

    /**
     * Read directly at submit time and sent as vehicle_number. It is not cached at an earlier
     * step.
     */
    @BindView(R.id.et_vehicle_number)
    MaterialEditText etVehicleNumber;

    /**
     * Shown together with rlUsdotMcDoc only when the selected vehicle type carries the USDOT flag
     * "1".
     */
    @BindView(R.id.tvUsDotHeader)
    CustomTextViewRegular tvUsDotHeader;

    /**
     * Request code for the Places autocomplete screen. It differs from the picker codes 233 and
     * 234 that onActivityResult also handles.
     */
    public final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;
    /**
     * Set only from a picked place. If no place is picked they stay 0.0 and are sent as "0.0" by
     * String.valueOf.
     */
    double latitude;
    double longitude;
    Context context;
    ConnectionDetector cd;
    /**
     * Form values sent at submit. Each handler assigns them before validating, so a failed
     * validation still leaves the latest typed text here.
     */
    String firstName = "",
            lastName = "",
            password = "",
            conFirmedPass = "",
            dob = "",
            email,
            address = "",
            city = "",
            state = "",
            zipCode = "",
            country = "",
            mobileNo = "";
    /**
     * File paths of the chosen documents, set by addThemToView. onCreateClicked attaches a file
     * part only when a path is non-empty.
     */
    String strDrivingLicense_Uri = "",
            strVehicleImg_Uri = "",
            strVehicleDoc_Uri = "",
            strVehicleInsDoc_Uri = "",
            strDmvDoc_Uri = "",
            strUsDotMcInsDoc_Uri = "",
            strProofInspDoc_Uri;

    /**
     * The document kind the next picker result belongs to. It must be set before the picker
     * launches, because addThemToView chooses the target field only from this value.
     */
    String PickerType = "";
    /**
     * Selection lists passed to the file picker and replaced by the result lists. They are used
     * for every document kind, not only the driving licence.
     */
    private ArrayList<String> DrivingLicImgPath, DrivingLicPdfPath;
    Place place;
    QuickPickApp quickPickApp;
    CustomRadioGroup customRadioGroup;
    ParseCountryCode parseCountryCode;
    /**
     * Country entries parsed from the bundled asset. Step three reads the "code" and "dial_code"
     * keys of each object. The array stays null if parsing throws JSONException.
     */
    JSONArray countryCodeJsonArray;
    VehicleTypeRes vehicleTypeRes;
    VehicleBrandRes vehicleBrandRes;

    VehicleModelRes vehicleModelRes;

    /**
     * Empty backing lists. The model list is reused through aa1 to clear the model spinner
     * whenever the brand changes.
     */
    ArrayList<String> vehicleMakeYearString = new ArrayList<>();
    ArrayList<String> vehicleModelStringEmpty = new ArrayList<>();
    /**
     * Ids sent at submit. Submission overwrites vehicleMakeYearId with "0", and vehicleModelId is
     * reset to "" on every brand change.
     */
    String vehicleBrandID = "", vehicleModelId = "", vehicleMakeYearId = "";

    /**
     * Id of the selected vehicle type, sent as vehicle_type_id. It stays "" if no type is picked.
     */
    String Vehicle_ID = "";
    SimpleDateFormat sdf;
    /**
     * Short country code from geocoding, matched against the "code" of asset entries to find the
     * dial code. onCreateClicked declares a local of the same name that holds the dial code text
     * instead.
     */
    String countryCode = "";

    /**
     * Wraps a plain string as a text/plain request body, so it can go into the multipart field map
     * of the sign-up call.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout. Every later use of a bound field depends on it.
        ButterKnife.bind(this);
        context = this;
        // This cast requires the application class to be QuickPickApp. It supplies the API helper
        // used by both network calls.
        quickPickApp = (QuickPickApp) getApplicationContext();
        cd = new ConnectionDetector(context);
        DrivingLicImgPath = new ArrayList<>();
        DrivingLicPdfPath = new ArrayList<>();
        // rbYes and rbNo are added to customRadioGroup, whose getCheckedRadioButton supplies the
        // is_driver_vehicle value at submit.
        customRadioGroup = new CustomRadioGroup(context);
        customRadioGroup.add(rbYes);
        customRadioGroup.add(rbNo);
        parseCountryCode = new ParseCountryCode(context);
        // The country list is loaded once here. Step three scans it each time it advances.
        String countrycode = parseCountryCode.loadJSONFromAsset();
        try {
            countryCodeJsonArray = new JSONArray(countrycode);
            Timber.e("onCreate: Country Code Json Array" + countryCodeJsonArray.length());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sdf = new SimpleDateFormat("MM-dd-yyyy");
        /*datepicker*/
        etDate.setOnClickListener(view -> datePicker());

        // Both adapters start over empty lists. aa1 is kept so the brand listener can reattach it
        // to empty the model spinner.
        ArrayAdapter<String> aa = new ArrayAdapter(SignUpActivity.this, android.R.layout.simple_spinner_dropdown_item, vehicleMakeYearString);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spVehicleMakeYear.setAdapter(aa);

        ArrayAdapter<String> aa1 = new ArrayAdapter(SignUpActivity.this, android.R.layout.simple_spinner_dropdown_item, vehicleModelStringEmpty);
        aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spVehicleModel.setAdapter(aa1);

        // The position indexes vehicleTypeRes data, so that list must be loaded and in the same
        // order as the spinner items. An IsUsdotRequired of "1" shows the USDOT upload, and any
        // other value such as "0" hides it.
        spVehicleType.setOnItemClickListener((parent, view, position, id) -> {
            Vehicle_ID = vehicleTypeRes.getData().get(position).getId();
            if (vehicleTypeRes.getData().get(position).getIsUsdotRequired().equalsIgnoreCase("1")) {
                tvUsDotHeader.setVisibility(View.VISIBLE);
                rlUsdotMcDoc.setVisibility(View.VISIBLE);
            } else {
                tvUsDotHeader.setVisibility(View.GONE);
                rlUsdotMcDoc.setVisibility(View.GONE);
            }

        });

        // Changing the brand clears the chosen model and the model list and reloads it for the new
        // brand, so a model from another brand cannot stay selected.
        spVehicleBrand.setOnItemClickListener((parent, view, position, id) -> {
            vehicleBrandID = vehicleBrandRes.getData().get(position).getId();
            spVehicleModel.setText(getString(R.string.enter_vehicle_model));
            spVehicleModel.setAdapter(aa1);
            vehicleModelId = "";
            GetVehicleModel(vehicleBrandID);
        });

        // The position indexes the vehicleModelRes from the latest GetVehicleModel load. That load
        // adds names in data order, so the positions line up.
        spVehicleModel.setOnItemClickListener((parent, view, position, id) -> {
            vehicleModelId = vehicleModelRes.getData().get(position).getId();
        });

        /*term condition*/
        cbTermsCondition.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only checking opens the terms screen. Unchecking does nothing, and submit still
            // requires the box to be checked.
            if (isChecked) {
                startActivity(new Intent(context, TermsAndConditionActivity.class));
            }
        });
        // Re-evaluates all five password rules after every edit and keeps the password field in
        // step with the text.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each rule is checked on its own, so any mix of pass and fail can show. Length is
                // the only rule tested here; the other four are delegated to Utils.
                if (editable.length() != 0) {
                    password = editable.toString();
                    Timber.e("afterTextChanged");
                    // The threshold is inclusive: a 7-character entry shows red and an 8-character
                    // one shows the check.
                    if (editable.length() >= 8) {
                        tvPassValOne.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        twaPassValOne.setText(context.getResources().getString(R.string.fa_check));
                        twaPassValOne.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        tvPassValOne.setTextColor(context.getResources().getColor(R.color.red));
                        twaPassValOne.setText(context.getResources().getString(R.string.fa_close));
                        twaPassValOne.setTextColor(context.getResources().getColor(R.color.red));
                    }
                    if (Utils.isUpperCase(editable.toString())) {
                        tvPassValTwo.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        twaPassValTwo.setText(context.getResources().getString(R.string.fa_check));
                        twaPassValTwo.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        tvPassValTwo.setTextColor(context.getResources().getColor(R.color.red));
                        twaPassValTwo.setText(context.getResources().getString(R.string.fa_close));
                        twaPassValTwo.setTextColor(context.getResources().getColor(R.color.red));
                    }
                    if (Utils.isLowerCase(editable.toString())) {
                        tvPassValThree.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        twaPassValThree.setText(context.getResources().getString(R.string.fa_check));
                        twaPassValThree.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        tvPassValThree.setTextColor(context.getResources().getColor(R.color.red));
                        twaPassValThree.setText(context.getResources().getString(R.string.fa_close));
                        twaPassValThree.setTextColor(context.getResources().getColor(R.color.red));
                    }
                    if (Utils.isDigit(editable.toString())) {
                        tvPassValFour.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        twaPassValFour.setText(context.getResources().getString(R.string.fa_check));
                        twaPassValFour.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        tvPassValFour.setTextColor(context.getResources().getColor(R.color.red));
                        twaPassValFour.setText(context.getResources().getString(R.string.fa_close));
                        twaPassValFour.setTextColor(context.getResources().getColor(R.color.red));
                    }
                    if (Utils.isSpecialChar(editable.toString())) {
                        tvPassValFive.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        twaPassValFive.setText(context.getResources().getString(R.string.fa_check));
                        twaPassValFive.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        tvPassValFive.setTextColor(context.getResources().getColor(R.color.red));
                        twaPassValFive.setText(context.getResources().getString(R.string.fa_close));
                        twaPassValFive.setTextColor(context.getResources().getColor(R.color.red));
                    }
                } else {
                    // Clearing the text turns every rule red and resets password to "".
                    tvPassValOne.setTextColor(context.getResources().getColor(R.color.red));
                    tvPassValTwo.setTextColor(context.getResources().getColor(R.color.red));
                    tvPassValThree.setTextColor(context.getResources().getColor(R.color.red));
                    tvPassValFour.setTextColor(context.getResources().getColor(R.color.red));
                    tvPassValFive.setTextColor(context.getResources().getColor(R.color.red));
                    twaPassValOne.setText(context.getResources().getString(R.string.fa_close));
                    twaPassValOne.setTextColor(context.getResources().getColor(R.color.red));
                    twaPassValTwo.setText(context.getResources().getString(R.string.fa_close));
                    twaPassValTwo.setTextColor(context.getResources().getColor(R.color.red));
                    twaPassValThree.setText(context.getResources().getString(R.string.fa_close));
                    twaPassValThree.setTextColor(context.getResources().getColor(R.color.red));
                    twaPassValFour.setText(context.getResources().getString(R.string.fa_close));
                    twaPassValFour.setTextColor(context.getResources().getColor(R.color.red));
                    twaPassValFive.setText(context.getResources().getString(R.string.fa_close));
                    twaPassValFive.setTextColor(context.getResources().getColor(R.color.red));
                    password = "";
                }
            }
        });

    }

    /**
     * Loads the models for a brand. A new adapter is set only on a "success" status. Any other
     * outcome leaves the empty list that the brand change set.
     */
    private void GetVehicleModel(String vehicleBrandID) {
        // A fresh local list on each call means a new brand's models never mix with the previous
        // brand's.
        ArrayList<String> vehicleModelString = new ArrayList<>();
        if (cd.isConnectingToInternet()) {
            CustomProgressDialog cpd = new CustomProgressDialog(context);
            cpd.show();
            // The call is only built here. callRetrofit runs it, and either callback dismisses the
            // progress dialog.
            Call<VehicleModelRes> vehicleModelResCall = quickPickApp.getApiRequestHelper().getClient().VEHICLE_MODEL_RES_CALL(vehicleBrandID);

            quickPickApp.getApiRequestHelper().callRetrofit(vehicleModelResCall, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    cpd.dismiss();
                    vehicleModelRes = (VehicleModelRes) response;
                    if (vehicleModelRes != null) {
                        // The status comparison ignores case, so "SUCCESS" and "success" both fill
                        // the list.
                        if (vehicleModelRes.getStatus().equalsIgnoreCase("success")) {
                            for (int i = 0; i < vehicleModelRes.getData().size(); i++) {
                                vehicleModelString.add(vehicleModelRes.getData().get(i).getName());
                            }
                            ArrayAdapter<String> aa1 = new ArrayAdapter(SignUpActivity.this, android.R.layout.simple_spinner_dropdown_item, vehicleModelString);
                            aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spVehicleModel.setAdapter(aa1);
                        } else {
                            Utils.showErrorToast(context, vehicleModelRes.getMsg());
                        }
                    } else {
                        Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String error) {
                    cpd.dismiss();
                    Timber.e("onFailure: " + error);
                    Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                }
            });
        } else {
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }


    /**
     * Uses only the first path, because the pickers allow one file. An empty list changes nothing,
     * and so does a PickerType that matches no branch. s set to "photo" picks the cloud
     * placeholder; any other value picks the pdf placeholder.
     */
    private void addThemToView(ArrayList<String> imagePaths, String s) {
        if (imagePaths.size() > 0) {
            String imagePath = imagePaths.get(0);
            if (PickerType.equalsIgnoreCase("driving_license")) {
                strDrivingLicense_Uri = imagePath;

                if (s.equalsIgnoreCase("photo")) {
                    Glide.with(context).load(new File(imagePath)).apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.ic_cloud)
                            .dontAnimate().dontTransform()).into(ivDrivingLicense);
                } else {
                    Glide.with(context).load(new File(imagePath)).apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.pdf)
                            .dontAnimate().dontTransform()).into(ivDrivingLicense);
                }

            } else if (PickerType.equalsIgnoreCase("vehicle_doc")) {
                strVehicleDoc_Uri = imagePath;

                if (s.equalsIgnoreCase("photo")) {
                    Glide.with(context).load(new File(imagePath)).apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.ic_cloud)
                            .dontAnimate().dontTransform()).into(ivVehicleDoc);
                } else {
                    Glide.with(context).load(new File(imagePath)).apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.pdf)
                            .dontAnimate().dontTransform()).into(ivVehicleDoc);
                }

            } else if (PickerType.equalsIgnoreCase("vehicle_img")) {
                strVehicleImg_Uri = imagePath;
                if (s.equalsIgnoreCase("photo")) {
                    Glide.with(context).load(new File(imagePath))
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.drawable.ic_cloud)
                                    .dontAnimate().dontTransform()).into(ivVehicleImg);
                } else {
                    Glide.with(context).load(new File(imagePath))
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.drawable.pdf)
                                    .dontAnimate().dontTransform()).into(ivVehicleImg);
                }

            } else if (PickerType.equalsIgnoreCase("vehicle_doc_ins")) {
                strVehicleInsDoc_Uri = imagePath;
                if (s.equalsIgnoreCase("photo")) {
                    Glide.with(context).load(new File(imagePath)).apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.ic_cloud)
                            .dontAnimate().dontTransform()).into(ivVehicleInsDoc);
                } else {
                    Glide.with(context).load(new File(imagePath)).apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.pdf)
                            .dontAnimate().dontTransform()).into(ivVehicleInsDoc);
                }


            } else if (PickerType.equalsIgnoreCase("dmv_doc")) {
                // The DMV branch always uses the pdf placeholder, whatever s is.
                strDmvDoc_Uri = imagePath;
                Glide.with(context).load(new File(imagePath)).apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.pdf)
                        .dontAnimate().dontTransform()).into(ivDmvDoc);
            } else if (PickerType.equalsIgnoreCase("usdot_mc_doc")) {
                strUsDotMcInsDoc_Uri = imagePath;
                if (s.equalsIgnoreCase("photo")) {
                    Glide.with(context).load(new File(imagePath)).apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.ic_cloud)
                            .dontAnimate().dontTransform()).into(ivUsdotMcDoc);
                } else {
                    Glide.with(context).load(new File(imagePath)).apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.pdf)
                            .dontAnimate().dontTransform()).into(ivUsdotMcDoc);
                }

            } else if (PickerType.equalsIgnoreCase("proof_of_inspection")) {
                strProofInspDoc_Uri = imagePath;
                if (s.equalsIgnoreCase("photo")) {
                    Glide.with(context).load(new File(imagePath)).apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.ic_cloud)
                            .dontAnimate().dontTransform()).into(ivProofOfInspection);
                } else {
                    Glide.with(context).load(new File(imagePath)).apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.pdf)
                            .dontAnimate().dontTransform()).into(ivProofOfInspection);
                }

            }
        }
    }

    /**
     * Clears the previous selection and opens the picker for a single .pdf file. The caller sets
     * PickerType, which is what decides where the result goes.
     */
    public void OnPickFile(String type) {
        String[] extension = {".pdf"};
        DrivingLicPdfPath.clear();
        FilePickerBuilder.getInstance()
                .setMaxCount(1)
                .setSelectedFiles(DrivingLicPdfPath)
                .setActivityTheme(R.style.FilePickerTheme).addFileSupport("Document For Upload", extension)
                .enableDocSupport(false).pickFile(this);
    }

    /**
     * Clears the previous selection and opens the photo picker for a single image. Its result
     * arrives in onActivityResult under the photo code.
     */
    public void OnPickPhoto(String type) {
        DrivingLicImgPath.clear();
        FilePickerBuilder.getInstance()
                .setMaxCount(1)
                .setSelectedFiles(DrivingLicImgPath)
                .setActivityTheme(R.style.FilePickerTheme).showFolderView(false)
                .pickPhoto(this);
    }

    @OnClick(R.id.tv_sign_in)
    public void onLoginClicked() {
        // Clearing the task means back from the login screen cannot return to this form.
        Intent intent = new Intent(SignUpActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // From step one, back leaves for the login screen. From a later step it returns one panel
        // and updates the stepper. super runs only if no panel is visible.
        if (llFirst.getVisibility() == View.VISIBLE) {
            startActivity(new Intent(SignUpActivity.this, LoginActivity.class));
            finish();
        } else if (llSecond.getVisibility() == View.VISIBLE) {
            llSecond.setVisibility(View.GONE);
            llFirst.setVisibility(View.VISIBLE);
            llThird.setVisibility(View.GONE);
            llFourth.setVisibility(View.GONE);
            stepperEnable("stepper1");
        } else if (llThird.getVisibility() == View.VISIBLE) {
            llFirst.setVisibility(View.GONE);
            llThird.setVisibility(View.GONE);
            llSecond.setVisibility(View.VISIBLE);
            llSecond.setVisibility(View.VISIBLE);
            stepperEnable("stepper2");
        } else if (llFourth.getVisibility() == View.VISIBLE) {
            llFirst.setVisibility(View.GONE);
            llThird.setVisibility(View.VISIBLE);
            llSecond.setVisibility(View.GONE);
            llFourth.setVisibility(View.GONE);
            stepperEnable("stepper3");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Checks first name, last name, email present, email valid and birth date, in that order, and
     * flags only the first failure. With an empty last name and a bad email, only the last name
     * shows an error.
     */
    @OnClick({R.id.btn_ll_first_next, R.id.tvStepperTwo})
    public void onBtnLlFirstNextClicked() {
        firstName = Objects.requireNonNull(etFirstName.getText()).toString();
        lastName = Objects.requireNonNull(etLastName.getText()).toString();
        dob = Objects.requireNonNull(etDate.getText()).toString();
        email = Objects.requireNonNull(etEmail.getText()).toString();
        if (TextUtils.isEmpty(firstName)) {
            etFirstName.setError(getResources().getString(R.string.first_name_not_empty));
            etFirstName.requestFocus();
        } else if (TextUtils.isEmpty(lastName)) {
            etLastName.setError(getResources().getString(R.string.last_name_not_empty));
            etLastName.requestFocus();
        } else if (TextUtils.isEmpty(email)) {
            etEmail.setError(getResources().getString(R.string.email_id_cannot_be_empty));
            etEmail.requestFocus();
        } else if (!Utils.isValidEmail(email)) {
            etEmail.setError(getString(R.string.enter_valid_email));
            etEmail.requestFocus();
        } else if (TextUtils.isEmpty(dob)) {
            etDate.setError(getString(R.string.select_date_of_birth));
            etDate.requestFocus();
        } else {
            // All step-one checks passed, so step two is shown.
            llFirst.setVisibility(View.GONE);
            llSecond.setVisibility(View.VISIBLE);
            llThird.setVisibility(View.GONE);
            llFourth.setVisibility(View.GONE);
            stepperEnable("stepper2");
        }
    }

    /**
     * Step 2 to step 3. It does nothing while step 1 is showing. The password must pass
     * Utils.isValidPassword, and the confirmation must match it exactly.
     */
    @OnClick({R.id.btn_ll_password_next, R.id.tvStepperThree})
    public void onBtnLlPasswordNextClicked() {
        // While step one is visible, tapping stepper three does nothing, so step one cannot be
        // skipped.
        if (llFirst.getVisibility() == View.VISIBLE) {

        } else {
            // Checks password present, password valid, confirmation present, confirmation valid,
            // then a match. Only the first failing check is reported.
            password = Objects.requireNonNull(etPassword.getText()).toString();
            conFirmedPass = Objects.requireNonNull(etConfirmPassword.getText()).toString();
            if (TextUtils.isEmpty(password)) {
                etPassword.setError(getResources().getString(R.string.password_cannot_empty));
                etPassword.requestFocus();
            } else if (!Utils.isValidPassword(password)) {
                etPassword.setError(getResources().getString(R.string.password_validation));
                etPassword.requestFocus();
            } else if (TextUtils.isEmpty(conFirmedPass)) {
                etConfirmPassword.setError(getResources().getString(R.string.confirm_password_cannot_be_empty));
                etConfirmPassword.requestFocus();
            } else if (!Utils.isValidPassword(conFirmedPass)) {
                etConfirmPassword.setError(getResources().getString(R.string.password_validation));
                etConfirmPassword.requestFocus();
            } else if (!conFirmedPass.equals(password)) {
                etConfirmPassword.setError(getResources().getString(R.string.password_cpassword_does_not_matches));
                etConfirmPassword.requestFocus();
            } else {
                llFirst.setVisibility(View.GONE);
                llSecond.setVisibility(View.GONE);
                llThird.setVisibility(View.VISIBLE);
                llFourth.setVisibility(View.GONE);
                stepperEnable("stepper3");
            }
        }
    }

    @OnClick({R.id.btn_ll_second_next, R.id.tvStepperFour})
    public void onBtnLlSecondNextClicked() {
        // Ignored while step one or two is showing, so stepper four cannot skip the earlier
        // validation.
        if (llFirst.getVisibility() == View.VISIBLE || llSecond.getVisibility() == View.VISIBLE) {

        } else {
            address = Objects.requireNonNull(etAddress.getText()).toString();
            city = Objects.requireNonNull(etCity.getText()).toString();
            state = Objects.requireNonNull(etState.getText()).toString();
            zipCode = Objects.requireNonNull(etZipCode.getText()).toString();
            country = Objects.requireNonNull(etCountry.getText()).toString();
            if (TextUtils.isEmpty(address)) {
                etAddress.setError(getString(R.string.address_not_empty));
                etAddress.requestFocus();
            } else if (TextUtils.isEmpty(city)) {
                etCity.setError(getString(R.string.city_not_empty));
                etCity.requestFocus();
            } else if (TextUtils.isEmpty(state)) {
                etState.setError(getString(R.string.state_not_empty));
                etState.requestFocus();
            } else if (TextUtils.isEmpty(zipCode)) {
                etZipCode.setError(getString(R.string.zipcode_not_empty));
                etZipCode.requestFocus();
            } else if (TextUtils.isEmpty(country)) {
                etCountry.setError(getString(R.string.country_not_empty));
                etCountry.requestFocus();
            } else {
                // Scans every asset entry and writes the dial_code of each entry whose code
                // matches countryCode ignoring case, so the last match wins. With an empty
                // countryCode, tvCountryCode changes only if an entry has an empty code.
                if (!countryCode.equalsIgnoreCase("")) {
                    for (int i = 0; i < countryCodeJsonArray.length(); i++) {
                        try {
                            JSONObject object = countryCodeJsonArray.getJSONObject(i);
                            if (countryCode.equalsIgnoreCase(object.getString("code"))) {
                                String dialCode = object.getString("dial_code");
                                Log.e(TAG, "onCreateClicked: " + dialCode);
                                tvCountryCode.setText(dialCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    for (int i = 0; i < countryCodeJsonArray.length(); i++) {
                        try {
                            JSONObject object = countryCodeJsonArray.getJSONObject(i);
                            if (countryCode.equalsIgnoreCase(object.getString("code"))) {
                                String dialCode = object.getString("dial_code");
                                Timber.e("onCreateClicked: " + dialCode);
                                tvCountryCode.setText(dialCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The step advances whether or not a dial code was found. Submit checks that
                // tvCountryCode is non-empty later.
                llSecond.setVisibility(View.GONE);
                llThird.setVisibility(View.GONE);
                llFirst.setVisibility(View.GONE);
                llFourth.setVisibility(View.VISIBLE);
                stepperEnable("stepper4");
            }
        }
    }

    /**
     * Holds the dial code set in step three. Submit reads it and refuses to send when it is empty.
     */
    @BindView(R.id.tv_country_code)
    CustomTextViewMedium tvCountryCode;

    @OnClick(R.id.btn_create_account)
    public void onCreateClicked() {
        // Reset to "0" on every submit, so the make-year spinner never affects vehicle_year_id.
        vehicleMakeYearId = "0";
        mobileNo = Objects.requireNonNull(etMobile.getText()).toString();
        String countryCode = tvCountryCode.getText().toString();
        if (TextUtils.isEmpty(mobileNo)) {
            etMobile.setError(getResources().getString(R.string.mobile_number_cannot_be_empty));
            etMobile.requestFocus();
        } else if (!mobileNo.matches("[1-9][0-9]{7,15}")) {
            etMobile.setError(getString(R.string.contact_number_must_be_valid));
            etMobile.requestFocus();
        } else {
            // Each part stays null unless its document path is set.
            MultipartBody.Part drivingImage = null;
            MultipartBody.Part vehicleDoc = null;
            MultipartBody.Part vehicleImg = null;
            MultipartBody.Part vehicleInsDoc = null;
            MultipartBody.Part dmvDoc = null;
            MultipartBody.Part usdotMcDoc = null;
            MultipartBody.Part proofOfInspectionDoc = null;

            // Each block builds a multipart/form-data body from the file at the stored path, named
            // with the server field and the file's own name. The parts are built before the checks
            // below, so a refused submit still builds them but never sends them.
            if (!TextUtils.isEmpty(Utils.checkNotNull(strDrivingLicense_Uri))) {
                RequestBody requestFile;
                File file = new File(strDrivingLicense_Uri);
                requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                drivingImage = MultipartBody.Part.createFormData("driving_license", file.getName(), requestFile);
            }
            if (!TextUtils.isEmpty(Utils.checkNotNull(strVehicleDoc_Uri))) {
                RequestBody requestFile;
                File file = new File(strVehicleDoc_Uri);
                requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                vehicleDoc = MultipartBody.Part.createFormData("registration_doc", file.getName(), requestFile);
            }
            if (!TextUtils.isEmpty(Utils.checkNotNull(strVehicleImg_Uri))) {

                RequestBody requestFile;
                File file = new File(strVehicleImg_Uri);
                requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                vehicleImg = MultipartBody.Part.createFormData("vehicle_image", file.getName(), requestFile);
            }

            if (!TextUtils.isEmpty(Utils.checkNotNull(strVehicleInsDoc_Uri))) {
                RequestBody requestFile;
                File file = new File(strVehicleInsDoc_Uri);
                requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                vehicleInsDoc = MultipartBody.Part.createFormData("vehicle_insurance_doc", file.getName(), requestFile);
            }

            if (!TextUtils.isEmpty(Utils.checkNotNull(strDmvDoc_Uri))) {
                RequestBody requestFile;
                File file = new File(strDmvDoc_Uri);
                requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                dmvDoc = MultipartBody.Part.createFormData("dmv_driving_record", file.getName(), requestFile);
            }

            if (!TextUtils.isEmpty(Utils.checkNotNull(strUsDotMcInsDoc_Uri))) {
                RequestBody requestFile;
                File file = new File(strUsDotMcInsDoc_Uri);
                requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                usdotMcDoc = MultipartBody.Part.createFormData("usdot_doc", file.getName(), requestFile);
            }

            if (!TextUtils.isEmpty(Utils.checkNotNull(strProofInspDoc_Uri))) {
                RequestBody requestFile;
                File file = new File(strProofInspDoc_Uri);
                requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                proofOfInspectionDoc = MultipartBody.Part.createFormData("proof_of_inspection_doc", file.getName(), requestFile);
            }
            // Submit checks run in this order: dial code present, vehicle answer given, terms
            // accepted. Only the first failure is toasted.
            if (TextUtils.isEmpty(countryCode)) {
                Utils.showErrorToast(context, "Country code not Found");
            } else if (!rbYes.isChecked() && !rbNo.isChecked()) {
                Utils.showErrorToast(context, context.getResources().getString(R.string.please_check_have_a_vehicle_or_not));
            } else if (!cbTermsCondition.isChecked()) {
                Utils.showErrorToast(context, context.getResources().getString(R.string.please_accept_term_and_cond));
            } else {
                // The keys are the server's field names. Most values were cached when their step
                // advanced, and user_type is always "DRIVER".
                HashMap<String, RequestBody> signupParams = new HashMap<String, RequestBody>();
                signupParams.put("first_name", toRequestBody(firstName));
                signupParams.put("last_name", toRequestBody(lastName));
                signupParams.put("dob", toRequestBody(dob));
                signupParams.put("address", toRequestBody(address));
                signupParams.put("city_name", toRequestBody(city));
                signupParams.put("state_name", toRequestBody(state));
                signupParams.put("post_code", toRequestBody(zipCode));
                signupParams.put("country_name", toRequestBody(country));
                signupParams.put("latitude", toRequestBody(String.valueOf(this.latitude)));
                signupParams.put("longitude", toRequestBody(String.valueOf(this.longitude)));
                signupParams.put("mobile_no", toRequestBody(mobileNo));
                signupParams.put("password", toRequestBody(password));
                signupParams.put("user_type", toRequestBody("DRIVER"));
                signupParams.put("is_driver_vehicle", toRequestBody(customRadioGroup.getCheckedRadioButton().toUpperCase()));
                signupParams.put("country_code", toRequestBody(countryCode));
                signupParams.put("email", toRequestBody(email));
                signupParams.put("vehicle_type_id", toRequestBody(Vehicle_ID));
                signupParams.put("vehicle_brand_id", toRequestBody(vehicleBrandID));
                signupParams.put("vehicle_model_id", toRequestBody(vehicleModelId));
                signupParams.put("vehicle_year_id", toRequestBody(vehicleMakeYearId));
                signupParams.put("vehicle_number", toRequestBody(etVehicleNumber.getText().toString()));

                // Connectivity is checked only after the request is assembled. When offline, a
                // toast shows and nothing is sent.
                if (cd.isConnectingToInternet()) {
                    CustomProgressDialog cpd = new CustomProgressDialog(context);
                    cpd.show();
                    Call<SignUp> signUpCall = quickPickApp.getApiRequestHelper().getClient().SIGN_UP_CALL(signupParams, drivingImage, vehicleDoc,
                            vehicleImg, vehicleInsDoc, dmvDoc, usdotMcDoc, proofOfInspectionDoc);
                    quickPickApp.getApiRequestHelper().callRetrofit(signUpCall, new ApiRequestHelper.OnRequestComplete() {
                        @Override
                        public void onSuccess(Object response) {
                            cpd.dismiss();
                            SignUp signUp = (SignUp) response;
                            if (signUp != null) {
                                // On success the OTP screen receives the mobile number from the
                                // response and "signup" as its origin. finish() removes this form
                                // from the back stack.
                                if (signUp.getStatus().equalsIgnoreCase("success")) {
                                    Utils.showSuccessToast(context, signUp.getMsg());
                                    Timber.e("onSuccess: " + signUp);
                                    Intent intent = new Intent(SignUpActivity.this, OtpVerifyActivity.class);
                                    intent.putExtra("mobile_no", "" + signUp.getData().getMobileNo());
                                    intent.putExtra("from_activity", "signup");
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Utils.showErrorToast(context, signUp.getMsg());
                                }
                            } else {
                                Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            cpd.dismiss();
                            Timber.e("onFailure: " + error);
                            Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                        }
                    });
                } else {
                    Utils.showErrorToast(context, getString(R.string.no_internet_connection));
                }
            }
        }
    }

    @OnClick(R.id.et_address)
    public void onEtAddressClicked() {
        // Tapping the address field opens place search instead of relying on typing.
        openPlaceAutoCompleteView();
    }

    /**
     * Uses overlay mode with QuickPickApp.placeFields. onActivityResult reads the address and
     * coordinates, so those fields must be in that list. Failures to build the intent are only
     * logged.
     */
    public void openPlaceAutoCompleteView() {
        if (cd.isConnectingToInternet()) {
            try {
                Intent intent = new Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.OVERLAY,
                        QuickPickApp.placeFields).build(this);
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
            } catch (Exception e) {
                Timber.e("openPlaceAutoCompleteView: " + e.getMessage());
            }
        } else {
            Utils.showErrorToast(context, getString(R.string.no_internet_connection));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // getLatLng is dereferenced directly, so the place must come back with
                // coordinates.
                Place place = Autocomplete.getPlaceFromIntent(data);
                etAddress.setText(place.getAddress());
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                // GeoAddress returns the city and leaves the other parts in its static fields. A
                // null city is treated as "". An empty city falls back to setUpLocationData with a
                // "lat,lng" string, for example 12.5 and 77.25 become "12.5,77.25".
                city = GeoAddress.getAddressData(context, latitude, longitude);
                if (city == null) {
                    city = "";
                }
                if (city.equalsIgnoreCase("")) {
                    setUpLocationData(latitude + "," + longitude);
                } else {
                    // The static GeoAddress fields are read right after getAddressData, so they
                    // belong to this lookup.
                    countryCode = GeoAddress.mCountryCode;
                    etCity.setText(city);
                    etCountry.setText(GeoAddress.countryName);
                    etState.setText(GeoAddress.stateName);
                    etZipCode.setText(GeoAddress.mPostalCode);
                }
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Timber.e("onActivityResult: " + status);
                Toast.makeText(this, "Error " + status, Toast.LENGTH_SHORT).show();
            }
        }
        // File picker results: 233 for photos, 234 for documents
        switch (requestCode) {
            // The result list replaces the field list and is routed by PickerType. "photo" or
            // "pdf" only chooses the placeholder.
            case 233:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    DrivingLicImgPath = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    addThemToView(DrivingLicImgPath, "photo");
                }
                break;
            case 234:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    DrivingLicPdfPath = data.getStringArrayListExtra("SELECTED_DOCS");
                    addThemToView(DrivingLicPdfPath, "pdf");
                }
                break;
        }
    }

    /**
     * Lets the user choose image or PDF for one document kind. Both choices record PickerType
     * before launching the picker. Dismissing without a choice leaves PickerType unchanged.
     */
    public void DocDialog(final String pickerType) {
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.pdf_or_image_alert, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(dialogView);
        final RelativeLayout rl_pdf = dialogView.findViewById(R.id.rl_pdf_test);
        final RelativeLayout rl_image = dialogView.findViewById(R.id.rl_image_test);
        alertDialog.show();
        alertDialog.setCancelable(true);
        rl_image.setOnClickListener(view -> {
            PickerType = pickerType;
            OnPickPhoto(pickerType);
            alertDialog.dismiss();
        });
        rl_pdf.setOnClickListener(view -> {
            PickerType = pickerType;
            OnPickFile(pickerType);
            alertDialog.dismiss();
        });
    }

    @OnClick(R.id.rl_uploadLic)
    public void upload_DrivingLicense() {
        DocDialog("driving_license");

    }

    @OnClick(R.id.rl_vehicleDoc)
    public void upload_VehicleDoc() {
        DocDialog("vehicle_doc");
    }

    @OnClick(R.id.rl_vehicleInsDoc)
    public void onUploadVehicleInsDocClicked() {
        DocDialog("vehicle_doc_ins");
    }

    @OnClick(R.id.rl_dmvDoc)
    public void onRlDmvDocClicked() {
        DocDialog("dmv_doc");
    }

    @OnClick(R.id.rl_usdot_mc_doc)
    public void onRlUsDotMcDocClicked() {
        DocDialog("usdot_mc_doc");
    }

    @OnClick(R.id.rl_proof_of_inspection)
    public void onRlProofOfInspectionClicked() {
        DocDialog("proof_of_inspection");
    }

    @OnClick(R.id.rl_vehicleImg)
    public void upload_VehicleImg() {
        // The vehicle image skips the dialog and allows photos only. PickerType is set first so
        // the result is stored in strVehicleImg_Uri.
        PickerType = "vehicle_img";
        OnPickPhoto("vehicle_img");
    }

    /**
     * Reverse-geocodes "lat,lng" with its own Retrofit client (60 s read and connect timeouts) and
     * the maps key from resources, then fills the address fields from the first result only.
     */
    protected void setUpLocationData(String pos) {
        CustomProgressDialog cpd = new CustomProgressDialog(context);
        cpd.show();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS);
        // The interceptor is added to the builder's list before build, so the built client
        // includes it.
        client.interceptors().add(interceptor);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.geocode_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.build())
                .build();

        getPolyline service = retrofit.create(getPolyline.class);
        service.GET_ADDRESS(pos, context.getResources().getString(R.string.google_maps_key))
                .enqueue(new Callback<GoogleGeoCode>() {
                    @Override
                    public void onResponse(@NonNull Call<GoogleGeoCode> call, @NonNull Response<GoogleGeoCode> response) {
                        cpd.dismiss();
                        // A missing body or an empty result list fills nothing. The progress
                        // dialog has already been dismissed.
                        if (response.body() != null && response.body().getResults().size() != 0) {
                            ArrayList<GoogleGeoCode.Result.AddressComponent> addressComponents = new ArrayList<>();
                            Timber.e("onResponse: " + response.body().getResults());
                            if (response.body().getResults().get(0) != null) {
                                GoogleGeoCode.Result firstResult = response.body().getResults().get(0);
                                for (int countAddrComp = 0; countAddrComp < firstResult.getAddressComponents().size(); countAddrComp++) {
                                    addressComponents.add(firstResult.getAddressComponents().get(countAddrComp));
                                }
                                if (addressComponents.size() != 0) {
                                    // Every type of every component is checked. If two components
                                    // share a type, the later one overwrites the field. A country
                                    // component also sets countryCode from its short name.
                                    for (int i = 0; i < addressComponents.size(); i++) {
                                        for (int j = 0; j < addressComponents.get(i).getTypes().size(); j++) {
                                            if (addressComponents.get(i).getTypes().get(j).
                                                    equalsIgnoreCase("postal_code")) {
                                                Timber.e("onResponse: postal_code : " + addressComponents.get(i).getLongName());
                                                etZipCode.setText(addressComponents.get(i).getLongName());
                                            }
                                            if (addressComponents.get(i).getTypes().get(j).
                                                    equalsIgnoreCase("administrative_area_level_2")) {
                                                Timber.e("onResponse: City : " + addressComponents.get(i).getLongName());
                                                etCity.setText(addressComponents.get(i).getLongName());
                                            }
                                            if (addressComponents.get(i).getTypes().get(j).
                                                    equalsIgnoreCase("administrative_area_level_1")) {
                                                Timber.e("onResponse: State : " + addressComponents.get(i).getLongName());
                                                etState.setText(addressComponents.get(i).getLongName());
                                            }
                                            if (addressComponents.get(i).getTypes().get(j).
                                                    equalsIgnoreCase("country")) {
                                                Timber.e("onResponse: Country : " + addressComponents.get(i).getLongName());
                                                etCountry.setText(addressComponents.get(i).getLongName());
                                                countryCode = addressComponents.get(i).getShortName();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<GoogleGeoCode> call, @NonNull Throwable t) {
                        // On failure the dialog closes and the error is logged. The address fields
                        // keep their current text.
                        cpd.dismiss();
                        Timber.e("onFailure: " + t.getMessage());
                    }

                });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else {
        }
    }

    @OnClick(R.id.tvStepperOne)
    public void onTvStepperOneClicked() {
        // Ignored on steps three and four. From step two it returns to step one, and llFourth is
        // already hidden in that case.
        if (llThird.getVisibility() == View.VISIBLE || llFourth.getVisibility() == View.VISIBLE) {

        } else {
            llFirst.setVisibility(View.VISIBLE);
            llSecond.setVisibility(View.GONE);
            llThird.setVisibility(View.GONE);
            stepperEnable("stepper1");
        }
    }

    /**
     * Highlights one circle in blue with white text and resets the other three. A string other
     * than "stepper1" to "stepper4" changes nothing. For example, "stepper3" highlights only
     * tvStepperThree.
     */
    public void stepperEnable(String stepper) {
        if (stepper.equalsIgnoreCase("stepper1")) {
            tvStepperOne.setBackground(context.getResources().getDrawable(R.drawable.stepper_view_circle_blue));
            tvStepperOne.setTextColor(context.getResources().getColor(R.color.white));
            tvStepperTwo.setBackground(context.getResources().getDrawable(R.drawable.stepper_view_circle));
            tvStepperTwo.setTextColor(context.getResources().getColor(R.color.font_black_1));
            tvStepperThree.setBackground(context.getResources().getDrawable(R.drawable.stepper_view_circle));
            tvStepperThree.setTextColor(context.getResources().getColor(R.color.font_black_1));
            tvStepperFour.setBackground(context.getResources().getDrawable(R.drawable.stepper_view_circle));
            tvStepperFour.setTextColor(context.getResources().getColor(R.color.font_black_1));

        } else if (stepper.equalsIgnoreCase("stepper2")) {
            tvStepperOne.setBackground(context.getResources().getDrawable(R.drawable.stepper_view_circle));
            tvStepperOne.setTextColor(context.getResources().getColor(R.color.font_black_1));
            tvStepperTwo.setBackground(context.getResources().getDrawable(R.drawable.stepper_view_circle_blue));
            tvStepperTwo.setTextColor(context.getResources().getColor(R.color.white));
            tvStepperThree.setBackground(context.getResources().getDrawable(R.drawable.stepper_view_circle));
            tvStepperThree.setTextColor(context.getResources().getColor(R.color.font_black_1));
            tvStepperFour.setBackground(context.getResources().getDrawable(R.drawable.stepper_view_circle));
            tvStepperFour.setTextColor(context.getResources().getColor(R.color.font_black_1));

        } else if (stepper.equalsIgnoreCase("stepper3")) {
            tvStepperOne.setBackground(context.getResources().getDrawable(R.drawable.stepper_view_circle));
            tvStepperOne.setTextColor(context.getResources().getColor(R.color.font_black_1));
            tvStepperTwo.setBackground(context.getResources().getDrawable(R.drawable.stepper_view_circle));
            tvStepperTwo.setTextColor(context.getResources().getColor(R.color.font_black_1));
            tvStepperThree.setBackground(context.getResources().getDrawable(R.drawable.stepper_view_circle_blue));
            tvStepperThree.setTextColor(context.getResources().getColor(R.color.white));
            tvStepperFour.setBackground(context.getResources().getDrawable(R.drawable.stepper_view_circle));
            tvStepperFour.setTextColor(context.getResources().getColor(R.color.font_black_1));

        } else if (stepper.equalsIgnoreCase("stepper4")) {
            tvStepperOne.setBackground(context.getResources().getDrawable(R.drawable.stepper_view_circle));
            tvStepperOne.setTextColor(context.getResources().getColor(R.color.font_black_1));
            tvStepperTwo.setBackground(context.getResources().getDrawable(R.drawable.stepper_view_circle));
            tvStepperTwo.setTextColor(context.getResources().getColor(R.color.font_black_1));
            tvStepperThree.setBackground(context.getResources().getDrawable(R.drawable.stepper_view_circle));
            tvStepperThree.setTextColor(context.getResources().getColor(R.color.font_black_1));
            tvStepperFour.setBackground(context.getResources().getDrawable(R.drawable.stepper_view_circle_blue));
            tvStepperFour.setTextColor(context.getResources().getColor(R.color.white));
        }
    }


    public void datePicker() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the date 21 years before today. Calendar.MONTH is zero-based, so
        // currentMonth adds 1 (index 0 becomes 1).
        calendar.add(Calendar.YEAR, -21);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);
        int currentMonth = month + 1;
        Timber.e("datePicker: Current Date: " + day + "-" + currentMonth + "-" + year);
        new DatePickerPopWin.Builder(SignUpActivity.this, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                // Pads the picked month and day to two digits, so month 3 and day 7 become
                // "03-07-" followed by the year, matching MM-dd-yyyy.
                String new_month = String.valueOf(month);
                String new_day = String.valueOf(day);

                if (new_month.length() == 1) {
                    new_month = "0" + new_month;
                }

                if (new_day.length() == 1) {
                    new_day = "0" + new_day;
                }
                etDate.setText(new_month + "-" + new_day + "-" + year);
            }
        }).textConfirm("CONFIRM") //text of confirm button
                .textCancel("CANCEL") //text of cancel button
                .btnTextSize(16) // button text size
                .viewTextSize(12) // pick view text size
                .colorCancel(Color.parseColor("#999999")) //color of cancel button
                .colorConfirm(Color.parseColor("#05a1f4"))//color of confirm button
                .minYear(1900) //min year in loop
                .maxYear(year + 1) // max year in loop
                .dateChose(year + "-" + currentMonth + "-" + day) // date chose when init popwindow
                .build().showPopWin(SignUpActivity.this);
    }
}
