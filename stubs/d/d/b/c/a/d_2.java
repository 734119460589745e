/** Stand-in for the AdMob SDK's ad request (can't be had here): what a load is asked with. */
package d.d.b.c.a;

import d.d.b.c.f.a.n42;

/**
 * An ad request, made by its builder {@link a_2}.
 */
public class d_2 {
    /** The request's data, as handed to the ad service. */
    public final n42 a;

    d_2(a_2 builder) {
        a = new n42();
    }

    /** Builds an ad request. */
    public static class a_2 {

        /** Builds the request. */
        public d_2 a() {
            return new d_2(this);
        }
    }
}
