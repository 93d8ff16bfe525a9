// Stand-in for the app store's billing service: one purchase of a SKU (purchase state 0 = purchased).
package com.selnelix.billing;

public class Purchase {
    private final String sku;
    private final int purchaseState;

    public Purchase(String sku, int purchaseState) {
        this.sku = sku;
        this.purchaseState = purchaseState;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    @Override
    public String toString() {
        return "Purchase: " + sku + " (state " + purchaseState + ")";
    }
}
