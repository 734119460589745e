/** Stand-in for Luban, the image compressor (can't be had here): a small working replacement that really compresses. */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Compresses the builder's sources one after another on a background thread. For each source the
 * listener hears onStart, then onSuccess(file) or onError(throwable), all on the main thread: a
 * path the filter refuses is handed on as it is, as is a file of at most `leastCompressSize` KB;
 * any other picture is decoded so its longer side is at most MAX_SIDE px (sampled, then scaled;
 * EXIF rotation applied) and written as a JPEG under a new name into folder `targetDir`.
 */
public class Luban {
    public static final int MAX_SIDE = 1280;

    public static final int QUALITY = 60;

    /** Sources are worked on one at a time, in launch order. */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "Luban");
            t.setDaemon(true);
            return t;
        }
    });

    private static final AtomicInteger COUNTER = new AtomicInteger();

    public final Builder builder;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Luban(Builder builder) {
        this.builder = builder;
    }

    /**
     * Queues every source of the builder.
     */
    public void launch() {
        final List<PathSource> sources = new ArrayList<>(builder.sources);
        for (final PathSource source : sources) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    final OnCompressListener listener = builder.compressListener;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onStart();
                            }
                        }
                    });
                    try {
                        final File file = compress(source.path);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onSuccess(file);
                                }
                            }
                        });
                    } catch (final Throwable e) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onError(e);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    /**
     * The file to report for this path: the source itself when it is refused by the filter or
     * small enough, otherwise the new compressed JPEG.
     */
    public File compress(String path) throws IOException {
        if (path == null) {
            throw new IOException("no picture path");
        }
        File source = new File(path);
        if (builder.compressionPredicate != null && !builder.compressionPredicate.apply(path)) {
            return source;
        }
        if (!source.isFile()) {
            throw new IOException("no picture at " + path);
        }
        if (source.length() <= ((long) builder.leastCompressSize) * 1024) {
            return source;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + path);
        }
        int longer = Math.max(options.outWidth, options.outHeight);
        // The largest power of two that keeps the longer side at or over MAX_SIDE; fit scales the rest.
        int sample = 1;
        while (longer / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        bitmap = fit(bitmap, rotation(path));

        File folder = targetFolder();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot make the folder " + folder);
        }
        File target = new File(folder, System.currentTimeMillis() + "_" + COUNTER.incrementAndGet() + ".jpg");
        OutputStream out = new FileOutputStream(target);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("cannot encode " + path);
            }
            out.flush();
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }

    /**
     * The bitmap turned by the EXIF rotation and scaled down if its longer side is still over
     * MAX_SIDE.
     */
    public static Bitmap fit(Bitmap bitmap, int degrees) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        float scale = longer > MAX_SIDE ? MAX_SIDE / (float) longer : 1f;
        if (degrees == 0 && scale == 1f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degrees);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * The clockwise rotation the picture's EXIF asks for; 0 when it has none.
     */
    public static int rotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * Folder `targetDir`, or the app's cache folder for Luban when none was given.
     */
    public File targetFolder() {
        if (builder.targetDir != null) {
            return new File(builder.targetDir);
        }
        return new File(builder.context.getCacheDir(), "luban_disk_cache");
    }

    /**
     * The builder the callers fill in.
     */
    public static class Builder {
        public final Context context;

        /** the sources */
        public List<PathSource> sources = new ArrayList<>();

        /** sizes up to this many KB are not compressed */
        public int leastCompressSize = 100;

        /** the folder for the compressed files */
        public String targetDir;

        /** the filter; null compresses every source */
        public CompressionPredicate compressionPredicate;

        /** the listener */
        public OnCompressListener compressListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Launches the compression of the sources.
         */
        public void launch() {
            new Luban(this).launch();
        }
    }
}
