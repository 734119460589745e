package app.listeners;

import android.text.TextUtils;

import com.lanravex.monetcamera.MainActivity;

import i.a.a.b_2;

public class MainNonGifFilter implements b_2 {
    public final MainActivity activity;

    public MainNonGifFilter(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean a(String str) {
        return !TextUtils.isEmpty(str) && !str.toLowerCase().endsWith(".gif");
    }
}
