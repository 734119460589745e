/** Stand-in for the AdMob SDK's rewarded ad service (can't be had here): receives a rewarded ad's requests. */
package d.d.b.c.f.a;

import android.os.RemoteException;

/**
 * The service behind a rewarded ad (gf): a request sent here loads that ad.
 */
public class we {
    private final gf ad;

    we(gf ad) {
        this.ad = ad;
    }

    /** Loads an ad for the request. */
    public void C4(ef request) throws RemoteException {
        ad.load(request);
    }
}
