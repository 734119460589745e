/** Stand-in for the AdMob SDK's AdSize (can't be had here): the size of a banner ad, in dp. */
package d.d.b.c.a;

/**
 * A banner's width and height in dp.
 */
public final class AdSize {
    /** The medium rectangle, 300 x 250 dp. */
    public static final AdSize j = new AdSize(300, 250);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
