/*
 * Creates an i_2 with the app context and a fixed unit id, attaches an InterstitialListener bound
 * to this manager, and starts the first load. The listener then reads and updates the public
 * retry, timing and dialog fields and calls loadAd to reload.
 */
package app.ads;

import com.lanravex.monetcamera.foundation.app.AppApplication;

import app.ui.dialog.ProgressDialogFragment;
import d.d.b.c.a.i_2;

public class InterstitialManager {
    private static final String AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public i_2 interstitialAd;
    public ProgressDialogFragment loadingDialog;
    public int maxRetries = 3;
    public int retryCount;
    public long lastShownTime;
    public long minIntervalMs;
    public OnAdClosedListener listener;
    public boolean showOnClose;

    static {
        new InterstitialManager();
    }

    public InterstitialManager() {
        interstitialAd = new i_2(AppApplication.instance);
        interstitialAd.c(AD_UNIT_ID);
        interstitialAd.b(new InterstitialListener(this));
        loadAd();
    }

    public final void loadAd() {
        // Each load uses a freshly built default request.
        interstitialAd.a(new d.d.b.c.a.d_2.a_2().a());
    }

    public interface OnAdClosedListener {
        void onAdClosed(boolean success);
    }
}
