/*
 * A borderless, undimmed, centred loading dialog hosted in a DialogFragment, whose layout resource
 * survives recreation through the saved-state bundle. Callers show it with tryShow, close it with
 * dismissSafely, and can set cancelable and cancelListener, which onStart and onCancel apply.
 * onCreate restores the layout id saved by onSaveInstanceState, onCreateView inflates that layout
 * and finds the message view, and onStart styles the window before super.onStart shows it.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanravex.monetcamera.R;

@SuppressLint("ValidFragment")
public class ProgressDialogFragment extends DialogFragment {
    public TextView messageView;
    public DialogInterface.OnCancelListener cancelListener;
    /**
     * Applied to the dialog in onStart, so a change made after the dialog has started takes effect
     * only at the next start.
     */
    public boolean cancelable = true;

    public int layoutRes = R.layout.dialog_progress;

    public ProgressDialogFragment() {
        setStyle(STYLE_NORMAL, R.style.CustomDialog);
    }

    /**
     * Skips dismissal when the fragment is detached, being removed or has no manager;
     * dismissAllowingStateLoss lets it close even after the host's state has been saved.
     */
    public void dismissSafely() {
        if (isDetached() || isRemoving()) {
            return;
        }
        if (getFragmentManager() == null) {
            return;
        }
        dismissAllowingStateLoss();
    }

    /**
     * Returns false when the activity is not a FragmentActivity or when show throws. The exception is
     * swallowed, not rethrown.
     */
    public boolean tryShow(Activity activity) {
        boolean isActivityValid = activity instanceof FragmentActivity;
        if (!isActivityValid) {
            return false;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();

        Exception exception = null;
        try {
            show(manager, "");
        } catch (Exception e) {
            exception = e;
        }
        return exception == null;
    }

    @Override
    public void onStart() {
        // getDialog is null when the fragment shows no dialog; window setup is then skipped, but
        // super.onStart still runs.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            // A default ColorDrawable is transparent, so only the inflated layout is visible, and
            // a dimAmount of 0 leaves the screen behind undimmed.
            window.setBackgroundDrawable(new ColorDrawable());
            params.dimAmount = 0f;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.AppBaseLoadingTheme);
        }
        super.onStart();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent, so 0 keeps the default layout.
            int layoutId = savedInstanceState.getInt("LAYOUT_RES_ID");
            if (layoutId != 0) {
                layoutRes = layoutId;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container != null) {
            // Removes a leftover root view with the same id from the container before a new one is
            // inflated.
            View oldView = container.findViewById(R.id.progress_dialog_root);
            if (oldView != null) {
                container.removeView(oldView);
            }
        }
        View view = inflater.inflate(layoutRes, container, false);
        // Null if the chosen layout has no view with this id; callers reach the text through this
        // field.
        messageView = (TextView) view.findViewById(R.id.progress_dialog_text);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("LAYOUT_RES_ID", layoutRes);
        super.onSaveInstanceState(outState);
    }
}
