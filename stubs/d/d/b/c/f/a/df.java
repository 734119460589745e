/** Stand-in for the AdMob SDK's reward item (can't be had here): what a rewarded ad grants. */
package d.d.b.c.f.a;

/**
 * A reward: its type and amount.
 */
public class df {
    public final String type;
    public final int amount;

    public df(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
