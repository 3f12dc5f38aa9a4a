// Stand-in for Google Play Billing's BillingClient, written from this app's calls, not the vendor's code.
// It answers as for an unpaid user: no purchases are held unless a test adds one, prices come from
// billing-catalogue.properties, and a purchase flow ends as cancelled unless a test made the next one complete.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class BillingClient {

    private static final String TAG = "BillingClient";
    private static final String CATALOGUE = "billing-catalogue.properties";
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int DEVELOPER_ERROR = 5;
    private static final int ITEM_NOT_OWNED = 8;

    private static final List<Purchase> heldPurchases = new ArrayList<>();
    private static Purchase nextFlowPurchase;
    private static Properties catalogue;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(OK)));
    }

    /** Queries the purchases held. The type is not used: every purchase held is returned. */
    public Purchase.PurchasesResult d(String skuType) {
        synchronized (heldPurchases) {
            return new Purchase.PurchasesResult(heldPurchases);
        }
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Purchase found = null;
        synchronized (heldPurchases) {
            for (Purchase purchase : heldPurchases) {
                if (purchase.c() != null && purchase.c().equals(params.purchaseToken())) {
                    found = purchase;
                    break;
                }
            }
        }
        int code = ITEM_NOT_OWNED;
        if (found != null) {
            found.markAcknowledged();
            code = OK;
        }
        BillingResult result = new BillingResult(code);
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    /** Answers with the catalogue's details for each requested sku it knows, in the requested order. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        Properties prices = catalogue();
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus()) {
            String price = prices.getProperty(sku + ".price");
            if (price != null) {
                long micros = Long.parseLong(prices.getProperty(sku + ".micros", "0").trim());
                String currency = prices.getProperty(sku + ".currency", "");
                details.add(new SkuDetails(sku, price, micros, currency));
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(OK), details));
    }

    /** Starts a purchase flow, which ends as cancelled unless a test made it complete. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (params.skuDetails() == null) {
            return new BillingResult(DEVELOPER_ERROR);
        }
        Purchase bought;
        synchronized (heldPurchases) {
            bought = nextFlowPurchase;
            nextFlowPurchase = null;
            if (bought != null) {
                heldPurchases.add(bought);
            }
        }
        if (bought == null) {
            mainHandler.post(() -> purchasesListener.onPurchasesUpdated(new BillingResult(USER_CANCELED), null));
        } else {
            List<Purchase> purchases = Collections.singletonList(bought);
            mainHandler.post(() -> purchasesListener.onPurchasesUpdated(new BillingResult(OK), purchases));
        }
        return new BillingResult(OK);
    }

    /** Test hook, never called by the app: the user holds this purchase from now on. */
    public static void addPurchaseForTest(Purchase purchase) {
        synchronized (heldPurchases) {
            heldPurchases.add(purchase);
        }
    }

    /** Test hook, never called by the app: the next purchase flow completes with this purchase. */
    public static void completeNextFlowForTest(Purchase purchase) {
        synchronized (heldPurchases) {
            nextFlowPurchase = purchase;
        }
    }

    /** Test hook, never called by the app: forgets all purchases and any pending flow result. */
    public static void resetForTest() {
        synchronized (heldPurchases) {
            heldPurchases.clear();
            nextFlowPurchase = null;
        }
    }

    private static synchronized Properties catalogue() {
        if (catalogue == null) {
            Properties loaded = new Properties();
            try (InputStream in = BillingClient.class.getClassLoader().getResourceAsStream(CATALOGUE)) {
                if (in == null) {
                    Log.w(TAG, CATALOGUE + " not found: no products are offered");
                } else {
                    loaded.load(in);
                }
            } catch (IOException e) {
                Log.w(TAG, "cannot read " + CATALOGUE, e);
            }
            catalogue = loaded;
        }
        return catalogue;
    }

    public static class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        /** Enables pending purchases; the stand-in has none, so this only returns the builder. */
        public Builder b() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Builds the client; a purchases listener is required. */
        public BillingClient a() {
            if (listener == null) {
                throw new IllegalArgumentException("setListener must be called before building");
            }
            return new BillingClient(listener);
        }
    }
}
