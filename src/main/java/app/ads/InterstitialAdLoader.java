/*
 * Drives one object obtained from u42.b().a(...), with this class registered on it as the c_2
 * callback. loadAd and sendRequest issue requests, and the callbacks update failedAttempts and
 * rewardItem. handleAdClosed is the common exit: it hides the dialog, reloads and notifies
 * listener. showAd calls c() when a() reports true; otherwise it sets pendingShow so that r0 calls
 * c() later. Automatic reloading stops after maxAttempts failures with no r0 between them.
 */
package app.ads;

import android.app.Activity;
import android.os.RemoteException;

import com.lanravex.monetcamera.foundation.app.AppApplication;

import app.ui.dialog.ProgressDialogFragment;
import app.task.BackgroundExecutor;
import d.d.b.c.a.t.b_2;
import d.d.b.c.a.t.c_2;
import utils.ScreenUtils;
import d.d.b.c.f.a.df;
import d.d.b.c.f.a.ef;
import d.d.b.c.f.a.gf;
import d.d.b.c.f.a.n42;
import d.d.b.c.f.a.u12;
import d.d.b.c.f.a.u42;
import d.d.b.c.f.a.v12;
import d.d.b.c.f.a.we;

public class InterstitialAdLoader implements c_2 {
  public b_2 rewardedAd;
  public ProgressDialogFragment loadingDialog;
  /**
   * With 3, the third failure stops automatic reloads.
   */
  public int maxAttempts = 3;
  public int failedAttempts;
  public String adUnitId = "YOUR_REWARDED_AD_UNIT_ID";
  public df rewardItem;
  public boolean pendingShow;
  public OnAdDismissedListener listener;

  public InterstitialAdLoader() {
    loadAd();
  }

    @Override
  public void h0() {
    // The argument is evaluated before handleAdClosed reloads and sendRequest clears rewardItem,
    // so the result reflects what s0 stored for the object just closed.
    handleAdClosed(rewardItem != null);
  }

    @Override
  public void c0(int errorCode) {
    // Counted first so the reload check in handleAdClosed includes this failure: failures 1 and 2
    // reload, failure 3 does not.
    ++failedAttempts;
    handleAdClosed(false);
  }

  public void loadAd() {
    if (rewardedAd == null) {
      rewardedAd = u42.b().a(AppApplication.instance);
      ((gf)rewardedAd).b(this);
      if (!((gf)rewardedAd).a()) {
        sendRequest();
      }
    } else {
      ((gf)rewardedAd).b(this);
      // When the object already exists, the check and request run on BackgroundExecutor, and the
      // null check is repeated there.
      BackgroundExecutor.getInstance().execute(new Runnable() {
        @Override
        public void run() {
          if (rewardedAd == null) {
            rewardedAd = u42.b().a(AppApplication.instance);
          }
          ((gf)rewardedAd).b(InterstitialAdLoader.this);
          if (!((gf)rewardedAd).a()) {
            sendRequest();
          }
        }
      });
    }
  }

  public void showAd(Activity activity) {
    if (rewardedAd == null) {
      loadAd();
    } else {
      ((gf)rewardedAd).b(this);
    }
    if (((gf)rewardedAd).a()) {
      ((gf)rewardedAd).c();
    } else {
      pendingShow = true;
      if (loadingDialog == null) {
        loadingDialog = new ProgressDialogFragment();
      }
      loadingDialog.tryShow(activity);
      // handleAdClosed stops reloading at the limit, so a show request sends one directly.
      if (failedAttempts >= maxAttempts) {
        sendRequest();
      }
    }
  }

    @Override
  public void s0(df rewardItem) {
    this.rewardItem = rewardItem;
  }

    @Override
  public void B() {}

    @Override
  public void C() {}

    @Override
  public void k0() {}

    @Override
  public void m0() {}

  public final void sendRequest() {
    // Cleared per request so an item from an earlier request cannot make the next close report
    // true.
    rewardItem = null;
    b_2 ad = rewardedAd;
    String adUnitId = this.adUnitId;
    d.d.b.c.a.d_2 request = new d.d.b.c.a.d_2.a_2().a();
    gf adImpl = (gf)ad;
    n42 requestParcel = request.a;
    // Nothing is sent when adImpl.a is null, and a RemoteException is only logged.
    synchronized(adImpl.c) {
      if (adImpl.a != null) {
        try {
          we adService = adImpl.a;
          u12 parcel = v12.a(adImpl.b, requestParcel);
          adService.C4(new ef(parcel, adUnitId));
        } catch (RemoteException e) {
          ScreenUtils.logWarning("#007 Could not call remote method.", e);
        }
      }
    }
  }

  public final void handleAdClosed(boolean result) {
    if (loadingDialog != null) {
      loadingDialog.dismissSafely();
    }
    pendingShow = false;
    if (failedAttempts < maxAttempts) {
      loadAd();
    }
    if (listener != null) {
      listener.onDismissed(result);
    }
  }

    @Override
  public void r0() {
    failedAttempts = 0;
    if (pendingShow) {
      ((gf)rewardedAd).c();
      // loadingDialog exists here because showAd creates it in the same call that sets
      // pendingShow.
      loadingDialog.dismissSafely();
    }
  }

  public interface OnAdDismissedListener {
    void onDismissed(boolean showed);
  }
}
