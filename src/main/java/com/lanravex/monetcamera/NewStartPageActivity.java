/*
 * Runs the start screen: it plays a bundled intro video stretched to the screen width and sends
 * the start button either to MainActivity or to TryActivity. The paid status is read from the
 * AdHelper singleton once in onCreate. That single value decides both the target screen and
 * whether this screen finishes.
 */
package com.lanravex.monetcamera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.lanravex.monetcamera.foundation.app.AppApplication;

import app.listeners.StartPageVideoListener;
import app.ads.helper.AdHelper;
import app.ui.BaseActivity;
import app.style.base.BasePresenter;
import utils.ScreenUtils;

public class NewStartPageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A snapshot taken in onCreate; it is not refreshed while the screen stays open.
     */
    public boolean isPaid;
    public VideoView introVideoView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_start;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_layout_ss:
                if (isFastClick(v)) {
                    return;
                }
                Intent intent = new Intent();
                // Paid users go to MainActivity with hasPay=true and this screen finishes. Unpaid
                // users open TryActivity and this screen stays on the back stack.
                if (isPaid) {
                    intent.setClass(NewStartPageActivity.this, MainActivity.class);
                    intent.putExtra("hasPay", true);
                    startActivity(intent);
                    finish();
                } else {
                    intent.setClass(NewStartPageActivity.this, TryActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupImmersionBar();
        isPaid = AdHelper.getInstance().isPaid();
        introVideoView = findViewById(R.id.video_view);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) introVideoView.getLayoutParams();
        int screenW = ScreenUtils.getScreenWidth(this);
        // Fixes a 54:96 portrait ratio: a 1080 px width gives 1080*96/54 = 1920 px.
        int screenH = screenW*96/54;
        layoutParams.width = screenW;
        layoutParams.height = screenH;
        introVideoView.setLayoutParams(layoutParams);
        // An android.resource URI pointing at the raw resource vl inside this package.
        String videoPath = "android.resource://" + getPackageName() + "/" + R.raw.vl;
        introVideoView.setVideoPath(videoPath);
        introVideoView.setOnPreparedListener(new StartPageVideoListener(this));

        findViewById(R.id.btn_layout_ss).setOnClickListener(this);
        // Sets launchMode to 1 on the application singleton each time this screen is created.
        AppApplication.instance.launchMode = 1;

    }

}
