/** Stand-in for Branch's BranchError (can't be had here): an error of a deep link session. */
package e.a.b;

/**
 * An error, with its message.
 */
public class f_2 {
    /** The message. */
    public final String a;

    public f_2(String message) {
        a = message;
    }
}
