/** Stand-in for the AdMob SDK's ad listener (can't be had here): the callbacks of an interstitial ad. */
package d.d.b.c.a;

/**
 * Receives an interstitial ad's events, on the main looper. Each callback does nothing unless
 * overridden.
 */
public abstract class b_2 {

    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load with the given error code. */
    public void b(int errorCode) {
    }

    /** The ad finished loading and can be shown. */
    public void e() {
    }
}
