/*
 * A tap asks for storage or camera permission. When every permission is granted,
 * onRequestPermissionsResult opens the gallery picker or the camera screen. onActivityResult then
 * carries the picture on: a gallery pick is compressed through Luban, a camera shot goes to
 * ScanImgActivity, and a successful scan opens ToPayActivity. The request code of each step
 * chooses the branch of the next callback.
 */
package com.lanravex.monetcamera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.listeners.TryImageResultListener;
import app.listeners.TryNonGifFilter;
import app.style.base.BasePresenter;
import app.ui.BaseActivity;
import utils.ScreenUtils;

import top.zibin.luban.PathSource;
import top.zibin.luban.Luban;

/**
 * Try screen for unpaid users: a picture from the gallery or the camera is shown on the scan
 * screen, and after the scan the paywall opens. Request codes follow MainActivity: 1111 and 1234
 * for the gallery, 2020 for the camera, 5678 for the scan.
 */
public class TryActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_try;
    }

    @Override
    public BasePresenter createPresenter() {
        // The screen uses no presenter, so no network requester is created for it.
        return null;
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupImmersionBar();
        findViewById(R.id.btn_layout_ss).setOnClickListener(this);
        findViewById(R.id.btn_img_selfie).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_layout_ss:
                // The request code comes back in onRequestPermissionsResult and selects the
                // gallery branch there.
                ActivityCompat.requestPermissions(this, MainActivity.storagePermissions, 1111);
                break;
            case R.id.btn_img_selfie:
                ActivityCompat.requestPermissions(this, MainActivity.cameraPermissions, 2020);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If any requested permission is refused, the flow stops here with no message.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (requestCode == 1111) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            // ACTION_PICK over the external images collection lets the user choose one image of
            // any image type.
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 1234);
        } else if (requestCode == 2020) {
            // The camera returns the picture's path instead of opening the editor.
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("showScanImg", true);
            startActivityForResult(intent, 2020);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a result intent nothing happens, whatever the result code. The gallery branch
        // below does not check the result code itself.
        if (data == null) {
            return;
        }
        if (requestCode == 1234) {
            // The chosen image's URI is turned into a file path that Luban can read from disk.
            String path = ScreenUtils.getPathFromUri(data.getData());
            showProgress("", "");
            Luban.Builder builder = new Luban.Builder(this);
            builder.sources.add(new PathSource(builder, path));
            // The threshold below which Luban leaves an image uncompressed.
            builder.leastCompressSize = 500;
            // Compressed copies go to the app's external cache directory.
            builder.targetDir = getExternalCacheDir().getAbsolutePath();
            builder.compressionPredicate = new TryNonGifFilter(this);
            builder.compressListener = new TryImageResultListener(this);
            builder.launch();
        } else if (requestCode == 2020 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(this, ScanImgActivity.class);
            intent.putExtra("path", data.getStringExtra("path"));
            startActivityForResult(intent, 5678);
        } else if (requestCode == 5678 && resultCode == Activity.RESULT_OK) {
            // This screen is not finished, so it stays beneath the paywall.
            startActivity(new Intent(this, ToPayActivity.class));
        }
    }
}
