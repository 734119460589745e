/** Stand-in for Luban's compression listener (Luban can't be had here). */
package i.a.a;

import java.io.File;

/**
 * Told on the main thread: onStart before a source is worked on, then b with its file or a with
 * the failure.
 */
public interface h_2 {
    void onStart();

    void b(File file);

    void a(Throwable throwable);
}
