/** Stand-in for Play Billing's Purchase (can't be had here): one bought product. */
package d.a.a.a;

/**
 * A purchase: the product's sku and the purchase token.
 */
public class h_2 {
    public final String sku;
    public final String token;

    public h_2(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }
}
