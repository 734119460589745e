/** Stand-in for the AdMob SDK's client registry (can't be had here): the service factory and flag reader. */
package d.d.b.c.f.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The process's registry ({@link #j}): {@link #b} makes services, {@link #f} reads flags.
 */
public class n22 {
    public static final n22 j = new n22();

    public final ServiceFactory b = new ServiceFactory();
    public final FlagReader f = new FlagReader();

    /** Makes the settings service. */
    public static class ServiceFactory {

        public q32 a(Context context) {
            return new q32(context);
        }
    }

    /**
     * Reads a flag: the value stored under the flag's key in the "ads" preferences once g62.a has
     * been given a context, else the flag's default.
     */
    public static class FlagReader {

        public Boolean a(g62 flag) {
            Context context = g62.context;
            if (context == null) {
                return flag.defaultValue;
            }
            SharedPreferences prefs = context.getSharedPreferences("ads", Context.MODE_PRIVATE);
            return prefs.getBoolean(flag.key, flag.defaultValue);
        }
    }
}
