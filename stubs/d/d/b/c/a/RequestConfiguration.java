/** Stand-in for the AdMob SDK's request configuration (can't be had here): settings for every request. */
package d.d.b.c.a;

/**
 * Request-wide settings; -1 means unspecified.
 */
public class RequestConfiguration {
    /** Tag for child-directed treatment, -1 if unspecified. */
    public int a = -1;
    /** Tag for under-age-of-consent treatment, -1 if unspecified. */
    public int b = -1;
}
