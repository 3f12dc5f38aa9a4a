/*
 * Handles purchase updates from the billing client, branching on the result's a() value. On 0 it
 * looks for a purchase of one of the three subscription ids whose b() value is 1. A match stores
 * true first, so the subscriptionCallback sees hasSubscription as true, and the purchase is then
 * acknowledged. Values 1 and 7 are only logged, any other value is ignored, and none of these
 * change the stored flag.
 */
package net.raltedor.utils.monetization;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class PurchaseUpdateListener implements PurchasesUpdatedListener {

    public final static PurchaseUpdateListener instance = new PurchaseUpdateListener();

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        Log.e("!!!", "Perchase info. Status = " + result.a());

        switch (result.a()) {
            case 0:
                Purchase subscription = findSubscription(purchases);
                if (subscription == null) {
                    return;
                }

                Log.e("!!!", "User subscribed");

                BillingManager.updateSubscriptionState(BillingManager.instance, true);

                Function0<Unit> subscriptionCallback = BillingManager.getSubscriptionCallback(BillingManager.instance);
                if (subscriptionCallback != null) {
                    subscriptionCallback.invoke();
                }

                BillingManager.acknowledge(BillingManager.instance, subscription);

                return;
            case 1:
                Log.e("!!!", "user canceled");
                return;
            case 7:
                Log.e("!!!", "Already owned");
                return;
            default:
                return;
        }
    }

    /**
     * A null list gives null. Otherwise it returns the first purchase with a known id and b()
     * equal to 1, using the same rule as checkSubscriptionStatus.
     */
    private static Purchase findSubscription(List<Purchase> purchases) {
        if (purchases == null) {
            return null;
        }
        for (Purchase purchase : purchases) {
            String sku = purchase.e();
            boolean known = "noads".equals(sku) || "ads_7d_monthly_default".equals(sku) || "ads_7d_yearly_default2".equals(sku);
            if (known && purchase.b() == 1) {
                return purchase;
            }
        }
        return null;
    }
}
