package app.camera;

import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;

import java.util.List;

/**
 * Opens the camera with the given facing on the thread, without notifying anyone: the preview size
 * closest to width x height, the display orientation for the thread's last screen rotation, and
 * the thread's flash mode. A camera still open is closed first. Failures are logged.
 */
public class OpenCameraAsyncTask implements Runnable {
    public final CameraHandlerThread thread;
    public final int facing;
    public final int width;
    public final int height;

    public OpenCameraAsyncTask(CameraHandlerThread thread, int facing, int width, int height) {
        this.thread = thread;
        this.facing = facing;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        try {
            open(thread.screenRotation);
        } catch (RuntimeException e) {
            Log.e(CameraHandlerThread.TAG, "open camera failed", e);
        }
    }

    /**
     * Opens the camera; returns false when there is none or it cannot be opened.
     */
    public boolean open(int screenRotation) {
        thread.closeCamera();
        int id = findCameraId(facing);
        if (id < 0) {
            Log.e(CameraHandlerThread.TAG, "no camera on this device");
            return false;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        Camera camera = Camera.open(id);
        if (camera == null) {
            Log.e(CameraHandlerThread.TAG, "camera " + id + " did not open");
            return false;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = closestSize(parameters.getSupportedPreviewSizes(), width, height);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            Log.w(CameraHandlerThread.TAG, "cannot set the preview size", e);
        }
        int orientation = displayOrientation(info, screenRotation);
        try {
            camera.setDisplayOrientation(orientation);
        } catch (RuntimeException e) {
            Log.w(CameraHandlerThread.TAG, "cannot set the display orientation", e);
        }
        synchronized (thread.cameraLock) {
            thread.camera = camera;
            thread.cameraId = id;
            thread.facing = info.facing;
            thread.screenRotation = screenRotation;
            thread.displayOrientation = orientation;
            CameraHandlerThread.applyFlashMode(camera, thread.flashMode);
        }
        return true;
    }

    /**
     * The id of the first camera with this facing; the first camera when none has it; -1 when
     * there is no camera.
     */
    public static int findCameraId(int facing) {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        if (count > 0) {
            Log.w(CameraHandlerThread.TAG, "no camera with facing " + facing + ", using camera 0");
            return 0;
        }
        return -1;
    }

    /**
     * The supported size nearest to width x height (sum of the side differences; camera sizes
     * are landscape, so a portrait request is turned first).
     */
    public static Camera.Size closestSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        int w = Math.max(width, height);
        int h = Math.min(width, height);
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(Math.max(size.width, size.height) - w)
                    + Math.abs(Math.min(size.width, size.height) - h);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }

    /**
     * The display orientation for a screen rotation (Surface.ROTATION_*), as in the docs of
     * Camera.setDisplayOrientation: front cameras are mirrored.
     */
    public static int displayOrientation(Camera.CameraInfo info, int screenRotation) {
        int degrees = 0;
        switch (screenRotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }
}
