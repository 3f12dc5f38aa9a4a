// Stand-in for Google Play Billing's BillingClientStateListener, written from this app's calls, not the vendor's code.
// Told when the billing connection is set up or lost.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
