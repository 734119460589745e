package app.camera;

import android.util.Log;

/**
 * Releases the camera and then, whatever happened, notifies the thread's waiters.
 */
public class ReleaseCameraTask implements Runnable {
    public final CameraHandlerThread thread;

    public ReleaseCameraTask(CameraHandlerThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        try {
            thread.closeCamera();
        } catch (RuntimeException e) {
            Log.e(CameraHandlerThread.TAG, "release camera failed", e);
        } finally {
            thread.notifyWaiters();
        }
    }
}
