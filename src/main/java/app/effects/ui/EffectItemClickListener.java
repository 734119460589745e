/*
 * Handles a tap on an effect row by casting the adapter's listener to EffectsActivity and driving
 * that activity directly. It records the selection and then does one of four things: switch
 * panels, start a delayed step, prepare or request the effect, or show the bottom sheet. Nothing
 * happens while the adapter has no listener.
 */
package app.effects.ui;

import android.view.View;

import com.lanravex.monetcamera.EffectsActivity;

public class EffectItemClickListener implements View.OnClickListener {
    public final EffectAdapter adapter;
    public final int position;

    public EffectItemClickListener(EffectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            EffectAdapter.EffectListener l = adapter.listener;
            int pos = this.position;
            EffectsActivity activity = (EffectsActivity) l;
            // Stored before any branch, so every later step, including the bottom sheet, sees the
            // tapped index.
            activity.selectedEffect = pos;
            // Position 0 needs no VIP or readiness check: it shows the bottom panel and hides the
            // other two.
            if (pos == 0) {
                activity.bottomLayout.setVisibility(View.VISIBLE);
                activity.transLayout.setVisibility(View.GONE);
                activity.topLayout.setVisibility(View.GONE);
                return;
            }
            if (pos == 4) {
                // Shows a loading dialog and continues via a delayed handler message
                if (activity.isVip) {
                    activity.showProgress("", "");
                    // VIP users get message 1 and non-VIP users with a ready effect get message 2.
                    // If neither holds, control falls through to the bottom sheet.
                    activity.handler.sendEmptyMessageDelayed(1, 5000L);
                    return;
                }
                if (activity.effectAdapter.items.get(pos).ready) {
                    activity.showProgress("", "");
                    activity.handler.sendEmptyMessageDelayed(2, 5000L);
                    return;
                }
            } else if (activity.isVip || activity.effectAdapter.items.get(pos).ready) {
                // The first tap only prepares the effect. It is applied on a later tap that finds
                // the token set.
                if (activity.tokenBean == null) {
                    activity.fetchAccessToken();
                    return;
                }
                activity.requestStyleByIndex();
                return;
            }
            // Reached for any non-zero position the user may not use yet.
            activity.showBottomSheetDialog();
        }
    }
}
