package utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.lanravex.monetcamera.foundation.app.AppApplication;

import app.style.net.ApiException;
import app.ui.dialog.ProgressDialogFragment;
import d.d.b.c.a.a.AdvertisingIdClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's helpers: screen sizes, toasts, the shared progress dialog, picture files and logs.
 * Toasts and the dialog's dismissal may be asked for from any thread.
 */
public class ScreenUtils {
    /**
     * The one shared progress dialog; BaseActivity.showProgress sets it and dismissProgress()
     * dismisses it.
     */
    public static ProgressDialogFragment progressDialog;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** dp to pixels. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showToast(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppApplication.instance, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Dismisses the shared progress dialog, if one is up. */
    public static void dismissProgress() {
        final ProgressDialogFragment dialog = progressDialog;
        progressDialog = null;
        if (dialog != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dialog.dismissSafely();
                }
            });
        }
    }

    public static void setText(TextView textView, String text) {
        textView.setText(text);
    }

    /** The file path of a picked picture, or null. */
    public static String getPathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = AppApplication.instance.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            logWarning("Unable to read the picked picture's path.", e);
        }
        return null;
    }

    /**
     * Decodes the picture scaled down to fit width x height and writes it as a new JPEG in the
     * cache. Returns its path, or null when it can't be read or written.
     */
    public static String compressImage(String path, int width, int height, Context context) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File out = new File(dir, System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            logWarning("Unable to write the picture.", e);
            return null;
        }
        return out.getAbsolutePath();
    }

    /** The file's bytes as base64, or null when it can't be read. */
    public static String imageToBase64(String path) {
        try (InputStream stream = new FileInputStream(path)) {
            return Base64.encodeToString(readAll(stream), Base64.NO_WRAP);
        } catch (IOException e) {
            logWarning("Unable to read " + path, e);
            return null;
        }
    }

    /** Writes base64 data to the file; false on a failure. */
    public static boolean saveBase64Image(String base64, String path) {
        try (OutputStream stream = new FileOutputStream(path)) {
            stream.write(Base64.decode(base64, Base64.DEFAULT));
            return true;
        } catch (IOException | IllegalArgumentException e) {
            logWarning("Unable to write " + path, e);
            return false;
        }
    }

    /** Copies the picture into the gallery (the shared Pictures folder) and has it scanned. */
    public static void saveToGallery(Context context, String path) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File target = new File(dir, new File(path).getName());
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(target)) {
            out.write(readAll(in));
        } catch (IOException e) {
            logWarning("Unable to copy " + path + " to the gallery.", e);
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, null, null);
    }

    public static byte[] readAll(InputStream stream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = stream.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    /** Any failure as an ApiException, keeping its message. */
    public static ApiException toApiException(Throwable throwable) {
        if (throwable instanceof ApiException) {
            return (ApiException) throwable;
        }
        return new ApiException(throwable, 1000);
    }

    /** The advertising id of this device, from the ads service. */
    public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        return AdvertisingIdClient.getAdvertisingIdInfo(context);
    }

    public static void logWarning(String message, Throwable throwable) {
        Log.w("monetcamera", message, throwable);
    }

    public static void logError(String message, Throwable throwable) {
        Log.e("monetcamera", message, throwable);
    }

    public static void logInfo(String message) {
        Log.i("monetcamera", message);
    }
}
