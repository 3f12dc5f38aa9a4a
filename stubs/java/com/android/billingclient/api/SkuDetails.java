// Stand-in for Google Play Billing's SkuDetails, written from this app's calls, not the vendor's code.
// A product's sku and price, as read from billing-catalogue.properties.
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;
    private final String price;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    SkuDetails(String sku, String price, long priceAmountMicros, String priceCurrencyCode) {
        this.sku = sku;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    /** The sku. */
    public String e() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    @Override
    public String toString() {
        return "SkuDetails(" + sku + ", " + price + ")";
    }
}
