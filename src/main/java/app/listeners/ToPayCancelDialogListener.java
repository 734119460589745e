/*
 * When a dialog on the pay screen is cancelled, this shows the activity's ToPayCancelDialog. The
 * dialog is created once and reused on later cancels, and it cannot be closed by back or by an
 * outside touch.
 */
package app.listeners;

import android.content.DialogInterface;

import com.lanravex.monetcamera.ToPayActivity;

import app.ui.dialog.ToPayCancelDialog;

public class ToPayCancelDialogListener implements DialogInterface.OnCancelListener {
    public final ToPayActivity activity;

    public ToPayCancelDialogListener(ToPayActivity toPayActivity) {
        this.activity = toPayActivity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.activity.payDialog == null) {
            this.activity.payDialog = new ToPayCancelDialog(this.activity);
        }
        // The activity reference is assigned on every show, not only when the dialog is created.
        this.activity.payDialog.activity = this.activity;
        // With both flags off, back presses and outside touches cannot close it.
        this.activity.payDialog.setCancelable(false);
        this.activity.payDialog.setCanceledOnTouchOutside(false);
        this.activity.payDialog.show();
    }
}
