/*
 * Forwards payment-dialog confirmation on the pay screen to the static requestAd on ToPayActivity,
 * passing the confirm flag unchanged.
 */
package app.listeners;

import com.lanravex.monetcamera.ToPayActivity;

import app.ui.dialog.PaymentDialog;

public class ToPayVisibilityListener implements PaymentDialog.PaymentListener {
    public final ToPayActivity activity;

    public ToPayVisibilityListener(ToPayActivity toPayActivity) {
        this.activity = toPayActivity;
    }

    @Override
    public void onConfirm(boolean b) {
        ToPayActivity.requestAd(this.activity, b);
    }
}
