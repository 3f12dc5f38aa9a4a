/*
 * Receives acknowledgement responses for acknowledgePurchase, which needs a listener. The result
 * is not read.
 */
package net.raltedor.utils.monetization;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

final class PurchaseAckListener implements AcknowledgePurchaseResponseListener {
    public final static PurchaseAckListener instance = new PurchaseAckListener();

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }
}
