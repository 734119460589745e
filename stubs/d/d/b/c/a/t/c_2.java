/** Stand-in for the AdMob SDK's rewarded video ad listener (can't be had here): a rewarded ad's events. */
package d.d.b.c.a.t;

import d.d.b.c.f.a.df;

/**
 * Receives a rewarded ad's events, on the main looper.
 */
public interface c_2 {

    /** The ad was closed. */
    void h0();

    /** The ad failed to load with the given error code. */
    void c0(int errorCode);

    /** The user earned the reward. */
    void s0(df rewardItem);

    void B();

    void C();

    void k0();

    /** The ad was opened. */
    void m0();

    /** The ad finished loading. */
    void r0();
}
