/** Stand-in for Play Billing's BillingClient (can't be had here): answers from recorded purchases, so unpaid. */
package d.a.a.a;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The billing client. No store is reachable, so nothing is bought here: a purchase flow and a
 * query both answer from the purchases recorded, and only tests record any
 * ({@link #recordPurchase}); the app never does.
 */
public class BillingClient {
    private static final List<h_2> purchases = new ArrayList<>();

    /**
     * The purchase flow for sku: returns the purchases recorded for it; empty when none is, that
     * is, not bought.
     */
    public static List<h_2> purchase(Activity activity, String sku) {
        List<h_2> result = new ArrayList<>();
        synchronized (purchases) {
            for (h_2 purchase : purchases) {
                if (purchase.sku.equals(sku)) {
                    result.add(purchase);
                }
            }
        }
        return result;
    }

    /** All recorded purchases; empty means nothing to restore. */
    public static List<h_2> queryPurchases() {
        synchronized (purchases) {
            return new ArrayList<>(purchases);
        }
    }

    /** For tests only: records a purchase of sku, with a new token. */
    public static void recordPurchase(String sku) {
        synchronized (purchases) {
            purchases.add(new h_2(sku, UUID.randomUUID().toString()));
        }
    }

    /** For tests only: forgets every recorded purchase. */
    public static void reset() {
        synchronized (purchases) {
            purchases.clear();
        }
    }
}
