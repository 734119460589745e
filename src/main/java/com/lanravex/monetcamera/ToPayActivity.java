/*
 * Runs the paywall screen: it loops a subscribe sound, plays the intro video and sends each click
 * by view id. The purchase button and the static requestAd hand purchase results to
 * ToPayLoadListener. A restore that returns true calls launchMainActivity, which opens
 * MainActivity and finishes this screen. Back is disabled. closeClickCount lets the close button
 * open the payment dialog only from its third tap onward. The step and bottom-sheet ids come from
 * dialog layouts, and step2Dialog's listener is this activity, so its clicks arrive in the same
 * switch.
 */
package com.lanravex.monetcamera;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import app.listeners.ToPayCancelDialogListener;
import app.listeners.ToPayCancelListener;
import app.listeners.ToPayCloseClickListener;
import app.listeners.ToPayDismissListener;
import app.listeners.ToPayLoadListener;
import app.listeners.ToPayVideoListener;
import app.listeners.ToPayVisibilityListener;
import app.ads.InterstitialAdLoader;
import app.ads.helper.AdHelper;
import app.ui.dialog.PaymentDialog;
import app.ui.dialog.Step1Dialog;
import app.ui.dialog.Step2Dialog;
import app.ui.dialog.ToPayCancelDialog;
import app.camera.core.common.task.ResultTask;
import app.ui.BaseActivity;
import app.style.base.BasePresenter;
import utils.ScreenUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ToPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in onCreate and released and nulled in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    public TextView introTextView;
    /**
     * Created on first use and then reused for every later tap.
     */
    public Step2Dialog step2Dialog;
    public Step1Dialog promoDialog;
    /**
     * Replaced by a new sheet each time the step-2 layout is tapped.
     */
    public BottomSheetDialog bottomSheetDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_to_pay;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onMessage(String message) {

    }
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupImmersionBar();
        videoView = findViewById(R.id.video_view);
        String videoPath = "android.resource://" + getPackageName() + "/" + R.raw.vl;
        videoView.setVideoPath(videoPath);
        videoView.setOnPreparedListener(new ToPayVideoListener(this));
        ScreenUtils.setText((TextView) findViewById(R.id.item_r_price_tv), getString(R.string.aad));
        findViewById(R.id.btn_layout_ss).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_tv_rdm).setOnClickListener(this);
        introTextView = findViewById(R.id.tv_intro);
        introTextView.setOnClickListener(this);
        // MediaPlayer.create returns an already prepared player, so start can be called at once.
        // Looping keeps the audio playing until onDestroy.
        mediaPlayer = MediaPlayer.create(this, R.raw.subscribe);
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    /**
     * Left empty so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_close:
                // The counter is never reset. Taps 1 and 2 do nothing, and from tap 3 onward each
                // tap can open a payment dialog.
                closeClickCount++;
                if (closeClickCount > 2) {
                    if (isFastClick(v)) {
                        return;
                    }
                    PaymentDialog dialog = new PaymentDialog(this);
                    dialog.listener = new ToPayVisibilityListener(this);
                    dialog.setOnCancelListener(new ToPayCancelListener(this));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                break;
            case R.id.btn_layout_ss:
                if (isFastClick(v)) {
                    return;
                }
                AdHelper.getInstance().purchase(this)
                        .addCallback(new ToPayLoadListener(this));
                break;
            case R.id.btn_tv_rdm:
                if (isFastClick(v)) {
                    return;
                }
                // Expands the intro to 40 lines and hides the fade overlay. The button becomes
                // INVISIBLE, so its space in the layout is kept.
                introTextView.setMaxLines(40);
                findViewById(R.id.view_alpha_pop).setVisibility(View.GONE);
                v.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_intro:
                if (isFastClick(v)) {
                    return;
                }
                ((TextView) v).setMaxLines(2);
                findViewById(R.id.view_alpha_pop).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_tv_rdm).setVisibility(View.VISIBLE);
                break;
            case R.id.dlg_dlg_step1_layout:
                if (isFastClick(v)) {
                    return;
                }
                if (step2Dialog == null) {
                    step2Dialog = new Step2Dialog(this);
                }
                // Not cancelable by back or by an outside touch, so only the dialog's own controls
                // close it.
                step2Dialog.setCancelable(false);
                step2Dialog.setCanceledOnTouchOutside(false);
                step2Dialog.listener = this;
                step2Dialog.show();
                break;
            case R.id.tv_restore:
                if (isFastClick(v)){return;}
                // Only a true result leaves the screen, opening MainActivity as paid. A false
                // result does nothing.
                AdHelper.getInstance().restorePurchases().addCallback(new ResultTask.ResultCallback<Boolean>() {
                    @Override
                    public void onResult(ResultTask<Boolean> task) {
                        if (task.result){
                            launchMainActivity(ToPayActivity.this, true);
                        }
                    }
                });
                break;
            case R.id.dlg_dlg_step2_layout:
                if (isFastClick(v)){return;}

                bottomSheetDialog = new BottomSheetDialog(this);
                View dlgView = View.inflate(this, R.layout.dialog_bottom_sheet, null);
                ScreenUtils.setText((TextView) dlgView.findViewById(R.id.dbs_tv), getString(R.string.aad));

                dlgView.findViewById(R.id.dlg_btn_bs_layout)
                        .setOnClickListener(new ToPayCloseClickListener(this));
                // Cancel and the sheet button go to separate listeners, and outside touches do not
                // dismiss the sheet.
                bottomSheetDialog.setOnCancelListener(new ToPayCancelDialogListener(this));
                bottomSheetDialog.setCanceledOnTouchOutside(false);
                ScreenUtils.setText((TextView) dlgView.findViewById(R.id.btn_price_tv),
                        getString(R.string.s_s));
                bottomSheetDialog.setContentView(dlgView);
                bottomSheetDialog.show();
                break;
            case R.id.dlg_watch_ads:
                if (isFastClick(v)){return;}
                // A new loader is made for every tap, and its dismissal is reported to
                // ToPayDismissListener.
                InterstitialAdLoader loader = new InterstitialAdLoader();
                loader.listener = new ToPayDismissListener(this);
                loader.showAd(this);
                break;
        }
    }

    public ToPayCancelDialog payDialog;

    /**
     * Passes the paid flag as the "hasPay" extra that MainActivity reads. Finishing here removes
     * the paywall from the back stack.
     */
    public static void launchMainActivity(final ToPayActivity activity, boolean hasPaid){
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        intent.putExtra("hasPay", hasPaid);
        activity.startActivity(intent);
        activity.finish();
    }

    public int closeClickCount;
    /**
     * Starts the same purchase flow as btn_layout_ss. The hasPaid argument is not read.
     */
    public static void requestAd(final ToPayActivity activity, boolean hasPaid) {
        AdHelper.getInstance().purchase(activity).addCallback(
                new ToPayLoadListener(activity));
    }

    @Override
    public void onDestroy() {
        // Stops and releases the player, then nulls the field so that it is not used after
        // release. super.onDestroy runs last.
        if (mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

}
