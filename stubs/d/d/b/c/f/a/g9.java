/** Stand-in for the AdMob SDK's adapter initializer (can't be had here): handed to the settings service. */
package d.d.b.c.f.a;

/**
 * Initializes mediation adapters; the stand-in has none.
 */
public class g9 {
}
