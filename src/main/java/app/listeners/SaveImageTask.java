/*
 * Runnable that compresses a captured photo and routes it. When the camera was opened for
 * scanning, it returns the path as the activity result; otherwise it starts EffectsActivity with
 * the path and an isFromCamera flag. In both cases the camera screen then finishes.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import com.lanravex.monetcamera.CameraActivity;
import com.lanravex.monetcamera.EffectsActivity;
import com.lanravex.monetcamera.R;

import utils.ScreenUtils;

public class SaveImageTask implements Runnable {
    public final CameraActivity activity;
    public final String path;

    public SaveImageTask(CameraActivity cameraActivity, String str) {
        this.activity = cameraActivity;
        this.path = str;
    }

    @Override
    public void run() {
        String compressImage = ScreenUtils.compressImage(this.path, 2000, 720, this.activity);
        // A null result means compression failed: the activity stays open and shows the fail toast
        // instead of finishing.
        if (compressImage != null) {
            if (this.activity.showScanImg) {
                Intent intent = new Intent();
                intent.putExtra("path", compressImage);
                // setResult comes before finish, so the caller receives RESULT_OK with the path.
                this.activity.setResult(Activity.RESULT_OK, intent);
            } else {
                Intent intent2 = new Intent(this.activity, EffectsActivity.class);
                intent2.putExtra("path", compressImage);
                intent2.putExtra("isFromCamera", true);
                this.activity.startActivity(intent2);
            }
            this.activity.finish();
            return;
        }
        ScreenUtils.showToast(this.activity.getString(R.string.fail));
    }
}
