/*
 * Shows a full-screen bottom sheet whose intro text can be collapsed and expanded again, and whose
 * confirm area reports to a PaymentListener before closing. The constructor builds the layout and
 * wires three clickable views to the single onClick, which branches on the view id.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanravex.monetcamera.R;

import utils.ScreenUtils;

public class PaymentDialog extends Dialog implements View.OnClickListener {

    public TextView introText;

    public PaymentListener listener;

    public PaymentDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_payment);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(context);
        params.height = ScreenUtils.getScreenHeight(context);
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        findViewById(R.id.dlg_btn_layout_ss).setOnClickListener(this);
        getWindow().setWindowAnimations(R.style.dlg_bottom_io);
        ScreenUtils.setText((TextView) findViewById(R.id.item_r_price_tv), context.getString(R.string.aad));

        introText = (TextView) findViewById(R.id.tv_intro);
        introText.setOnClickListener(this);
        findViewById(R.id.btn_tv_rdm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the intro shrinks it to two lines and shows the overlay and the read-more
        // button, which the next branch uses to undo this.
        if (R.id.tv_intro == id) {
            TextView textView = (TextView) view;
            textView.setMaxLines(2);
            findViewById(R.id.view_alpha_pop).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_tv_rdm).setVisibility(View.VISIBLE);
        } else if (R.id.btn_tv_rdm == id) {
            introText.setMaxLines(40);
            findViewById(R.id.view_alpha_pop).setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the views
            // around it do not shift.
            view.setVisibility(View.INVISIBLE);
        } else if (R.id.dlg_btn_layout_ss == id) {
            if (listener != null) {
                // This branch passes false; the listener is told before dismiss, and the dialog is
                // dismissed even when no listener is set.
                listener.onConfirm(false);
            }
            dismiss();
        }
    }

    public interface PaymentListener {

        void onConfirm(boolean confirm);
    }
}
