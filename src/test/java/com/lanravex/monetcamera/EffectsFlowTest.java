/*
 * Runs the effects editor and the anime screen against the image server from AppStart.Host and
 * checks what reaches the user: history entries, a sampled pixel of each result, gallery files,
 * toasts and dialogs. A picture is written into the cache, the screen opened with its path as an
 * extra, and background work waited for with Host.idleUntil before asserting. setUp clears billing
 * and the shared progress dialog, since that static field would otherwise carry over between
 * tests.
 */
package com.lanravex.monetcamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.RecyclerView;

import com.lanravex.monetcamera.foundation.app.AppApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.ads.helper.AdHelper;
import app.ui.dialog.PermissionDialog;
import app.ui.dialog.RemoveAdDialog;
import d.a.a.a.BillingClient;
import utils.ScreenUtils;

@RunWith(RobolectricTestRunner.class)
public class EffectsFlowTest {
    /**
     * Far apart on every channel, so differ() separates them: 160 + 30 + 150 = 340.
     */
    static final int ORANGE = Color.rgb(200, 120, 60), BLUE = Color.rgb(40, 90, 210);

    @Before
    public void setUp() {
        AppStart.Host.prepare();
        BillingClient.reset();
        AdHelper.getInstance().load();
        ScreenUtils.progressDialog = null;
    }

    static <T extends android.app.Activity> T open(Class<T> type, String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("path", path);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Buys, then waits for tokenBean, so the editor has its token before effects that call the
     * server are clicked.
     */
    static EffectsActivity paidEditor(String path) throws Exception {
        BillingClient.recordPurchase("monetcamera666");
        AdHelper.getInstance().load();
        EffectsActivity a = open(EffectsActivity.class, path);
        assertTrue(AppStart.Host.idleUntil(() -> a.tokenBean != null));
        return a;
    }

    static void clickItem(EffectsActivity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        // Measuring 5000 px wide lays out holders past the usual width so any position can be
        // found; the click goes to item_cnst_root inside the item, not to the item view.
        rv.measure(MeasureSpec.makeMeasureSpec(5000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 5000, 400);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_cnst_root).performClick();
    }

    static void click(android.app.Activity a, int id) throws InterruptedException {
        // The sleep is wall-clock time; idle(0) then runs the main-looper tasks already due.
        Thread.sleep(850);
        a.findViewById(id).performClick();
        idle(0);
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static int pixel(byte[] jpeg) {
        // Samples (8, 8), which lies inside every picture made here, the smallest being 32 px a
        // side.
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getPixel(8, 8);
    }

    static int pixel(String path) throws Exception {
        return pixel(Files.readAllBytes(new File(path).toPath()));
    }

    /**
     * Sum of absolute channel differences above 30; the asserts need small JPEG shifts of one
     * colour to stay under it, while ORANGE against BLUE gives 340.
     */
    static boolean differ(int c1, int c2) {
        return Math.abs(Color.red(c1) - Color.red(c2)) + Math.abs(Color.green(c1) - Color.green(c2))
                + Math.abs(Color.blue(c1) - Color.blue(c2)) > 30;
    }

    static File gallery(String path) {
        // Where the gallery copy lands: the Pictures folder under the same file name, as
        // saveToGallery writes it.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), new File(path).getName());
    }

    static String applyEffect(EffectsActivity a, int effect) throws Exception {
        // Passes only if exactly one entry is appended, its file exists and its path is new to the
        // list; returns that path.
        int size = a.imagePaths.size();
        clickItem(a, R.id.rv1, effect);
        assertTrue("effect " + effect, AppStart.Host.idleUntil(() -> a.imagePaths.size() == size + 1));
        String added = a.imagePaths.get(size);
        assertTrue(new File(added).isFile());
        assertFalse(a.imagePaths.subList(0, size).contains(added));
        return added;
    }

    /** Effects 4, 2, 3, 1, 5 add to the history; the "pencil" style (white) is dropped, then kept after undo/redo; saved. */
    @Test
    public void editorAppliesEffectsAndStylesAndSavesToGallery() throws Exception {
        String src = AppStart.Host.picture("orange.jpg", 64, 48, ORANGE);
        EffectsActivity a = paidEditor(src);
        // Effect 4 shows the shared progress dialog first; after 5 s the history holds 2 entries
        // with the source second, and the dialog is gone.
        clickItem(a, R.id.rv1, 4);
        idle(0);
        assertTrue(ScreenUtils.progressDialog != null && ScreenUtils.progressDialog.getDialog().isShowing());
        idle(5);
        assertEquals(2, a.imagePaths.size());
        assertEquals(src, a.imagePaths.get(1));
        assertNull(ScreenUtils.progressDialog);
        String prev = src;
        // Each effect changes the sampled pixel from the entry before it; effect 5 is compared
        // with the source.
        for (int effect : new int[]{2, 3, 1}) {
            String added = applyEffect(a, effect);
            assertTrue("effect " + effect, differ(pixel(prev), pixel(added)));
            prev = added;
        }
        assertTrue(differ(pixel(src), pixel(applyEffect(a, 5))));

        // Effect 5 made 6 entries with index 5 shown; two undos give 3 and a redo 4.
        click(a, R.id.btn_undo);
        click(a, R.id.btn_undo);
        assertEquals(3, a.historyIndex);
        click(a, R.id.btn_redo);
        assertEquals(4, a.historyIndex);

        // Effect 0 opens the style panel: bottomLayout shows, transLayout and topLayout hide.
        clickItem(a, R.id.rv1, 0);
        assertEquals(View.VISIBLE, a.bottomLayout.getVisibility());
        assertEquals(View.GONE, a.transLayout.getVisibility());
        assertEquals(View.GONE, a.topLayout.getVisibility());
        // Style 1's answer is white and held in currentImage, not in the list, which now has 5
        // entries, so the entry past index 4 is gone.
        clickItem(a, R.id.rv_trans, 1);
        assertTrue(AppStart.Host.idleUntil(() -> a.currentImage != null));
        assertEquals(5, a.imagePaths.size());
        assertFalse(differ(Color.WHITE, pixel(Base64.decode(a.currentImage, Base64.DEFAULT))));
        // X drops the style result and brings back both hidden layouts.
        click(a, R.id.btn_tran_x);
        assertNull(a.currentImage);
        assertEquals(5, a.imagePaths.size());
        assertEquals(View.VISIBLE, a.transLayout.getVisibility());
        assertEquals(View.VISIBLE, a.topLayout.getVisibility());

        clickItem(a, R.id.rv1, 0);
        clickItem(a, R.id.rv_trans, 1);
        assertTrue(AppStart.Host.idleUntil(() -> a.currentImage != null));
        // The check mark appends the white result as entry 5 and hides bottomLayout.
        click(a, R.id.btn_tran_gou);
        assertNull(a.currentImage);
        assertEquals(6, a.imagePaths.size());
        String kept = a.imagePaths.get(5);
        assertFalse(differ(Color.WHITE, pixel(kept)));
        assertEquals(View.GONE, a.bottomLayout.getVisibility());

        // Saving copies that entry byte for byte, toasts saved and finishes.
        click(a, R.id.btn_gou_img);
        assertArrayEquals(Files.readAllBytes(new File(kept).toPath()), Files.readAllBytes(gallery(kept).toPath()));
        assertEquals(a.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    /** Effect 4 after an undo adds the original as the shown entry, and the save writes it. */
    @Test
    public void effectFourAfterUndoSavesTheShownEntry() throws Exception {
        String src = AppStart.Host.picture("undo.jpg", 40, 40, ORANGE);
        EffectsActivity a = paidEditor(src);
        String undone = applyEffect(a, 2);
        applyEffect(a, 3);
        click(a, R.id.btn_undo);
        // With source, effect 2 and effect 3 listed and the undo showing effect 2, effect 4 brings
        // the list to 4, so the effect 3 entry past the undone index is not removed.
        clickItem(a, R.id.rv1, 4);
        idle(5);
        assertEquals(4, a.imagePaths.size());
        click(a, R.id.btn_gou_img);
        assertTrue(gallery(src).isFile());
        assertFalse(gallery(undone).isFile());
    }

    /** A bad token gives the "fail" toast and no entry; closing after edits asks, and OK saves and finishes. */
    @Test
    public void serverErrorToastsFailAndCloseAsksToSave() throws Exception {
        EffectsActivity a = paidEditor(AppStart.Host.picture("blue.jpg", 40, 40, BLUE));
        String edited = applyEffect(a, 2);
        // The replaced token makes effect 1 end in the fail toast, waited for by polling; the list
        // stays at 2 entries.
        a.tokenBean.access_token = "bad";
        clickItem(a, R.id.rv1, 1);
        assertTrue(AppStart.Host.idleUntil(() -> a.getString(R.string.fail).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, a.imagePaths.size());

        // Close after an edit shows PermissionDialog and keeps the screen; its positive button
        // dismisses it, copies the edited entry to the gallery and finishes.
        click(a, R.id.btn_close_img);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());
        assertFalse(a.isFinishing());
        ((PermissionDialog) dialog).positiveButton.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(gallery(edited).isFile());
        assertTrue(a.isFinishing());
    }

    /** With the free chance the picture is dehazed; OK writes it to the gallery, toasts and finishes. */
    @Test
    public void animeWithFreeChanceDehazesAndSaves() throws Exception {
        String src = AppStart.Host.picture("anime.jpg", 48, 48, BLUE);
        // Nothing is marked used here, so the screen sends its request on open; the answer's pixel
        // differs from the blue source.
        AnimeActivity a = open(AnimeActivity.class, src);
        assertTrue(AppStart.Host.idleUntil(() -> a.imageData != null));
        byte[] answer = Base64.decode(a.imageData, Base64.DEFAULT);
        assertTrue(differ(pixel(src), pixel(answer)));
        assertEquals(0, AppApplication.instance.chanceCount);
        assertFalse(ShadowDialog.getLatestDialog() instanceof RemoveAdDialog);

        // Finishing is polled rather than assumed, idle(0) lets the toast post, and Pictures then
        // holds one file equal to the decoded answer.
        a.findViewById(R.id.btn_tran_gou).performClick();
        assertTrue(AppStart.Host.idleUntil(a::isFinishing));
        idle(0);
        assertEquals(a.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(answer, Files.readAllBytes(saved[0].toPath()));
    }

    /** Without a chance the RemoveAdDialog shows and nothing is sent; the X button finishes. */
    @Test
    public void animeWithoutChanceShowsRemoveAdDialog() throws Exception {
        // With the free chance used and chanceCount 0 the dialog shows, and after 300 ms of real
        // time plus 1 s of looper time the token count is unchanged and imageData null.
        RuntimeEnvironment.getApplication().getSharedPreferences("ad_helper", 0).edit().putBoolean("free_chance_used", true).commit();
        AppApplication.instance.chanceCount = 0;
        int tokens = AppStart.Host.server.tokens.size();
        AnimeActivity a = open(AnimeActivity.class, AppStart.Host.picture("anime2.jpg", 32, 32, ORANGE));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RemoveAdDialog && dialog.isShowing());
        Thread.sleep(300);
        idle(1);
        assertEquals(tokens, AppStart.Host.server.tokens.size());
        assertNull(a.imageData);
        // The X finishes the screen with no request sent.
        a.findViewById(R.id.btn_tran_x).performClick();
        assertTrue(a.isFinishing());
    }
}
