/*
 * Handles a purchase result on the main screen: success sets isPaid, switches the banner adapter
 * to ad-free and redraws the list, while a failed result leaves everything unchanged.
 */
package app.listeners;

import com.lanravex.monetcamera.MainActivity;

import app.effects.ui.AdBannerAdapter;
import d.a.a.a.h_2;
import app.camera.core.common.task.ResultTask;

import java.util.List;

public class MainListLoadListener implements ResultTask.ResultCallback<List<h_2>> {
    public final MainActivity activity;

    public MainListLoadListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onResult(ResultTask<List<h_2>> result) {
        if (result.isSuccess()) {
            this.activity.isPaid = true;
            AdBannerAdapter bannerAdapter = activity.bannerAdapter;
            bannerAdapter.adFree = true;
            // notifyDataSetChanged makes rows that are already bound render again with adFree set.
            bannerAdapter.notifyDataSetChanged();
        }
    }
}
