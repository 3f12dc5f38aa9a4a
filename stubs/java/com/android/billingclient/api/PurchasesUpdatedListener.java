// Stand-in for Google Play Billing's PurchasesUpdatedListener, written from this app's calls, not the vendor's code.
// Told how a purchase flow ended; purchases is null when nothing was bought.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
