/*
 * Switches between front and rear camera on click by flipping the activity's flag and reopening
 * the camera on the stored preview texture.
 */
package app.listeners;

import android.view.View;

import com.lanravex.monetcamera.CameraActivity;

public class CameraToggleClickListener implements View.OnClickListener {
    public final CameraActivity activity;

    public CameraToggleClickListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public void onClick(View view) {
        activity.frontCamera = !activity.frontCamera;
        // Reuses the texture stored by CameraSurfaceListener, so a click before that callback has
        // run passes whatever the field held before.
        activity.openCamera(activity.previewTexture, true);
    }
}
