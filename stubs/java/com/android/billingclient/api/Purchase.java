// Stand-in for Google Play Billing's Purchase, written from this app's calls, not the vendor's code.
// One bought product: its sku, token, state (1 = purchased) and whether it was acknowledged.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {

    private final String sku;
    private final String purchaseToken;
    private final int purchaseState;
    private boolean acknowledged;

    public Purchase(String sku, String purchaseToken, int purchaseState, boolean acknowledged) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    /** The sku bought. */
    public String e() {
        return sku;
    }

    /** The purchase state: 1 = purchased. */
    public int b() {
        return purchaseState;
    }

    /** Whether the purchase was acknowledged. */
    public boolean f() {
        return acknowledged;
    }

    /** The purchase token. */
    public String c() {
        return purchaseToken;
    }

    void markAcknowledged() {
        acknowledged = true;
    }

    public static class PurchasesResult {

        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = new ArrayList<>(purchases);
        }

        /** The purchases held. */
        public List<Purchase> a() {
            return purchases;
        }
    }
}
