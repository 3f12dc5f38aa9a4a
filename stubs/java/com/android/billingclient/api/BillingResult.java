// Stand-in for Google Play Billing's BillingResult, written from this app's calls, not the vendor's code.
// Carries a response code: 0 = OK, 1 = user cancelled, 8 = item not owned.
package com.android.billingclient.api;

public class BillingResult {

    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    /** The response code. */
    public int a() {
        return responseCode;
    }
}
