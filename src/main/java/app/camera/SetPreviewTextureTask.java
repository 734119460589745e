package app.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

/**
 * Points the open camera's preview at the texture. A null texture is passed on as it is (it clears
 * the camera's preview target); with no open camera nothing is done.
 */
public class SetPreviewTextureTask implements Runnable {
    public final CameraHandlerThread thread;
    public final SurfaceTexture texture;

    public SetPreviewTextureTask(CameraHandlerThread thread, SurfaceTexture texture) {
        this.thread = thread;
        this.texture = texture;
    }

    @Override
    public void run() {
        synchronized (thread.cameraLock) {
            Camera camera = thread.camera;
            if (camera == null) {
                Log.w(CameraHandlerThread.TAG, "no open camera for the preview texture");
                return;
            }
            try {
                camera.setPreviewTexture(texture);
            } catch (Exception e) {
                Log.e(CameraHandlerThread.TAG, "setPreviewTexture failed", e);
            }
        }
    }
}
