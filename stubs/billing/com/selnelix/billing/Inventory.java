// Stand-in for the app store's billing service: the purchases owned by the user, by SKU.
package com.selnelix.billing;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    public Inventory(Purchase... purchases) {
        for (Purchase purchase : purchases) {
            this.purchases.put(purchase.getSku(), purchase);
        }
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
