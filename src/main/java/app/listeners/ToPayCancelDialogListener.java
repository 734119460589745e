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
        ToPayActivity toPayActivity = this.activity;
        if (toPayActivity.payDialog == null) {
            toPayActivity.payDialog = new ToPayCancelDialog(this.activity);
        }
        ToPayActivity toPayActivity2 = this.activity;
        toPayActivity2.payDialog.activity = toPayActivity2;
        toPayActivity2.payDialog.setCancelable(false);
        this.activity.payDialog.setCanceledOnTouchOutside(false);
        this.activity.payDialog.show();
    }
}
