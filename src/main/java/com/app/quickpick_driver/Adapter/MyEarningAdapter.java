/*
 * Shows a driver's deposit receipts as rows and lets the driver approve or reject pending ones.
 * onBindViewHolder fills each row from the dataset entry at its position and wires the approve and
 * reject buttons to getApproveRejected. getApproveRejected checks connectivity, shows a progress
 * dialog and sends the chosen status with the logged-in user's bearer token through the app's
 * Retrofit helper. After a parsed response comes back, onRecreate finishes and restarts the
 * hosting activity so the list is loaded again.
 */
package com.app.quickpick_driver.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.quickpick_driver.PositionListner;
import com.app.quickpick_driver.QuickPickApp;
import com.app.quickpick_driver.R;
import com.app.quickpick_driver.api.ApiRequestHelper;
import com.app.quickpick_driver.model.GetDriverDepositMoney;
import com.app.quickpick_driver.model.ResModel;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomButtonMedium;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.materialprogressbar.CustomProgressDialog;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

import timber.log.Timber;

public class MyEarningAdapter extends RecyclerView.Adapter<MyEarningAdapter.MyViewHolder> {
    private static final String TAG = "MyEarningAdapter";
    Context context;
    /**
     * Receipt entries, read by index on every bind and counted by getItemCount. The adapter keeps
     * a reference to the list passed in.
     */
    private ArrayList<GetDriverDepositMoney.Data.ArrReceiptList.Datum> dataset;

    /**
     * cd and quickPickApp are set only by the four-argument constructor, and getApproveRejected
     * reads both.
     */
    private ConnectionDetector cd;
    private QuickPickApp quickPickApp;


    /**
     * Sets only context and dataset. Neither constructor stores positionListner.
     */
    public MyEarningAdapter(Context context, ArrayList<GetDriverDepositMoney.Data.ArrReceiptList.Datum> dataset, PositionListner positionListner) {
        this.context = context;
        this.dataset = dataset;
    }

    public MyEarningAdapter(Context context, ArrayList<GetDriverDepositMoney.Data.ArrReceiptList.Datum> dataset, QuickPickApp quickPickApp, PositionListner positionListner) {
        this.context = context;
        this.dataset = dataset;
        this.quickPickApp = quickPickApp;
        cd = new ConnectionDetector(context);
    }

    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_my_earning, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NotNull final MyViewHolder holder, final int position) {


        // The approve and reject buttons appear only for status PENDING, in any letter case. Every
        // other status hides them, so a recycled row never keeps the buttons of a pending item.
        if (dataset.get(position).getStatus().equalsIgnoreCase("PENDING")) {
            holder.llApproveReject.setVisibility(View.VISIBLE);

        } else {
            holder.llApproveReject.setVisibility(View.GONE);
        }

        holder.tvUniqueId.setText(dataset.get(position).getTransactionId());
        holder.tvStatusEarning.setText(dataset.get(position).getStatus());

        // REJECTED status text is red; any other status, including PENDING, is light green.
        if (dataset.get(position).getStatus().equalsIgnoreCase("REJECTED")) {
            holder.tvStatusEarning.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.tvStatusEarning.setTextColor(context.getResources().getColor(R.color.greenlite));
        }

        // For example, amount 50 and date value d give "$ 50 PAID BY ADMIN ON d".
        holder.tvPaidAmountByAdmin.setText("$ " + dataset.get(position).getAmountPaid() + " PAID BY ADMIN ON " + dataset.get(position).getDate());

        holder.llApproveRejectStatus.setOnClickListener(v -> {

        });
        // position is the value captured at bind time. The ID sent is that entry's getId as a
        // string, with status APPROVED here or REJECTED below.
        holder.btnApprove.setOnClickListener(v -> {
            getApproveRejected(String.valueOf(dataset.get(position).getId()), "APPROVED");

        });
        holder.btnReject.setOnClickListener(v -> {
            getApproveRejected(String.valueOf(dataset.get(position).getId()), "REJECTED");

        });

    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btn_approve)
        CustomButtonMedium btnApprove;
        @BindView(R.id.btn_reject)
        CustomButtonMedium btnReject;
        @BindView(R.id.tv_unique_id)
        CustomTextViewMedium tvUniqueId;
        @BindView(R.id.tv_status_earning)
        CustomTextViewMedium tvStatusEarning;
        @BindView(R.id.tv_paid_amount_by_admin)
        CustomTextViewMedium tvPaidAmountByAdmin;
        @BindView(R.id.ll_approve_reject)
        LinearLayout llApproveReject;

        @BindView(R.id.ll_approve_reject_status)
        LinearLayout llApproveRejectStatus;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }

    }

    private void getApproveRejected(String request_id, String deposit_status) {


        // When offline, only an error toast appears: no dialog opens and no request is sent.
        if (!cd.isConnectingToInternet()) {

            Utils.showErrorToast(context, context.getResources().getString(R.string.no_internet_connection));
            return;
        }
        CustomProgressDialog cpd = new CustomProgressDialog(context);
        cpd.show();
        // The token comes from the stored logged-in user and is prefixed with "bearer ".
        String auth = "bearer " + quickPickApp.getPreferences().getLoggedInUser().getData().getmUserToken();
        Call<ResModel> call = quickPickApp.getApiRequestHelper().getClient().PROCESS_DEPOSIT_MONEY_REQUEST_CALL(auth, request_id, deposit_status);
        quickPickApp.getApiRequestHelper().callRetrofit(call, new ApiRequestHelper.OnRequestComplete() {
            @Override
            public void onSuccess(Object response) {
                cpd.dismiss();
                ResModel resModel = (ResModel) response;

                if (resModel != null) {
                    // A success status and any other status both restart the activity; only the
                    // toast differs. A null response shows an error without restarting.
                    if (resModel.getStatus().equalsIgnoreCase("success")) {
                        Utils.showSuccessToast(context, resModel.getMessage());
                        onRecreate();

                    } else {
                        onRecreate();
                        Utils.showErrorToast(context, resModel.getMessage());
                    }
                } else {
                    Utils.showErrorToast(context, context.getResources().getString(R.string.unproper_response));
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // On transport failure the dialog closes, the message is logged and a generic
                // server-busy toast appears. The activity stays open.
                cpd.dismiss();
                Timber.e("onFailure: " + errorMessage);
                Utils.showErrorToast(context, context.getResources().getString(R.string.server_busy));
            }
        });
    }

    private void onRecreate() {
        // The cast requires context to be an Activity. Starting the same intent after finish
        // reopens the screen with its original extras.
        Intent mIntent = ((Activity) context).getIntent();
        ((Activity) context).finish();
        context.startActivity(mIntent);
    }


}
