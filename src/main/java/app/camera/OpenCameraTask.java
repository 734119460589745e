package app.camera;

import android.util.Log;

/**
 * Opens the camera like OpenCameraAsyncTask, for the given screen rotation, and then notifies the
 * thread's waiters, also when the open failed.
 */
public class OpenCameraTask implements Runnable {
    public final CameraHandlerThread thread;
    public final int facing;
    public final int width;
    public final int height;
    public final int screenRotation;

    public OpenCameraTask(CameraHandlerThread thread, int facing, int width, int height, int screenRotation) {
        this.thread = thread;
        this.facing = facing;
        this.width = width;
        this.height = height;
        this.screenRotation = screenRotation;
    }

    @Override
    public void run() {
        try {
            new OpenCameraAsyncTask(thread, facing, width, height).open(screenRotation);
        } catch (RuntimeException e) {
            Log.e(CameraHandlerThread.TAG, "open camera failed", e);
        } finally {
            thread.notifyWaiters();
        }
    }
}
