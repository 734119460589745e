/** Stand-in for Branch's BranchError (can't be had here): an error of a deep link session. */
package io.branch.referral;

/**
 * An error, with its message.
 */
public class BranchError {
    /** The message. */
    public final String message;

    public BranchError(String message) {
        this.message = message;
    }
}
