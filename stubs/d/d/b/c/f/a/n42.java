/** Stand-in for the AdMob SDK's ad request data (can't be had here): what a request carries to the ad service. */
package d.d.b.c.f.a;

/**
 * An ad request's data. The stand-in's requests carry no targeting, only the time they were made.
 */
public class n42 {
    public final long createdAt = System.currentTimeMillis();
}
