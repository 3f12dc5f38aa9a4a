// Stand-in for Google Play Billing's SkuDetailsResponseListener, written from this app's calls, not the vendor's code.
// Receives the product details asked for.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details);
}
