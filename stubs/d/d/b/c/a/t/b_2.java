/** Stand-in for the AdMob SDK's rewarded video ad interface (can't be had here): a rewarded ad. */
package d.d.b.c.a.t;

/**
 * A rewarded ad (implemented by d.d.b.c.f.a.gf).
 */
public interface b_2 {

    /** Whether an ad is loaded and not yet shown. */
    boolean a();

    /** Sets the listener. */
    void b(c_2 listener);

    /** Shows the loaded ad; does nothing when none is loaded. */
    void c();
}
