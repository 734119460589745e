/*
 * A centred dialog with three choices: start a purchase, watch an interstitial ad, or close and
 * open a full-screen PaymentDialog. Each branch needs the listener to be set and to be an
 * AnimeActivity, because it casts the listener to that activity. The activity then hosts the
 * purchase callback, the ad loader's listener or the payment dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanravex.monetcamera.AnimeActivity;
import com.lanravex.monetcamera.R;

import app.ads.InterstitialAdLoader;
import app.ads.helper.AdHelper;
import app.listeners.AnimeToggleListener;
import app.listeners.AnimeTokenListener;

import utils.ScreenUtils;

public class RemoveAdDialog extends Dialog implements View.OnClickListener {

    public RemoveAdListener listener;

    public RemoveAdDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_remove_ad);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Screen width minus 40dp, reused below so the image spans exactly the dialog width.
        int dialogWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 40.0F);
        params.width = dialogWidth;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(params);

        // Scale the image to the dialog width, keeping its 1005:1545 aspect ratio
        ImageView imageView = (ImageView) findViewById(R.id.dlg_img);
        ConstraintLayout.LayoutParams imgParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        imgParams.width = dialogWidth;
        // Multiplies before dividing so integer division loses less; for a width of 1000px this
        // gives 1545000 / 1005 = 1537px.
        imgParams.height = dialogWidth * 1545 / 1005;
        imageView.setLayoutParams(imgParams);

        findViewById(R.id.dlg_rm_btn_get).setOnClickListener(this);
        findViewById(R.id.dlg_rm_btn_watch).setOnClickListener(this);
        findViewById(R.id.dlg_cls).setOnClickListener(this);

        TextView tv = (TextView) findViewById(R.id.tv_p);
        ScreenUtils.setText(tv, context.getString(R.string.p_l5));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.dlg_rm_btn_get == id) {
            if (listener != null) {
                AnimeActivity activity = (AnimeActivity) listener;
                // The purchase result goes to an AnimeTokenListener that wraps the activity, and
                // this dialog stays open.
                AdHelper.getInstance().purchase(activity).addCallback(new AnimeTokenListener(activity));
            }
        } else if (R.id.dlg_rm_btn_watch == id) {
            if (listener != null) {
                AnimeActivity activity = (AnimeActivity) listener;
                InterstitialAdLoader loader = new InterstitialAdLoader();
                loader.listener = activity;
                // A new loader is made for each tap, with the activity as its listener, and this
                // dialog is not dismissed here.
                loader.showAd(activity);
            }
        } else if (R.id.dlg_cls == id) {
            if (listener != null) {
                AnimeActivity activity = (AnimeActivity) listener;
                PaymentDialog paymentDialog = new PaymentDialog(activity);
                paymentDialog.listener = new AnimeToggleListener(activity);
                // The payment dialog cannot be closed by back or outside taps, so its confirm area
                // is the only control in its code that closes it.
                paymentDialog.setCancelable(false);
                paymentDialog.setCanceledOnTouchOutside(false);
                paymentDialog.show();
            }
            // Dismisses even when no listener is set, and in that case no payment dialog appears.
            this.dismiss();
        }
    }

    /** Implemented by the hosting {@link AnimeActivity}. */
    public interface RemoveAdListener {
    }
}
