/** Stand-in for the AdMob SDK's interstitial internals (can't be had here): the unit id, listener and loaded ad. */
package d.d.b.c.f.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import d.d.b.c.a.b_2;

/**
 * What an interstitial ad (d.d.b.c.a.i_2) holds. The ad itself lives in {@link #e}, made by the
 * first load.
 */
public class r42 {
    public final Context context;
    public String adUnitId;
    public b_2 listener;
    /** The ad manager; null until the first load. */
    public AdManager e;

    public r42(Context context) {
        this.context = context;
    }

    /**
     * Loads an ad. The unit id must be set first.
     */
    public void load(n42 request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
        AdManager manager;
        synchronized (this) {
            if (e == null) {
                e = new AdManager(this);
            }
            manager = e;
        }
        manager.load(request);
    }

    /** Shows the loaded ad, if any. */
    public void show() {
        AdManager manager;
        synchronized (this) {
            manager = e;
        }
        if (manager != null) {
            manager.show();
        }
    }

    /**
     * Holds the ad's state. A load completes on the main looper (listener e()); a show closes at
     * once (listener a(), also posted), and the ad must then be loaded again.
     */
    public static class AdManager {
        public final r42 ad;
        private boolean loaded;
        private boolean loading;

        public AdManager(r42 ad) {
            this.ad = ad;
        }

        /** Whether an ad is loaded and not yet shown. */
        public synchronized boolean n0() throws RemoteException {
            return loaded;
        }

        /** Starts a load; a load already under way answers for this one too. */
        public void load(n42 request) {
            synchronized (this) {
                if (loading) {
                    return;
                }
                loading = true;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    synchronized (AdManager.this) {
                        loading = false;
                        loaded = true;
                    }
                    if (ad.listener != null) {
                        ad.listener.e();
                    }
                }
            });
        }

        /** Shows the ad, which closes at once; does nothing when none is loaded. */
        public void show() {
            synchronized (this) {
                if (!loaded) {
                    return;
                }
                loaded = false;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (ad.listener != null) {
                        ad.listener.a();
                    }
                }
            });
        }
    }
}
