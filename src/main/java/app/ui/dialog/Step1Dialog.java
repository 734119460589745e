/*
 * A full-screen bottom sheet that shows a horizontal carousel of five images and forwards taps on
 * its main layout to an external click listener. The constructor fills the adapter with maps that
 * hold empty text and a drawable id, adds item spacing and starts the carousel as soon as the
 * dialog is built.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanravex.monetcamera.R;
import com.lanravex.monetcamera.foundation.widget.AutoPollRecyclerView;

import app.effects.ui.DialogAdapter;

import utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Step1Dialog extends Dialog implements View.OnClickListener {


    public AutoPollRecyclerView carousel;

    public View.OnClickListener listener;

    public Step1Dialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dlg_step1);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(context);
        params.height = ScreenUtils.getScreenHeight(context);
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        findViewById(R.id.dlg_dlg_step1_layout).setOnClickListener(this);
        getWindow().setWindowAnimations(R.style.dlg_bottom_io);
        carousel = (AutoPollRecyclerView) findViewById(R.id.dlg_rv);
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Looks up the mipmap resources dlg_img0 to dlg_img4 by name; a missing name yields id
            // 0, which still becomes an entry.
            int id = context.getResources().getIdentifier("dlg_img" + i, "mipmap", context.getPackageName());
            Map<String, Object> item = new HashMap<>();
            item.put("text", "");
            item.put("resId", id);
            data.add(item);
        }
        DialogAdapter adapter = new DialogAdapter(context, data);
        LinearLayoutManager llManager = new LinearLayoutManager(context);
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // 20 is a raw pixel value, not dp, so the gap looks narrower on denser screens.
        carousel.addItemDecoration(new SpacingDecoration(20));
        carousel.setLayoutManager(llManager);
        carousel.setAdapter(adapter);
        carousel.start();
    }

    @Override
    public void onClick(View v) {
        if (R.id.dlg_dlg_step1_layout == v.getId()) {
            if (listener != null) {
                // The dialog does not dismiss itself; the listener decides what happens next.
                listener.onClick(v);
            }
        }
    }
}
