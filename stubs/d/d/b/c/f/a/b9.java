/** Stand-in for the AdMob SDK's app id registrar (can't be had here): records the app id. */
package d.d.b.c.f.a;

import android.content.Context;

/**
 * Records the app's ad id ({@link #b} holds the one instance, made by its caller).
 */
public class b9 {
    public static b9 b;

    public String appId;

    /** Records appId for context's app. */
    public void b(Context context, String appId) {
        this.appId = appId;
    }
}
