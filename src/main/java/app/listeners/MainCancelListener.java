/*
 * Cancel listener for a dialog on the main screen; cancelling runs no code here, so the dialog
 * closes and the activity's state is left as it was.
 */
package app.listeners;

import android.content.DialogInterface;

import com.lanravex.monetcamera.MainActivity;

public class MainCancelListener implements DialogInterface.OnCancelListener {
    public final MainActivity activity;

    public MainCancelListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
