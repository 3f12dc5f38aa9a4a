/*
 * Reacts to billing setup. Only when a() is 0 does it refresh the stored subscription status and
 * then request SKU details. Disconnection does nothing.
 */
package net.raltedor.utils.monetization;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class BillingSetupListener implements BillingClientStateListener {
    BillingSetupListener() {
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.a() == 0) {
            BillingManager.refreshSubscriptionStatus(BillingManager.instance);
            BillingManager.requestSkuDetails(BillingManager.instance);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {

    }
}
