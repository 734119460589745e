/** Stand-in for the AdMob SDK's ad request parcel (can't be had here): a request made ready for the ad service. */
package d.d.b.c.f.a;

/**
 * An ad request with the package of the app that sends it.
 */
public class u12 {
    public final n42 request;
    public final String packageName;

    public u12(n42 request, String packageName) {
        this.request = request;
        this.packageName = packageName;
    }
}
