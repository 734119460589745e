/*
 * Forwards a tap on the permission dialog's negative button to the dialog's current listener, and
 * does nothing when no listener is set.
 */
package app.ui.dialog;

import android.view.View;

public class NegativeClickListener implements View.OnClickListener {
    public final PermissionDialog dialog;

    public NegativeClickListener(PermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener is read when the click happens, so one assigned after the dialog is built
        // still receives the tap.
        PermissionDialog.PermissionListener listener = dialog.listener;
        if (listener != null) {
            listener.onNegative();
        }
    }
}
