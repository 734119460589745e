/*
 * Splash screen that waits three seconds and then routes the user: paid users go to MainActivity
 * with hasPay set, others to NewStartPageActivity. onCreate sets AppApplication's launchMode to 1.
 * On each start it opens a Branch session for the intent's data, and a non-empty referring channel
 * is written to default shared preferences on a background thread.
 */
package com.lanravex.monetcamera;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lanravex.monetcamera.foundation.app.AppApplication;

import app.ads.helper.AdHelper;
import app.task.BackgroundExecutor;
import app.style.base.BasePresenter;

import app.ui.BaseActivity;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

public class LaunchActivity extends BaseActivity {

    public Handler handler;
    public boolean isVip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupImmersionBar();

        isVip = AdHelper.getInstance().isPaid();

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only message 1, the delayed navigation, acts.
                if (msg.what != 1) return;
                navigateNext(LaunchActivity.this);
            }
        };

        handler.sendEmptyMessageDelayed(1, 3_000);
        AppApplication.instance.launchMode = 1;
    }

    public static void navigateNext(LaunchActivity act) {
        Intent intent = new Intent();
        if (act.isVip) {
            intent.setClass(act, MainActivity.class);
            intent.putExtra("hasPay", true);
        } else {
            intent.setClass(act, NewStartPageActivity.class);
        }
        act.startActivity(intent);
        act.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing pending messages stops the delayed navigation from starting a screen after this
        // one is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Storing the new intent lets the next onStart give Branch the newest link data.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject extras, BranchError error) {
                String channel = extras.optString("~channel", "");
                // Nothing is stored when the session reports no channel.
                if (TextUtils.isEmpty(channel)) return;
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // commit writes synchronously, which is why it runs on the background
                        // executor.
                        PreferenceManager.getDefaultSharedPreferences(AppApplication.instance)
                                .edit().putString("adChannel", channel).commit();
                    }
                });
            }
        }, getIntent().getData(), this);
    }
}
