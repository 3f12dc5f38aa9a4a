// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener, written from this app's calls,
// not the vendor's code. Told the outcome of acknowledging a purchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult result);
}
