/*
 * Robolectric tests cover the home screen's picture tools. They check the gallery pick and
 * compression route, the refusal dialogs, and the camera screen in normal and scan modes, and
 * confirm that dialogs and lists bind their resources. startedForResult consumes the next queued
 * start-for-result and checks its request code, so each test reads starts in the order the screen
 * makes them. pickGranted chains a grid tap, the permission check, a full grant and the gallery
 * picker, and the tests use it to reach a pending pick. setUp clears Host and billing state before
 * each test.
 */
package com.lanravex.monetcamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import app.camera.CameraHandlerThread;
import app.ui.dialog.*;
import com.lanravex.monetcamera.AppStart.Host;
import com.lanravex.monetcamera.foundation.app.AppApplication;
import d.a.a.a.BillingClient;

@RunWith(RobolectricTestRunner.class)
public class PicturesFlowTest {
    private Application app;

    @Before
    public void setUp() {
        Host.prepare();
        BillingClient.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Consumes the next start-for-result and fails when none is queued or when its request code
     * differs.
     */
    private static Intent startedForResult(Activity activity, int code) {
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(code, next.requestCode);
        return next.intent;
    }

    /**
     * Decodes bounds only. outWidth > 0 proves the file decoded, and the message reports the real
     * size on failure.
     */
    private static void assertFits(String path, int w, int h) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        assertTrue(path + " " + o.outWidth + "x" + o.outHeight, o.outWidth > 0 && o.outWidth <= w && o.outHeight <= h);
    }

    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Besides checking the permission request, this consumes a start-for-result with the same
     * code. A tap on a tool must therefore queue one as well.
     */
    private static String[] asked(Activity activity, int code, String[] perms) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(code, asked.requestCode);
        assertEquals(Arrays.asList(perms), Arrays.asList(asked.requestedPermissions));
        startedForResult(activity, code);
        return perms;
    }

    /**
     * Clicks grid position tool, using tool as the id too, then grants both storage permissions.
     * The gallery pick must follow with code 1234.
     */
    private Intent pickGranted(MainActivity main, int tool) {
        GridView grid = main.findViewById(R.id.m_grid);
        grid.performItemClick(grid.getChildAt(tool), tool, tool);
        main.onRequestPermissionsResult(1111, asked(main, 1111, MainActivity.storagePermissions), new int[]{0, 0});
        Intent pick = startedForResult(main, 1234);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        return pick;
    }

    // Tools 0 and 1: permission, gallery pick, compression, then the editor (0) or anime-only (1); a non-picture fails.
    @Test
    public void galleryToolsCompressPickedPictureAndOpenEditor() throws Exception {
        // 1600 by 1200 exceeds the 1280 by 720 bound, so each tool must shrink the picture.
        String picture = Host.picture("big.jpg", 1600, 1200, 0xFF336699);
        for (int tool = 0; tool < 2; tool++) {
            MainActivity main = home();
            Intent pick = pickGranted(main, tool);
            shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture))));
            // Compression runs off the looper task that received the result, so the test idles
            // until the editor start is queued.
            assertTrue(Host.idleUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null));
            Intent editor = startedForResult(main, 5678);
            assertEquals((tool == 0 ? EffectsActivity.class : AnimeActivity.class).getName(), editor.getComponent().getClassName());
            assertEquals(tool == 1, editor.getBooleanExtra("onlyAnim", false));
            assertFits(editor.getStringExtra("path"), 1280, 720);
        }
        File bad = new File(app.getCacheDir(), "IMG_bad.jpg");
        Files.write(bad.toPath(), new byte[]{1, 2, 3});
        MainActivity main = home();
        shadowOf(main).receiveResult(pickGranted(main, 0), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bad)));
        // Held before the failure clears the static field, so the dismissed dialog can still be
        // checked.
        ProgressDialogFragment progress = utils.ScreenUtils.progressDialog;
        assertTrue(Host.idleUntil(() -> main.getString(R.string.fail).equals(ShadowToast.getTextOfLatestToast())));
        assertNull(utils.ScreenUtils.progressDialog);
        assertFalse(progress.isAdded());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    // Refused storage: the PermissionDialog's Cancel closes it, OK opens the app settings; a cancelled pick does nothing.
    @Test
    public void galleryRefusalShowsSettingsDialogAndCancelledPickDoesNothing() throws Exception {
        MainActivity main = home();
        String[] perms = MainActivity.storagePermissions;
        // Called without a prior tap. A partial grant of granted then denied must still open the
        // PermissionDialog.
        main.onRequestPermissionsResult(1111, perms, new int[]{0, -1});
        PermissionDialog dialog = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.negative).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // With both permissions denied, OK must open this app's details page in system settings
        // and close the dialog.
        main.onRequestPermissionsResult(1111, perms, new int[]{-1, -1});
        dialog = (PermissionDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());

        Intent pick = pickGranted(main, 0);
        // Clears queued starts so that only something caused by the cancelled result could show up
        // below.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertNull(utils.ScreenUtils.progressDialog);
    }

    /**
     * Null-safe. It is true only when the handler thread exists, holds a camera facing the given
     * way, and that camera is previewing.
     */
    private static boolean previewing(CameraActivity camera, int facing) {
        CameraHandlerThread thread = camera.cameraHandler;
        Camera c = thread == null ? null : thread.camera;
        return c != null && thread.facing == facing && shadowOf(c).isPreviewing();
    }

    // Selfie: permissions, the camera screen opens the back camera, switches, toggles the light, takes a picture, releases.
    @Test
    public void selfieCameraPreviewsSwitchesLightsAndTakesPicture() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.btn_img_selfie).performClick();
        main.onRequestPermissionsResult(2020, asked(main, 2020, MainActivity.cameraPermissions), new int[]{0, 0, 0});
        // From the home screen the camera is started with code 5678, unlike the try funnel's 2020.
        Intent open = startedForResult(main, 5678);
        assertEquals(CameraActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, open).setup();
        CameraActivity camera = controller.get();
        assertTrue(Host.idleUntil(() -> previewing(camera, Camera.CameraInfo.CAMERA_FACING_BACK)));
        Camera back = camera.cameraHandler.camera;
        // Switching to the front camera must release the back camera held before the switch.
        camera.findViewById(R.id.bdar_titlebar_camera).performClick();
        assertTrue(Host.idleUntil(() -> previewing(camera, Camera.CameraInfo.CAMERA_FACING_FRONT)));
        assertTrue(shadowOf(back).isReleased());

        ImageView light = camera.findViewById(R.id.img_btn_light);
        light.performClick();
        assertTrue(camera.torchOn);
        assertEquals(R.mipmap.icon_light_on, shadowOf(light.getDrawable()).getCreatedFromResId());
        // 850 ms of real time pass between the two light taps. Looper time does not move.
        Thread.sleep(850);
        light.performClick();
        assertFalse(camera.torchOn);
        assertEquals(R.mipmap.icon_light, shadowOf(light.getDrawable()).getCreatedFromResId());

        // Outside scan mode the picture goes on to EffectsActivity through a plain start marked
        // isFromCamera, and the camera screen finishes.
        camera.findViewById(R.id.takepicture).performClick();
        assertTrue(Host.idleUntil(camera::isFinishing));
        Intent effects = shadowOf(app).getNextStartedActivity();
        assertEquals(EffectsActivity.class.getName(), effects.getComponent().getClassName());
        assertTrue(effects.getBooleanExtra("isFromCamera", false));
        assertFits(effects.getStringExtra("path"), 2000, 720);

        // Read before pause(), which clears the field, so the release and the thread's exit can
        // still be checked.
        CameraHandlerThread thread = camera.cameraHandler;
        Camera front = thread.camera;
        controller.pause();
        assertNull(camera.cameraHandler);
        assertTrue(shadowOf(front).isReleased());
        // Waits up to 2 s for the handler thread to end after the camera was released.
        thread.join(2000);
        assertFalse(thread.isAlive());
    }

    // Scan mode returns the picture's path as the result; close finishes; destroying releases the camera.
    @Test
    public void cameraScanModeReturnsPathAndCloseReleases() throws Exception {
        CameraActivity scan = Robolectric.buildActivity(CameraActivity.class,
                new Intent(app, CameraActivity.class).putExtra("showScanImg", true)).setup().get();
        // In scan mode the picture's path comes back as an OK result, and no other activity is
        // started.
        scan.findViewById(R.id.takepicture).performClick();
        assertTrue(Host.idleUntil(scan::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertFits(shadowOf(scan).getResultIntent().getStringExtra("path"), 2000, 720);
        assertNull(shadowOf(app).getNextStartedActivity());

        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity camera = controller.get();
        assertTrue(Host.idleUntil(() -> previewing(camera, Camera.CameraInfo.CAMERA_FACING_BACK)));
        CameraHandlerThread thread = camera.cameraHandler;
        Camera opened = thread.camera;
        // Close only finishes the screen. The camera is released during the lifecycle teardown
        // below.
        camera.findViewById(R.id.img_btn_close).performClick();
        assertTrue(camera.isFinishing());
        controller.pause().stop().destroy();
        assertNull(camera.cameraHandler);
        assertTrue(shadowOf(opened).isReleased());
        thread.join(2000);
        assertFalse(thread.isAlive());
    }

    /**
     * Idles after show() so layout inflation and view lookups have run before the showing check.
     */
    private static Dialog shown(Dialog dialog) {
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    // Issue 3: every dialog finds its views, Home shows 4 tiles with icons, the editor lists effects and styles with icons.
    @Test
    public void dialogsAndListsFindTheirResources() throws Exception {
        MainActivity main = home();
        shown(new PaymentDialog(main));
        shown(new Step2Dialog(main));
        shown(new ToPayCancelDialog(main));
        shown(new PermissionDialog(main));
        for (boolean alternate : new boolean[]{false, true}) {
            RemindDialog remind = new RemindDialog(main);
            // The flag picks the second image and hides the action button. Without it, the first
            // image shows and the button stays visible.
            remind.alternate = alternate;
            shown(remind);
            assertEquals(alternate ? R.mipmap.dlg_r_img2 : R.mipmap.dlg_r_img1, shadowOf(remind.imageView.getDrawable()).getCreatedFromResId());
            assertEquals(alternate ? View.GONE : View.VISIBLE, remind.actionButton.getVisibility());
        }
        Step1Dialog step1 = (Step1Dialog) shown(new Step1Dialog(main));
        // The carousel must scroll on its own within 500 ms of looper time.
        int offset = step1.carousel.computeHorizontalScrollOffset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(step1.carousel.computeHorizontalScrollOffset() > offset);

        // With the free chance used and a chance count of zero, opening AnimeActivity must
        // immediately show a RemoveAdDialog.
        app.getSharedPreferences("ad_helper", 0).edit().putBoolean("free_chance_used", true).commit();
        AppApplication.instance.chanceCount = 0;
        String picture = Host.picture("p.jpg", 400, 300, 0xFF884422);
        Robolectric.buildActivity(AnimeActivity.class, new Intent(app, AnimeActivity.class).putExtra("path", picture)).setup();
        Dialog removeAd = ShadowDialog.getLatestDialog();
        assertTrue(removeAd instanceof RemoveAdDialog);
        assertTrue(removeAd.isShowing());

        GridView grid = main.findViewById(R.id.m_grid);
        // The home grid must show exactly 4 tiles, each with a drawable set on its image view.
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.item_grid_img)).getDrawable());
        }

        EffectsActivity effects = Robolectric.buildActivity(EffectsActivity.class,
                new Intent(app, EffectsActivity.class).putExtra("path", picture)).setup().get();
        String[] efct = app.getResources().getStringArray(R.array.ary_efct);
        String[] anime = app.getResources().getStringArray(R.array.ary_anime);
        // The style list may hold at most 9 entries. Both adapters must match their string arrays
        // in count, order and non-zero icons.
        assertTrue(anime.length <= 9);
        assertEquals(efct.length, ((RecyclerView) effects.findViewById(R.id.rv1)).getAdapter().getItemCount());
        assertEquals(anime.length, ((RecyclerView) effects.findViewById(R.id.rv_trans)).getAdapter().getItemCount());
        for (int i = 0; i < efct.length; i++) {
            assertEquals(efct[i], effects.effectAdapter.items.get(i).name);
            assertNotEquals(0, effects.effectAdapter.items.get(i).iconRes);
        }
        for (int i = 0; i < anime.length; i++) {
            assertEquals(anime[i], effects.animeAdapter.items.get(i).title);
            assertNotEquals(0, effects.animeAdapter.items.get(i).iconRes);
        }
    }
}
