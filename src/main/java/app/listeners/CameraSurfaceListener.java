/*
 * Receives the AR engine's notice that its input surface texture is attached, then stores that
 * texture on the camera screen and opens the camera onto it.
 */
package app.listeners;

import android.graphics.SurfaceTexture;

import com.baidu.ar.DuMixStateListener;
import com.lanravex.monetcamera.CameraActivity;

public class CameraSurfaceListener implements DuMixStateListener {
    public final CameraActivity activity;

    public CameraSurfaceListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public void onInputSurfaceTextureAttach(SurfaceTexture surfaceTexturex) {
        // Stored first so that CameraToggleClickListener can later reopen the camera onto the same
        // texture.
        this.activity.previewTexture = surfaceTexturex;
        // Passes false here, where the toggle listener passes true; the flag's effect is decided
        // inside openCamera.
        this.activity.openCamera(surfaceTexturex, false);
    }
}
