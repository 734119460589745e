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
        CameraActivity cameraActivity = this.activity;
        if (cameraActivity.mixController != null) {
            return cameraActivity.mixController.onTouch(cameraActivity.glSurfaceView, motionEvent);
        }
        return false;
    }
}
