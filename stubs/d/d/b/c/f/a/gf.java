/** Stand-in for the AdMob SDK's rewarded video ad (can't be had here): loads through its service, shows by closing at once. */
package d.d.b.c.f.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.d.b.c.a.t.b_2;
import d.d.b.c.a.t.c_2;

/**
 * A rewarded ad. It loads when a request reaches its service {@link #a} (we.C4); the listener's
 * r0() follows on the main looper. A show posts m0() (opened) then h0() (closed); no reward is
 * given unless a test has set {@link #rewardNext}.
 */
public class gf implements b_2 {
    /**
     * For tests only: when set, the next show grants a reward (s0) before it closes, and clears
     * this. The app never sets it.
     */
    public static volatile boolean rewardNext;

    /** The service requests go to. */
    public final we a;
    public final Context b;
    /** The lock requests are sent under. */
    public final Object c = new Object();

    private c_2 listener;
    private boolean loaded;
    private boolean loading;

    public gf(Context context) {
        b = context;
        a = new we(this);
    }

    @Override
    public boolean a() {
        synchronized (c) {
            return loaded;
        }
    }

    @Override
    public void b(c_2 listener) {
        synchronized (c) {
            this.listener = listener;
        }
    }

    @Override
    public void c() {
        final boolean reward;
        synchronized (c) {
            if (!loaded) {
                return;
            }
            loaded = false;
            reward = rewardNext;
            rewardNext = false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                c_2 current = currentListener();
                if (current == null) {
                    return;
                }
                current.m0();
                if (reward) {
                    current.s0(new df("reward", 1));
                }
                current.h0();
            }
        });
    }

    /**
     * Called by the service when a request arrives: loads, unless a load is under way.
     */
    void load(ef request) {
        synchronized (c) {
            if (loading) {
                return;
            }
            loading = true;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (c) {
                    loading = false;
                    loaded = true;
                }
                c_2 current = currentListener();
                if (current != null) {
                    current.r0();
                }
            }
        });
    }

    private c_2 currentListener() {
        synchronized (c) {
            return listener;
        }
    }
}
