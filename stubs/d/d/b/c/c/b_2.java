/** Stand-in for the Play services ObjectWrapper (can't be had here): wraps an object to hand to a service. */
package d.d.b.c.c;

/**
 * Wraps one object.
 */
public class b_2<T> {
    public final T a;

    public b_2(T object) {
        a = object;
    }
}
