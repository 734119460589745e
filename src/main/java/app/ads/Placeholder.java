/*
 * Declares no members; ServiceBinder takes one in its constructor and ignores it.
 */
package app.ads;

public class Placeholder {
}
