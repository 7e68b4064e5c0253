/*
 * Shows the driver's bill for one booking, then collects the driver's rating of the customer and
 * may prompt the driver to rate the app. onCreate reads the booking id from the launching intent,
 * fetches the payment receipt into the bound views, and shows the app-rating dialog if a stored
 * preference flag is set. The OK button opens a rating dialog whose star value, review text and
 * carousel position are posted by giveRatingToUserService together with the same booking id. The
 * booking id, the carousel selection and the toolbar title are shared activity state. Every exit
 * path (close, successful submit, back) restarts MainActivity in a cleared task and finishes this
 * screen.
 */
package com.app.quickpick_driver;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.quickpick_driver.Adapter.AwardsAdapter;
import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.model.LoadPostDetailsRes;
import com.app.quickpick_driver.model.PaymentReceipt;
import com.app.quickpick_driver.model.ResModel;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.ColoredRatingBar;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;
import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.azoft.carousellayoutmanager.DefaultChildSelectionListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;

import timber.log.Timber;

public class BillActivity extends AppCompatActivity {

    private static final String TAG = "BillActivity";
    /**
     * Set in onCreate and used as the context for dialogs, intents and toasts throughout.
     */
    Context mContext;
    QuickPickApp quickPickApp;
    /**
     * Both network methods check this first; when offline they show a toast and never send a
     * request.
     */
    ConnectionDetector cd;

    @BindView(R.id.tv_toolbarTitle)
    CustomTextViewRegular tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_discount_title)
    CustomTextViewMedium tv_discount_title;
    @BindView(R.id.tv_distance)
    CustomTextViewRegular tv_distance;
    @BindView(R.id.tv_time)
    CustomTextViewRegular tv_time;
    @BindView(R.id.tv_total)
    CustomTextViewRegular tv_total;
    @BindView(R.id.tv_po_optional)
    CustomTextViewRegular tvPoOptional;
    @BindView(R.id.tv_receiver_name)
    CustomTextViewRegular tvReceiverName;
    @BindView(R.id.tv_receiver_mobile_no)
    CustomTextViewRegular tvReceiverMobileNo;
    @BindView(R.id.tv_app_suit_no)
    CustomTextViewRegular tvAppSuitNo;
    /**
     * One-based index of the centred award in the carousel, sent as rating_tag_id. It starts at 1
     * so an untouched carousel sends the first item.
     */
    private int selectedItemPos = 1;
    /**
     * Stays empty unless the intent carried a non-empty "booking_id". Both the receipt request and
     * the review request use it.
     */
    String bookingID = "";
    /**
     * Copy of the "isRemindLater" preference, read once at creation.
     */
    boolean isRateApplication;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        // Must follow setContentView so the annotated views exist in the inflated layout when they
        // are looked up.
        ButterKnife.bind(this);
        mContext = BillActivity.this;
        cd = new ConnectionDetector(mContext);
        quickPickApp = (QuickPickApp) getApplicationContext();
        // Blanks the toolbar's own title so that only tvToolbarTitle shows text.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        tvToolbarTitle.setText(R.string.earn_now);

        // A missing or empty extra skips the receipt fetch entirely, so the bill views keep their
        // layout defaults.
        if (getIntent().getStringExtra("booking_id") != null && !getIntent().getStringExtra("booking_id").equalsIgnoreCase("")) {
            bookingID = getIntent().getStringExtra("booking_id");
            getPaymentReceipt();
        }

        // The flag defaults to false when absent, so the rate-app dialog only appears after
        // something has stored true.
        isRateApplication = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("isRemindLater", false);
        if (isRateApplication)
            showRateDialog();
    }

    /**
     * Bound through the view binding below. It only opens the customer-rating dialog; nothing is
     * sent until that dialog's submit button is pressed.
     */
    @OnClick(R.id.btn_ok)
    public void btn_ok() {
        getGiveRating();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow goes through onBackPressed, so it also restarts MainActivity
            // rather than popping the back stack.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds and shows the customer-rating dialog. The customer's name, pickup and drop locations
     * and photo come from the load-post details stored in preferences, not from the receipt.
     * Submitting hands the values to giveRatingToUserService.
     */
    public void getGiveRating() {
        tvToolbarTitle.setText(getString(R.string.rate_customer));
        final View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_rating, null);
        final LoadPostDetailsRes loadPostDeatils = quickPickApp.getPreferences().getLoadPostDeatils();
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .create();
        if (alertDialog.getWindow() != null)
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so only the close icon or a valid submit can dismiss it. Both paths
        // reset the toolbar title to the earn-now text.
        alertDialog.setCancelable(false);
        alertDialog.setView(layout);
        RecyclerView rv_award_img = layout.findViewById(R.id.list_horizontal);
        Button btn_submit = layout.findViewById(R.id.btn_submit);
        ImageView iv_close = layout.findViewById(R.id.iv_close);
        CircleImageView iv_driver_image = layout.findViewById(R.id.iv_driver_image);
        ColoredRatingBar rb_rating = layout.findViewById(R.id.rb_rating);
        final CustomTextViewMedium tv_rate = layout.findViewById(R.id.tv_rate);
        final EditText et_write_review = layout.findViewById(R.id.et_write_review);
        final CustomTextViewMedium tv_name = layout.findViewById(R.id.tv_name);
        final CustomTextViewRegular tv_pickup_location = layout.findViewById(R.id.tv_pickup_location);
        final CustomTextViewRegular tv_destination_location = layout.findViewById(R.id.tv_destination_location);

        tv_name.setText(loadPostDeatils.getData().getFirstName() + " " + loadPostDeatils.getData().getLastName());
        tv_destination_location.setText(loadPostDeatils.getData().getDropLocation());
        tv_pickup_location.setText(loadPostDeatils.getData().getPickupLocation());
        Glide.with(mContext)
                .load(loadPostDeatils.getData().getProfileImage())
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.person_placeholder)
                        .dontAnimate()
                        .dontTransform())
                .into(iv_driver_image);

        // Sets the label from the bar's starting value. If that rounds to 0, getRating returns an
        // empty label.
        tv_rate.setText(getRating(Math.round(rb_rating.getRating())));

        // Rounds half-star values before mapping them to a label: 3.5 rounds to 4 and shows "Very
        // Good", and 2.4 rounds to 2 and shows "Poor".
        rb_rating.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            String rateStr = getRating(Math.round(rating));
            tv_rate.setText(rateStr);
            Timber.e("onRatingChanged: " + rating);
        });
        // Closing skips the review and leaves through MainActivity, with the same task-clearing
        // flags used on success and on back.
        iv_close.setOnClickListener(v -> {
            tvToolbarTitle.setText(R.string.earn_now);
            alertDialog.dismiss();
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });


        AwardsAdapter awardsAdapter = new AwardsAdapter();

        btn_submit.setOnClickListener(v -> {
            String reviewText = et_write_review.getText().toString();
            // Only an exactly empty review is rejected. Text made only of spaces passes this
            // check.
            if (reviewText.equalsIgnoreCase("")) {
                et_write_review.setError(getResources().getString(R.string.comment_cannot_be_empty));
                et_write_review.requestFocus();
                return;
            }
            tvToolbarTitle.setText(R.string.earn_now);
            // The dialog is dismissed before the request starts, so a failed request leaves no
            // rating dialog on screen.
            alertDialog.dismiss();
            Timber.e("onClick: " + reviewText);
            // The rating sent is the rounded star count, and the tag is the one-based carousel
            // position held in selectedItemPos.
            giveRatingToUserService(reviewText, Math.round(rb_rating.getRating()), bookingID, String.valueOf(selectedItemPos));
        });

        // The carousel is wired before show() so that the selection listener is already attached
        // when the dialog appears.
        initRecyclerView(rv_award_img, new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, false), awardsAdapter);
        alertDialog.show();
    }

    /**
     * Maps a whole star count to a label: 5 gives "Excellent" and 1 gives "Very Poor". Any value
     * outside 1 to 5, including 0, falls to default and returns an empty string.
     */
    public String getRating(final int rating) {
        // 5:excellent,4:very good,3:good,2:poor,1:very poor
        String rateStr = "";
        Timber.e("getRating: " + rating);
        switch (rating) {
            case 5:
                rateStr = "Excellent";
                break;
            case 4:
                rateStr = "Very Good";
                break;
            case 3:
                rateStr = "Good";
                break;
            case 2:
                rateStr = "Poor";
                break;
            case 1:
                rateStr = "Very Poor";
                break;
            default:
                break;
        }
        return rateStr;
    }

    /**
     * Turns the list into a horizontal carousel with zoomed side items and at most two visible
     * neighbours. CenterScrollListener settles scrolling on a centred item. Each centre change
     * writes selectedItemPos, so the centred award is what gets submitted.
     */
    public void initRecyclerView(final RecyclerView recyclerView, CarouselLayoutManager layoutManager, final AwardsAdapter awardsAdapter) {
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        layoutManager.setMaxVisibleItems(2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(awardsAdapter);
        recyclerView.addOnScrollListener(new CenterScrollListener());
        // Reports a tapped child's layout position so the carousel can respond to the tap on that
        // item.
        DefaultChildSelectionListener.initCenterItemListener((recyclerView1, carouselLayoutManager, view) -> recyclerView1.getChildLayoutPosition(view), recyclerView, layoutManager);
        layoutManager.addOnItemSelectionListener(position -> {
            // Converts the zero-based position to one-based, so centring the third item (position
            // 2) stores 3.
            selectedItemPos = (position + 1);
            Timber.e("onCenterItemChanged: " + position);
        });
    }


    /**
     * Posts the review with user_type DRIVER and the bearer token. A "success" status, compared
     * case-insensitively, returns to MainActivity. Any other status toasts the server's message,
     * and a null body toasts a generic error.
     */
    public void giveRatingToUserService(String review, int rating, String job_Id, String tagId) {
        if (cd.isConnectingToInternet()) {
            CustomProgressDialog cpd = new CustomProgressDialog(mContext);
            cpd.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("booking_id", job_Id);
            params.put("user_type", "DRIVER");
            params.put("rating", String.valueOf(rating));
            params.put("rating_tag_id", tagId);
            params.put("rating_msg", review);
            // The token from the logged-in user is prefixed with "bearer " and passed as the
            // authorization value.
            String mUserToken = "bearer " + quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken();

            Call<ResModel> call = quickPickApp.getApiRequestHelper().getClient().STORE_REVIEW_RES_CALL(mUserToken, params);
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object result) {
                    // Both callbacks dismiss the progress dialog first, so it closes whatever the
                    // outcome.
                    cpd.dismiss();
                    ResModel storeRatingRes = (ResModel) result;
                    if (storeRatingRes != null) {
                        if (storeRatingRes.getStatus().equalsIgnoreCase("success")) {
                            Intent intent = new Intent(mContext, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            Utils.showErrorToast(mContext, storeRatingRes.getMessage());
                        }
                    } else {
                        Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String error) {
                    cpd.dismiss();
                    Log.e(TAG, "onFailure: " + error);
                    Utils.showErrorToast(mContext, mContext.getResources().getString(R.string.server_busy));
                }
            });
        } else {
            Utils.showErrorToast(mContext, getString(R.string.no_internet_connection));
        }
    }

    /**
     * Requests the receipt for bookingID as the driver and fills the bill views when the status is
     * "success". Any other status toasts the message from getMsg(), and a transport failure toasts
     * a server-busy message.
     */
    public void getPaymentReceipt() {
        if (cd.isConnectingToInternet()) {
            final CustomProgressDialog cpd = new CustomProgressDialog(mContext);
            cpd.show();
            String mUserToken = "bearer " + quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken();

            Call<PaymentReceipt> call = quickPickApp.getApiRequestHelper().getClient().PAYMENT_RECEIPT_CALL(mUserToken,bookingID, "DRIVER");
            quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
                @Override
                public void onSuccess(Object result) {
                    cpd.dismiss();
                    PaymentReceipt paymentReceipt = (PaymentReceipt) result;
                    if (paymentReceipt != null) {
                        if (paymentReceipt.getStatus().equalsIgnoreCase("success")) {
                            // Amounts are shown exactly as the server sends them, with only a "$ "
                            // prefix and no formatting.
                            tv_discount_title.setText("$ " + paymentReceipt.getData().getDiscountAmount() + " Discount applied");
                            tv_distance.setText(paymentReceipt.getData().getDistance() + " Miles");
                            // The minutes string is parsed as a double and truncated. Under 60 the
                            // original string is displayed as is, so "45.5" shows as "45.5 Min.".
                            if (Double.valueOf(paymentReceipt.getData().getTotalMinutesTrip()).intValue() < 60) {
                                tv_time.setText(paymentReceipt.getData().getTotalMinutesTrip() + " Min.");
                            } else {
                                int totalMinutes = Double.valueOf(paymentReceipt.getData().getTotalMinutesTrip()).intValue();
                                // From 60 minutes up, the value is split into hours and minutes:
                                // 135 shows as "2 Hr. 15 Min.".
                                tv_time.setText(totalMinutes / 60 + " Hr. " + totalMinutes % 60 + " Min.");
                            }
                            tv_total.setText("$ " + paymentReceipt.getData().getTotalAmount());
                            // PO number, receiver details and suite are copied straight into their
                            // views. The receiver number shown here is what the call button later
                            // dials.
                            tvPoOptional.setText(paymentReceipt.getData().getPoNo());
                            tvReceiverName.setText(paymentReceipt.getData().getReceiverName());
                            tvReceiverMobileNo.setText(paymentReceipt.getData().getReceiverNo());
                            tvAppSuitNo.setText(paymentReceipt.getData().getAppSuite());

                        } else {
                            Utils.showErrorToast(mContext, paymentReceipt.getMsg());
                        }
                    } else {
                        Utils.showErrorToast(mContext, MainActivity.context.getResources().getString(R.string.unproper_response));
                    }
                }

                @Override
                public void onFailure(String error) {
                    cpd.dismiss();
                    Log.e(TAG, "onFailure: " + error);
                    Utils.showErrorToast(MainActivity.context, MainActivity.context.getResources().getString(R.string.server_busy));
                }
            });
        } else {
            Utils.showErrorToast(MainActivity.context, getString(R.string.no_internet_connection));
        }
    }

    /**
     * Non-cancelable prompt with four choices. "Rate" and "No thanks" store false so the prompt
     * stops appearing, while "Report a problem" and "Remind me later" store true so it shows again
     * on the next creation.
     */
    public void showRateDialog() {
        final Dialog rateDialog = new Dialog(mContext);
        WindowManager.LayoutParams params = Objects.requireNonNull(rateDialog.getWindow()).getAttributes();
        // Sets a 0.9 dim behind the dialog; FLAG_DIM_BEHIND is what makes the dim amount take
        // effect.
        params.dimAmount = .9f;
        rateDialog.getWindow().setAttributes(params);
        rateDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setCancelable(false);
        rateDialog.setContentView(R.layout.layout_rate_applicaton);
        Objects.requireNonNull(rateDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        CustomTextViewMedium tvRateApplication = rateDialog.findViewById(R.id.tvRateApplication);

        CustomTextViewMedium tvNoThanks = rateDialog.findViewById(R.id.tvNoThanks);
        CustomTextViewMedium tvReportProblem = rateDialog.findViewById(R.id.tvReportProblem);
        CustomTextViewMedium tvRemindMeLater = rateDialog.findViewById(R.id.tvRemindMeLater);

        tvRateApplication.setOnClickListener(v -> {
            rateDialog.dismiss();
            remindForAppRating(false);
            String packageName = getPackageName();
            Timber.e("onClick: " + packageName);
            try {
                // A market: URI opens the store app. If no activity handles it, the catch retries
                // with the web details URL in a browser.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        });

        tvNoThanks.setOnClickListener(v -> {
            rateDialog.dismiss();
            remindForAppRating(false);
        });

        tvReportProblem.setOnClickListener(v -> {
            rateDialog.dismiss();
            remindForAppRating(true);
            Intent mIntent = new Intent(android.content.Intent.ACTION_SEND);
            String sub = "Reporting a Problem regarding driver application to QuickPick Team ";
            String text = "Hello QuickPick,\n";
            String[] recipients = {"support@company.example"};
            mIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
            mIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
            mIntent.putExtra(Intent.EXTRA_TEXT, text);
            // The message/rfc822 type steers the chooser toward email apps, with recipient,
            // subject and opening text prefilled.
            mIntent.setType("message/rfc822");
            startActivity(mIntent);
        });

        tvRemindMeLater.setOnClickListener(v -> {
            rateDialog.dismiss();
            remindForAppRating(true);
        });

        rateDialog.show();
    }

    /**
     * apply() writes asynchronously. The new value is read the next time this activity is created.
     */
    public void remindForAppRating(boolean isRemindLater) {
        SharedPreferences sp = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        sp.edit().putBoolean("isRemindLater", isRemindLater).apply();
    }

    @OnClick(R.id.ll_phone_call)
    public void onLlPhoneCallClicked() {
        // Does nothing when the receiver number is empty, for example when the receipt never
        // loaded.
        if (!TextUtils.isEmpty(tvReceiverMobileNo.getText().toString())) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only opens the dialer with the number filled in and places no call.
            // Uri.encode escapes characters such as '#' so they survive the tel: URI.
            intent.setData(Uri.parse("tel:" + Uri.encode(tvReceiverMobileNo.getText().toString())));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MainActivity.context.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        final Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
