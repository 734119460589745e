/*
 * A centred reminder dialog with two looks, chosen by the alternate flag when it is shown. The
 * first look shows an action button that opens the app's Play Store subscription page, and the
 * second hides that button. Both the action button and the close button dismiss the dialog. The
 * context field is kept so the view intent can be started.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravex.monetcamera.R;

public class RemindDialog extends Dialog implements View.OnClickListener {

    public TextView messageView, actionButton;

    public boolean alternate;

    public ImageView imageView;

    public Context context;

    public RemindDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_remind);
        messageView = (TextView) findViewById(R.id.tv1);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        this.context = context;

        actionButton = (TextView) findViewById(R.id.dlg_btn_st);

        actionButton.setOnClickListener(this);
        findViewById(R.id.dlg_top_close).setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.img_bg);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // After opening the page, this branch falls through to dismiss as the close button does;
        // any other view id returns without dismissing.
        if (R.id.dlg_btn_st == id) {
            // Opens the Play Store subscription management page for this app
            String url = "https://play.google.com/store/account/subscriptions?sku=monetcamera666&package="
                    + context.getPackageName();
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } else if (R.id.dlg_top_close != id) {
            return;
        }
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Content is set after super.show, so flipping alternate between showings of the same
        // instance switches the picture, text and button each time.
        if (alternate) {
            messageView.setText(R.string.reminding2);
            actionButton.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.dlg_r_img2);
        } else {
            imageView.setImageResource(R.mipmap.dlg_r_img1);
            messageView.setText(R.string.reminding1);
            actionButton.setVisibility(View.VISIBLE);
        }
    }
}
