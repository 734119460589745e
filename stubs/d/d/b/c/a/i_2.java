/** Stand-in for the AdMob SDK's InterstitialAd (can't be had here): loads, and shows by closing at once. */
package d.d.b.c.a;

import android.content.Context;

import d.d.b.c.f.a.r42;

/**
 * An interstitial ad. Set the unit id and listener, then load with {@link #a(d_2)}; the listener's
 * e() follows on the main looper. {@link #e()} shows a loaded ad, which closes at once (a()).
 */
public class i_2 {
    /** The ad's internals; its field e is made by the first load. */
    public final r42 a;

    public i_2(Context context) {
        a = new r42(context);
    }

    /** Sets the ad unit id. */
    public void c(String adUnitId) {
        a.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void b(b_2 listener) {
        a.listener = listener;
    }

    /** Loads an ad for the request. */
    public void a(d_2 request) {
        a.load(request.a);
    }

    /** Shows the ad if one is loaded; otherwise does nothing. */
    public void e() {
        a.show();
    }
}
