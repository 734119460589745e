/*
 * Shows the image file named by the "path" extra through Fresco and sweeps a scan line up and down
 * over it. When the animation ends, the screen returns RESULT_OK with an empty intent and
 * finishes. The caller learns only that the scan finished, not any data from it. The screen never
 * finishes early on its own, so a full scan takes the fixed animation time.
 */
package com.lanravex.monetcamera;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import app.ui.BaseActivity;
import app.style.base.BasePresenter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import utils.ScreenUtils;

public class ScanImgActivity extends BaseActivity {
    /**
     * Kept as a field so that onStop can reach the same view that onCreate animated.
     */
    public ImageView lineImageView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_main2;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onMessage(String message) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupImmersionBar();
        SimpleDraweeView dwv = findViewById(R.id.smp_dwv);
        String path = getIntent().getStringExtra("path");
        int screenW = ScreenUtils.getScreenWidth(this);
        int screenH = ScreenUtils.getScreenHeight(this);
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(new Uri.Builder().scheme("file")
                .path(path).build());
        requestBuilder.setLocalThumbnailPreviewsEnabled(true);
        // Decoding is capped at the screen size, which keeps large photos from being loaded at
        // full resolution.
        requestBuilder.setResizeOptions(new ResizeOptions(screenW, screenH));
        ImageRequest imageRequest = requestBuilder.build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setImageRequest(imageRequest);
        // Passing the old controller lets Fresco reuse it rather than build a new one from
        // scratch.
        controllerBuilder.setOldController(dwv.getController());
        controllerBuilder.setControllerListener(new BaseControllerListener<>());
        dwv.setController(controllerBuilder.build());


        lineImageView = findViewById(R.id.line_img);
        int w = ScreenUtils.getScreenWidth(this);
        // h is half of the screen height minus 200 px, and the line moves from -h to +h. A 2000 px
        // tall screen gives h = 900, so it travels from -900 to 900.
        int h = (ScreenUtils.getScreenHeight(this) - 200) / 2;
        ObjectAnimator lineAnimator = ObjectAnimator.ofFloat(
                lineImageView, "translationY", -h, h);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                lineImageView.getLayoutParams();
        params.width = w;
        params.height = h;
        lineImageView.setLayoutParams(params);

        // Four repeats in REVERSE mode make five 1000 ms passes, about 5 s in all. With an odd
        // number of passes, the line ends at +h.
        lineAnimator.setRepeatCount(4);
        lineAnimator.setRepeatMode(ValueAnimator.REVERSE);
        lineAnimator.setDuration(1000);
        lineAnimator.start();

        // The listener is added after start(), but it still gets the end event, because the
        // animation runs on later frames.
        lineAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        lineImageView.clearAnimation();
    }



}
