/*
 * Forwards a tap on the permission dialog's positive button to its listener, which is read at
 * click time, and ignores the tap when no listener is set.
 */
package app.ui.dialog;

import android.view.View;

public class PositiveClickListener implements View.OnClickListener {
    public final PermissionDialog dialog;

    public PositiveClickListener(PermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PermissionDialog.PermissionListener listener = dialog.listener;
        if (listener != null) {
            listener.onPositive();
        }
    }
}
