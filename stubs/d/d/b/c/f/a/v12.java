/** Stand-in for the AdMob SDK's request parcel maker (can't be had here): turns a request into its parcel. */
package d.d.b.c.f.a;

import android.content.Context;

/**
 * Makes request parcels.
 */
public class v12 {

    /** The parcel of request, sent from context's app. */
    public static u12 a(Context context, n42 request) {
        return new u12(request, context == null ? null : context.getPackageName());
    }
}
