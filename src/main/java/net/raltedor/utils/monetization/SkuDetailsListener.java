package net.raltedor.utils.monetization;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import kotlin.Unit;
import kotlin.x.b.l;

final class SkuDetailsListener implements SkuDetailsResponseListener {
    public final static SkuDetailsListener instance = new SkuDetailsListener();

    @Override
    public final void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details) {
        if (details != null) {
            BillingManager.setSkuDetails(BillingManager.instance, details);

            Log.e("!!!", "Received sku details = " + BillingManager.getSkuDetails(BillingManager.instance));

            l<? super List<? extends SkuDetails>, Unit> setupCallback = BillingManager.getSetupCallback(BillingManager.instance);
            if (setupCallback != null) {
                setupCallback.i(BillingManager.getSkuDetails(BillingManager.instance));
            }
        }
    }
}
