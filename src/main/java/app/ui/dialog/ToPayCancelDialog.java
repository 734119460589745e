package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lanravex.monetcamera.R;
import com.lanravex.monetcamera.ToPayActivity;

import utils.ScreenUtils;

/**
 * Last dialog of the paywall chain: watching an ad or restoring a purchase. Both clicks go to
 * activity, whose onClick handles them.
 */
public class ToPayCancelDialog extends Dialog implements View.OnClickListener {

    public ToPayActivity activity;

    public ToPayCancelDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_to_pay_cancel);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(context);
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        findViewById(R.id.dlg_watch_ads).setOnClickListener(this);
        findViewById(R.id.tv_restore).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (activity != null) {
            activity.onClick(v);
        }
    }
}
