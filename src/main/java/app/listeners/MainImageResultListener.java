/*
 * Receives Luban compression results for an image picked on the main screen. On success a second
 * compressImage pass runs on BackgroundExecutor and its path opens EffectsActivity or
 * AnimeActivity; a null path or an error hides progress and shows the fail toast.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;

import com.lanravex.monetcamera.AnimeActivity;
import com.lanravex.monetcamera.EffectsActivity;
import com.lanravex.monetcamera.MainActivity;
import com.lanravex.monetcamera.R;

import utils.ScreenUtils;
import app.task.BackgroundExecutor;
import top.zibin.luban.OnCompressListener;

import java.io.File;

public class MainImageResultListener implements OnCompressListener {
    public final MainActivity activity;

    public MainImageResultListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onError(Throwable th) {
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
                // Null means the second pass failed, and the flow ends as onError does, only
                // without the log line.
                if (compressImage != null) {
                    activity.hideProgress();
                    Intent intent = new Intent();
                    intent.putExtra("path", compressImage);
                    // Position 0 opens EffectsActivity, and any other position opens AnimeActivity
                    // with onlyAnim=true, so position 2 gives AnimeActivity with the path and
                    // onlyAnim.
                    intent.setClass(activity, activity.selectedPosition == 0 ? EffectsActivity.class : AnimeActivity.class);
                    if (activity.selectedPosition != 0) {
                        intent.putExtra("onlyAnim", true);
                    }
                    // Results return to the main activity's onActivityResult under request code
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
