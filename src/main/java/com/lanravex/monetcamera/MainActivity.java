/*
 * Runs the home screen: it sizes a banner to the screen width, fills a feature grid, and sends
 * grid and selfie-button taps on to the gallery, an interstitial ad, a payment dialog or the
 * camera screen. Request codes chain the steps together. Code 1111 asks for storage permission and
 * leads to the picker with code 1234, and code 2020 asks for camera permission and leads to
 * CameraActivity with code 5678. onActivityResult acts only on 1234, compressing the picked image
 * into the external cache dir. isPaid, read once from the launching intent, sets whether the
 * banner is ad-free and whether grid cell 3 opens the payment dialog.
 */
package com.lanravex.monetcamera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import app.listeners.MainCancelListener;
import app.listeners.MainImageResultListener;
import app.listeners.MainListLoadListener;
import app.listeners.MainNonGifFilter;
import app.listeners.MainVisibilityListener;
import app.effects.ui.AdBannerAdapter;
import app.effects.ui.GridAdapter;
import app.ads.DelayedShowTask;
import app.ads.InterstitialAdLoader;
import app.ads.InterstitialManager;
import app.ads.helper.AdHelper;
import app.ui.dialog.PaymentDialog;
import app.ui.dialog.PermissionDialog;
import app.ui.dialog.ProgressDialogFragment;
import app.ui.BaseActivity;
import app.style.base.BasePresenter;
import utils.ScreenUtils;
import d.d.b.c.f.a.r42;

import top.zibin.luban.PathSource;
import top.zibin.luban.Luban;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener, InterstitialAdLoader.OnAdDismissedListener {

    /**
     * Read in onCreate from the "hasPay" extra; it is false when the extra is absent. It is not
     * updated again in this class.
     */
    public boolean isPaid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onMessage(String message) {

    }
    /**
     * Its adFree flag is copied from isPaid once in onCreate, so a later change to isPaid does not
     * reach the adapter.
     */
    public AdBannerAdapter bannerAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupImmersionBar();
        isPaid = getIntent().getBooleanExtra("hasPay", false);
        Banner banner = findViewById(R.id.banner);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) banner.getLayoutParams();
        int screenW = ScreenUtils.getScreenWidth(this);
        // The height keeps a 1125:1497 aspect ratio. Multiplying before dividing keeps precision
        // under integer division: a 1080 px width gives 1080*1497/1125 = 1437 px.
        int screenH = screenW*1497/1125;
        layoutParams.width = screenW;
        layoutParams.height = screenH;

        banner.setLayoutParams(layoutParams);
        // The same image is added twice, so the banner has two pages and the indicator shows two
        // dots.
        ArrayList<Integer> urls = new ArrayList<>();
        urls.add(R.mipmap.m_img);
        urls.add(R.mipmap.m_img);
        bannerAdapter = new AdBannerAdapter(urls, this);
        bannerAdapter.adFree = isPaid;

        banner.setAdapter(bannerAdapter);
        banner.setIndicator(new CircleIndicator(this));
        banner.setIndicatorSelectedColorRes(R.color.indicator_select);
        new IndicatorConfig.Margins();
        banner.setIndicatorNormalColorRes(R.color.indicator_normal);
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        banner.setIndicatorSpace(ScreenUtils.dpToPx(this,6f));
        // The bottom margin of 50dp is converted to pixels before it is passed in.
        banner.setIndicatorMargins(new IndicatorConfig.Margins((int) BannerUtils.dp2px(50f)));
        banner.setIndicatorWidth(10,10);

        findViewById(R.id.btn_img_selfie).setOnClickListener(this);
        GridView mGrid = findViewById(R.id.m_grid);
        String[] titles = getResources().getStringArray(R.array.ary_m_title);
        ArrayList<GridAdapter.GridItem> mItems = new ArrayList<>();
        // Each icon is found by the name "m_g" + index, so the order of the title array must match
        // the mipmaps m_g0, m_g1 and so on. getIdentifier returns 0 when no such resource exists.
        for (int i = 0; i < titles.length; i++){
            GridAdapter.GridItem item = new GridAdapter.GridItem();
            item.label = titles[i];
            item.iconRes = getResources()
                    .getIdentifier("m_g" + i, "mipmap", getPackageName());
            mItems.add(item);
        }
        mGrid.setAdapter(new GridAdapter(this, mItems));
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cells 0 and 1 both open the image picker. selectedPosition records which one was
                // tapped before the flow leaves this method.
                if (position == 0 || position == 1){
                    selectedPosition = position;
                    // Below API 23, permissions are granted at install, so the picker opens at
                    // once. Otherwise the storage request (code 1111) continues in
                    // onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, 1234);
                    } else {
                        ActivityCompat.requestPermissions(MainActivity.this, storagePermissions, 1111);
                    }
                } else if (position == 2){

                    // A fresh manager is built on every tap, so its retry counter, flags and
                    // dialog start from their defaults each time.
                    InterstitialManager manager = new InterstitialManager();

                    // 记录被调用时间
                    manager.lastShownTime = System.currentTimeMillis();

                    manager.minIntervalMs = 0L;

                    // 广告已加载则直接显示，否则显示进度框并在需要时重新加载
                    r42 adProxy = manager.interstitialAd.a;
                    // isLoaded stays false when the proxy field is null or the remote call throws;
                    // in the second case a warning is logged.
                    boolean isLoaded;
                    try {
                        if (adProxy.e != null) {
                            isLoaded = adProxy.e.n0();
                        } else {
                            isLoaded = false;
                        }
                    } catch (RemoteException e) {
                        ScreenUtils.logWarning("#008 Must be called on the main UI thread.", e);
                        isLoaded = false;
                    }
                    if (isLoaded) {
                        // Posting with a 0 ms delay on the main looper runs the show task on a
                        // later main-thread pass instead of inside this click callback.
                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedShowTask(manager), 0L);
                    } else {
                        // When the ad is not ready, the code marks it to show once loading ends
                        // and shows a lazily created progress dialog. A reload starts only when
                        // retryCount has reached maxRetries, and the counter is reset to 0 just
                        // before it.
                        manager.showOnClose = true;
                        if (manager.loadingDialog == null) {
                            manager.loadingDialog = new ProgressDialogFragment();
                        }
                        manager.loadingDialog.tryShow(MainActivity.this);
                        if (manager.retryCount >= manager.maxRetries) {
                            manager.retryCount = 0;
                            manager.loadAd();
                        }
                    }

                } else if (position == 3){
                    // Paid users get no reaction from cell 3. Touches outside the dialog do not
                    // cancel it, but a back-press cancel is passed to MainCancelListener.
                    if (!isPaid) {
                        PaymentDialog dialog = new PaymentDialog(MainActivity.this);
                        dialog.listener = new MainVisibilityListener(MainActivity.this);
                        dialog.setOnCancelListener(new MainCancelListener(MainActivity.this));
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                }
            }
        });

    }

    /**
     * Starts the purchase flow through the AdHelper singleton and hands its outcome to
     * MainListLoadListener. The isShow argument is not read here.
     */
    public static void requestAd(final MainActivity activity, boolean isShow) {
        AdHelper.getInstance().purchase(activity)
                .addCallback(new MainListLoadListener(activity));
    }

    /**
     * Set only for grid cells 0 and 1, just before the gallery flow starts.
     */
    public int selectedPosition;

    /**
     * Requested with code 1111 for the gallery. cameraPermissions adds CAMERA to the same two
     * storage permissions and is requested with code 2020.
     */
    public static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static final String[] cameraPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_img_selfie:
                // isFastClick drops rapid repeat taps so that only one permission request or
                // camera launch starts.
                if (isFastClick(v)){return;}
                // Mirrors the gallery path: on API 23 and up it waits for the 2020 result, and
                // below that it opens the camera screen directly with code 5678.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    ActivityCompat.requestPermissions(this, cameraPermissions, 2020);
                } else {
                    startActivityForResult(new Intent(this, CameraActivity.class), 5678);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // success turns false if any single entry is denied. An empty grantResults array leaves it
        // true, so the picker opens.
        if (requestCode == 1111) {
            boolean success = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    success = false;
                }
            }
            if (success){
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1234);
            } else {
                // When any permission is refused, Cancel only closes the dialog. OK opens this
                // app's system settings page in a new task.
                PermissionDialog dialog = new PermissionDialog(MainActivity.this);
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
        } else if (requestCode == 2020) {
            boolean success = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    success = false;
                }
            }
            if (success){
                startActivityForResult(new Intent(this, CameraActivity.class), 5678);
            } else {
                PermissionDialog dialog = new PermissionDialog(MainActivity.this);
                dialog.message = getString(R.string.pms_camera);
                dialog.title = getString(R.string.pms_camera_title);
                dialog.hideNegative = false;
                dialog.negativeText = getString(R.string.cancel);
                dialog.positiveText = getString(R.string.ok);
                dialog.listener = new PermissionDialog.PermissionListener() {
                    @Override
                    public void onNegative() {
                        dialog.dismiss();
                    }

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

    @Override
    public void onBackPressed() {
        // Back is ignored unless AdHelper reports a purchase. super is never called, so the
        // default back handling does not run.
        if (AdHelper.getInstance().isPaid()) {
            finish();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, such as a cancelled picker, skips all work. Only code 1234 is handled, so
        // the camera result (5678) has no effect here.
        if (data != null) {
            if (requestCode == 1234) {
                Uri uri = data.getData();
                String path = ScreenUtils.getPathFromUri(uri);
                String savePath = this.getExternalCacheDir().getAbsolutePath();
                // The progress view is shown before compression starts, because the compression
                // result arrives later through MainImageResultListener.
                showProgress("","");
                Luban.Builder builder = new Luban.Builder(this);
                // Only the one picked file is queued. The builder receives a size threshold of
                // 500, writes to the cache dir, and lets MainNonGifFilter decide for each file
                // whether it is compressed.
                builder.sources.add(new PathSource(builder, path));
                builder.leastCompressSize = 500;
                builder.targetDir = savePath;
                builder.compressionPredicate = new MainNonGifFilter(this) ;
                builder.compressListener = new MainImageResultListener(this) ;
                builder.launch();

            }
        }
    }

    @Override
    public void onDismissed(boolean success) {
        if (success){
            throw null;
        }
    }


}
