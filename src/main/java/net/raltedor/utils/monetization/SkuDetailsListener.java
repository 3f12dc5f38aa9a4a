/*
 * Stores SKU query results in BillingManager and notifies the waiting setupCallback.
 */
package net.raltedor.utils.monetization;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class SkuDetailsListener implements SkuDetailsResponseListener {
    public final static SkuDetailsListener instance = new SkuDetailsListener();

    @Override
    public final void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details) {
        // Only a null list is ignored, so the earlier details stay. The result's a() value is not
        // read, so any non-null list, even an empty one, replaces the stored details. The callback
        // is not cleared and runs again on every later response.
        if (details != null) {
            BillingManager.setSkuDetails(BillingManager.instance, details);

            Log.e("!!!", "Received sku details = " + BillingManager.getSkuDetails(BillingManager.instance));

            Function1<? super List<? extends SkuDetails>, Unit> setupCallback = BillingManager.getSetupCallback(BillingManager.instance);
            if (setupCallback != null) {
                setupCallback.invoke(BillingManager.getSkuDetails(BillingManager.instance));
            }
        }
    }
}
