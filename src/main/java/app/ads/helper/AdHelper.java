package app.ads.helper;

import android.app.Activity;
import android.content.SharedPreferences;

import com.lanravex.monetcamera.foundation.app.AppApplication;

import app.ads.MobileAdsInitializer;
import app.camera.core.common.task.ResultTask;
import d.a.a.a.BillingClient;
import d.a.a.a.h_2;

import java.util.ArrayList;
import java.util.List;

/**
 * The paid state, purchases of the subscription, the one free chance, and the start of the ads.
 */
public class AdHelper {
    /**
     * The subscription that removes ads and unlocks every effect; the RemindDialog store link
     * names the same sku.
     */
    public static final String SKU = "monetcamera666";

    public static final AdHelper instance = new AdHelper();

    public boolean paid;

    public static AdHelper getInstance() {
        return instance;
    }

    public boolean isPaid() {
        return paid;
    }

    /**
     * Refreshes the paid state from the store's purchases and starts the ads.
     */
    public void load() {
        paid = !subscriptions(BillingClient.queryPurchases()).isEmpty();
        MobileAdsInitializer.initialize(AppApplication.instance);
    }

    /**
     * Starts the purchase flow. The task succeeds only when the store reports the subscription
     * bought; the paid state follows.
     */
    public ResultTask<List<h_2>> purchase(Activity activity) {
        ResultTask<List<h_2>> task = new ResultTask<>();
        List<h_2> purchases = subscriptions(BillingClient.purchase(activity, SKU));
        if (purchases.isEmpty()) {
            task.setException(new Exception("Purchase not completed"));
        } else {
            paid = true;
            task.setResult(purchases);
        }
        return task;
    }

    /**
     * Completes with true when the store still holds the subscription.
     */
    public ResultTask<Boolean> restorePurchases() {
        ResultTask<Boolean> task = new ResultTask<>();
        paid = !subscriptions(BillingClient.queryPurchases()).isEmpty();
        task.setResult(paid);
        return task;
    }

    /**
     * Paid users always can. Others get one chance per install: the first call grants it to
     * AppApplication.chanceCount and records it as used.
     */
    public boolean canUseFreeChance() {
        if (isPaid()) {
            return true;
        }
        SharedPreferences preferences = AppApplication.instance.getSharedPreferences("ad_helper", 0);
        if (preferences.getBoolean("free_chance_used", false)) {
            return false;
        }
        preferences.edit().putBoolean("free_chance_used", true).apply();
        AppApplication.instance.chanceCount = 1;
        return true;
    }

    public static List<h_2> subscriptions(List<h_2> purchases) {
        List<h_2> result = new ArrayList<>();
        for (h_2 purchase : purchases) {
            if (SKU.equals(purchase.sku)) {
                result.add(purchase);
            }
        }
        return result;
    }
}
