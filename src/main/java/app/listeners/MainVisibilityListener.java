/*
 * Forwards payment-dialog confirmation on the main screen to the static requestAd on MainActivity,
 * passing the confirm flag through.
 */
package app.listeners;

import com.lanravex.monetcamera.MainActivity;

import app.ui.dialog.PaymentDialog;

public class MainVisibilityListener implements PaymentDialog.PaymentListener {
    public final MainActivity activity;

    public MainVisibilityListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onConfirm(boolean b) {
        MainActivity.requestAd(this.activity, b);
    }
}
