/** Stand-in for the AdMob SDK's rewarded ad request parcel (can't be had here): a request for one ad unit. */
package d.d.b.c.f.a;

/**
 * A rewarded ad request: the request parcel and the ad unit id.
 */
public class ef {
    public final u12 request;
    public final String adUnitId;

    public ef(u12 request, String adUnitId) {
        this.request = request;
        this.adUnitId = adUnitId;
    }
}
