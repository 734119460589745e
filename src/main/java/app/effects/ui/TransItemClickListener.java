/*
 * Handles a tap on a transition row by casting the adapter's listener to EffectsActivity and
 * recording the position as the selected transition. It then either shows the bottom sheet or
 * requests the style by its key.
 */
package app.effects.ui;

import android.view.View;

import com.lanravex.monetcamera.EffectsActivity;

public class TransItemClickListener implements View.OnClickListener {
    public final TransAdapter adapter;
    public final TransAdapter.TransItem item;
    public final int position;

    public TransItemClickListener(TransAdapter adapter, TransAdapter.TransItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            TransAdapter.TransListener l = adapter.listener;
            EffectsActivity activity = (EffectsActivity) l;
            // Recorded even when the tap ends at the bottom sheet.
            activity.selectedTrans = position;
            // Locked items need VIP unless they were already purchased
            if (!activity.isVip) {
                if (item.vip && !item.purchased) {
                    activity.showBottomSheetDialog();
                    return;
                }
            }
            activity.requestOnlineStyle(item.key);
        }
    }
}
