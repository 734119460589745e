/*
 * Forwards touches on the camera view to the AR mix controller, passing the activity's GL surface
 * view, and reports the touch as unhandled while no controller exists.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.lanravex.monetcamera.CameraActivity;

public class CameraTouchListener implements View.OnTouchListener {
    public final CameraActivity activity;

    public CameraTouchListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false while the controller is null lets the touch pass on to other handlers.
        if (activity.mixController != null) {
            return activity.mixController.onTouch(activity.glSurfaceView, motionEvent);
        }
        return false;
    }
}
