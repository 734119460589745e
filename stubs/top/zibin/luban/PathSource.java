/** Stand-in for Luban's path source (Luban can't be had here): one picture to compress, by its path. */
package top.zibin.luban;

/**
 * A picture file given by path to the builder's list `sources`.
 */
public class PathSource {
    public final Luban.Builder builder;
    public final String path;

    public PathSource(Luban.Builder builder, String path) {
        this.builder = builder;
        this.path = path;
    }
}
