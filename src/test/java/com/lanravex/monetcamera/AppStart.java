package com.lanravex.monetcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import imageserver.ImageProcessServer;

/**
 * Starts the app the way Android does, with Robolectric as its host: the image-server stand-in on
 * 127.0.0.1 with the app pointed at it, the LAUNCHER activity with the manifest's Application, time
 * passing on the main looper, and each screen that is reached printed. Not a test: surefire does
 * not pick it up; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Host.prepare();
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        for (int second = 0; second < 10; second++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
            if (next != null) {
                activity = Host.open(next);
                System.out.println("screen: " + activity.getClass().getSimpleName());
            }
        }
    }

    /**
     * The host's part: the image server with the app pointed at it, media, cameras, and opening
     * the screens the app asks for.
     */
    public static class Host {
        public static final ImageProcessServer server = ImageProcessServer.start(0);

        static {
            System.setProperty("monetcamera.baseUrl", server.baseUrl());
        }

        public static void prepare() {
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
            Camera.CameraInfo back = new Camera.CameraInfo();
            back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            ShadowCamera.addCameraInfo(0, back);
            Camera.CameraInfo front = new Camera.CameraInfo();
            front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(1, front);
        }

        /** Writes a width x height JPEG of one colour into the app's cache and returns its path. */
        public static String picture(String name, int width, int height, int color) throws IOException {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getPath();
        }

        /** Lets time pass on the main looper until the condition holds (background work too). */
        public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
            for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            return condition.getAsBoolean();
        }

        @SuppressWarnings("unchecked")
        public static Activity open(Intent intent) {
            try {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                return Robolectric.buildActivity(type, intent).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
