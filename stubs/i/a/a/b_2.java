/** Stand-in for Luban's compression filter (Luban can't be had here). */
package i.a.a;

/**
 * Decides per path whether to compress; false hands the path on uncompressed.
 */
public interface b_2 {
    boolean a(String path);
}
