/*
 * Drives the paid and unpaid paths of the paywall, home, anime and effects screens under
 * Robolectric, against the image server started by AppStart.Host. Each test starts unpaid from
 * setUp; buy() records the purchase and reloads AdHelper, and later clicks then take the paid
 * branch. Helpers read the next started intent and the latest shown dialog, so each check sees
 * what the step before it produced, and the server's token list counts the requests the anime
 * screen sends.
 */
package com.lanravex.monetcamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.youth.banner.Banner;
import com.lanravex.monetcamera.AppStart.Host;
import com.lanravex.monetcamera.foundation.app.AppApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ads.helper.AdHelper;
import app.ui.dialog.PaymentDialog;
import app.ui.dialog.ProgressDialogFragment;
import app.ui.dialog.RemoveAdDialog;
import d.a.a.a.BillingClient;
import d.d.b.c.a.AdView;
import d.d.b.c.f.a.gf;

@RunWith(RobolectricTestRunner.class)
public class BillingFlowTest {
    @Before
    public void setUp() {
        // Cameras and media are registered before any screen is built; billing is cleared and
        // AdHelper reloaded so the app reads the unpaid state, and rewardNext is cleared so
        // watch-ad clicks only carry on in tests that set it.
        Host.prepare();
        BillingClient.reset();
        AdHelper.getInstance().load();
        gf.rewardNext = false;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void buy() {
        // Recording alone is not read by the app: load() runs again, as in setUp, so screens built
        // or clicked afterwards take the paid branch.
        BillingClient.recordPurchase(AdHelper.SKU);
        AdHelper.getInstance().load();
    }

    static void again(View v) throws InterruptedException {
        // Every repeated click on a view already clicked in the same test goes through here, after
        // 850 ms of wall-clock sleep rather than looper time.
        Thread.sleep(850);
        v.performClick();
    }

    static Intent next() {
        // Pops the next started intent, so each call sees one launch; null means nothing was
        // started since the last call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertOpensPaidMain(Activity a) {
        // The paid path: MainActivity started with hasPay true, and the calling screen finishing.
        Intent i = next();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("hasPay", false));
        assertTrue(a.isFinishing());
    }

    static ToPayActivity paywall() {
        return Robolectric.buildActivity(ToPayActivity.class).setup().get();
    }

    static <T extends Activity> T open(Class<T> type, Intent extras) {
        // setClass replaces any component, so callers pass only extras; setup() runs the screen
        // through create, start and resume.
        return Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    static boolean secondPageAd(MainActivity m) {
        // True only when the banner is on page 2 and that page's ad container is visible with an
        // AdView whose request is set; a banner on another page fails the assert instead of
        // returning false. Child 0 of the ViewPager2 is its inner RecyclerView, which holds the
        // page's view holder.
        Banner banner = m.findViewById(R.id.banner);
        assertEquals(2, banner.getCurrentItem());
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        ViewGroup ads = pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.findViewById(R.id.item_banner_ads);
        return ads.getVisibility() == View.VISIBLE && ads.getChildAt(0) instanceof AdView && ((AdView) ads.getChildAt(0)).request != null;
    }

    @Test // job 1: buy, read more/less and back on the paywall; buy and the payment dialog's confirm with a purchase
    public void paywallButtons() throws Exception {
        ToPayActivity a = paywall();
        // Unpaid, the buy button neither finishes the paywall nor starts a screen.
        a.findViewById(R.id.btn_layout_ss).performClick();
        assertFalse(a.isFinishing());
        assertNull(next());
        // Read more opens the text to 40 lines and hides the fading overlay; tapping the text
        // folds it back to 2 lines and shows both again.
        a.findViewById(R.id.btn_tv_rdm).performClick();
        assertEquals(40, a.introTextView.getMaxLines());
        assertEquals(View.GONE, a.findViewById(R.id.view_alpha_pop).getVisibility());
        a.introTextView.performClick();
        assertEquals(2, a.introTextView.getMaxLines());
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_alpha_pop).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_tv_rdm).getVisibility());
        a.onBackPressed();
        assertFalse(a.isFinishing());

        // A new paywall is built after buy() so it starts in the paid state.
        buy();
        ToPayActivity b = paywall();
        b.findViewById(R.id.btn_layout_ss).performClick();
        assertOpensPaidMain(b);
        ToPayActivity c = paywall();
        View close = c.findViewById(R.id.btn_close);
        // The first two close clicks show nothing; the third shows the payment dialog, whose
        // confirm, with a purchase, closes it and opens the paid home.
        close.performClick();
        close.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        close.performClick();
        PaymentDialog pay = (PaymentDialog) ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.dlg_btn_layout_ss).performClick();
        assertFalse(pay.isShowing());
        assertOpensPaidMain(c);
    }

    @Test // job 1: cancelling the payment dialog leads through the promo, step 2, price sheet and the last dialog
    public void paywallCloseChain() throws Exception {
        ToPayActivity a = paywall();
        View close = a.findViewById(R.id.btn_close);
        for (int i = 0; i < 3; i++) close.performClick();
        PaymentDialog pay = (PaymentDialog) ShadowDialog.getLatestDialog();
        // Unpaid, confirm closes the payment dialog without starting anything.
        pay.findViewById(R.id.dlg_btn_layout_ss).performClick();
        assertFalse(pay.isShowing());
        assertNull(next());
        // Another close click shows the payment dialog again; cancelling it brings up the promo
        // dialog once queued tasks run.
        again(close);
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertTrue(a.promoDialog.isShowing());
        // Promo leads to step 2, and step 2 to the price sheet, whose button closes it and starts
        // nothing while unpaid.
        a.promoDialog.findViewById(R.id.dlg_dlg_step1_layout).performClick();
        assertTrue(a.step2Dialog.isShowing());
        View step2 = a.step2Dialog.findViewById(R.id.dlg_dlg_step2_layout);
        step2.performClick();
        BottomSheetDialog sheet = a.bottomSheetDialog;
        sheet.findViewById(R.id.dlg_btn_bs_layout).performClick();
        assertFalse(sheet.isShowing());
        assertNull(next());
        // Step 2 clicked again reopens the sheet; cancelling it shows the last dialog.
        again(step2);
        a.bottomSheetDialog.cancel();
        idle();
        assertTrue(a.payDialog.isShowing());
        View restore = a.payDialog.findViewById(R.id.tv_restore);
        // Restore without a purchase starts nothing; the same view is clicked again at the end,
        // after buy().
        restore.performClick();
        assertNull(next());
        View watch = a.payDialog.findViewById(R.id.dlg_watch_ads);
        // Without rewardNext the watch click leaves all three dialogs up; with it set, the next
        // click closes them all while the paywall stays open.
        watch.performClick();
        idle();
        assertTrue(a.payDialog.isShowing() && a.promoDialog.isShowing() && a.step2Dialog.isShowing());
        gf.rewardNext = true;
        again(watch);
        idle();
        assertFalse(a.payDialog.isShowing() || a.promoDialog.isShowing() || a.step2Dialog.isShowing());
        assertFalse(a.isFinishing());

        buy();
        // The same restore view, now with a purchase, opens the paid home.
        restore.performClick();
        assertOpensPaidMain(a);
    }

    @Test // job 2: the banner ad, the interstitial tool, the payment tool and back on the home screen
    public void home() throws Exception {
        // One home opened with hasPay and one without; after 4 s of looper time the unpaid banner
        // shows a requested ad on page 2 and the paid one shows none there.
        MainActivity paid = open(MainActivity.class, new Intent().putExtra("hasPay", true));
        MainActivity m = open(MainActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(secondPageAd(m));
        assertFalse(secondPageAd(paid));
        ((GridView) paid.findViewById(R.id.m_grid)).performItemClick(null, 3, 3);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PaymentDialog);

        GridView grid = m.findViewById(R.id.m_grid);
        // Item 2 shows the progress fragment, tagged with the empty string, once pending
        // transactions run; after the main looper idles it is removed.
        grid.performItemClick(null, 2, 2);
        m.getSupportFragmentManager().executePendingTransactions();
        assertTrue(((ProgressDialogFragment) m.getSupportFragmentManager().findFragmentByTag("")).getDialog().isShowing());
        idle();
        assertNull(m.getSupportFragmentManager().findFragmentByTag(""));
        // Back on the unpaid home does not finish it.
        m.onBackPressed();
        assertFalse(m.isFinishing());

        // Item 3 opens the payment dialog; confirm without a purchase leaves isPaid false.
        grid.performItemClick(null, 3, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_layout_ss).performClick();
        assertFalse(m.isPaid);
        // After buy() the same confirm sets isPaid once the looper idles, removes the page 2 ad,
        // and lets back finish the home.
        buy();
        grid.performItemClick(null, 3, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_layout_ss).performClick();
        idle();
        assertTrue(m.isPaid);
        assertFalse(secondPageAd(m));
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }

    static AnimeActivity anime() throws Exception {
        // A 64 x 48 single-colour picture passed as the path extra.
        return open(AnimeActivity.class, new Intent().putExtra("path", Host.picture("a.jpg", 64, 48, 0xff3366aa)));
    }

    @Test // job 3: the remove-ad dialog's buy, watch-ad and close buttons; the payment dialog's Continue buys
    public void animeWithoutChance() throws Exception {
        // Marking the free chance used and zeroing chanceCount makes the anime screen open with
        // RemoveAdDialog.
        AppApplication.instance.getSharedPreferences("ad_helper", 0).edit().putBoolean("free_chance_used", true).commit();
        AppApplication.instance.chanceCount = 0;
        anime();
        RemoveAdDialog d = (RemoveAdDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The server's token list grows by one for each request the anime screen sends; the later
        // asserts count from this size.
        int tokens = Host.server.tokens.size();
        // Unpaid, get does nothing visible and watch gets no reward; close dismisses the dialog
        // and shows the payment dialog, whose confirm closes it with no request sent.
        d.findViewById(R.id.dlg_rm_btn_get).performClick();
        d.findViewById(R.id.dlg_rm_btn_watch).performClick();
        d.findViewById(R.id.dlg_cls).performClick();
        assertFalse(d.isShowing());
        PaymentDialog pay = (PaymentDialog) ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.dlg_btn_layout_ss).performClick();
        idle();
        assertFalse(pay.isShowing());
        assertEquals(tokens, Host.server.tokens.size());

        AnimeActivity a = anime();
        d = (RemoveAdDialog) ShadowDialog.getLatestDialog();
        // A rewarded watch sends one request and fills imageData.
        gf.rewardNext = true;
        d.findViewById(R.id.dlg_rm_btn_watch).performClick();
        assertTrue(Host.idleUntil(() -> a.imageData != null));
        assertEquals(tokens + 1, Host.server.tokens.size());
        // After buy() get sends a second request; close still leads to the payment dialog, and
        // imageData is cleared first so the wait sees the third answer and not the earlier one.
        buy();
        d.findViewById(R.id.dlg_rm_btn_get).performClick();
        assertTrue(Host.idleUntil(() -> Host.server.tokens.size() == tokens + 2));
        d.findViewById(R.id.dlg_cls).performClick();
        a.imageData = null;
        ((PaymentDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dlg_btn_layout_ss).performClick();
        assertTrue(Host.idleUntil(() -> a.imageData != null));
        assertEquals(tokens + 3, Host.server.tokens.size());
    }

    static View item(Activity a, int rv, int position) {
        // 50 ms of looper time lets the RecyclerView lay out its holders before one is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return ((RecyclerView) a.findViewById(rv)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test // job 4: locked effects and vip styles open the VIP sheet; its button buys, its cancel opens the payment dialog
    public void effectsVip() throws Exception {
        EffectsActivity e = open(EffectsActivity.class, new Intent().putExtra("path", Host.picture("e.jpg", 64, 48, 0xff336633)));
        assertFalse(e.isVip);
        // Unpaid, effect 0 opens the styles and style 1 opens the VIP sheet; cancelling the sheet
        // shows the payment dialog once the looper idles.
        item(e, R.id.rv1, 0).performClick();
        item(e, R.id.rv_trans, 1).performClick();
        assertTrue(e.bottomSheet.isShowing());
        e.bottomSheet.cancel();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PaymentDialog);
        // The X closes the styles; effect 1 is locked too, and the sheet's button changes isVip
        // only after buy().
        e.findViewById(R.id.btn_tran_x).performClick();
        item(e, R.id.rv1, 1).performClick();
        e.bottomSheet.findViewById(R.id.dlg_btn_bs_layout).performClick();
        assertFalse(e.isVip);
        buy();
        item(e, R.id.rv1, 1).performClick();
        e.bottomSheet.findViewById(R.id.dlg_btn_bs_layout).performClick();
        assertTrue(e.isVip);
    }

    @Test // job 5: a new install gets one free anime request, then the remove-ad dialog; paid users always pass
    public void freeChance() throws Exception {
        // Fresh state: the first anime screen goes straight to a request and uses the one chance,
        // leaving chanceCount 0; the second shows RemoveAdDialog.
        AnimeActivity first = anime();
        assertFalse(ShadowDialog.getLatestDialog() instanceof RemoveAdDialog);
        assertTrue(Host.idleUntil(() -> first.imageData != null));
        assertEquals(0, AppApplication.instance.chanceCount);
        anime();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RemoveAdDialog);
        buy();
        // Clearing the dialog record means the last check sees only dialogs from the third screen,
        // which after buy() has hasFreeChance true and shows no RemoveAdDialog.
        ShadowDialog.reset();
        assertTrue(anime().hasFreeChance);
        assertFalse(ShadowDialog.getLatestDialog() instanceof RemoveAdDialog);
    }
}
