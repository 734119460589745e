/*
 * Shows the photo named by the "path" intent extra, sends it as Base64 to a remote dehaze service
 * and replaces the preview with the returned image. When a free chance is available or the app's
 * chanceCount is positive, onCreate asks TokenPresenter for an access token at once. Otherwise a
 * non-cancelable RemoveAdDialog holds the request until onDismissed reports removal.
 * onTokenReceived sends the image, onDehazeResult decodes the reply into imageData, and the
 * confirm button writes imageData out as a gallery image.
 */
package com.lanravex.monetcamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravex.monetcamera.bean.BaiDuTokenBean;
import com.lanravex.monetcamera.bean.StyleChangeBean;
import com.lanravex.monetcamera.foundation.app.AppApplication;

import app.ui.BaseActivity;
import app.ads.InterstitialAdLoader;
import app.ads.helper.AdHelper;
import app.ui.dialog.RemoveAdDialog;
import app.task.BackgroundExecutor;
import app.style.base.BasePresenter;
import app.style.base.NetworkRequester;
import app.style.presenter.DehazeCallback;
import app.style.presenter.TokenPresenter;
import app.style.view.StyleTokenView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import utils.ScreenUtils;

import java.util.HashMap;

public class AnimeActivity extends BaseActivity
        implements StyleTokenView, View.OnClickListener, RemoveAdDialog.RemoveAdListener, InterstitialAdLoader.OnAdDismissedListener {

  public SimpleDraweeView imageView;

  @Override public BasePresenter createPresenter() {
    return new TokenPresenter(this, this);
  }

  /**
   * Goes on only when the token reply carries an access token; a null token ends the flow with no
   * message. The file is read again and Base64-encoded under the "image" key, then sent through
   * the presenter's requester and context with a DehazeCallback bound to the presenter and its
   * view.
   */
  @Override public void onTokenReceived(BaiDuTokenBean bean) {
    String accessToken = bean.getAccess_token();
    if (accessToken != null) {
      HashMap<String, String> params = new HashMap<>();
      String path = getIntent().getStringExtra("path");
      params.put("image", ScreenUtils.imageToBase64(path));
      // The cast holds because createPresenter always returns a TokenPresenter.
      TokenPresenter tokenPresenter = (TokenPresenter) presenter;
      NetworkRequester requester = tokenPresenter.requester;
      Context context = tokenPresenter.context;
      DehazeCallback callback = new DehazeCallback(tokenPresenter, tokenPresenter.view);
      requester.request(requester.client.api.dehaze(params, accessToken), context, callback);
    }
  }

  /**
   * Base64 text of the last dehaze reply; null until one arrives, and the confirm button does
   * nothing while it is null.
   */
  public String imageData;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupImmersionBar();
    findViewById(R.id.btn_tran_x).setOnClickListener(this);
    findViewById(R.id.btn_tran_gou).setOnClickListener(this);
    imageView = findViewById(R.id.smp_dwv);
    String path = getIntent().getStringExtra("path");
    int w = ScreenUtils.getScreenWidth(this);
    int h = ScreenUtils.getScreenHeight(this);
    // Loads the local file through a file-scheme URI, with ResizeOptions limiting the decode to
    // about screen size, and passes in the view's previous controller for reuse.
    ImageRequestBuilder builder =
        ImageRequestBuilder.newBuilderWithSource(new Uri.Builder().scheme("file").path(path).build());
    builder.setLocalThumbnailPreviewsEnabled(true);
    builder.setResizeOptions(new ResizeOptions(w, h));
    ImageRequest request = builder.build();
    PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
    controllerBuilder.setImageRequest(request);
    controllerBuilder.setOldController(imageView.getController());
    controllerBuilder.setControllerListener(new BaseControllerListener<>());
    DraweeController controller = controllerBuilder.build();
    imageView.setController(controller);
    hasFreeChance = AdHelper.getInstance().canUseFreeChance();
    // Either condition lets the request start at once; chanceCount is set back to 0 in
    // onDehazeResult.
    if (hasFreeChance || AppApplication.instance.chanceCount > 0) {
      ((TokenPresenter) presenter).fetchToken("client_credentials", "YOUR_API_KEY", "YOUR_SECRET_KEY");
    } else {
      RemoveAdDialog dialog = new RemoveAdDialog(this);
      dialog.listener = this;
      // With cancel and outside touches turned off, back presses and taps outside the dialog
      // cannot close it.
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
    }
  }

  public boolean hasFreeChance;

  @Override public int getLayoutId() {
    return R.layout.activity_anime;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_tran_gou:
        if (imageData != null) {
          // Decoding and writing run on the background executor. The file gets a
          // millisecond-timestamp name in the external cache directory, and the activity closes
          // only after a successful save.
          BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override public void run() {
              String path = getExternalCacheDir() + "/" + System.currentTimeMillis() + ".jpg";
              if (ScreenUtils.saveBase64Image(imageData, path)) {
                ScreenUtils.saveToGallery(AnimeActivity.this, path);
                ScreenUtils.showToast(getString(R.string.saved));
                finish();
              } else {
                ScreenUtils.showToast(getString(R.string.fail));
              }
            }
          });
        }
        break;
      case R.id.btn_tran_x:
        finish();
        break;
    }
  }

  @Override public void onMessage(String content) {

  }

  /**
   * The token request starts only when remove is true; otherwise no request is made and the
   * original photo stays on screen.
   */
  @Override public void onDismissed(boolean remove) {
    if (remove) {
      ((TokenPresenter) presenter).fetchToken("client_credentials", "YOUR_API_KEY", "YOUR_SECRET_KEY");
    }
  }

  /**
   * A reply with an image is decoded into a Bitmap and shown; without one, the failure toast
   * appears. chanceCount is zeroed in both cases, so a failed attempt still uses up the chance.
   */
  @Override public void onDehazeResult(StyleChangeBean bean) {
    imageData = bean.getImage();
    if (imageData != null) {
      byte[] decodedString = Base64.decode(imageData, Base64.DEFAULT);
      Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
      imageView.setImageBitmap(decodedByte);
    } else {
      ScreenUtils.showToast(getString(R.string.fail));
    }
    AppApplication.instance.chanceCount = 0;
  }
}
