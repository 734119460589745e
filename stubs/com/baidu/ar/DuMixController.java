/** Stand-in for the Baidu AR engine's controller (the AR renderer can't be had here): it passes the camera through, makes the input texture and writes pictures. */
package com.baidu.ar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.ar.photo.PhotoCallback;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The AR engine, one per process until released. setup makes the SurfaceTexture over the input's
 * GL texture and reports it to the state listener; the engine adds no AR content, so the caller
 * draws the camera texture itself. takePicture writes a 720x1280 JPEG at the given path.
 */
public class DuMixController {
    public static final String TAG = "DuMixController";

    public static final int PICTURE_WIDTH = 720;

    public static final int PICTURE_HEIGHT = 1280;

    private static DuMixController instance;

    public Context context;

    public DefaultParams params;

    public DuMixStateListener stateListener;

    public DuMixInput input;

    public DuMixOutput output;

    public boolean paused;

    public boolean scenePaused;

    public boolean released;

    public DuMixController(Context context, DefaultParams params) {
        this.context = context;
        this.params = params;
    }

    /**
     * The engine; a new one after the last was released.
     */
    public static synchronized DuMixController getInstance(Context context, DefaultParams params) {
        if (instance == null || instance.released) {
            instance = new DuMixController(context, params);
        }
        return instance;
    }

    public void setStateListener(DuMixStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * Takes the input and output, makes the input SurfaceTexture over input.textureId (stored in
     * input.surfaceTexture) and reports it to the state listener. Returns false once released.
     */
    public boolean setup(DuMixInput input, DuMixOutput output) {
        if (released || input == null) {
            return false;
        }
        this.input = input;
        this.output = output;
        SurfaceTexture texture = new SurfaceTexture(input.textureId);
        input.surfaceTexture = texture;
        DuMixStateListener listener = stateListener;
        if (listener != null) {
            listener.onInputSurfaceTextureAttach(texture);
        }
        return true;
    }

    /**
     * The engine takes the touch (for its scene) while it is set up and running.
     */
    public boolean onTouch(View view, MotionEvent event) {
        return event != null && input != null && !released && !paused && !scenePaused;
    }

    /**
     * Writes the picture as a JPEG at the path on a worker thread, then reports onPictureTake(true,
     * path) there, or (false, path) when it could not be written.
     */
    public void takePicture(final String path, final PhotoCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = writePicture(path);
                if (callback != null) {
                    callback.onPictureTake(ok, path);
                }
            }
        }, "DuMixPhoto").start();
    }

    /**
     * Draws the picture (a diagonal gradient, the engine having no frame of its own) and writes it
     * as a JPEG; false on an IO failure.
     */
    public static boolean writePicture(String path) {
        if (path == null) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, PICTURE_WIDTH, PICTURE_HEIGHT,
                0xFF3A6EA5, 0xFFF2C14E, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, PICTURE_WIDTH, PICTURE_HEIGHT, paint);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return written;
        } catch (IOException e) {
            Log.e(TAG, "cannot write the picture " + path, e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            bitmap.recycle();
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void pauseScene() {
        scenePaused = true;
    }

    public void resumeScene() {
        scenePaused = false;
    }

    /**
     * Ends the engine: the listener, input and output are dropped (their textures belong to the
     * caller, who releases them) and the next getInstance makes a new engine.
     */
    public void release() {
        released = true;
        stateListener = null;
        input = null;
        output = null;
        synchronized (DuMixController.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
