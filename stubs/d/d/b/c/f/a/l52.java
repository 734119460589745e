/** Stand-in for the AdMob SDK's request configuration parcel (can't be had here): a configuration's values. */
package d.d.b.c.f.a;

import d.d.b.c.a.RequestConfiguration;

/**
 * The values of a request configuration, as sent to the settings service.
 */
public class l52 {
    public final int a;
    public final int b;

    public l52(RequestConfiguration configuration) {
        a = configuration.a;
        b = configuration.b;
    }
}
