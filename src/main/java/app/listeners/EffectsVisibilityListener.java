/*
 * Passes payment-dialog confirmation on the effects screen straight to the activity's static
 * showVipPay, forwarding the confirm flag unchanged.
 */
package app.listeners;

import com.lanravex.monetcamera.EffectsActivity;

import app.ui.dialog.PaymentDialog;

public class EffectsVisibilityListener implements PaymentDialog.PaymentListener {
    public final EffectsActivity activity;

    public EffectsVisibilityListener(EffectsActivity effectsActivity) {
        this.activity = effectsActivity;
    }

    @Override
    public void onConfirm(boolean b) {
        EffectsActivity.showVipPay(this.activity, b);
    }
}
