/** Stand-in for the AdMob SDK's settings service client (can't be had here): makes the settings service. */
package d.d.b.c.f.a;

import android.content.Context;

/**
 * Makes the settings service (q32) through the factory of n22.j.b.
 */
public class i22 {
    private final n22.ServiceFactory factory;
    private final Context context;

    public i22(n22.ServiceFactory factory, Context context) {
        this.factory = factory;
        this.context = context;
    }

    /**
     * The settings service for context (a q32); the stand-in always makes it in this process,
     * whatever remoteOnly says.
     */
    public Object b(Context context, boolean remoteOnly) {
        return factory.a(context != null ? context : this.context);
    }
}
