// Stand-in for the app store's billing service (in-app billing helper). It answers unpaid, always:
// the inventory is empty (response 0) and every purchase fails with billing unavailable (response 3).
package com.selnelix.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
    public interface OnInventoryQueryListener {
        void onInventoryQueried(IabResult result, Inventory inventory);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, Purchase purchase);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean disposed;

    public IabHelper(Context context, String base64PublicKey, OnInventoryQueryListener listener, boolean debug) {
        post(() -> listener.onInventoryQueried(
                new IabResult(0, "Inventory refresh successful"), new Inventory()));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnPurchaseFinishedListener listener, String payload) {
        post(() -> listener.onPurchaseFinished(
                new IabResult(3, "Billing unavailable for " + sku), null));
    }

    /**
     * Always false here, so no activity result is taken as a purchase reply, whereas the real
     * helper handles results whose request code matches its purchase flow.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
    }

    private void post(Runnable report) {
        mainHandler.post(() -> {
            if (!disposed) {
                report.run();
            }
        });
    }
}
