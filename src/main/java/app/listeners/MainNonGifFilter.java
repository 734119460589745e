/*
 * Luban filter for the main screen that allows compression only for non-empty paths not ending in
 * .gif, in any letter case.
 */
package app.listeners;

import android.text.TextUtils;

import com.lanravex.monetcamera.MainActivity;

import top.zibin.luban.CompressionPredicate;

public class MainNonGifFilter implements CompressionPredicate {
    public final MainActivity activity;

    public MainNonGifFilter(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean apply(String str) {
        // For example, "a.GIF" gives false, "a.jpg" gives true, and null or "" gives false.
        return !TextUtils.isEmpty(str) && !str.toLowerCase().endsWith(".gif");
    }
}
