/*
 * Container view that turns a placement's cached native ad into one on-screen template. loadAd
 * looks up the ad by placement id and branches on its source type string to a per-network fill
 * method. That method picks a template view by the ad's template number, copies the stored styling
 * into it, makes it this container's only child and hands it the ad and callback to bind. Styling
 * comes from XML attributes at construction and from the setters, and is copied only when a child
 * is built, so setters must run before loadAd.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.talvirio.sdk.SdkFactory;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.nativead.ui.admob.AdMobBottomInstallView;
import com.talvirio.sdk.ads.nativead.ui.admob.AdMobBottomInstallView2;
import com.talvirio.sdk.ads.nativead.ui.admob.AdMobIconView;
import com.talvirio.sdk.ads.nativead.ui.admob.AdMobSimpleFeedView;
import com.talvirio.sdk.ads.nativead.ui.facebook.FacebookBottomInstallView;
import com.talvirio.sdk.ads.nativead.ui.facebook.FacebookBottomInstallView2;
import com.talvirio.sdk.ads.nativead.ui.facebook.FacebookIconView;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeBottomInstallView;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeBottomInstallView2;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeFeedView;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeIconView;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeSimpleFeedView;
import com.talvirio.sdk.common.util.Logger;
import com.talvirio.sdk.export.listener.AdLoadCallback;
import com.talvirio.sdk.export.entity.AiadNative;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

public class NoxNativeView extends FrameLayout {
    private static final String TAG = "NoxNativeView";
    /**
     * Kept for initAttrs; it is the same context passed to the superclass, so getContext() returns
     * it too.
     */
    Context context;

    /**
     * These defaults match BaseNativeIconView's and apply when neither XML attributes nor setters
     * supply a value.
     */
    private int titleColor = Color.WHITE;
    /**
     * Used both as the icon template's background and, for template 5, as the bottom install
     * view's background colour.
     */
    private int backgroundColor = Color.TRANSPARENT;
    /**
     * Color.TRANSPARENT is 0, which BaseBottomInstallView2.applyColors treats as unset.
     */
    private int callToActionBgColor = Color.TRANSPARENT;
    private int callToActionTextColor = Color.TRANSPARENT;
    private float titleSize = 12f;
    private float innerViewPadding = 0f;
    private float leftMargin = 10f;
    private float topMargin = 10f;
    private float rightMargin = 10f;
    private float bottomMargin = 10f;
    private float iconWidth = 0f;

    public NoxNativeView(@NonNull Context context) {
        this(context, null);
    }

    public NoxNativeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoxNativeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // Reads the NoxNativeIconView attribute set, so this container accepts the same XML
        // attributes as that styleable. getDimension converts dp or sp values to pixels, while
        // fallbacks such as 12f are used as raw pixels.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.NoxNativeIconView);
        titleSize = arr.getDimension(R.styleable.NoxNativeIconView_title_size, 12f);
        titleColor = arr.getColor(R.styleable.NoxNativeIconView_title_color, Color.WHITE);

        innerViewPadding = arr.getDimension(R.styleable.NoxNativeIconView_inner_view_padding, 0);
        // -1 marks an absent icon_margin. With icon_margin="8dp" on a density-2 screen, all four
        // sides become 16 px and the per-side attributes are ignored even if present. Without it,
        // each side is read separately with a 10 px fallback. An explicit margin of exactly -1 px
        // is treated as absent.
        leftMargin = topMargin = rightMargin = bottomMargin = arr.getDimension(R.styleable.NoxNativeIconView_icon_margin, -1);
        // No common margin given: read each side separately
        if (bottomMargin == -1) {
            leftMargin = arr.getDimension(R.styleable.NoxNativeIconView_icon_left_margin, 10f);
            topMargin = arr.getDimension(R.styleable.NoxNativeIconView_icon_top_margin, 10f);
            rightMargin = arr.getDimension(R.styleable.NoxNativeIconView_icon_right_margin, 10f);
            bottomMargin = arr.getDimension(R.styleable.NoxNativeIconView_icon_bottom_margin, 10f);
        }

        // Recycling releases the TypedArray, so every read must come before this line.
        arr.recycle();

    }

    public void setNativeTitleColor(int color) {
        this.titleColor = color;
    }

    public void setNativeTitleSize(float size) {
        this.titleSize = size;
    }

    public void setNativeBackgoundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCallToActionBgColor(int color) {
        this.callToActionBgColor = color;
    }

    public void setCallToActionTextColor(int color){
        this.callToActionTextColor = color;
    }

    /**
     * Writes all four margins. Order against the per-side setters matters, since whichever runs
     * last wins for a given side.
     */
    public void setNativeIconMargin(float margin) {
        this.leftMargin = margin;
        this.topMargin = margin;
        this.rightMargin = margin;
        this.bottomMargin = margin;
    }

    public void setNativeIconLeftMargin(float leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setNativeIconTopMargin(float topMargin) {
        this.topMargin = topMargin;
    }

    public void setNativeIconRightMargin(float rightMargin) {
        this.rightMargin = rightMargin;
    }

    public void setNativeIconBottomMargin(float bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setNativeIconInnerViewPadding(float innerViewPadding) {
        this.innerViewPadding = innerViewPadding;
    }

    public void setNativeIconWidth(float iconWidth) {
        this.iconWidth = iconWidth;
    }

    /**
     * Failures found here are reported at once through onAdError with code -1 and message "no
     * source", and a null callback just skips the report. Success and later failures are left to
     * the template view's bindAd or the listener registered for templates 2 and 3.
     */
    public void loadAd(AiadNative native_ad, AdLoadCallback adLoadCallback) {
        // Logs visibility state only; the two visible-rect calls write into throwaway Rects, and
        // only their boolean results are logged.
        Logger.d(TAG, "noxNativeView visiable==="+(getVisibility()==View.VISIBLE)+"==="+isShown()+"===="+getGlobalVisibleRect(new Rect())+"==="+ getLocalVisibleRect(new Rect()));
        if (native_ad == null) {
            if (adLoadCallback != null) {
                adLoadCallback.onAdError(-1, "no source");
            }
            return;
        }

        String placementId = native_ad.getPlacementId();
        // refreshNativeAd supplies the source type and template number for this placement; a null
        // result means there is nothing to show.
        NativeAd nativeAd = PlacementManager.getInstance().refreshNativeAd(placementId);
        if (nativeAd == null) {
            if (adLoadCallback != null) {
                adLoadCallback.onAdError(-1, "no source");
            }
            return;
        }

        String sourceType = nativeAd.getSourceType();
        // A String switch throws NullPointerException on null, so getSourceType must return a
        // value here. Matching is case-sensitive, and any other type falls to default, which adds
        // no view and fires no callback.
        switch (sourceType) {
            case "Noxmobi":
                fillNoxmobiNative(native_ad, nativeAd, adLoadCallback);
                break;
            case "AdMob":
                fillAdmobNative(native_ad, nativeAd, adLoadCallback);
                break;
            case "Facebook":
                fillFacebookNative(native_ad, nativeAd, adLoadCallback);
                break;
            default:
                break;
        }
    }

    /**
     * Maps Facebook template numbers to views: 1 a configurable icon view, 2 Facebook's own
     * 300-height native render, 3 Facebook's 100-height banner render, 4 and 5 bottom install
     * views. Only templates 1 and 5 receive the stored styling.
     */
    private void fillFacebookNative(AiadNative native_ad, NativeAd nativeAd, AdLoadCallback adLoadCallback) {
        Logger.d(TAG, "fillFacebookNative");
        int template_code = nativeAd.getTemplateType();

        switch (template_code) {
            case 1:
                FacebookIconView facebookIconView = new FacebookIconView(getContext());
                facebookIconView.setNativeBackgoundColor(backgroundColor);
                facebookIconView.setNativeTitleSize(titleSize);
                facebookIconView.setNativeTitleColor(titleColor);
                facebookIconView.setNativeIconLeftMargin(leftMargin);
                facebookIconView.setNativeIconTopMargin(topMargin);
                facebookIconView.setNativeIconRightMargin(rightMargin);
                facebookIconView.setNativeIconBottomMargin(bottomMargin);
                facebookIconView.setNativeIconInnerViewPadding(innerViewPadding);
                facebookIconView.setNativeIconWidth(iconWidth);

                // Here and in fillAdmobNative the child is bound before it is attached, whereas
                // fillNoxmobiNative attaches first and binds afterwards.
                facebookIconView.bindAd(native_ad, adLoadCallback);

                // Clears any earlier ad view so the container holds exactly one template at a
                // time.
                removeAllViews();
                addView(facebookIconView);
                break;
            case 2:
                // The same callback is also passed to registerTemplateNativeListener before the
                // Facebook ad is rendered.
                SdkFactory.getInstance(getContext()).registerTemplateNativeListener(native_ad.getPlacementId(), adLoadCallback);

                // The Facebook ad object itself comes from PlacementManager, separately from the
                // NativeAd that chose this branch.
                com.facebook.ads.NativeAd facebookNativeAd = PlacementManager.getInstance().refreshFacebookNativeAd(native_ad.getPlacementId());
                if (facebookNativeAd == null && adLoadCallback != null) {
                    adLoadCallback.onAdError(-1, "ad source error");
                    return;
                }

                View adView = null;
                // render builds the whole ad view inside the Facebook SDK, so none of this
                // container's colours, sizes or margins apply.
                adView = NativeAdView.render(getContext(), facebookNativeAd, NativeAdView.Type.HEIGHT_300);

                removeAllViews();
                addView(adView);
                break;
            case 3:
                SdkFactory.getInstance(getContext()).registerTemplateNativeListener(native_ad.getPlacementId(), adLoadCallback);

                // Banner templates use a NativeBannerAd fetched through a different
                // PlacementManager accessor than template 2.
                NativeBannerAd facebookBannerAd = PlacementManager.getInstance().getCurrentFacebookBannerAd(native_ad.getPlacementId());
                if (facebookBannerAd == null && adLoadCallback != null) {
                    adLoadCallback.onAdError(-1, "ad source error");
                    return;
                }
                View bannerAdView = null;
                bannerAdView = NativeBannerAdView.render(getContext(), facebookBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                removeAllViews();
                addView(bannerAdView);

                break;
            case 4:
                // Built with its own look: no stored styling is passed in.
                FacebookBottomInstallView facebookBottomInstallView = new FacebookBottomInstallView(getContext());
                facebookBottomInstallView.bindAd(native_ad, adLoadCallback);
                removeAllViews();
                addView(facebookBottomInstallView);
                break;
            case 5:
                FacebookBottomInstallView2 facebookBottomInstallView2 = new FacebookBottomInstallView2(getContext());
                // The container's backgroundColor is reused here as the bottom bar colour.
                facebookBottomInstallView2.setBottomInstallViewBgColor(backgroundColor);
                facebookBottomInstallView2.setCallToActionBgColor(callToActionBgColor);
                facebookBottomInstallView2.setCallToActionTextColor(callToActionTextColor);
                facebookBottomInstallView2.bindAd(native_ad, adLoadCallback);
                removeAllViews();
                addView(facebookBottomInstallView2);
                break;
            // An unknown template number adds no view and fires no callback, so the caller hears
            // nothing back.
            default:
                break;
        }
    }

    /**
     * AdMob templates: 1 configurable icon view, 2 and 4 both build an AdMobBottomInstallView, 3 a
     * simple feed view, 5 the colourable bottom install view. As with Facebook, only templates 1
     * and 5 get the stored styling.
     */
    private void fillAdmobNative(AiadNative native_ad, NativeAd nativeAd, AdLoadCallback adLoadCallback) {
        Logger.d(TAG, "fillAdmobNative");
        int template_code = nativeAd.getTemplateType();

        switch (template_code) {
            case 1:
                AdMobIconView admobIconView = new AdMobIconView(getContext());
                admobIconView.setNativeBackgoundColor(backgroundColor);
                admobIconView.setNativeTitleSize(titleSize);
                admobIconView.setNativeTitleColor(titleColor);
                admobIconView.setNativeIconLeftMargin(leftMargin);
                admobIconView.setNativeIconTopMargin(topMargin);
                admobIconView.setNativeIconRightMargin(rightMargin);
                admobIconView.setNativeIconBottomMargin(bottomMargin);
                admobIconView.setNativeIconInnerViewPadding(innerViewPadding);
                admobIconView.setNativeIconWidth(iconWidth);

                admobIconView.bindAd(native_ad, adLoadCallback);
                removeAllViews();
                addView(admobIconView);
                break;
            case 2:
                AdMobBottomInstallView admobBottomInstallView = new AdMobBottomInstallView(getContext());
                admobBottomInstallView.bindAd(native_ad, adLoadCallback);
                removeAllViews();
                addView(admobBottomInstallView);
                break;
            case 3:

                AdMobSimpleFeedView admobSimpleFeedView = new AdMobSimpleFeedView(getContext());
                admobSimpleFeedView.bindAd(native_ad, adLoadCallback);
                removeAllViews();
                addView(admobSimpleFeedView);
                break;
            case 4:
                AdMobBottomInstallView admobBottomInstallView2 = new AdMobBottomInstallView(getContext());
                admobBottomInstallView2.bindAd(native_ad, adLoadCallback);
                removeAllViews();
                addView(admobBottomInstallView2);
                break;
            case 5:
                // The local name admobBottomInstallView3 holds an AdMobBottomInstallView2. It
                // receives the same three colours as the Facebook and Noxmobi template-5 views.
                AdMobBottomInstallView2 admobBottomInstallView3 = new AdMobBottomInstallView2(getContext());
                admobBottomInstallView3.setBottomInstallViewBgColor(backgroundColor);
                admobBottomInstallView3.setCallToActionBgColor(callToActionBgColor);
                admobBottomInstallView3.setCallToActionTextColor(callToActionTextColor);
                admobBottomInstallView3.bindAd(native_ad, adLoadCallback);
                removeAllViews();
                addView(admobBottomInstallView3);
                break;
            default:
                break;
        }
    }

    /**
     * Noxmobi templates: 1 icon, 2 feed, 3 simple feed, 4 bottom install, 5 colourable bottom
     * install. Unlike the other two networks, each view is added to this container before bindAd
     * runs, so binding happens while the view is already attached.
     */
    private void fillNoxmobiNative(AiadNative native_ad, NativeAd nativeAd, AdLoadCallback adLoadCallback) {
        Logger.d(TAG, "fillNoxmobiNative");
        int template_code = nativeAd.getTemplateType();
        switch (template_code) {
            case 1:
                NoxNativeIconView noxNativeIconView = new NoxNativeIconView(getContext());
                noxNativeIconView.setNativeBackgoundColor(backgroundColor);
                noxNativeIconView.setNativeTitleSize(titleSize);
                noxNativeIconView.setNativeTitleColor(titleColor);
                noxNativeIconView.setNativeIconLeftMargin(leftMargin);
                noxNativeIconView.setNativeIconTopMargin(topMargin);
                noxNativeIconView.setNativeIconRightMargin(rightMargin);
                noxNativeIconView.setNativeIconBottomMargin(bottomMargin);
                noxNativeIconView.setNativeIconInnerViewPadding(innerViewPadding);
                noxNativeIconView.setNativeIconWidth(iconWidth);
                removeAllViews();
                addView(noxNativeIconView);
                noxNativeIconView.bindAd(native_ad, adLoadCallback);
                break;
            case 2:
                NoxNativeFeedView noxNativeFeedView = new NoxNativeFeedView(getContext());
                removeAllViews();
                addView(noxNativeFeedView);
                noxNativeFeedView.bindAd(native_ad, adLoadCallback);
                break;
            case 3:
                NoxNativeSimpleFeedView noxNativeSimpleFeedView = new NoxNativeSimpleFeedView(getContext());
                removeAllViews();
                addView(noxNativeSimpleFeedView);
                noxNativeSimpleFeedView.bindAd(native_ad, adLoadCallback);

                break;
            case 4:
                NoxNativeBottomInstallView noxNativeBottomInstallView = new NoxNativeBottomInstallView(getContext());
                removeAllViews();
                addView(noxNativeBottomInstallView);
                noxNativeBottomInstallView.bindAd(native_ad, adLoadCallback);
                break;
            case 5:
                NoxNativeBottomInstallView2 noxNativeBottomInstallView2 = new NoxNativeBottomInstallView2(getContext());
                noxNativeBottomInstallView2.setBottomInstallViewBgColor(backgroundColor);
                noxNativeBottomInstallView2.setCallToActionBgColor(callToActionBgColor);
                noxNativeBottomInstallView2.setCallToActionTextColor(callToActionTextColor);
                removeAllViews();
                addView(noxNativeBottomInstallView2);

                noxNativeBottomInstallView2.bindAd(native_ad, adLoadCallback);
                break;
            // Unmatched template numbers leave any previous child in place.
            default:
                break;
        }
    }
}
