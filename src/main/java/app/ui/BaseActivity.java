/*
 * Base for activities that pair a layout with a presenter. onCreate registers the activity in
 * ActivityStack, sets the layout and creates the presenter; onDestroy removes it and disposes the
 * activity's Retrofit subscriptions. It also hides the keyboard when a touch lands outside a
 * focused EditText, and routes progress and messages through ScreenUtils' shared dialog and toast.
 * It asks AdHelper to load on each resume. isFastClick is a static helper that debounces clicks
 * per view.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lanravex.monetcamera.R;

import app.ads.helper.AdHelper;
import app.ui.dialog.ProgressDialogFragment;
import app.manager.ActivityStack;
import utils.ScreenUtils;
import app.style.base.BasePresenter;
import app.style.base.BaseView;
import app.style.net.RetrofitClient;

public abstract class BaseActivity<T extends BasePresenter> extends FragmentActivity implements BaseView {
    public T presenter;

    /**
     * Returns true for a click less than 800 ms after the last accepted one, and updates the tag
     * only on accepted clicks. Example: taps at 0, 500 and 900 ms return false, true, false, and
     * the tag ends at 900.
     */
    public static boolean isFastClick(View view) {
        boolean z = true;
        if (view == null) {
            return false;
        }
        Long l = (Long) view.getTag(R.id.view_fast_click);
        if (l == null || System.currentTimeMillis() - l.longValue() >= 800) {
            z = false;
        }
        if (!z) {
            view.setTag(R.id.view_fast_click, Long.valueOf(System.currentTimeMillis()));
        }
        return z;
    }

    public abstract T createPresenter();

    public abstract int getLayoutId();

    @Override 
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null && (currentFocus instanceof EditText)) {
                // 以输入框在窗口中的位置判断是否点击在输入框外
                int[] location = {0, 0};
                currentFocus.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int bottom = currentFocus.getHeight() + top;
                int right = currentFocus.getWidth() + left;
                // Bounds are strict, so a touch exactly on the field's edge also hides the
                // keyboard.
                if (!(motionEvent.getX() > left && motionEvent.getX() < right && motionEvent.getY() > top && motionEvent.getY() < bottom)) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
            }
            // Down events always continue to normal dispatch; hiding the keyboard does not consume
            // the touch.
            return super.dispatchTouchEvent(motionEvent);
        } else if (getWindow().superDispatchTouchEvent(motionEvent)) {
            return true;
        } else {
            // Other actions go to the window first and reach onTouchEvent only when no view
            // consumes them.
            return onTouchEvent(motionEvent);
        }
    }

    @Override
    public void hideProgress() {
        ScreenUtils.dismissProgress();
        isFinishing();
    }

    @Override
    public void showMessage(String str) {
        ScreenUtils.showToast(str);
    }

    @Override
    public void showProgress(String str, String str2) {
        try {
            // Creates and shows a dialog only when ScreenUtils holds none, so overlapping calls
            // share one non-cancelable dialog.
            if (ScreenUtils.progressDialog == null) {
                ScreenUtils.progressDialog = new ProgressDialogFragment();
                ScreenUtils.progressDialog.setCancelable(false);
                ScreenUtils.progressDialog.tryShow(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered before the layout is set; onDestroy removes it again.
        ActivityStack.getInstance().activities.add(this);
        setContentView(getLayoutId());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Created after setContentView, so createPresenter runs with the layout already in place.
        this.presenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        ScreenUtils.dismissProgress();
        super.onDestroy();
        RetrofitClient.getInstance();
        // 释放当前页面的请求订阅
        // Subscriptions are keyed by this activity; disposing the group cancels them all.
        if (RetrofitClient.compositeDisposables.containsKey(this)) {
            RetrofitClient.compositeDisposables.get(this).dispose();
        }
        ActivityStack.getInstance().activities.remove(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on first start.
        AdHelper.getInstance().load();
    }

    /**
     * Makes the bars transparent and full screen, hides the navigation bar and uses dark
     * status-bar icons.
     */
    public void setupImmersionBar() {
        //透明状态栏
        ImmersionBar.with(this)
                .transparentBar()
                .statusBarDarkFont(true, 0.2f)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }
}
