// Stand-in for Google Play Billing's BillingFlowParams, written from this app's calls, not the vendor's code.
// The product a purchase flow is for.
package com.android.billingclient.api;

public class BillingFlowParams {

    private final SkuDetails skuDetails;

    private BillingFlowParams(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    /** A new builder. */
    public static Builder e() {
        return new Builder();
    }

    SkuDetails skuDetails() {
        return skuDetails;
    }

    public static class Builder {

        private SkuDetails skuDetails;

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        /** Builds the params. */
        public BillingFlowParams a() {
            return new BillingFlowParams(skuDetails);
        }
    }
}
