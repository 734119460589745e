/*
 * When a dialog on the pay screen is cancelled, this shows the activity's Step1Dialog as
 * promoDialog. The dialog is created once and reused, cannot be closed by back or an outside
 * touch, and reports to the activity as its listener.
 */
package app.listeners;

import android.content.DialogInterface;

import com.lanravex.monetcamera.ToPayActivity;

import app.ui.dialog.Step1Dialog;

public class ToPayCancelListener implements DialogInterface.OnCancelListener {
    public final ToPayActivity activity;

    public ToPayCancelListener(ToPayActivity toPayActivity) {
        this.activity = toPayActivity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.activity.promoDialog == null) {
            this.activity.promoDialog = new Step1Dialog(this.activity);
        }
        this.activity.promoDialog.setCancelable(false);
        this.activity.promoDialog.setCanceledOnTouchOutside(false);
        // The listener is set before every show, so the reused dialog always reports back to this
        // activity.
        this.activity.promoDialog.listener = this.activity;
        this.activity.promoDialog.show();
    }
}
