/*
 * Robolectric tests drive the app from its launch link through the start page and the try funnel
 * to the scan and paywall screens, and check the shared screen services. setUp resets Host,
 * billing, the ad helper and the static progress dialog, because static state outlives a single
 * test in the same JVM. pay() records a purchase and then reloads the ad helper so that paid
 * routes are taken. Time passes only when the main looper is idled through idle(). Asynchronous
 * work is awaited with Host.idleUntil inside assertTrue. Each read of a started-activity queue
 * removes that entry, so reads must follow the order in which the screens start activities.
 */
package com.lanravex.monetcamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lanravex.monetcamera.AppStart.Host;
import com.lanravex.monetcamera.foundation.app.AppApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

import app.ads.helper.AdHelper;
import app.manager.ActivityStack;
import app.style.net.RetrofitClient;
import app.ui.dialog.ProgressDialogFragment;
import d.a.a.a.BillingClient;
import utils.ScreenUtils;
import d.d.b.c.f.a.u42;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    /**
     * Set afresh in setUp. Every test reads started activities and preferences through it.
     */
    private Application app;

    @Before
    public void setUp() {
        Host.prepare();
        BillingClient.reset();
        // Reloaded after the billing reset, the same step pay() takes after a purchase, so the
        // helper reads the current billing state.
        AdHelper.getInstance().load();
        // A static field survives between tests, so a dialog left over from an earlier test would
        // break the null checks below.
        ScreenUtils.progressDialog = null;
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Records a purchase of that id. The helper must be reloaded afterwards, or screens built
     * later still see the unpaid state.
     */
    private static void pay() {
        BillingClient.recordPurchase("monetcamera666");
        AdHelper.getInstance().load();
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due in that span.
     * SystemClock.uptimeMillis follows this clock, not wall time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Consumes one entry from the application's queue of started activities and returns null once
     * the queue is empty.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * A null intent ends the test with a NullPointerException rather than an assertion message.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Idles until the activity has queued a start-for-result, then consumes it. The assertion
     * fails if Host.idleUntil gives up.
     */
    private static IntentForResult awaitForResult(Activity activity) throws InterruptedException {
        assertTrue(Host.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * setup() runs create, start and resume, so the activity's launch logic has already run when
     * it is returned.
     */
    private static LaunchActivity launch(String link) {
        return Robolectric.buildActivity(LaunchActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    }

    @Test // launch: 3 s, then start page (unpaid) or MainActivity with hasPay (paid); link channel stored
    public void launchRoutesAndStoresChannel() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString("adChannel", "old").commit();
        // start and created are read from the looper clock, so the real sleep below does not move
        // them.
        long start = SystemClock.uptimeMillis();
        LaunchActivity launch = launch("monetcamera://open?other=1");
        long created = SystemClock.uptimeMillis();
        // Wall-clock time only. The launch delay is not reached by sleeping, which shows the delay
        // runs on the looper clock.
        Thread.sleep(300);
        // Idles up to 1 ms short of 3 s after start. For example, with start = 100 the clock stops
        // at 3099, and nothing may be routed yet.
        idle(start + 2999 - SystemClock.uptimeMillis());
        // This link carries no ~channel parameter, so the stored channel must still be the earlier
        // value.
        assertEquals("old", prefs.getString("adChannel", null));
        assertNull(next());
        // Crosses the 3 s mark measured from created. This is the first point at which the start
        // page must be started and the launch screen finishing.
        idle(created + 3000 - SystemClock.uptimeMillis());
        assertEquals(NewStartPageActivity.class.getName(), target(next()));
        assertTrue(launch.isFinishing());

        pay();
        launch = launch("monetcamera://open?~channel=ads1");
        // The channel from ~channel is stored asynchronously, so the test idles until the
        // preference reads ads1 before checking routing.
        assertTrue(Host.idleUntil(() -> "ads1".equals(prefs.getString("adChannel", null))));
        // Relative to the current clock, so at least 3 s have passed since this second launch.
        idle(3000);
        Intent main = next();
        assertEquals(MainActivity.class.getName(), target(main));
        assertTrue(main.getBooleanExtra("hasPay", false));
        assertTrue(launch.isFinishing());
    }

    @Test // start page: video by raw id 2131623937, button to TryActivity or (paid) MainActivity
    public void startPagePlaysVideoAndRoutes() throws Exception {
        // Pins the resource id so the literal path below stays valid.
        assertEquals(2131623937, R.raw.vl);
        NewStartPageActivity page = Robolectric.buildActivity(NewStartPageActivity.class).setup().get();
        String path = shadowOf(page.introVideoView).getVideoPath();
        assertEquals("android.resource://com.lanravex.monetcamera/2131623937", path);
        // Opens the page's video URI through the content resolver. Bytes 4 to 7 must read ftyp,
        // which proves a real video resource is behind the id.
        try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(path))) {
            byte[] head = new byte[8];
            assertEquals(8, in.read(head));
            assertEquals("ftyp", new String(head, 4, 4));
        }
        // The player is prepared here and handed to the page's own prepared listener, which is
        // expected to start playback with looping on.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(app, Uri.parse(path));
        player.prepare();
        shadowOf(page.introVideoView).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isPlaying() && player.isLooping());

        // Unpaid, the button opens TryActivity and the start page stays open, so the user can come
        // back to it.
        page.findViewById(R.id.btn_layout_ss).performClick();
        assertEquals(TryActivity.class.getName(), target(next()));
        assertFalse(page.isFinishing());

        pay();
        // A fresh page is built after pay(), because the paid state is read when the screen is
        // created.
        page = Robolectric.buildActivity(NewStartPageActivity.class).setup().get();
        page.findViewById(R.id.btn_layout_ss).performClick();
        Intent main = next();
        assertEquals(MainActivity.class.getName(), target(main));
        assertTrue(main.getBooleanExtra("hasPay", false));
        assertTrue(page.isFinishing());
    }

    @Test // try funnel: gallery -> compress -> scan -> paywall; a 500+ KB GIF skips Luban (only compressImage writes); a non-picture fails; camera -> scan
    public void tryFunnel() throws Exception {
        TryActivity tryActivity = Robolectric.buildActivity(TryActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(tryActivity);
        // The click queues a start-for-result, which is discarded so that the next read sees only
        // what the permission result triggers.
        tryActivity.findViewById(R.id.btn_layout_ss).performClick();
        shadow.getNextStartedActivityForResult();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(1111, request.requestCode);
        assertArrayEquals(MainActivity.storagePermissions, request.requestedPermissions);
        // 0 is granted and -1 is denied. One refusal is enough to stop the picker from opening.
        tryActivity.onRequestPermissionsResult(1111, request.requestedPermissions, new int[]{0, -1});
        assertNull(shadow.getNextStartedActivityForResult());
        tryActivity.onRequestPermissionsResult(1111, request.requestedPermissions, new int[]{0, 0});
        IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(1234, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Captured now so the number of files written into it by compression can be compared
        // later.
        File cache = tryActivity.getExternalCacheDir();
        // A 2000 by 1500 picture, larger than the 1280 by 720 bound checked after compression.
        String source = Host.picture("try.jpg", 2000, 1500, Color.BLUE);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(source))));
        // The progress dialog is shown at once, before the background compression hands off to the
        // scan screen.
        assertNotNull(ScreenUtils.progressDialog);
        IntentForResult scanRequest = awaitForResult(tryActivity);
        assertEquals(5678, scanRequest.requestCode);
        assertEquals(ScanImgActivity.class.getName(), target(scanRequest.intent));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the bounds and type of the compressed file. The result must be a JPEG that
        // fits within 1280 by 720.
        BitmapFactory.decodeFile(scanRequest.intent.getStringExtra("path"), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertTrue(options.outWidth <= 1280 && options.outHeight <= 720);

        // Pausing frame callbacks leaves only looper-scheduled work to decide when the scan screen
        // finishes.
        ShadowChoreographer.setPaused(true);
        Activity scan = Host.open(scanRequest.intent);
        // 40 steps of 100 ms make 4 s, still too early. The next 20 steps reach 6 s, by which
        // point the screen must have finished with RESULT_OK.
        for (int i = 0; i < 40; i++) idle(100);
        assertFalse(scan.isFinishing());
        for (int i = 0; i < 20; i++) idle(100);
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        ShadowChoreographer.setPaused(false);
        idle(100);
        // An OK result from the scan screen makes TryActivity start ToPayActivity for a result.
        shadow.receiveResult(scanRequest.intent, Activity.RESULT_OK, new Intent());
        assertEquals(ToPayActivity.class.getName(), target(shadow.getNextStartedActivityForResult().intent));

        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        gif.write(new byte[]{'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, -1, -1, -1, 0x21, (byte) 0xFE});
        // 2100 blocks of 1 + 255 bytes add 537,600 bytes, which pushes the file past 500 KB.
        for (int i = 0; i < 2100; i++) {
            gif.write(255);
            gif.write(new byte[255]);
        }
        gif.write(new byte[]{0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B});
        File gifFile = new File(app.getCacheDir(), "anim.gif");
        try (FileOutputStream out = new FileOutputStream(gifFile)) {
            gif.writeTo(out);
        }
        // The count is taken before the GIF pick. Exactly one new cache file is then allowed.
        int before = cache.list().length;
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gifFile)));
        assertEquals(ScanImgActivity.class.getName(), target(awaitForResult(tryActivity).intent));
        assertEquals(before + 1, cache.list().length);

        // Three arbitrary bytes that no image decoder can read.
        File bad = new File(app.getCacheDir(), "IMG_bad.jpg");
        try (FileOutputStream out = new FileOutputStream(bad)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bad)));
        // Held before the failure clears the static field, so the dialog itself can be checked as
        // dismissed.
        ProgressDialogFragment progress = ScreenUtils.progressDialog;
        assertTrue(Host.idleUntil(() -> tryActivity.getString(R.string.fail).equals(ShadowToast.getTextOfLatestToast())));
        assertNull(ScreenUtils.progressDialog);
        assertFalse(progress.isAdded());
        assertNull(shadow.getNextStartedActivityForResult());

        // The selfie button goes through its own permission request, code 2020, with three camera
        // permissions, all granted.
        tryActivity.findViewById(R.id.btn_img_selfie).performClick();
        shadow.getNextStartedActivityForResult();
        request = shadow.getLastRequestedPermission();
        assertEquals(2020, request.requestCode);
        assertArrayEquals(MainActivity.cameraPermissions, request.requestedPermissions);
        tryActivity.onRequestPermissionsResult(2020, request.requestedPermissions, new int[]{0, 0, 0});
        IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(2020, camera.requestCode);
        assertEquals(CameraActivity.class.getName(), target(camera.intent));
        assertTrue(camera.intent.getBooleanExtra("showScanImg", false));
        // The camera's path is passed to the scan screen unchanged under request code 5678, with
        // no compression step.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("path", source));
        IntentForResult scan2 = shadow.getNextStartedActivityForResult();
        assertEquals(5678, scan2.requestCode);
        assertEquals(source, scan2.intent.getStringExtra("path"));
    }

    @Test // core: startup, activity stack, fast-click guard, progress, toast, request disposal
    public void coreScreenServices() throws Exception {
        // The application object Robolectric created must be the one stored in the static instance
        // during startup.
        assertSame(app, AppApplication.instance);
        assertNotNull(AppApplication.instance.advertisingId);
        assertNotNull(u42.b().a);

        ActivityController<NewStartPageActivity> controller = Robolectric.buildActivity(NewStartPageActivity.class).setup();
        NewStartPageActivity page = controller.get();
        // Each screen adds itself to the stack when created, and the stack drops it on destroy, as
        // checked at the end of this block.
        assertTrue(ActivityStack.getInstance().activities.contains(page));
        page.findViewById(R.id.btn_layout_ss).performClick();
        // A second immediate click must be swallowed: exactly one activity is queued, and the
        // second read finds nothing.
        page.findViewById(R.id.btn_layout_ss).performClick();
        assertNotNull(next());
        assertNull(next());

        page.showProgress("", "");
        // Fragment transactions commit on the looper, so the dialog is only added after idling.
        idle(100);
        assertNotNull(ScreenUtils.progressDialog);
        assertTrue(ScreenUtils.progressDialog.isAdded());
        ProgressDialogFragment dialog = ScreenUtils.progressDialog;
        page.hideProgress();
        idle(100);
        assertNull(ScreenUtils.progressDialog);
        assertFalse(dialog.isAdded());
        page.showMessage("hello");
        idle(100);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // A 200 by 100 field at the top left of the content view is focused and given the
        // keyboard.
        EditText field = new EditText(page);
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(field, new ViewGroup.LayoutParams(200, 100));
        field.layout(0, 0, 200, 100);
        shadowOf(page).setCurrentFocus(field);
        InputMethodManager keyboard = (InputMethodManager) page.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(field, 0);
        // A touch at 50,50 lands inside the field, so the keyboard stays up. A touch at 250,400
        // lands outside it and must hide the keyboard.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 400, 0));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        controller.pause().stop().destroy();
        assertFalse(ActivityStack.getInstance().activities.contains(page));

        // Only create() is run. That is enough for the screen to register a disposable container
        // keyed by itself.
        Intent intent = new Intent(app, EffectsActivity.class).putExtra("path", Host.picture("fx.jpg", 300, 200, Color.RED));
        ActivityController<EffectsActivity> effects = Robolectric.buildActivity(EffectsActivity.class, intent).create();
        EffectsActivity screen = effects.get();
        assertTrue(RetrofitClient.compositeDisposables.containsKey(screen));
        assertFalse(RetrofitClient.compositeDisposables.get(screen).isDisposed());
        // Destroying the screen disposes its container, so requests it started stop delivering
        // results.
        effects.destroy();
        assertTrue(RetrofitClient.compositeDisposables.get(screen).isDisposed());
        // Real time and looper time both pass, so any late network callback would have run.
        // tokenBean staying null shows that none was applied.
        Thread.sleep(500);
        idle(100);
        assertNull(screen.tokenBean);
        assertFalse(ActivityStack.getInstance().activities.contains(screen));
    }
}
