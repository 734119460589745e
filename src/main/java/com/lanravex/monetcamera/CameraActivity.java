/*
 * Runs a live camera preview in a GLSurfaceView whose CameraRenderer draws the camera and AR
 * textures, while a DuMixController drives the AR scene and photo capture. Each camera step is
 * posted to a CameraHandlerThread. onResume opens the camera and starts the preview, onPause
 * pauses the AR controller and releases the camera, and onDestroy tears down the renderer textures
 * and the controller. Captured photos and gallery picks both end in a SaveImageTask on the
 * background executor. The gallery pick follows permission request 1111, which starts the picker
 * with request code 1234.
 */
package com.lanravex.monetcamera;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.baidu.ar.DefaultParams;
import com.baidu.ar.DuMixController;
import com.baidu.ar.DuMixInput;
import com.baidu.ar.DuMixOutput;
import com.baidu.ar.photo.PhotoCallback;

import app.listeners.CameraSurfaceListener;
import app.listeners.CameraToggleClickListener;
import app.listeners.CameraTouchListener;
import app.listeners.SaveImageTask;
import app.camera.CameraHandlerThread;
import app.camera.CloseCameraTask;
import app.camera.OpenCameraAsyncTask;
import app.camera.OpenCameraTask;
import app.camera.ReleaseCameraTask;
import app.camera.SetPreviewTextureTask;
import app.camera.StartPreviewTask;
import app.camera.render.CameraRenderer;
import app.camera.render.CameraRenderer.CameraRendererListener;
import app.ui.BaseActivity;
import app.ads.helper.AdHelper;
import app.ui.dialog.PermissionDialog;
import app.task.BackgroundExecutor;
import app.style.base.BasePresenter;
import utils.ScreenUtils;

import java.io.File;
import java.io.IOException;

public class CameraActivity extends BaseActivity
        implements CameraRendererListener, SurfaceTexture.OnFrameAvailableListener, View.OnClickListener {

    public GLSurfaceView glSurfaceView;

    public SurfaceTexture previewTexture;

    public DuMixInput mixInput;

    public DuMixOutput mixOutput;

    public DuMixController mixController;

    /**
     * 预览宽高
     */
    public int previewWidth = 1280;

    /**
     * Together with previewWidth, the requested preview size that both camera-open tasks receive.
     */
    public int previewHeight = 720;

    /**
     * 是否开启前置摄像头
     */
    public boolean frontCamera = false;

    /**
     * 是否开启闪光灯
     */
    public boolean torchOn;

    /**
     * 处理相机管理
     */
    public CameraHandlerThread cameraHandler;

    /**
     * Torn down in onDestroy, which clears its listener and releases its textures.
     */
    public CameraRenderer renderer;

    /**
     * Taken from the "showScanImg" intent extra; false when the extra is absent.
     */
    public boolean showScanImg;

    public View rootView;

    /**
     * 是否正在預覽中
     */
    public boolean isRunning = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_photo;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = findViewById(R.id.rootView);
        setupImmersionBar();

        DefaultParams params = new DefaultParams();
        // Obtained with default parameters and the application context; its state listener is set
        // before the surface view is configured.
        mixController = DuMixController.getInstance(getApplicationContext(), params);
        mixController.setStateListener(new CameraSurfaceListener(this));

        //开启预览
        glSurfaceView = findViewById(R.id.glSurfaceView);
        // OpenGL ES 2 context. In RENDERMODE_WHEN_DIRTY the renderer draws only on requestRender,
        // which onFrameAvailable calls once for each new camera frame.
        glSurfaceView.setEGLContextClientVersion(2);
        renderer = new CameraRenderer(this);
        glSurfaceView.setRenderer(renderer);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        glSurfaceView.setOnTouchListener(new CameraTouchListener(this));

        CameraToggleClickListener clickListener = new CameraToggleClickListener(this);
        findViewById(R.id.bdar_titlebar_camera).setOnClickListener(clickListener);

        findViewById(R.id.takepicture).setOnClickListener(this);
        findViewById(R.id.img_btn_light).setOnClickListener(this);
        findViewById(R.id.img_btn_close).setOnClickListener(this);
        findViewById(R.id.layout_free_chance).setOnClickListener(this);

        showScanImg = getIntent().getBooleanExtra("showScanImg", false);
        AdHelper.getInstance().canUseFreeChance();
    }

    @Override
    public void onDestroy() {
        // Releases the camera first, then detaches the renderer's listener, releases and nulls
        // both textures, drops the drawer, and finally releases the DuMixController. Every step is
        // null-checked, so nothing fails when a part is already gone.
        super.onDestroy();
        //关闭相机
        releaseCamera();
        if (renderer != null) {
            renderer.listener = null;
            if (renderer.cameraTexture != null) {
                renderer.cameraTexture.release();
                renderer.cameraTexture = null;
            }
            if (renderer.arTexture != null) {
                renderer.arTexture.release();
                renderer.arTexture = null;
            }
            renderer.drawer = null;
            renderer = null;
        }
        if (mixController != null) {
            mixController.release();
            mixController = null;
        }
        isRunning = false;
    }

    /**
     * OpenGL Callback here
     */
    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        glSurfaceView.requestRender();
    }


    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.takepicture:
                // Captures into a timestamped JPEG in the external cache directory. A file already
                // at that path is deleted and created again empty, and an IOException from that is
                // ignored.
                String path = getExternalCacheDir() + "/" + System.currentTimeMillis() + ".jpg";
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                    try {
                        file.createNewFile();
                    } catch (IOException ignored) {
                    }
                }
                mixController.takePicture(path, new PhotoCallback() {
                    @Override
                    public void onPictureTake(boolean success, final String photoPath) {
                        // Switches to the UI thread before handlePicture, which at once hands the
                        // save to the background executor.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handlePicture(CameraActivity.this, photoPath);
                            }
                        });
                    }
                });
                break;
            case R.id.img_btn_light:
                // isFastClick guards against rapid repeat taps. Each accepted tap flips the icon
                // and reopens the camera with isReleaseLastCamera true, so the new flash mode
                // comes in on the non-blocking open path.
                if (!isFastClick(v)) {
                    torchOn = !torchOn;
                    ((ImageView) v).setImageResource(torchOn ? R.mipmap.icon_light_on : R.mipmap.icon_light);
                    openCamera(previewTexture, true);
                }
                break;
            case R.id.img_btn_close:
                finish();
                break;
        }
    }

    /**
     * Creates the handler thread on first use, then queues close, open, set-texture and
     * start-preview tasks, calling ensureHandler before each post. With isReleaseLastCamera true,
     * OpenCameraAsyncTask is queued and the method returns without waiting. With false,
     * OpenCameraTask also gets the screen rotation and the caller waits on the thread's monitor.
     * frontCamera chooses the front or back facing id.
     */
    public final void openCamera(SurfaceTexture previewTexture, boolean isReleaseLastCamera) {
        if (cameraHandler == null) {
            cameraHandler = new CameraHandlerThread();
        }
        CameraHandlerThread thread = cameraHandler;
        thread.ensureHandler();
        thread.handler.post(new CloseCameraTask(thread));
        //屏幕方向，用于矫正预览画面
        int screenOrientation = getWindowManager().getDefaultDisplay().getRotation();
        if (isReleaseLastCamera) {
            thread.ensureHandler();
            thread.handler.post(new OpenCameraAsyncTask(thread,
                    frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK,
                    previewWidth, previewHeight));
        } else {
            // Java requires the monitor for both wait and notify, so a notify from the camera
            // thread cannot run until wait releases the monitor; posting inside the block means
            // that notify cannot come too early.
            synchronized (thread) {
                thread.ensureHandler();
                thread.handler.post(new OpenCameraTask(thread,
                        frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK,
                        previewWidth, previewHeight, screenOrientation));
                try {
                    // blocks until the camera thread has opened the camera
                    thread.wait();
                } catch (InterruptedException e) {
                    Log.w("CameraHandlerThread", "wait was interrupted");
                }
            }
        }
        // Flash mode is "torch" or "off" depending on torchOn; setting the preview texture and
        // starting the preview are queued after the open.
        cameraHandler.setFlashMode(torchOn ? "torch" : "off");
        cameraHandler.ensureHandler();
        cameraHandler.handler.post(new SetPreviewTextureTask(cameraHandler, previewTexture));
        cameraHandler.ensureHandler();
        cameraHandler.handler.post(new StartPreviewTask(cameraHandler));
    }

    public final void releaseCamera() {
        CameraHandlerThread thread = cameraHandler;
        // Without a handler thread there is nothing to release. Otherwise it queues close then
        // release and waits as openCamera does. Then it drops still-pending messages, lets the
        // thread quit, and clears the reference so the next openCamera starts a fresh thread.
        if (thread != null) {
            thread.ensureHandler();
            thread.handler.post(new CloseCameraTask(thread));
            synchronized (thread) {
                thread.ensureHandler();
                thread.handler.post(new ReleaseCameraTask(thread));
                try {
                    // blocks until the camera thread has released the camera
                    thread.wait();
                } catch (InterruptedException e) {
                    Log.w("CameraHandlerThread", "wait was interrupted");
                }
            }
            thread.handler.removeCallbacksAndMessages(null);
            thread.quitSafely();
            cameraHandler = null;
        }
    }

    @Override
    public void onResume() {
        // Opens the camera before resuming the AR scene and controller; onPause works in reverse,
        // pausing the controller before releasing the camera.
        super.onResume();

        //openCamera
        openCamera(previewTexture, false);

        //resume
        if (mixController != null) {
            mixController.resumeScene();
            mixController.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        //pause
        if (mixController != null) {
            mixController.pauseScene();
            mixController.pause();
        }

        //release
        releaseCamera();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only picker results with request code 1234 and non-null data. The content URI is
        // turned into a file path and saved on the background executor.
        if (data != null && requestCode == 1234) {
            Uri contentURI = data.getData();
            String path = ScreenUtils.getPathFromUri(contentURI);
            BackgroundExecutor.getInstance().execute(new SaveImageTask(CameraActivity.this, path));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1111) {
            // Every entry must be PERMISSION_GRANTED. For {GRANTED, DENIED} the loop stops at the
            // second entry and shows the dialog; an empty array leaves allGranted true and opens
            // the picker.
            boolean allGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
                photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(photoPickerIntent, 1234);
            } else {
                // Refusal shows a dialog with both buttons; Cancel only dismisses it.
                final PermissionDialog dialog = new PermissionDialog(this);
                dialog.message = getString(R.string.str_pms1);
                dialog.title = getString(R.string.str_pms);
                dialog.hideNegative = false;
                dialog.negativeText = getString(R.string.cancel);
                dialog.positiveText = getString(R.string.ok);
                dialog.listener = new PermissionDialog.PermissionListener() {

                    @Override
                    public void onNegative() {
                        dialog.dismiss();
                    }

                    // Positive (OK) opens this app's settings page. NEW_TASK starts it in its own task.
                    @Override
                    public void onPositive() {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                };
                dialog.show();
            }
        }
    }

    /**
     * Static so the capture callback can queue the save; SaveImageTask gets the activity and the
     * photo path and runs on the background executor.
     */
    public static void handlePicture(CameraActivity activity, String photoPath) {
        BackgroundExecutor.getInstance().execute(new SaveImageTask(activity, photoPath));
    }

}
