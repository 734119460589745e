package app.camera;

import android.util.Log;

/**
 * Stops the preview and releases the camera the thread holds, if any.
 */
public class CloseCameraTask implements Runnable {
    public final CameraHandlerThread thread;

    public CloseCameraTask(CameraHandlerThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        try {
            thread.closeCamera();
        } catch (RuntimeException e) {
            Log.e(CameraHandlerThread.TAG, "close camera failed", e);
        }
    }
}
