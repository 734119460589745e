/*
 * Handles a purchase result on the effects screen: success marks the user as VIP and closes the
 * activity's styleHelper dialog if it is open, while failure changes nothing.
 */
package app.listeners;

import android.app.Dialog;

import com.lanravex.monetcamera.EffectsActivity;

import d.a.a.a.h_2;
import app.camera.core.common.task.ResultTask;

import java.util.List;

public class EffectsLoadListener implements ResultTask.ResultCallback<List<h_2>> {
    public final EffectsActivity activity;

    public EffectsLoadListener(EffectsActivity effectsActivity) {
        this.activity = effectsActivity;
    }

    @Override
    public void onResult(ResultTask<List<h_2>> result) {
        if (result.isSuccess()) {
            this.activity.isVip = true;
            // styleHelper may be null or already hidden, so both are checked before dismissing; a
            // repeated success then only sets isVip again.
            Dialog dialog = this.activity.styleHelper;
            if (dialog != null && dialog.isShowing()) {
                this.activity.styleHelper.dismiss();
            }
        }
    }
}
