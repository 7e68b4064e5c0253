/*
 * Shows a driver's profile loaded from the server and lets it be edited through small popups, then
 * sends it back in one multipart update call. onCreate reads the stored token, fetches the profile
 * with GetProfile and locks the screen; the pencil icon unlocks it through enableEditting, after
 * which taps on name, email, mobile, address, photo and password open their dialogs. Name, email
 * and address edits only change the labels and state fields on screen until Update is pressed,
 * while the mobile number and password flows call the server at once. The place and file pickers
 * report back through onActivityResult, which fills the address, location and file-path fields
 * that onBtnUpdate later reads. A successful update stores name, city and image in preferences and
 * recreates the activity, which reloads everything from the server.
 */
package com.app.quickpick_driver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.model.LoginRes;
import com.app.quickpick_driver.model.ResModel;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.GeoAddress;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomButtonRegular;
import com.app.quickpick_driver.widget.CustomTextViewAwesome;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.app.quickpick_driver.widget.PasswordEditText;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

import timber.log.Timber;

public class MyprofileActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_profile)
    CircleImageView iv_profile;
    @BindView(R.id.tv_name)
    CustomTextViewMedium tvName;
    @BindView(R.id.tv_emailID_value)
    CustomTextViewRegular tvEmailIDValue;
    @BindView(R.id.tv_mobile_view)
    CustomTextViewRegular tvMobileView;
    @BindView(R.id.btn_update)
    CustomButtonRegular btnUpdate;
    @BindView(R.id.tv_AddressVal)
    CustomTextViewRegular tvAddressVal;
    /**
     * Dialog shared by the password popup and the code-entry popup so their network callbacks can
     * close it; each of those flows reassigns it when it opens, and a success callback dismisses
     * whatever dialog it holds at that moment.
     */
    AlertDialog builder;
    Context context;
    /**
     * strImageUri holds the picked profile photo path and strDrivingLicense_Uri the attached
     * licence document; an empty value means no file, and onBtnUpdate then sends no part for it.
     * Address and EmailId start from the server's values and are replaced by the popups.
     */
    String strImageUri = "", Address = "", EmailId = "", strDrivingLicense_Uri = "";
    @BindView(R.id.iv_edit_profile)
    ImageView ivEditProfile;
    @BindView(R.id.rl_email_id)
    RelativeLayout rlEmailId;
    @BindView(R.id.rl_mobile_no)
    RelativeLayout rlMobileNo;
    @BindView(R.id.rl_change_password)
    RelativeLayout rlChangePassword;
    /**
     * Location parts filled by GetProfile and replaced by a place lookup in onActivityResult;
     * onBtnUpdate sends them, using "NA" when zipCode is empty.
     */
    String city = "", state = "", zipCode = "", country = "";
    /**
     * Token from the stored login, sent as "bearer " plus the token on every request this screen
     * makes.
     */
    String UserToken = "";
    QuickPickApp quickPickApp;
    ConnectionDetector cd;
    ImagePicker imagePicker;
    String countryCode = "";
    /**
     * Coordinates sent with the update; they start at 0.0, take the server's values in GetProfile
     * and are overwritten when a place is picked.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    /**
     * Mirrors the new-password field as it is typed and is reset to empty when that field is
     * cleared; ChangePassword reads the fields directly instead.
     */
    String password = "";
    /**
     * Kept as fields rather than locals because ChangePassword and onActivityResult reach them
     * outside the method that inflates their dialogs; et_edit_address is set only once the address
     * popup has been opened.
     */
    MaterialEditText et_new_password, et_edit_address, et_current_pass, et_confirm_password;
    /**
     * True between the pencil tap and the next back press or recreate; onBackPressed uses it to
     * decide whether back leaves the screen or only locks it.
     */
    private boolean isEditable = false;
    /**
     * Static, so every instance shares it and it survives recreate(); the code-confirm request
     * reads it rather than the phone argument passed to editMobileNo.
     */
    static String new_MobileNo = "";
    /**
     * Preselection list handed to the photo picker; DrivingLicPdfPath is replaced wholesale by the
     * document picker's result.
     */
    private ArrayList<String> DrivingLicImgPath;
    private ArrayList<String> DrivingLicPdfPath;

    /**
     * Order matters here: ButterKnife.bind attaches the click listeners, and on Android attaching
     * a click listener makes a view clickable, so disableEditting must run after bind to lock the
     * views; context and cd must be set before GetProfile uses them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofile);
        ButterKnife.bind(this);
        imagePicker = new ImagePicker();
        imagePicker.setTitle(getResources().getString(R.string.app_name_only));
        imagePicker.setCropImage(true);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        DrivingLicImgPath = new ArrayList<>();
        DrivingLicPdfPath = new ArrayList<>();
        context = this;
        quickPickApp = (QuickPickApp) getApplicationContext();
        cd = new ConnectionDetector(context);
        // Chained calls assume a logged-in user is stored in preferences, so this screen expects a
        // completed login.
        UserToken = quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken();
        // The request is asynchronous; disableEditting on the next line runs before the profile
        // arrives.
        GetProfile();
        disableEditting();
    }

    /**
     * Fills the labels and the state fields that onBtnUpdate later sends back, so an update
     * pressed before this returns sends the empty or zero defaults. When offline only a toast is
     * shown and every field keeps its default.
     */
    private void GetProfile() {
        if (cd.isConnectingToInternet()) {
            CustomProgressDialog cpd = new CustomProgressDialog(context);
            cpd.show();
            Call<LoginRes> call = quickPickApp.getApiRequestHelper().getClient().GET_PROFILE("bearer " + UserToken);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    // Dismissed first in both callbacks so the spinner never outlives the request,
                    // whatever the response holds.
                    cpd.dismiss();
                    LoginRes loginRes = (LoginRes) response;
                    if (loginRes != null) {
                        // Status is compared ignoring case, so "SUCCESS" and "success" both count;
                        // any other status shows the server's message.
                        if (loginRes.getStatus().equalsIgnoreCase("success")) {
                            tvName.setText(loginRes.getData().getFirstName() + " " + loginRes.getData().getLastName());
                            Address = loginRes.getData().getAddress();
                            tvAddressVal.setText(loginRes.getData().getAddress());
                            // The label shows a placeholder string when no email is stored, but
                            // EmailId below keeps the empty value, so the update sends an empty
                            // email rather than the placeholder text.
                            if (!loginRes.getData().getEmail().equalsIgnoreCase("")) {
                                tvEmailIDValue.setText(loginRes.getData().getEmail());
                            } else {
                                tvEmailIDValue.setText(context.getResources().getString(R.string.email_address_not_found));
                            }
                            EmailId = loginRes.getData().getEmail();
                            // Kept apart from the label because the mobile popup prefills from it
                            // and the code confirmation sends it.
                            new_MobileNo = loginRes.getData().getMobileNo();
                            tvMobileView.setText(loginRes.getData().getMobileNo());
                            city = loginRes.getData().getmCityName();
                            state = loginRes.getData().getmStateName();
                            zipCode = loginRes.getData().getmPostCode();
                            country = loginRes.getData().getmCountryName();
                            latitude = loginRes.getData().getLatitude();
                            longitude = loginRes.getData().getLongitude();
                            // The placeholder shows while the image loads; dontTransform leaves
                            // the bitmap unscaled by Glide so the circular view draws it as
                            // loaded. A screen already left loads nothing.
                            if (!isDestroyed()) Glide.with(context).load(loginRes.getData().getProfileImage())
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.ic_logo_placeholder)
                                            .dontAnimate()
                                            .dontTransform())
                                    .into(iv_profile);
                        } else {
                            Utils.showErrorToast(context, loginRes.getMsg());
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

    /**
     * Opens the name popup prefilled with the label's current text.
     */
    @OnClick(R.id.tv_name)
    public void onEditName() {
        EditName(tvName.getText().toString());
    }

    //Popup for editing the name
    private void EditName(String strName) {
        View mViewProfile = LayoutInflater.from(context).inflate(R.layout.popup_edit_name, null);
        AlertDialog builder = new AlertDialog.Builder(context).create();
        builder.setView(mViewProfile);
        MaterialEditText et_edit_name = mViewProfile.findViewById(R.id.et_edit_name);
        ImageView iv_close = mViewProfile.findViewById(R.id.iv_close);
        CustomButtonRegular btn_ok = mViewProfile.findViewById(R.id.btn_ok);
        et_edit_name.setText(strName);
        // Puts the cursor after the prefilled text so typing continues the name.
        setCursorPos(et_edit_name);
        btn_ok.setOnClickListener(view -> {
            // Splits on runs of whitespace, so "Alpha   Beta" yields two words, "Alpha" and
            // "Beta".
            String[] splitname = Objects.requireNonNull(et_edit_name.getText()).toString().split("\\s+");

            if (splitname.length == 1) {
                et_edit_name.setError(getResources().getString(R.string.enter_last_name));
                et_edit_name.requestFocus();
            } else if (et_edit_name.getText().toString().trim().equalsIgnoreCase("")) {
                et_edit_name.setError(getResources().getString(R.string.enter_first_last_name));
                et_edit_name.requestFocus();
            } else {

                // 41 characters in either word fails; exactly 40 passes. The first word is checked
                // before the second, so only one error shows at a time.
                if (splitname[0].length() > 40) {
                    et_edit_name.setError(getResources().getString(R.string.first_name_validation));
                    et_edit_name.requestFocus();
                } else if (splitname[1].length() > 40) {
                    et_edit_name.setError(getResources().getString(R.string.last_name_validation));
                    et_edit_name.requestFocus();
                } else {
                    // Only the label changes; onBtnUpdate re-splits this label text, so a third
                    // word is shown here but only the first two are sent.
                    tvName.setText(et_edit_name.getText().toString());
                    builder.dismiss();
                }

            }
        });

        iv_close.setOnClickListener(view -> builder.dismiss());
        builder.show();
    }

    /**
     * The address text only changes through the place picker: tapping the field opens the overlay
     * with request code 100, and onActivityResult writes the chosen place into Address and the
     * field. OK then copies Address, not whatever the field shows, to the label.
     */
    private void EditAddress() {
        View mViewProfile = LayoutInflater.from(context).inflate(R.layout.popup_edit_address, null);
        AlertDialog builder = new AlertDialog.Builder(context).create();
        builder.setView(mViewProfile);
        et_edit_address = mViewProfile.findViewById(R.id.et_edit_address);
        ImageView iv_close = mViewProfile.findViewById(R.id.iv_close);
        CustomButtonRegular btn_ok = mViewProfile.findViewById(R.id.btn_ok);

        // Prefills only when an address is known; otherwise the field starts empty.
        if (!Address.equalsIgnoreCase("")) {
            et_edit_address.setText(Address);
        }

        et_edit_address.setOnClickListener(view -> {
            try {
                // Any exception while building or starting the picker is only logged, leaving the
                // popup open.
                startActivityForResult(new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY,
                        QuickPickApp.placeFields).build(this), 100);
            } catch (Exception e) {
                Timber.e("openPlaceAutoCompleteView: %s", e.getMessage());
            }
        });

        // Typed text is ignored here; with no place picked the label gets the previous Address
        // again.
        btn_ok.setOnClickListener(view -> {
            tvAddressVal.setText(Address);
            builder.dismiss();
        });

        iv_close.setOnClickListener(view -> builder.dismiss());
        builder.show();
    }

    //Popup for editing the email id
    @OnClick(R.id.rl_email_id)
    public void EditEmailId() {
        View mViewProfile = LayoutInflater.from(context).inflate(R.layout.popup_edit_email, null);
        AlertDialog builder = new AlertDialog.Builder(context).create();
        builder.setView(mViewProfile);
        MaterialEditText et_edit_email = mViewProfile.findViewById(R.id.et_edit_email);
        ImageView iv_close = mViewProfile.findViewById(R.id.iv_close);
        CustomButtonRegular btn_ok = mViewProfile.findViewById(R.id.btn_ok);

        if (!EmailId.equalsIgnoreCase("")) {
            et_edit_email.setText(EmailId);
        }
        setCursorPos(et_edit_email);

        btn_ok.setOnClickListener(view -> {
            if (!Utils.isValidEmail(Objects.requireNonNull(et_edit_email.getText()).toString())) {
                et_edit_email.setError(getString(R.string.enter_valid_email));
                et_edit_email.requestFocus();
            } else {
                EmailId = et_edit_email.getText().toString();
                tvEmailIDValue.setText(EmailId);
                builder.dismiss();
            }
        });

        iv_close.setOnClickListener(view -> builder.dismiss());
        builder.show();
    }

    //Popup for edit Number
    @OnClick(R.id.rl_mobile_no)
    public void EditMobileNo() {
        View mViewProfile = LayoutInflater.from(context).inflate(R.layout.popup_edit_mobile, null);
        AlertDialog builder = new AlertDialog.Builder(context).create();
        builder.setView(mViewProfile);
        MaterialEditText et_edit_mobile = mViewProfile.findViewById(R.id.et_edit_mobile);
        ImageView iv_close = mViewProfile.findViewById(R.id.iv_close);
        CustomButtonRegular btn_ok = mViewProfile.findViewById(R.id.btn_ok);

        if (!new_MobileNo.equalsIgnoreCase("")) {
            et_edit_mobile.setText(new_MobileNo);
        }
        setCursorPos(et_edit_mobile);

        btn_ok.setOnClickListener(view -> {
            if (Objects.requireNonNull(et_edit_mobile.getText()).toString().equalsIgnoreCase("")) {
                et_edit_mobile.setError(getResources().getString(R.string.enter_mobile_number));
                et_edit_mobile.requestFocus();
            } else if (et_edit_mobile.length() > 10 || et_edit_mobile.length() < 10) {
                et_edit_mobile.setError(getString(R.string.contact_number_must_be_10_digits));
                et_edit_mobile.requestFocus();
            } else {
                new_MobileNo = et_edit_mobile.getText().toString();
                VerifyMobile(new_MobileNo);
                builder.dismiss();
            }
        });

        iv_close.setOnClickListener(view -> builder.dismiss());
        builder.show();
    }

    /**
     * Posts the number with the DRIVER user type; only a success status opens the code-entry
     * dialog through editMobileNo. An error status or failure shows a toast and leaves the label
     * as it was, though new_MobileNo already holds the new number.
     */
    private void VerifyMobile(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile_no", phone);
        map.put("user_type", "DRIVER");
        if (cd.isConnectingToInternet()) {
            CustomProgressDialog cpd = new CustomProgressDialog(context);
            cpd.show();
            Call<ResModel> call = quickPickApp.getApiRequestHelper().getClient().VERIFY_MOBILE("bearer " + UserToken, map);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    cpd.dismiss();
                    ResModel resModel = (ResModel) response;
                    if (resModel != null) {
                        if (resModel.getStatus().equalsIgnoreCase("success")) {
                            Utils.showSuccessToast(context, resModel.getMessage());
                            editMobileNo(phone);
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

    /**
     * Builds one multipart request from the screen state: text values become text/plain parts
     * keyed by server field name, and the licence and photo become file parts only when a path was
     * chosen, otherwise null is passed in their place. Name parts come from the label: "Alpha
     * Beta" gives first_name "Alpha" and last_name "Beta", and a one-word label an empty last_name.
     */
    @OnClick(R.id.btn_update)
    public void onBtnUpdate() {
        MultipartBody.Part driving_license = null;
        MultipartBody.Part Image = null;
        String[] splitname = tvName.getText().toString().split("\\s+");

        // A licence path exists only after a document was picked in this instance, since recreate
        // resets the field to empty.
        if (!TextUtils.isEmpty(Utils.checkNotNull(strDrivingLicense_Uri))) {
            File file1 = new File(strDrivingLicense_Uri);
            // Both files are wrapped from the picker's path as multipart/form-data; the form names
            // driving_license and profile_image are what the server receives.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
            driving_license = MultipartBody.Part.createFormData("driving_license", file1.getName(), requestFile);
        }

        if (!TextUtils.isEmpty(Utils.checkNotNull(strImageUri))) {
            File image_file = new File(strImageUri);
            RequestBody requestImage = RequestBody.create(MediaType.parse("multipart/form-data"), image_file);
            Image = MultipartBody.Part.createFormData("profile_image", image_file.getName(), requestImage);
        }

        // Keys here are the server's form field names; renaming one changes what the server
        // receives.
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("first_name", toRequestBody(splitname[0]));
        params.put("last_name", toRequestBody(splitname.length > 1 ? splitname[1] : ""));
        params.put("email", toRequestBody(EmailId));
        // The null checks guard against fields the server returned as null, leaving those keys out
        // of the map.
        if (tvAddressVal != null)
            params.put("address", toRequestBody(tvAddressVal.getText().toString()));
        if (city != null)
            params.put("city_name", toRequestBody(city));
        if (state != null)
            params.put("state_name", toRequestBody(state));
        // An empty or missing postal code is sent as "NA", so post_code is always present in the
        // request.
        if (!TextUtils.isEmpty(zipCode))
            params.put("post_code", toRequestBody(zipCode));
        else
            params.put("post_code", toRequestBody("NA"));
        if (country != null)
            params.put("country_name", toRequestBody(country));

        params.put("user_type", toRequestBody("DRIVER"));

        if (cd.isConnectingToInternet()) {
            CustomProgressDialog cpd = new CustomProgressDialog(context);
            cpd.show();
            // Coordinates go as separate arguments beside the map and both file parts.
            Call<LoginRes> call = quickPickApp.getApiRequestHelper().getClient().UPDATE_PROFILE("bearer " + UserToken, params,
                    driving_license, Image, latitude, longitude);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    cpd.dismiss();
                    LoginRes loginRes = (LoginRes) response;
                    if (loginRes != null) {
                        if (loginRes.getStatus().equalsIgnoreCase("success")) {

                            Utils.showSuccessToast(context, loginRes.getMsg());

                            // Stores the values the server returned rather than the local ones, so
                            // other screens show what was actually saved.
                            quickPickApp.getPreferences().setFullname(loginRes.getData().getFirstName()+" "+loginRes.getData().getLastName());
                            quickPickApp.getPreferences().setCity(loginRes.getData().getmCityName());
                            quickPickApp.getPreferences().setProfileImg(loginRes.getData().getProfileImage());
                            // recreate builds a fresh instance: GetProfile reloads from the
                            // server, editing is locked again and picked file paths reset, while
                            // the static new_MobileNo carries over.
                            recreate();
                        } else {
                            Utils.showErrorToast(context, loginRes.getMsg());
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

    /**
     * Opens the password popup and keeps it in builder so ChangePassword can close it on success.
     * A watcher on the new-password field recolours five rule rows on every change; the rows are
     * hints only and do not block the button.
     */
    @OnClick(R.id.rl_change_password)
    public void changepassword() {
        View mViewProfile = LayoutInflater.from(context).inflate(R.layout.popup_change_password, null);
        builder = new AlertDialog.Builder(context).create();
        builder.setView(mViewProfile);

        // These casts expect the layout to use PasswordEditText for all three fields, which are
        // stored here as MaterialEditText.
        et_current_pass = (PasswordEditText) mViewProfile.findViewById(R.id.et_current_password);
        et_confirm_password = (PasswordEditText) mViewProfile.findViewById(R.id.et_confirm_password);
        et_new_password = (PasswordEditText) mViewProfile.findViewById(R.id.et_new_password);
        ImageView iv_close = mViewProfile.findViewById(R.id.iv_close);
        CustomButtonRegular btn_ok = mViewProfile.findViewById(R.id.btn_change_password);

        CustomTextViewRegular tvPassValOne = mViewProfile.findViewById(R.id.tvPassValOne);
        CustomTextViewRegular tvPassValTwo = mViewProfile.findViewById(R.id.tvPassValTwo);
        CustomTextViewRegular tvPassValThree = mViewProfile.findViewById(R.id.tvPassValThree);
        CustomTextViewRegular tvPassValFour = mViewProfile.findViewById(R.id.tvPassValFour);
        CustomTextViewRegular tvPassValFive = mViewProfile.findViewById(R.id.tvPassValFive);

        CustomTextViewAwesome twaPassValOne = mViewProfile.findViewById(R.id.twaPassValOne);
        CustomTextViewAwesome twaPassValTwo = mViewProfile.findViewById(R.id.twaPassValTwo);
        CustomTextViewAwesome twaPassValThree = mViewProfile.findViewById(R.id.twaPassValThree);
        CustomTextViewAwesome twaPassValFour = mViewProfile.findViewById(R.id.twaPassValFour);
        CustomTextViewAwesome twaPassValFive = mViewProfile.findViewById(R.id.twaPassValFive);

        et_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each rule row is set independently on every change, so fixing one rule never
                // clears another: length 8 or more ticks row one whatever the other four report,
                // and each later row follows its own Utils test.
                if (editable.length() != 0) {

                    password = editable.toString();
                    Timber.e("afterTextChanged");
                    // Boundary example: seven characters shows the close icon in red, the eighth
                    // character switches row one to the check icon in the primary colour.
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
                        // An emptied field resets all five rows to the red close state, since none
                        // of the rule tests run on empty text.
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

        // All real validation happens in ChangePassword, which re-reads the three fields when the
        // button is pressed.
        btn_ok.setOnClickListener(view -> {
            ChangePassword();
        });

        iv_close.setOnClickListener(view -> builder.dismiss());
        builder.show();
    }

    /**
     * The pencil is the only way into edit mode; enableEditting hides it and shows the Update
     * button.
     */
    @OnClick(R.id.iv_edit_profile)
    public void editProfile() {
        enableEditting();
    }

    /**
     * While editing, back only locks the screen again; edits already shown in the labels stay
     * until recreate or leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (!isEditable) {
            super.onBackPressed();
        } else {
            disableEditting();
        }
    }

    private void enableEditting() {
        isEditable = true;
        ivEditProfile.setVisibility(View.GONE);
        iv_profile.setClickable(true);
        tvName.setClickable(true);
        rlEmailId.setClickable(true);
        rlMobileNo.setClickable(true);
        rlChangePassword.setClickable(true);
        tvAddressVal.setClickable(true);
        btnUpdate.setVisibility(View.VISIBLE);
    }

    private void disableEditting() {
        isEditable = false;
        ivEditProfile.setVisibility(View.VISIBLE);
        iv_profile.setClickable(false);
        tvName.setClickable(false);
        rlEmailId.setClickable(false);
        rlMobileNo.setClickable(false);
        rlChangePassword.setClickable(false);
        tvAddressVal.setClickable(false);
        btnUpdate.setVisibility(View.GONE);
    }

    /**
     * Taps on the address label open the address popup; like the others it only fires while
     * editing.
     */
    @OnClick(R.id.tv_AddressVal)
    public void editCustomerAddress() {
        EditAddress();
    }

    /**
     * Opens the photo picker limited to one file; the chosen path comes back in onActivityResult
     * under SELECTED_PHOTOS and is only shown until Update sends it.
     */
    @OnClick(R.id.iv_profile)
    public void updateProfile() {
        FilePickerBuilder.getInstance()
                .setMaxCount(1)
                .setSelectedFiles(DrivingLicImgPath)
                .setActivityTheme(R.style.FilePickerTheme)
                .showFolderView(false)
                .pickPhoto(this);
    }

    /**
     * Every result is first passed to imagePicker with its exceptions caught and printed, so the
     * request-code switch below still runs for every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            imagePicker.onActivityResult(MyprofileActivity.this, requestCode, resultCode, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (requestCode) {
            // place autocomplete result
            case 100:
                // Matches the request started from the address popup; a picked place sets
                // coordinates and Address first, because the geocoding lookup below uses those
                // coordinates.
                if (resultCode == RESULT_OK) {
                    Place place = Autocomplete.getPlaceFromIntent(intent);
                    // requireNonNull throws if the place has no coordinates, ending this branch
                    // before any field changes.
                    latitude = Objects.requireNonNull(place.getLatLng()).latitude;
                    longitude = place.getLatLng().longitude;
                    Address = place.getAddress();
                    et_edit_address.setText(place.getAddress());
                    // getAddressData returns the city, and state, country and country code are
                    // then read from GeoAddress's static fields; zipCode keeps its previous value
                    // when no postal code is present.
                    city = GeoAddress.getAddressData(context, latitude, longitude);
                    state = GeoAddress.stateName;
                    country = GeoAddress.countryName;
                    countryCode = GeoAddress.mCountryCode;
                    if (GeoAddress.mPostalCode != null)
                        zipCode = GeoAddress.mPostalCode;
                } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                    // An error status is logged and shown as a toast; cancelling returns neither
                    // code and changes nothing.
                    Status status = Autocomplete.getStatusFromIntent(intent);
                    Timber.e("onActivityResult: %s", status);
                    Toast.makeText(this, "Error " + status, Toast.LENGTH_SHORT).show();
                }
                break;
            case 233:
                // Only the first selected path is used: it is shown at once and saved for the next
                // update, and the server sees it only after Update.
                if (resultCode == RESULT_OK && intent != null) {
                    ArrayList<String> photoPaths = intent.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (photoPaths.size() > 0) {
                        Glide.with(context).load(photoPaths.get(0))
                                .apply(new RequestOptions()
                                        .dontTransform()).into(iv_profile);
                        strImageUri = photoPaths.get(0);
                    }
                }
                break;
            case 234:
                if (resultCode == RESULT_OK && intent != null) {
                    // The returned document list replaces the previous one and its first entry
                    // becomes the licence path.
                    DrivingLicPdfPath = intent.getStringArrayListExtra("SELECTED_DOCS");
                    addThemToView(DrivingLicPdfPath);
                }
                break;
        }

    }

    /**
     * Uses only index 0, so the list passed in must not be empty; later entries are ignored.
     */
    private void addThemToView(ArrayList<String> dataPaths) {
        strDrivingLicense_Uri = dataPaths.get(0);
        Toast.makeText(context, "License is attached", Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, putting the error on the field
     * concerned: current empty, current invalid, new empty, new invalid, confirm empty, confirm
     * versus new, current versus new, confirm invalid. Only when all pass is the request sent.
     */
    private void ChangePassword() {

        String strConfirmPassword = Objects.requireNonNull(et_confirm_password.getText()).toString();
        String strCurrentPassword = Objects.requireNonNull(et_current_pass.getText()).toString();
        String strNewPassword = Objects.requireNonNull(et_new_password.getText()).toString();

        if (TextUtils.isEmpty(strCurrentPassword)) {

            et_current_pass.setError(getString(R.string.enter_current_password));
            et_current_pass.requestFocus();
            return;
        }

        if (!Utils.isValidPassword(strCurrentPassword)) {

            et_current_pass.setError(getResources().getString(R.string.password_validation));
            et_current_pass.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(strNewPassword)) {

            et_new_password.setError(getString(R.string.enter_new_password));
            et_new_password.requestFocus();
            return;
        }

        if (!Utils.isValidPassword(strNewPassword)) {

            et_new_password.setError(getResources().getString(R.string.password_validation));
            et_new_password.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(strConfirmPassword)) {

            et_confirm_password.setError(getString(R.string.enter_confirm_password));
            et_confirm_password.requestFocus();
            return;
        }

        if (!strConfirmPassword.equals(strNewPassword)) {

            et_confirm_password.setError(getResources().getString(R.string.password_cpassword_does_not_matches));
            et_confirm_password.requestFocus();
            return;
        }

        // Also ignores case: a new password that differs from the current one only in letter case
        // is refused.
        if (strCurrentPassword.equalsIgnoreCase(strNewPassword)) {

            et_new_password.setError(getResources().getString(R.string.current_password_new_password_not_same));
            et_new_password.requestFocus();
            return;
        }

        if (!Utils.isValidPassword(strConfirmPassword)) {

            et_confirm_password.setError(getResources().getString(R.string.password_validation));
            et_confirm_password.requestFocus();
            return;
        }

        if (cd.isConnectingToInternet()) {
            CustomProgressDialog cpd = new CustomProgressDialog(context);
            cpd.show();
            // The confirmation value is sent as the new password; after the match check it equals
            // the new password.
            Call<ResModel> call = quickPickApp.getApiRequestHelper().getClient().CHANGE_PASSWORD("bearer " + UserToken, strCurrentPassword, strConfirmPassword);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object response) {
                    cpd.dismiss();
                    ResModel resModel = (ResModel) response;
                    if (resModel != null) {
                        if (resModel.getStatus().equalsIgnoreCase("success")) {
                            Utils.showSuccessToast(context, resModel.getMessage());
                            // Dismisses whatever builder holds, which is the password popup when
                            // this runs from its button; on an error status the popup stays open
                            // for another try.
                            builder.dismiss();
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

    /**
     * Wraps a string as a text/plain part for the multipart map in onBtnUpdate.
     */
    private RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Moves the cursor to the end of the text, for example to position 3 after "abc", so prefilled
     * values are edited from the end.
     */
    private void setCursorPos(EditText editText) {
        int textLen = editText.length();
        Selection.setSelection(editText.getText(), textLen);
    }

    /**
     * The toolbar's home button goes through onBackPressed, so while editing it also only leaves
     * edit mode instead of closing the screen.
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
     * Shows the code-entry dialog and keeps it in builder. Confirm sends the typed code with
     * new_MobileNo; resend repeats the VerifyMobile request for the phone argument without opening
     * another dialog. Neither path changes the mobile label; it updates after the next GetProfile.
     */
    private void editMobileNo(String phone) {

        View mViewProfile = LayoutInflater.from(context).inflate(R.layout.popup_enter_otp_name, null);
        builder = new AlertDialog.Builder(context).create();
        builder.setView(mViewProfile);

        MaterialEditText et_enter_otp = mViewProfile.findViewById(R.id.et_enter_otp);
        ImageView iv_close = mViewProfile.findViewById(R.id.iv_close);
        CustomButtonRegular btn_ok = mViewProfile.findViewById(R.id.btn_ok);
        CustomTextViewRegular tv_resend_otp = mViewProfile.findViewById(R.id.tv_resend_otp);

        iv_close.setOnClickListener(view -> builder.dismiss());

        btn_ok.setOnClickListener(view -> {

            // An empty code is rejected locally; any other text goes to the server as typed, with
            // no length or digit check.
            if (TextUtils.isEmpty(Objects.requireNonNull(et_enter_otp.getText()).toString())) {
                et_enter_otp.setError(getString(R.string.please_enter_otp_first));
                et_enter_otp.requestFocus();
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("otp", et_enter_otp.getText().toString());
                map.put("mobile_no", new_MobileNo);
                map.put("user_type", "DRIVER");
                if (cd.isConnectingToInternet()) {
                    CustomProgressDialog cpd = new CustomProgressDialog(context);
                    cpd.show();
                    Call<ResModel> call = quickPickApp.getApiRequestHelper().getClient().UPDATE_MOBILE_NO("bearer " + UserToken, map);
                    quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                        @Override
                        public void onSuccess(Object response) {
                            cpd.dismiss();
                            ResModel resModel = (ResModel) response;
                            if (resModel != null) {
                                if (resModel.getStatus().equalsIgnoreCase("success")) {
                                    Utils.showSuccessToast(context, resModel.getMessage());
                                    // Closes the code dialog only on a success status, so a wrong
                                    // code can be retyped in the same dialog.
                                    builder.dismiss();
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
                            Timber.e("onFailure: %s", error);
                            Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
                        }
                    });
                } else {
                    Utils.showErrorToast(context, getString(R.string.no_internet_connection));
                }
            }
        });

        // Same request as VerifyMobile but without calling editMobileNo, so the dialog already
        // open stays the only one.
        tv_resend_otp.setOnClickListener(view -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("mobile_no", phone);
            map.put("user_type", "DRIVER");
            if (cd.isConnectingToInternet()) {
                CustomProgressDialog cpd = new CustomProgressDialog(context);
                cpd.show();
                Call<ResModel> call = quickPickApp.getApiRequestHelper().getClient().VERIFY_MOBILE("bearer " + UserToken, map);
                quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                    @Override
                    public void onSuccess(Object response) {
                        cpd.dismiss();
                        ResModel resModel = (ResModel) response;
                        if (resModel != null) {
                            if (resModel.getStatus().equalsIgnoreCase("success")) {
                                Utils.showSuccessToast(context, resModel.getMessage());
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
        });
        builder.show();
    }

}
