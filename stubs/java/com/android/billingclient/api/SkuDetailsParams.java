// Stand-in for Google Play Billing's SkuDetailsParams, written from this app's calls, not the vendor's code.
// The skus to look up.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {

    private final List<String> skus;

    private SkuDetailsParams(List<String> skus) {
        this.skus = skus;
    }

    /** A new builder. */
    public static Builder c() {
        return new Builder();
    }

    List<String> skus() {
        return skus;
    }

    public static class Builder {

        private List<String> skus = new ArrayList<>();

        private Builder() {
        }

        public Builder setSkusList(List<String> skus) {
            this.skus = new ArrayList<>(skus);
            return this;
        }

        /** The catalogue holds one kind of product, so the type is not kept. */
        public Builder setType(String type) {
            return this;
        }

        /** Builds the params. */
        public SkuDetailsParams a() {
            return new SkuDetailsParams(skus);
        }
    }
}
