/** Stand-in for the AdMob SDK's settings service (can't be had here): initializes the SDK and keeps its settings. */
package d.d.b.c.f.a;

import android.content.Context;
import android.os.RemoteException;

/**
 * The settings service (made by i22). Initialization completes at once, running the completion
 * callback given to {@link #T6} on the calling thread.
 */
public class q32 {
    /** The SDK version this stand-in reports. */
    public static final String VERSION = "stand-in-1.0";

    public final Context context;
    public g9 adapterInitializer;
    public boolean initialized;
    public String appId;
    public l52 requestConfiguration;

    public q32(Context context) {
        this.context = context;
    }

    /** Sets the adapter initializer. */
    public void o5(g9 initializer) throws RemoteException {
        adapterInitializer = initializer;
    }

    /** Initializes the SDK. */
    public void B0() throws RemoteException {
        initialized = true;
    }

    /**
     * Initializes for appId; the wrapped object, when it is a Runnable, is run once initialization
     * is complete, which is at once.
     */
    public void T6(String appId, d.d.b.c.c.b_2<?> onComplete) throws RemoteException {
        this.appId = appId;
        initialized = true;
        Object callback = onComplete == null ? null : onComplete.a;
        if (callback instanceof Runnable) {
            ((Runnable) callback).run();
        }
    }

    /** Sets the request configuration. */
    public void e3(l52 configuration) throws RemoteException {
        requestConfiguration = configuration;
    }

    /** The SDK version string. */
    public String J6() throws RemoteException {
        return VERSION;
    }
}
