/*
 * Maps the deposit reply: a top status, a data object with three amount strings, a list flag and a
 * page of receipts, each receipt holding its id, transaction id, amount, date and status. Values
 * are carried as received; nothing here adds them up or checks them.
 */
package com.app.quickpick_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response of the driver's deposit money and receipts.
 */
public class GetDriverDepositMoney {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * Earning totals and the receipt page; list_status is "success" when the page has rows.
     */
    public static class Data {

        /**
         * The amounts are strings, so sums or comparisons need parsing first.
         */
        @Expose
        @SerializedName("driver_total_amount")
        private String driverTotalAmount;

        @Expose
        @SerializedName("driver_paid_amount")
        private String driverPaidAmount;

        @Expose
        @SerializedName("driver_unpaid_amount")
        private String driverUnpaidAmount;

        @Expose
        @SerializedName("list_status")
        private String listStatus;

        /**
         * Null when the reply has no arr_receipt_list key, so read it only after checking
         * listStatus.
         */
        @Expose
        @SerializedName("arr_receipt_list")
        private ArrReceiptList arrReceiptList;

        public String getDriverTotalAmount() {
            return driverTotalAmount;
        }

        public String getDriverPaidAmount() {
            return driverPaidAmount;
        }

        public String getDriverUnpaidAmount() {
            return driverUnpaidAmount;
        }

        public String getListStatus() {
            return listStatus;
        }

        public ArrReceiptList getArrReceiptList() {
            return arrReceiptList;
        }

        /**
         * One page of deposit receipts.
         */
        public static class ArrReceiptList {

            /**
             * A missing key reads as 0.
             */
            @Expose
            @SerializedName("current_page")
            private int currentPage;

            @Expose
            @SerializedName("last_page")
            private int lastPage;

            @Expose
            @SerializedName("data")
            private List<Datum> data;

            public int getCurrentPage() {
                return currentPage;
            }

            public int getLastPage() {
                return lastPage;
            }

            public List<Datum> getData() {
                return data;
            }

            /**
             * One deposit receipt; status is PENDING, APPROVED or REJECTED.
             */
            public static class Datum {

                /**
                 * Every receipt value is kept as a String, the id and the amount included.
                 */
                @Expose
                @SerializedName("id")
                private String id;

                @Expose
                @SerializedName("transaction_id")
                private String transactionId;

                @Expose
                @SerializedName("amount_paid")
                private String amountPaid;

                @Expose
                @SerializedName("date")
                private String date;

                /**
                 * Arrives as plain text, so compare it with String.equals against the status
                 * words.
                 */
                @Expose
                @SerializedName("status")
                private String status;

                public String getId() {
                    return id;
                }

                public String getTransactionId() {
                    return transactionId;
                }

                public String getAmountPaid() {
                    return amountPaid;
                }

                public String getDate() {
                    return date;
                }

                public String getStatus() {
                    return status;
                }
            }
        }
    }
}
