/*
 * Shows one banner image inside a NoxBannerView for a placement. loadBannerImage looks up the
 * placement's BannerAd and loads its image URL through Glide. When the drawable arrives, it
 * replaces the view's children with a centre-cropped ImageView. The same callback wires clicks to
 * the listener, URL opening and click tracking. It then decides whether this load counts as an
 * impression from the view's visibility and the placement's shown flag. Callers set the listener
 * and call createImageView before loadBannerImage, because the load callback uses the ImageView
 * without creating it.
 */
package com.talvirio.sdk.ads.banner.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talvirio.sdk.AdEventTracker;
import com.talvirio.sdk.ads.banner.BannerManager;
import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.ads.listener.AdStateListener;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.common.util.AppUtils;
import com.talvirio.sdk.common.util.Logger;
import com.talvirio.sdk.utils.GlideUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class BannerAdRenderer {

    private static String TAG = "NoxBanner";

    private NoxBannerView bannerView;
    private ImageView imageView;
    private String placementId;
    private AdStateListener listener;
    private Context context;

    /**
     * Takes the context from the banner view, so the view must be non-null here.
     */
    public BannerAdRenderer(String placementId, NoxBannerView bannerView) {
        this.bannerView = bannerView;
        this.placementId = placementId;
        this.context = bannerView.getContext();
    }

    public void setListener(AdStateListener listener) {
        this.listener = listener;
    }

    public void createImageView() {
        imageView = new ImageView(bannerView.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Has no lasting effect if an image loads afterwards, because onResourceReady makes the
     * ImageView clickable again.
     */
    public void disableClick() {
        if (imageView != null) {
            imageView.setClickable(false);
        }
    }

    public void loadBannerImage() {
        BannerAd bannerAd = PlacementManager.getInstance().getBannerAd(placementId);

        // A missing ad or an empty image URL reports -1 with "no fill" and never starts a Glide
        // request.
        if (bannerAd != null && !TextUtils.isEmpty(bannerAd.getImgUrl())) {
            GlideUtils.getInstance(bannerView.getContext()).setUrl(bannerAd.getImgUrl()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    Logger.d(TAG, "bannerView show???" + bannerView.isShown() + bannerView.getGlobalVisibleRect(new Rect()));

                    RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    bannerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    imageView.setImageDrawable(resource);

                    // Removing all children first keeps only one banner image in the container
                    // when loads repeat.
                    bannerView.removeAllViews();
                    bannerView.addView(imageView, bannerLayoutParams);
                    //设置图片可点击，实现点击事件上报
                    imageView.setClickable(true);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The listener hears of the click before the URL is opened and the
                            // click is tracked.
                            if (null != listener) {
                                listener.onAdClicked();
                            }
                            AppUtils.openUrl(context, placementId, null);
                            AdEventTracker.getInstance().trackClick(placementId);
                        }
                    });

                    // Impression rule: a hidden view ends the round through onBannerHidden. A
                    // visible view reports a show only when the placement has not been marked
                    // shown this round, so a second load in the same round shows the image without
                    // reporting again.
                    if (!bannerView.isShown()) {
                        // 本轮不算展示
                        BannerManager.getInstance().onBannerHidden(placementId);
                    } else if (!PlacementManager.getInstance().isBannerShowed(placementId)) {
                        // 此轮广告还没有展示过
                        // report show
                        AdEventTracker.getInstance().markShown(placementId);

                        if (null != listener) {
                            listener.onAdShown();
                        }
                        // 此轮广告展示
                        BannerManager.getInstance().onBannerShown(placementId);
                    }

                }

                @Override
                public void onLoadFailed(@Nullable Drawable placeholder) {
                    // Glide failures reach the listener as -1 with "resource show error", separate
                    // from the no-fill case.
                    super.onLoadFailed(placeholder);
                    if (null != listener) {
                        listener.onAdFailed(-1, "resource show error");
                    }
                }
            });
        } else {
            if (null != listener) {
                listener.onAdFailed(-1, "no fill");
            }
        }
    }
}
