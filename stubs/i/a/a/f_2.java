/** Stand-in for Luban's path source (Luban can't be had here): one picture to compress, by its path. */
package i.a.a;

/**
 * A picture file given by path to the builder's list `f`.
 */
public class f_2 {
    public final g_2.a_2 builder;
    public final String path;

    public f_2(g_2.a_2 builder, String path) {
        this.builder = builder;
        this.path = path;
    }
}
