/*
 * Ad-dismiss callback for the pay screen: when the flag is true, it dismisses the pay, promo and
 * step-2 dialogs held by the activity, and when it is false it does nothing.
 */
package app.listeners;

import com.lanravex.monetcamera.ToPayActivity;

import app.ads.InterstitialAdLoader.OnAdDismissedListener;

public class ToPayDismissListener implements OnAdDismissedListener {
    public final ToPayActivity activity;

    public ToPayDismissListener(ToPayActivity toPayActivity) {
        this.activity = toPayActivity;
    }

    @Override
    public void onDismissed(boolean z) {
        if (z) {
            // All three fields must hold a dialog by this point, since none is checked for null.
            this.activity.payDialog.dismiss();
            this.activity.promoDialog.dismiss();
            this.activity.step2Dialog.dismiss();
        }
    }
}
