/*
 * Performs one-time setup of the shared u42 instance under the u42.f lock: once the first call
 * sets settingManager.a, later calls return at once. It builds the q32 stored there, registers
 * callbacks and the app id, and pushes any request configuration. Then, depending on a g62 flag
 * and the remote version string, it may install a v42 into d_4. RemoteExceptions are logged rather
 * than thrown to the caller.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;

import utils.ScreenUtils;
import d.d.b.c.f.a.b9;
import d.d.b.c.f.a.g62;
import d.d.b.c.f.a.g9;
import d.d.b.c.f.a.i22;
import d.d.b.c.f.a.l52;
import d.d.b.c.f.a.n22;
import d.d.b.c.f.a.q32;
import d.d.b.c.f.a.u42;
import d.d.b.c.f.a.v42;

public class MobileAdsInitializer {

    public static void initialize(Context context) {
        u42 settingManager = u42.b();
        synchronized (u42.f) {
            if (settingManager.a != null) {
                return;
            }

            try {
                // Created lazily and kept in the static b9.b so later calls reuse it.
                if (b9.b == null) {
                    b9.b = new b9();
                }
                b9.b.b(context, "YOUR_ADMOB_APP_ID");
                settingManager.a = (q32) new i22(n22.j.b, context).b(context, false);
                settingManager.a.o5(new g9());

                settingManager.a.B0();
                // The runnable calls settingManager.a(context) when invoked through the wrapper
                // passed to T6.
                Runnable runnable = () -> settingManager.a(context);
                settingManager.a.T6("YOUR_ADMOB_APP_ID", new d.d.b.c.c.b_2<>(runnable));

                // Sent only when either field differs from -1; a failure here is logged and setup
                // continues.
                if (settingManager.c.a != -1 || settingManager.c.b != -1) {
                    try {
                        settingManager.a.e3(new l52(settingManager.c));
                    } catch (RemoteException e) {
                        ScreenUtils.logError("Unable to set request configuration parcel.", e);
                    }
                }

                g62.a(context);
                if (!n22.j.f.a(g62.j2).booleanValue()) {
                    boolean endsWith;
                    try {
                        endsWith = settingManager.a.J6().endsWith("0");
                    } catch (RemoteException e) {
                        ScreenUtils.logInfo("Unable to get version string.");
                        // A failed version lookup counts as ending in "0", so v42 is not
                        // installed.
                        endsWith = true;
                    }
                    if (!endsWith) {
                        ScreenUtils.logInfo("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");

                        settingManager.d_4 = new v42(settingManager);
                    }
                }
            } catch (RemoteException e2) {
                ScreenUtils.logError("MobileAdsSettingManager initialization failed", e2);
            }
        }
    }

}
