/*
 * Feeds a carousel of resource ids, loading each one as a resized image into a holder whose view
 * also carries an ad container. The constructor fixes the decode size from the screen width once.
 * Every bind then builds a new image request from the id, reusing the view's old controller. After
 * that it decides whether the slot shows the image or a freshly created ad view. Callers set
 * adFree after construction, and since it is read on each bind, a change affects only slots bound
 * afterwards.
 */
package app.effects.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanravex.monetcamera.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import d.d.b.c.a.AdSize;
import d.d.b.c.a.AdView;

public class AdBannerAdapter extends BannerAdapter<Integer, AdBannerAdapter.BannerViewHolder> {

    public Context context;
    public int screenWidth;
    public int bannerHeight;
    /**
     * Read on every bind; while false, position 1 shows an ad instead of the image. The
     * constructor never sets it, so it starts false.
     */
    public boolean adFree;

    public AdBannerAdapter(List<Integer> banners, Context context) {
        super(banners);
        this.context = context;
        screenWidth = utils.ScreenUtils.getScreenWidth(context);
        // Keeps a 1125:1497 aspect ratio using integer division; a 1080 px screen gives 1497 *
        // 1080 / 1125 = 1437.
        bannerHeight = 1497 * screenWidth / 1125;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.item_banner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, Integer data, int position, int size) {
        Uri uri = Uri.parse("res://com.lanravex.monetcamera/" + data);
        SimpleDraweeView img = holder.image;
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Asks the pipeline to decode the image no larger than the banner's on-screen size.
        requestBuilder.setResizeOptions(new ResizeOptions(screenWidth, bannerHeight));
        ImageRequest request = requestBuilder.build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setImageRequest(request);
        // Passing the current controller lets the view reuse it rather than build a fresh one for
        // every recycled holder.
        builder.setOldController(img.getController());
        builder.setControllerListener(new BaseControllerListener<>());
        img.setController(builder.build());
        // The image is still loaded first; in the ad slot it is then hidden with INVISIBLE, so it
        // keeps its space under the ad.
        if (!adFree && position == 1) {
            holder.adContainer.setVisibility(View.VISIBLE);
            img.setVisibility(View.INVISIBLE);
            // Holders are recycled, so an ad view from an earlier bind is removed before a new one
            // is added and loaded.
            holder.adContainer.removeAllViews();
            AdView adView = new AdView(context);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adView.setAdSize(AdSize.j);
            holder.adContainer.addView(adView);
            adView.loadAd(new d.d.b.c.a.d_2.a_2().a());
        } else {
            holder.adContainer.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView image;
        public LinearLayout adContainer;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.item_banner_img);
            adContainer = view.findViewById(R.id.item_banner_ads);
        }
    }
}
