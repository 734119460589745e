/*
 * Starts the preview of the camera that CameraHandlerThread holds, as a Runnable for that thread's
 * handler.
 */
package app.camera;

import android.hardware.Camera;
import android.util.Log;

/**
 * Starts the open camera's preview; with no open camera nothing is done.
 */
public class StartPreviewTask implements Runnable {
    public final CameraHandlerThread thread;

    public StartPreviewTask(CameraHandlerThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        // The lock keeps closeCamera on another thread from releasing the camera between the null
        // check and startPreview.
        synchronized (thread.cameraLock) {
            Camera camera = thread.camera;
            if (camera == null) {
                Log.w(CameraHandlerThread.TAG, "no open camera to start the preview");
                return;
            }
            try {
                camera.startPreview();
            } catch (RuntimeException e) {
                Log.e(CameraHandlerThread.TAG, "startPreview failed", e);
            }
        }
    }
}
