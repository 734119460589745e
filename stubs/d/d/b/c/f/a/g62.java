/** Stand-in for the AdMob SDK's flags (can't be had here): boolean flags with defaults. */
package d.d.b.c.f.a;

import android.content.Context;

/**
 * A boolean flag, read through n22.j.f. Flags are read from the app's "ads" preferences once
 * {@link #a(Context)} has been called.
 */
public class g62 {
    /** Skips the SDK version check made after initialization; off by default. */
    public static final g62 j2 = new g62("gads:skip_version_check", false);

    /** The context flags are read from; null until {@link #a(Context)}. */
    static volatile Context context;

    public final String key;
    public final boolean defaultValue;

    public g62(String key, boolean defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /** Makes flags readable for context's app. */
    public static void a(Context context) {
        if (context != null) {
            Context appContext = context.getApplicationContext();
            g62.context = appContext != null ? appContext : context;
        }
    }
}
