package app.listeners;

import android.text.TextUtils;

import com.lanravex.monetcamera.TryActivity;

import i.a.a.b_2;

public class TryNonGifFilter implements b_2 {
    public final TryActivity activity;

    public TryNonGifFilter(TryActivity tryActivity) {
        this.activity = tryActivity;
    }

    @Override
    public boolean a(String str) {
        return !TextUtils.isEmpty(str) && !str.toLowerCase().endsWith(".gif");
    }
}
