/*
 * Luban filter for the try screen that compresses a path only when it is non-empty and does not
 * end in .gif, in any letter case.
 */
package app.listeners;

import android.text.TextUtils;

import com.lanravex.monetcamera.TryActivity;

import top.zibin.luban.CompressionPredicate;

public class TryNonGifFilter implements CompressionPredicate {
    public final TryActivity activity;

    public TryNonGifFilter(TryActivity tryActivity) {
        this.activity = tryActivity;
    }

    @Override
    public boolean apply(String str) {
        // For example, "x.Gif" returns false, "x.png" returns true, and null returns false.
        return !TextUtils.isEmpty(str) && !str.toLowerCase().endsWith(".gif");
    }
}
