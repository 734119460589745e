/*
 * Receives Luban compression results for an image picked on the try screen. On success it runs
 * compressImage again on BackgroundExecutor and opens ScanImgActivity with the resulting path; a
 * null path or a compression error hides progress and shows the fail toast.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;

import com.lanravex.monetcamera.R;
import com.lanravex.monetcamera.ScanImgActivity;
import com.lanravex.monetcamera.TryActivity;

import utils.ScreenUtils;
import app.task.BackgroundExecutor;
import top.zibin.luban.OnCompressListener;

import java.io.File;

public class TryImageResultListener implements OnCompressListener {
    public final TryActivity activity;

    public TryImageResultListener(TryActivity tryActivity) {
        this.activity = tryActivity;
    }

    @Override
    public void onError(Throwable th) {
        // Progress is hidden first, so the spinner does not outlive a failed compression.
        activity.hideProgress();
        Log.i("--->", "err:" + th);
        ScreenUtils.showToast(activity.getString(R.string.fail));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File file) {
        String absolutePath = file.getAbsolutePath();
        BackgroundExecutor.getInstance().execute(new Runnable() {
            public void run() {
                String compressImage = ScreenUtils.compressImage(absolutePath, 1280, 720, activity);
                // A null path means the second pass failed, and it leads to the same message as
                // onError.
                if (compressImage != null) {
                    activity.hideProgress();
                    Intent intent = new Intent();
                    intent.putExtra("path", compressImage);
                    intent.setClass(activity, ScanImgActivity.class);
                    // The try activity gets the outcome in onActivityResult under request code
                    // 5678.
                    activity.startActivityForResult(intent, 5678);
                    return;
                }
                activity.hideProgress();
                ScreenUtils.showToast(activity.getString(R.string.fail));
            }
        });
    }
}
