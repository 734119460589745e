/*
 * Close-button handler on the pay screen: unless the click counts as a fast repeat, it closes the
 * bottom sheet and then calls the static requestAd with true.
 */
package app.listeners;

import android.view.View;

import com.lanravex.monetcamera.ToPayActivity;

import app.ui.BaseActivity;

public class ToPayCloseClickListener implements View.OnClickListener {
    public final ToPayActivity activity;

    public ToPayCloseClickListener(ToPayActivity toPayActivity) {
        this.activity = toPayActivity;
    }

    @Override
    public void onClick(View view) {
        // Taps that isFastClick flags are ignored entirely, so neither the dismiss nor the ad
        // request runs for them.
        if (!BaseActivity.isFastClick(view)) {
            this.activity.bottomSheetDialog.dismiss();
            ToPayActivity.requestAd(this.activity, true);
        }
    }
}
