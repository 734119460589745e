/** Stand-in for the AdMob SDK's settings manager (can't be had here): the SDK's state and its rewarded ad. */
package d.d.b.c.f.a;

import android.content.Context;

import d.d.b.c.a.RequestConfiguration;
import d.d.b.c.a.t.b_2;

/**
 * The one settings manager of the process ({@link #b()}). Its state is changed under {@link #f}.
 */
public class u42 {
    /** The lock for initialization. */
    public static final Object f = new Object();

    private static u42 instance;

    /** The settings service; null until initialized. */
    public q32 a;
    /** The request configuration. */
    public final RequestConfiguration c = new RequestConfiguration();
    /** Set when initialization is unavailable for this session. */
    public v42 d_4;

    private gf rewardedAd;

    public static u42 b() {
        synchronized (f) {
            if (instance == null) {
                instance = new u42();
            }
            return instance;
        }
    }

    /**
     * The rewarded ad of the app that context belongs to: one for each application context, made
     * on first request.
     */
    public b_2 a(Context context) {
        Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        synchronized (f) {
            if (rewardedAd == null || rewardedAd.b != appContext) {
                rewardedAd = new gf(appContext);
            }
            return rewardedAd;
        }
    }
}
