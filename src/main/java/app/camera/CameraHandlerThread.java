package app.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.List;

/**
 * The thread that owns the android.hardware.Camera. The camera tasks are posted to `handler` and
 * run here in post order. CameraActivity waits on this object; OpenCameraTask and
 * ReleaseCameraTask notify it when they are done.
 */
public class CameraHandlerThread extends HandlerThread {
    public static final String TAG = "CameraHandlerThread";

    public Handler handler;

    /**
     * The open camera, or null. Set and cleared only while holding cameraLock.
     */
    public Camera camera;

    public int cameraId = -1;

    public int facing = Camera.CameraInfo.CAMERA_FACING_BACK;

    /**
     * Surface.ROTATION_* of the screen, given by the last OpenCameraTask.
     */
    public int screenRotation;

    public int displayOrientation;

    /**
     * The flash mode asked for; applied on each open and to an open camera when it changes.
     */
    public volatile String flashMode = Camera.Parameters.FLASH_MODE_OFF;

    public final Object cameraLock = new Object();

    public CameraHandlerThread() {
        super(TAG);
    }

    /**
     * Starts the thread if it has not been started and makes the handler on its looper.
     */
    public synchronized void ensureHandler() {
        if (getState() == Thread.State.NEW) {
            start();
        }
        if (handler == null) {
            android.os.Looper looper = getLooper();
            if (looper == null) {
                Log.w(TAG, "camera thread has ended, no handler");
                return;
            }
            handler = new Handler(looper);
        }
    }

    /**
     * Stores the mode and, when a camera is open and supports it, sets it on the camera's parameters.
     */
    public void setFlashMode(String mode) {
        synchronized (cameraLock) {
            flashMode = mode;
            if (camera != null) {
                applyFlashMode(camera, mode);
            }
        }
    }

    /**
     * Sets the flash mode on the camera if it is one of its supported modes. Failures are logged.
     */
    public static boolean applyFlashMode(Camera camera, String mode) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (mode == null || modes == null || !modes.contains(mode)) {
                return false;
            }
            if (!mode.equals(parameters.getFlashMode())) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot set flash mode " + mode, e);
            return false;
        }
    }

    /**
     * Stops the preview and releases the open camera, if any.
     */
    public void closeCamera() {
        synchronized (cameraLock) {
            Camera c = camera;
            camera = null;
            cameraId = -1;
            if (c != null) {
                try {
                    c.stopPreview();
                } catch (RuntimeException e) {
                    Log.w(TAG, "stopPreview failed", e);
                }
                try {
                    c.release();
                } catch (RuntimeException e) {
                    Log.w(TAG, "release failed", e);
                }
            }
        }
    }

    /**
     * Wakes the threads waiting on this object.
     */
    public void notifyWaiters() {
        synchronized (this) {
            notifyAll();
        }
    }
}
