/*
 * A centred confirmation dialog whose title, message, button labels, icon and negative-button
 * visibility come from public fields that callers set before showing it. Views are looked up in
 * onCreate, which the framework runs on first show, and updateViews copies the fields onto them.
 * show calls updateViews again after every super.show, so field changes made between showings
 * appear. Button taps reach PermissionListener through the two click-listener classes, which do
 * not dismiss the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravex.monetcamera.R;

import utils.ScreenUtils;

public class PermissionDialog extends Dialog {

    public PermissionListener listener;

    public ImageView icon;

    public String message;

    public String title;

    public String positiveText;

    public String negativeText;

    /**
     * -1 means no icon: updateViews hides the image view unless this holds a drawable resource id.
     */
    public int iconRes = -1;

    /**
     * These are null until onCreate runs, so updateViews must not be called before the dialog has
     * been created.
     */
    public TextView titleView, messageView, positiveButton, negativeButton;

    public boolean hideNegative = false;

    public PermissionDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Leaves 40dp of total margin: the screen width minus 40dp converted to pixels.
        params.width = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPx(getContext(), 40.0F);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        negativeButton = (TextView) findViewById(R.id.negative);
        positiveButton = (TextView) findViewById(R.id.positive);
        titleView = (TextView) findViewById(com.youth.banner.R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        icon = (ImageView) findViewById(R.id.image);
        updateViews();


        positiveButton.setOnClickListener(new PositiveClickListener(this));
        negativeButton.setOnClickListener(new NegativeClickListener(this));
    }



    @Override
    public void show() {
        super.show();
        updateViews();
    }

    public final void updateViews() {
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
            this.titleView.setVisibility(View.VISIBLE);
        } else {
            this.titleView.setVisibility(View.GONE);
        }

        // An empty message leaves whatever text the view already had, while an empty title hides
        // the title view.
        if (!TextUtils.isEmpty(message)) {
            this.messageView.setText(message);
        }

        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
        } else {
            // Empty or null labels fall back to fixed English text.
            positiveButton.setText("YES");
        }

        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
        } else {
            negativeButton.setText("NO");
        }

        if (iconRes != -1) {
            icon.setImageResource(iconRes);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        if (hideNegative) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
        }
    }

    public interface PermissionListener {
        void onPositive();

        void onNegative();
    }

}
