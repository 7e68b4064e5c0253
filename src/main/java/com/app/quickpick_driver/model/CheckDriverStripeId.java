/*
 * Maps the Stripe account check reply into a status string and a nested object with the account
 * id; it only carries values and never checks them.
 */
package com.app.quickpick_driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of the Stripe account check.
 */
public class CheckDriverStripeId {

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
     * The driver's Stripe account id.
     */
    public static class Data {

        /**
         * Null when the key is missing or JSON null.
         */
        @Expose
        @SerializedName("stripe_account_id")
        private String stripeAccountId;

        public String getStripeAccountId() {
            return stripeAccountId;
        }
    }
}
