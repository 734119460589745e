/*
 * A full-screen bottom sheet, using the same bottom animation style as Step1Dialog, whose only
 * behaviour is to forward taps on its root layout to a click listener set by the caller; it does
 * not call dismiss.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lanravex.monetcamera.R;

import utils.ScreenUtils;

public class Step2Dialog extends Dialog implements View.OnClickListener {


    public View.OnClickListener listener;

    public Step2Dialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dlg_step2);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(context);
        params.height = ScreenUtils.getScreenHeight(context);
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        findViewById(R.id.dlg_dlg_step2_layout).setOnClickListener(this);
        getWindow().setWindowAnimations(R.style.dlg_bottom_io);
    }

    @Override
    public void onClick(View v) {
        if (R.id.dlg_dlg_step2_layout == v.getId()) {
            // A tap does nothing when no listener has been assigned.
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
}
