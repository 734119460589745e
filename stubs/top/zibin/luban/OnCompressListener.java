/** Stand-in for Luban's compression listener (Luban can't be had here). */
package top.zibin.luban;

import java.io.File;

/**
 * Told on the main thread: onStart before a source is worked on, then onSuccess with its file or
 * onError with the failure.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable throwable);
}
