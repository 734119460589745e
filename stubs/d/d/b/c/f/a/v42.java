/** Stand-in for the AdMob SDK's initialization status (can't be had here): marks initialization unavailable. */
package d.d.b.c.f.a;

/**
 * Installed on the settings manager when initialization is unavailable for the session.
 */
public class v42 {
    public final u42 manager;

    public v42(u42 manager) {
        this.manager = manager;
    }
}
