/** Stand-in for Luban's compression filter (Luban can't be had here). */
package top.zibin.luban;

/**
 * Decides per path whether to compress; false hands the path on uncompressed.
 */
public interface CompressionPredicate {
    boolean apply(String path);
}
