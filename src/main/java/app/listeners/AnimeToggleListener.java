/*
 * Reacts to payment-dialog confirmation on the anime screen by starting a purchase through
 * AdHelper and handing its result to AnimeTokenListener.
 */
package app.listeners;

import app.ads.helper.AdHelper;
import app.ui.dialog.PaymentDialog;

import com.lanravex.monetcamera.AnimeActivity;

public class AnimeToggleListener implements PaymentDialog.PaymentListener {
    public final AnimeActivity activity;

    public AnimeToggleListener(AnimeActivity animeActivity) {
        this.activity = animeActivity;
    }

    @Override
    public void onConfirm(boolean b) {
        // The confirm flag is ignored, so every confirmation starts a purchase.
        AdHelper.getInstance().purchase(activity).addCallback(new AnimeTokenListener(activity));
    }
}
