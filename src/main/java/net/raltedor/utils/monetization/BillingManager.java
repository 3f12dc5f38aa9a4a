/*
 * Wraps the Play Billing client for three subscription ids and keeps a cached "has_subscription"
 * flag in the "subscription" preferences. connect builds the client and starts setup with
 * BillingSetupListener. On success that listener refreshes the stored status and requests SKU
 * details, which SkuDetailsListener stores in skuDetails before invoking setupCallback. Purchases
 * made through launchPurchaseFlow arrive in PurchaseUpdateListener, which saves the state, runs
 * subscriptionCallback and acknowledges the purchase. The static methods near the end let those
 * package listeners reach this singleton's private state.
 */
package net.raltedor.utils.monetization;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import net.raltedor.App;

public final class BillingManager {

    public static final BillingManager instance = new BillingManager();

    private static BillingClient billingClient = null;

    /**
     * The ids sent in the SKU query. checkSubscriptionStatus and PurchaseUpdateListener compare
     * purchases against the same three strings.
     */
    private static final ArrayList<String> subscriptionSkus = CollectionsKt.arrayListOf("noads", "ads_7d_monthly_default", "ads_7d_yearly_default2");

    /**
     * Empty until the first SKU response, so lookups return null and onSkuDetailsLoaded defers
     * until then.
     */
    private static List<? extends SkuDetails> skuDetails = CollectionsKt.emptyList();

    /**
     * Opened when the class loads, so App's context must already be available.
     */
    private static SharedPreferences prefs = App.Companion.getContext().getSharedPreferences("subscription", Context.MODE_PRIVATE);

    private static final PurchasesUpdatedListener purchaseUpdateListener = PurchaseUpdateListener.instance;

    private static Function0<Unit> subscriptionCallback;

    private static Function1<? super List<? extends SkuDetails>, Unit> setupCallback;

    private BillingManager() {}

    /**
     * A purchase qualifies when its e() value equals one of the three ids and its b() value is 1;
     * the first one found wins. For example, a single "noads" purchase with b()==2 is skipped, and
     * false is stored. False is also stored when there is no client or no result.
     */
    private void checkSubscriptionStatus() {
        Purchase.PurchasesResult queryResult = null;
        if (billingClient != null) {
            queryResult = billingClient.d("subs");
        }
        Purchase targetPurchase = null;
        if (queryResult != null) {
            List<Purchase> purchases = queryResult.a();
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    boolean isNoAds = Intrinsics.areEqual(purchase.e(), "noads");
                    boolean isMonthly = Intrinsics.areEqual(purchase.e(), "ads_7d_monthly_default");
                    boolean isYearly = Intrinsics.areEqual(purchase.e(), "ads_7d_yearly_default2");
                    if ((isNoAds || isMonthly || isYearly) && purchase.b() == 1) {
                        targetPurchase = purchase;
                        break;
                    }
                }
            }
        }

        if (targetPurchase != null) {
            saveSubscriptionState(true);

            if (targetPurchase.b() == 1) {
                acknowledgePurchase(targetPurchase);
            }
        } else {
            saveSubscriptionState(false);
        }
    }

    private void acknowledgePurchase(Purchase purchase) {
        // Only acts when b() is 1 and f() is false, so an already-acknowledged purchase is
        // skipped. The params are built from the purchase's c() value.
        if (purchase.b() == 1 && !purchase.f()) {
            AcknowledgePurchaseParams.Builder acknowledgePurchaseParams = AcknowledgePurchaseParams.b();
            acknowledgePurchaseParams.b(purchase.c());
            AcknowledgePurchaseParams build = acknowledgePurchaseParams.a();
            BillingClient billingClient = BillingManager.billingClient;
            if (billingClient != null) {
                billingClient.acknowledgePurchase(build, PurchaseAckListener.instance);
            }
        }
    }

    private void saveSubscriptionState(boolean hasSubscription) {
        Log.e("!!!", "Has subscription = " + hasSubscription);

        prefs.edit().putBoolean("has_subscription", hasSubscription).apply();
    }

    /**
     * Asks for details of the three ids as type "subs". The answer goes to SkuDetailsListener, and
     * nothing is sent before connect.
     */
    private void querySkuDetails() {
        SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.c();
        skuDetailsParams.setSkusList(subscriptionSkus);
        skuDetailsParams.setType("subs");
        BillingClient billingClient = BillingManager.billingClient;
        if (billingClient != null) {
            billingClient.querySkuDetailsAsync(skuDetailsParams.a(), SkuDetailsListener.instance);
        }
    }

    /**
     * Reads the cached flag, which defaults to false, so it answers even before the billing client
     * connects.
     */
    public boolean hasSubscription() {
        return prefs.getBoolean("has_subscription", false);
    }

    /**
     * Returns the first loaded detail whose e() equals the monthly id, or null if details have not
     * arrived.
     */
    public SkuDetails getMonthlySku() {
        Iterator<? extends SkuDetails> it = skuDetails.iterator();
        Object obj = null;
        while (it.hasNext()) {
            Object next = it.next();
            if (Intrinsics.areEqual(((SkuDetails) next).e(), "ads_7d_monthly_default")) { obj = next; break; }
        }
        return (SkuDetails) obj;
    }

    public SkuDetails getYearlySku() {
        Iterator<? extends SkuDetails> it = skuDetails.iterator();
        Object obj = null;
        while (it.hasNext()) {
            Object next = it.next();
            if (Intrinsics.areEqual(((SkuDetails) next).e(), "ads_7d_yearly_default2")) { obj = next; break; }
        }
        return (SkuDetails) obj;
    }

    /**
     * Each call builds and stores a new client, so the subscription check and SKU query run again
     * once setup succeeds.
     */
    public void connect(Context context) {
        BillingClient.Builder builder = BillingClient.newBuilder(context);
        builder.b();
        builder.setListener(purchaseUpdateListener);
        BillingClient billingClient = builder.a();
        BillingManager.billingClient = billingClient;
        if (billingClient != null) {
            billingClient.startConnection(new BillingSetupListener());
        }
    }

    /**
     * If details are not loaded yet, the callback is stored and replaces any earlier one.
     * Otherwise it runs at once with the current list.
     */
    public void onSkuDetailsLoaded(Function1<? super List<? extends SkuDetails>, Unit> onSetupFinished) {
        if (skuDetails.isEmpty()) {
            setupCallback = onSetupFinished;
        } else {
            onSetupFinished.invoke(skuDetails);
        }
    }

    public void setSubscriptionCallback(Function0<Unit> onSubscription) {
        subscriptionCallback = onSubscription;
    }

    /**
     * id must equal the e() value of a loaded detail. If there is no match or no client, nothing
     * happens and no error is raised. The purchase outcome arrives in PurchaseUpdateListener.
     */
    public void launchPurchaseFlow(Activity activity, String id) {
        Log.e("!!!", "startSubscription");

        Iterator<? extends SkuDetails> it = skuDetails.iterator();
        Object obj = null;
        while (it.hasNext()) {
            Object next = it.next();
            if (Intrinsics.areEqual(((SkuDetails) next).e(), id)) { obj = next; break; }
        }
        SkuDetails selectedSku = (SkuDetails) obj;
        Log.e("!!!", "Target = " + selectedSku);
        if (selectedSku != null) {
            BillingFlowParams.Builder billingFlowParams = BillingFlowParams.e();
            billingFlowParams.setSkuDetails(selectedSku);
            BillingFlowParams build = billingFlowParams.a();
            BillingClient billingClient = BillingManager.billingClient;
            if (billingClient != null) {
                billingClient.launchBillingFlow(activity, build);
            }
        }
    }

    public static final void refreshSubscriptionStatus(BillingManager $this) {
        $this.checkSubscriptionStatus();
    }

    public static final Function0<Unit> getSubscriptionCallback(BillingManager $this) {
        return subscriptionCallback;
    }

    public static final void updateSubscriptionState(BillingManager $this, boolean hasSubscription) {
        $this.saveSubscriptionState(hasSubscription);
    }

    public static final void acknowledge(BillingManager $this, Purchase purchase) {
        $this.acknowledgePurchase(purchase);
    }

    public static final Function1<? super List<? extends SkuDetails>, Unit> getSetupCallback(BillingManager $this) {
        return setupCallback;
    }

    public static final List<? extends SkuDetails> getSkuDetails(BillingManager $this) {
        return skuDetails;
    }

    public static final void requestSkuDetails(BillingManager $this) {
        $this.querySkuDetails();
    }

    public static final void setSkuDetails(BillingManager billingManager, List<? extends SkuDetails> dt) {
        skuDetails = dt;
    }
}
