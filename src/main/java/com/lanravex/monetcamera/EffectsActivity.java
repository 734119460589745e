/*
 * Edits one image with online filters and keeps an undo/redo history of result files. onCreate
 * fills two horizontal pickers, one of enhancement effects and one of style transfers, shows the
 * passed-in image and requests an access token. The token callback then sends the chosen effect or
 * style through the presenter's network requester. Results come back as base64 through the
 * StyleResultView callbacks. They are either saved to the external cache directory and appended to
 * imagePaths at once, or held in currentImage until confirmed. imagePaths and historyIndex
 * together pick the shown entry, which the close and confirm buttons write to the gallery.
 */
package com.lanravex.monetcamera;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanravex.monetcamera.bean.BaiDuTokenBean;
import com.lanravex.monetcamera.bean.StyleChangeBean;

import utils.ScreenUtils;
import app.listeners.EffectsLoadListener;
import app.listeners.EffectsVisibilityListener;
import app.effects.ui.EffectAdapter;
import app.effects.ui.TransAdapter;
import app.ads.InterstitialAdLoader;
import app.ads.helper.AdHelper;
import app.ui.dialog.PaymentDialog;
import app.ui.dialog.PermissionDialog;
import app.ui.dialog.RemoveAdDialog;
import app.ui.BaseActivity;
import app.style.base.BasePresenter;
import app.style.base.NetworkRequester;
import app.style.presenter.ColorCallback;
import app.style.presenter.ContrastCallback;
import app.style.presenter.DefinitionCallback;
import app.style.presenter.SelfieCallback;
import app.style.presenter.StylePresenter;
import app.style.presenter.StyleTransCallback;
import app.style.presenter.TokenCallback;
import app.style.view.StyleResultView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EffectsActivity extends BaseActivity implements EffectAdapter.EffectListener, View.OnClickListener, StyleResultView,
        TransAdapter.TransListener, InterstitialAdLoader.OnAdDismissedListener {


    @Override
    public int getLayoutId() {
        return R.layout.activity_effects;
    }

    /**
     * Full-screen preview, sized to the screen in onCreate; showPreviewImage loads history files
     * into it and showStyleResult sets decoded bitmaps on it directly.
     */
    public SimpleDraweeView previewView;

    public EffectAdapter effectAdapter;
    public BottomSheetDialog bottomSheet;
    public RemoveAdDialog styleHelper;
    public TransAdapter animeAdapter;
    /**
     * Whether transLayout is visible decides, in onTokenReceived and onDismissed, if the effect
     * list or the style list is the active one.
     */
    public LinearLayout transLayout;
    public LinearLayout bottomLayout;

    /**
     * Null until onTokenReceived runs; requestOnlineStyle fetches a new token instead of sending
     * while it is null.
     */
    public BaiDuTokenBean tokenBean;

    public boolean isVip;
    /**
     * -1 means the last entry of imagePaths is the shown one; otherwise it is the index reached by
     * undo or redo.
     */
    public int historyIndex = -1;
    public String imagePath;
    /**
     * Read from the intent; when true the screen opens on the style panel, and confirming a style
     * saves it to the gallery and closes.
     */
    public boolean onlyAnim;
    /**
     * Entry 0 is the original path and each saved result is appended, so the list runs from oldest
     * to newest.
     */
    public List<String> imagePaths = new ArrayList<>();

    /**
     * -1 means no effect is chosen, and requestStyleByIndex then sends nothing.
     */
    public int selectedEffect = -1;
    public int selectedTrans;
    /**
     * Base64 of a result that is shown but not yet saved, or null when nothing is pending;
     * btn_tran_gou does nothing while it is null.
     */
    public String currentImage;

    public RelativeLayout topLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupImmersionBar();
        isVip = AdHelper.getInstance().isPaid();

        previewView = findViewById(R.id.smp_dwv);

        // The same screen size is used as the decode resize target in showPreviewImage.
        int imgWidth = ScreenUtils.getScreenWidth(this);
        int imgHeight = ScreenUtils.getScreenHeight(this);

        ConstraintLayout.LayoutParams frescoParams = (ConstraintLayout.LayoutParams) previewView.getLayoutParams();
        frescoParams.width = imgWidth;
        frescoParams.height = imgHeight;
        previewView.setLayoutParams(frescoParams);

        RecyclerView rv1 = findViewById(R.id.rv1);
        List<EffectAdapter.EffectItem> datas = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.ary_efct);
        for (int i = 0; i < titles.length; i++) {
            EffectAdapter.EffectItem item = new EffectAdapter.EffectItem();
            item.name = titles[i];
            // Title i is paired with the mipmap named "a" plus i; getIdentifier returns 0 when no
            // such resource exists.
            item.iconRes = getResources().getIdentifier("a" + i, "mipmap", getPackageName());
            datas.add(item);
        }
        effectAdapter = new EffectAdapter(this, datas);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv1.setLayoutManager(manager);
        rv1.setAdapter(effectAdapter);

        effectAdapter.listener = this;

        findViewById(R.id.btn_undo).setOnClickListener(this);
        findViewById(R.id.btn_redo).setOnClickListener(this);
        imagePath = getIntent().getStringExtra("path");

        onlyAnim = getIntent().getBooleanExtra("onlyAnim", false);

        // The original image becomes history entry 0, which undo can never go below.
        imagePaths.add(imagePath);
        showPreviewImage(imagePath);

        String[] titles2 = getResources().getStringArray(R.array.ary_anime);
        RecyclerView rv = findViewById(R.id.rv_trans);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(manager2);

        List<TransAdapter.TransItem> items = new ArrayList<>();
        // keys[i] is the style option sent to the server, so ary_anime may have at most nine
        // entries or keys[i] throws.
        String[] keys = new String[]{"cartoon", "pencil", "color_pencil", "warm", "wave", "lavender", "mononoke", "scream", "gothic"};
        for (int i = 0; i < titles2.length; i++) {
            TransAdapter.TransItem item = new TransAdapter.TransItem();
            item.title = titles2[i];
            item.iconRes = getResources().getIdentifier("c" + i, "mipmap", getPackageName());
            // Only the first style is free; every later one is flagged vip.
            if (i != 0) item.vip = true;
            item.key = keys[i];
            items.add(item);
        }

        animeAdapter = new TransAdapter(this, items);
        animeAdapter.listener = this;
        rv.setAdapter(animeAdapter);

        bottomLayout = findViewById(R.id.bb);
        transLayout = findViewById(R.id.aa);
        topLayout = findViewById(R.id.top_layout);

        // onlyAnim hides the effect bar and top bar and shows the style panel in their place.
        if (onlyAnim) {
            transLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
        }

        findViewById(R.id.btn_tran_x).setOnClickListener(this);
        findViewById(R.id.btn_tran_gou).setOnClickListener(this);

        findViewById(R.id.btn_gou_img).setOnClickListener(this);
        findViewById(R.id.btn_close_img).setOnClickListener(this);

        // With no effect chosen yet, the token reply sends nothing in effects mode, but in
        // onlyAnim mode it sends the style at selectedTrans 0, which is "cartoon", right away.
        fetchAccessToken();

        // On any message it shows imagePath, appends it to history and makes that new last entry
        // the shown one.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                hideProgress();
                showPreviewImage(imagePath);
                imagePaths.add(imagePath);
                historyIndex = -1;
            }
        };
    }

    public Handler handler;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_undo:
                if (isFastClick(v)) return;
                // Only the original is in history, so there is nothing to step through.
                if (imagePaths.size() <= 1) {
                    return;
                }

                // Example: three entries and historyIndex -1 give currIndex 2, so undo moves to
                // index 1 and shows that file.
                int currIndex = historyIndex == -1 ? imagePaths.size() - 1 : historyIndex;
                if (currIndex - 1 >= 0) {
                    historyIndex = currIndex - 1;
                    String path = imagePaths.get(historyIndex);
                    showPreviewImage(path);
                } else {
                    // At index 0 the index is pinned to 0, so a later redo steps on from the first
                    // entry.
                    historyIndex = currIndex;
                }
                break;
            case R.id.btn_redo:
                if (isFastClick(v)) return;
                if (imagePaths.size() <= 1) {
                    return;
                }

                // Example: historyIndex 1 of three entries moves to 2; at the last entry nothing
                // changes.
                int currIndex1 = historyIndex == -1 ? imagePaths.size() - 1 : historyIndex;
                if (currIndex1 + 1 < imagePaths.size()) {
                    historyIndex = currIndex1 + 1;
                    String path1 = imagePaths.get(historyIndex);
                    showPreviewImage(path1);
                }
                break;
            case R.id.btn_tran_x:
                if (onlyAnim) {
                    finish();
                    return;
                }

                bottomLayout.setVisibility(View.GONE);
                transLayout.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.VISIBLE);

                // Going back to the effect panel shows the current history entry again and drops
                // the pending result, which was shown but never saved.
                String path = imagePaths.get(historyIndex == -1 ? imagePaths.size() - 1 : historyIndex);
                showPreviewImage(path);
                currentImage = null;
                break;
            case R.id.btn_tran_gou:
                if (currentImage == null) return;

                // File name is the current time in milliseconds, in the external cache directory.
                String path2 = getExternalCacheDir() + "/" + System.currentTimeMillis() + ".jpg";
                boolean result = ScreenUtils.saveBase64Image(currentImage, path2);
                if (result) {
                    // requestOnlineStyle set historyIndex to -1, so this appended file becomes the
                    // shown entry.
                    imagePaths.add(path2);
                    currentImage = null;
                } else {
                    ScreenUtils.showToast(getString(R.string.fail));
                }

                // In onlyAnim mode a successful save hands the file to saveToGallery and closes. On
                // failure the screen stays open.
                if (onlyAnim) {
                    if (result) {
                        ScreenUtils.saveToGallery(this, path2);
                        finish();
                    }
                    return;
                }

                topLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                transLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_close_img:
                // Edits exist, so the user is asked whether to keep them before leaving.
                if (imagePaths.size() > 1) {
                    PermissionDialog permissionDialog = new PermissionDialog(this);
                    permissionDialog.message = getString(R.string.notice_str);
                    permissionDialog.title = this.getString(R.string.notice);
                    permissionDialog.hideNegative = false;
                    permissionDialog.negativeText = this.getString(R.string.cancel);
                    permissionDialog.positiveText = this.getString(R.string.ok);
                    permissionDialog.listener = new PermissionDialog.PermissionListener() {
                        @Override
                        public void onPositive() {
                            permissionDialog.dismiss();

                            // The positive choice saves whichever entry is currently shown, which
                            // may be an earlier one after undo.
                            int index = historyIndex == -1 ? imagePaths.size() - 1 : historyIndex;
                            String path = imagePaths.get(index);

                            ScreenUtils.saveToGallery(EffectsActivity.this, path);
                            finish();
                        }

                        @Override
                        public void onNegative() {
                            permissionDialog.dismiss();
                            finish();
                        }
                    };
                    permissionDialog.show();
                    return;
                }

                finish();
                break;
            case R.id.btn_gou_img:
                if (isFastClick(v)) return;
                String path3;
                // With edits, the shown entry is saved; without edits only an image that came from
                // the camera is saved, and otherwise the tap is ignored and the screen stays open.
                if (imagePaths.size() > 1) {
                    int index1 = historyIndex == -1 ? imagePaths.size() - 1 : historyIndex;
                    path3 = imagePaths.get(index1);

                } else {
                    if (!getIntent().getBooleanExtra("isFromCamera", false)) {
                        return;
                    }

                    path3 = imagePath;
                }

                ScreenUtils.saveToGallery(EffectsActivity.this, path3);
                ScreenUtils.showToast(getString(R.string.saved));


                finish();
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new StylePresenter(this, this);
    }

    @Override
    public void onTokenReceived(BaiDuTokenBean tokenBean) {
        this.tokenBean = tokenBean;
        if (transLayout.getVisibility() == View.VISIBLE) {
            requestStyleByIndex();
        } else {
            requestOnlineStyle(animeAdapter.items.get(selectedTrans).key);
        }
    }

    @Override
    public void onDismissed(boolean isRewarded) {
        if (isRewarded) {
            RecyclerView.Adapter adapter;
            if (transLayout.getVisibility() == View.VISIBLE) {
                List<EffectAdapter.EffectItem> items = effectAdapter.items;
                items.get(selectedEffect).ready = true;
                adapter = effectAdapter;
                effectAdapter.items = items;
            } else {
                List<TransAdapter.TransItem> items = animeAdapter.items;
                items.get(selectedTrans).purchased = true;
                for (int i = 0; i < items.size(); i++) {
                    if (i != selectedTrans) {
                        items.get(i).showBg = false;
                    } else {
                        items.get(i).showBg = true;
                    }
                }
                animeAdapter.items = items;
                adapter = animeAdapter;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStyleTransResult(StyleChangeBean data) {
        showStyleResult(data, false);
    }

    @Override
    public void onContrastResult(StyleChangeBean data) {
        showStyleResult(data, false);
    }

    @Override
    public void onDefinitionResult(StyleChangeBean data) {
        showStyleResult(data, true);
    }

    @Override
    public void onColorResult(StyleChangeBean data) {
        showStyleResult(data, false);
    }

    @Override
    public void onSelfieAnimeResult(StyleChangeBean data) {
        showStyleResult(data, false);
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void showMessage(String message) {
        ScreenUtils.showToast(getString(R.string.fail));
    }

    /**
     * Sends the current history entry to the style_trans endpoint with the style as option. Its result comes back
     * through onDefinitionResult and stays pending until confirmed.
     */
    public final void requestOnlineStyle(String type) {
        // onTokenReceived sends the request again for the selected style once the token arrives,
        // so it is retried rather than lost.
        if (tokenBean == null) {
            fetchAccessToken();
            return;
        }

        HashMap<String, String> maps = new HashMap<>();

        int max = imagePaths.size() - 1;
        int index;
        if (historyIndex == -1) {
            index = imagePaths.size() - 1;
        } else {
            index = historyIndex;
        }

        // Editing an earlier entry drops the redo tail. Example: four entries with historyIndex 1
        // keep entries 0 and 1, and entry 1 is sent.
        if (index < max) {
            imagePaths = imagePaths.subList(0, index + 1);
        }
        // The result goes after the edited entry and becomes the shown one.
        historyIndex = -1;

        // index is still valid here because the trimmed list ends at index.
        String encodeBase64 = ScreenUtils.imageToBase64(imagePaths.get(index));
        maps.put("image", encodeBase64);
        maps.put("option", type);

        StylePresenter stylePresenter = (StylePresenter) presenter;
        String accessToken = tokenBean.getAccess_token();
        NetworkRequester requester = stylePresenter.requester;
        Context context = stylePresenter.context;
        DefinitionCallback callback = new DefinitionCallback(stylePresenter, stylePresenter.view);
        // The style key goes both into the body as option and as a separate argument of the call.
        requester.request(requester.client.api.styleTransfer(maps, type, accessToken), context, callback);
    }

    /**
     * Sends the current history entry to the endpoint chosen by selectedEffect after trimming the
     * redo tail the same way as requestOnlineStyle. It expects tokenBean to be set, as it is when
     * called from onTokenReceived.
     */
    public final void requestStyleByIndex() {
        if (selectedEffect == -1) return;

        HashMap<String, String> maps = new HashMap<>();

        int max = imagePaths.size() - 1;
        int index;
        if (historyIndex == -1) {
            index = imagePaths.size() - 1;
        } else {
            index = historyIndex;
        }

        if (index < max) {
            imagePaths = imagePaths.subList(0, index + 1);
        }
        // The result goes after the edited entry and becomes the shown one.
        historyIndex = -1;

        String encodeBase64 = ScreenUtils.imageToBase64(imagePaths.get(index));
        maps.put("image", encodeBase64);

        StylePresenter stylePresenter = (StylePresenter) presenter;
        String accessToken = tokenBean.getAccess_token();
        int effectIndex = selectedEffect;

        NetworkRequester requester = stylePresenter.requester;
        Context context = stylePresenter.context;
        // Index 1 is contrast, 2 is colour, 3 is selfie anime, and every other index, including 0,
        // is definition enhancement.
        if (effectIndex == 1) {
            ContrastCallback callback = new ContrastCallback(stylePresenter, stylePresenter.view);
            requester.request(requester.client.api.contrastEnhance(maps, accessToken), context, callback);
        } else if (effectIndex == 2) {
            ColorCallback callback = new ColorCallback(stylePresenter, stylePresenter.view);
            requester.request(requester.client.api.colorEnhance(maps, accessToken), context, callback);
        } else if (effectIndex == 3) {
            SelfieCallback callback = new SelfieCallback(stylePresenter, stylePresenter.view);
            requester.request(requester.client.api.selfieAnime(maps, accessToken), context, callback);
        } else {
            Log.i("--->", "ddd:" + effectIndex);
            StyleTransCallback callback = new StyleTransCallback(stylePresenter, stylePresenter.view);
            requester.request(requester.client.api.imageDefinitionEnhance(maps, accessToken), context, callback);
        }
    }

    /**
     * Requests a token with the client_credentials grant; TokenCallback delivers the reply to this
     * activity's onTokenReceived.
     */
    public final void fetchAccessToken() {
        StylePresenter stylePresenter = (StylePresenter) presenter;
        NetworkRequester requester = stylePresenter.requester;
        Context context = stylePresenter.context;
        TokenCallback callback = new TokenCallback(stylePresenter, stylePresenter.view);
        requester.request(requester.client.api.fetchToken("client_credentials",
                "YOUR_BAIDU_API_KEY", "YOUR_BAIDU_SECRET_KEY"), context, callback);
    }

    /**
     * Builds a file URI from the path and asks Fresco to downsample it to screen size. Passing the
     * old controller lets Fresco reuse it instead of building a new one for each history step.
     */
    public final void showPreviewImage(String path) {
        int imgWidth = ScreenUtils.getScreenWidth(this);
        int imgHeight = ScreenUtils.getScreenHeight(this);

        Log.i("--->", "显示图片的路径：" + path);
        Log.i("--->", "imgWidth：" + imgWidth + ";imgHeight：" + imgHeight);

        Uri uri = new Uri.Builder().scheme("file").path(path).build();
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        requestBuilder.setLocalThumbnailPreviewsEnabled(true);
        requestBuilder.setResizeOptions(new ResizeOptions(imgWidth, imgHeight));
        ImageRequest request = requestBuilder.build();

        PipelineDraweeControllerBuilder canvasCtrBuilder = Fresco.newDraweeControllerBuilder();
        canvasCtrBuilder.setImageRequest(request);
        canvasCtrBuilder.setOldController(previewView.getController());
        canvasCtrBuilder.setControllerListener(new BaseControllerListener<>());

        DraweeController controller = canvasCtrBuilder.build();

        previewView.setController(controller); // 本类为ImageView
    }

    /**
     * shouldUpdate is true only for onDefinitionResult, the online style reply: the result stays
     * pending in currentImage and only the selected style is highlighted until btn_tran_gou saves
     * it. Other replies are saved at once as PNG and appended to history, and currentImage is
     * cleared. A null image only shows a failure toast.
     */
    public final void showStyleResult(StyleChangeBean data, boolean shouldUpdate) {
        String styleImg = data.getImage();
        currentImage = styleImg;

        if (styleImg != null) {
            // The result is decoded and set straight on the view, bypassing Fresco, so it shows
            // before any file exists.
            byte[] bytes = Base64.decode(styleImg, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            previewView.setImageBitmap(bitmap);

            if (shouldUpdate) {
                List<TransAdapter.TransItem> items = animeAdapter.items;
                List<TransAdapter.TransItem> time2Items = new ArrayList<>();

                for (int i = 0; i < items.size(); i++) {
                    TransAdapter.TransItem item = items.get(i);
                    if (i != selectedTrans) {
                        item.showBg = false;
                    } else {
                        item.showBg = true;
                    }
                    time2Items.add(item);
                }
                animeAdapter.items = time2Items;
                animeAdapter.notifyDataSetChanged();
            } else {
                if (currentImage != null) {
                    String path = getExternalCacheDir() + "/" + System.currentTimeMillis() + ".png";
                    boolean result = ScreenUtils.saveBase64Image(currentImage, path);
                    if (result) {
                        imagePaths.add(path);
                        currentImage = null;
                    } else {
                        ScreenUtils.showToast(getString(R.string.fail));
                    }
                }
            }
        } else {
            ScreenUtils.showToast(getString(R.string.fail));
        }
    }

    @Override
    public void onBackPressed() {
        // Back is consumed unless the user has paid; others leave through the close or confirm
        // buttons.
        if (isVip) {
            finish();
        }
    }


    /**
     * The button dismisses the sheet and starts a purchase. Cancelling with back opens the payment
     * dialog instead. Touches outside do not cancel it.
     */
    public final void showBottomSheetDialog() {
        bottomSheet = new BottomSheetDialog(this);
        View inflate = View.inflate(this, R.layout.dialog_bottom_sheet, null);
        TextView dbsTv = inflate.findViewById(R.id.dbs_tv);

        String content = getString(R.string.aad);
        ScreenUtils.setText(dbsTv, content);

        inflate.findViewById(R.id.dlg_btn_bs_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick(v)) return;
                bottomSheet.dismiss();
                showVipPay(EffectsActivity.this, true);
            }
        });

        bottomSheet.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                showPaymentDialog(EffectsActivity.this);
            }
        });

        bottomSheet.setCanceledOnTouchOutside(false);
        
        TextView viewById = inflate.findViewById(R.id.btn_price_tv);
        String price = getString(R.string.s_s);
        ScreenUtils.setText(viewById, price);
        bottomSheet.setContentView(inflate);
        bottomSheet.show();
    }

    public static void showVipPay(EffectsActivity activity, boolean vertical) {
        // EffectsLoadListener receives the purchase result for this activity.
        AdHelper.getInstance().purchase(activity).addCallback(new EffectsLoadListener(activity));
    }

    public static void showPaymentDialog(EffectsActivity activity) {
        PaymentDialog paymentDialog = new PaymentDialog(activity);
        paymentDialog.listener = new EffectsVisibilityListener(activity);
        // The payment dialog cannot be cancelled by back or by an outside touch, so it closes only
        // through its own buttons.
        paymentDialog.setCancelable(false);
        paymentDialog.setCanceledOnTouchOutside(false);
        paymentDialog.show();
    }
}
