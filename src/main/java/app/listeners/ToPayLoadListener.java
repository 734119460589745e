/*
 * Handles a purchase result on the pay screen: only success calls the static launchMainActivity
 * with true, while a failed result is ignored and the pay screen stays open.
 */
package app.listeners;

import com.lanravex.monetcamera.ToPayActivity;

import d.a.a.a.h_2;
import app.camera.core.common.task.ResultTask;

import java.util.List;

public class ToPayLoadListener implements ResultTask.ResultCallback<List<h_2>> {
    public final ToPayActivity activity;

    public ToPayLoadListener(ToPayActivity toPayActivity) {
        this.activity = toPayActivity;
    }

    @Override
    public void onResult(ResultTask<List<h_2>> result) {
        if (result.isSuccess()) {
            ToPayActivity.launchMainActivity(this.activity, true);
        }
    }
}
