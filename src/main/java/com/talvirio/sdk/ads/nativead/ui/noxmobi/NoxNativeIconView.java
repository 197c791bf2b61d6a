/*
 * Shows one native ad as a compact icon tile: an app icon above a single-line title, sized and
 * colored from style fields inherited from BaseNativeIconView. initView builds both children in
 * code, with margins taken from those fields. bindAd first reapplies the style through applyStyle,
 * then sets the title, loads the icon through GlideUtils and makes the tile clickable. A tap
 * reports the click to the callback and AdEventTracker and asks AppUtils.openUrl to open the
 * placement. An impression is sent only if the tile is on screen at bind time and PlacementManager
 * does not already list the placement as shown.
 */
package com.talvirio.sdk.ads.nativead.ui.noxmobi;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.sdk.AdEventTracker;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.ads.callback.AdCallback;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeIconView;
import com.talvirio.sdk.ads.nativead.ui.SquareRoundImageView;
import com.talvirio.sdk.common.util.AppUtils;
import com.talvirio.sdk.common.util.Logger;
import com.talvirio.sdk.export.listener.AdLoadCallback;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.utils.GlideUtils;
import com.bumptech.glide.request.RequestOptions;

public class NoxNativeIconView extends BaseNativeIconView {
    private static final String TAG = "NoxNativeIconView";
    private SquareRoundImageView iconImage;
    private TextView titleText;
    /**
     * Holds the most recently bound ad; the click listener reads this field, so a tap always uses
     * the ad from the latest bindAd call.
     */
    private AiadNative nativeAd;

    /**
     * The children are created only in initView, which none of these constructors call directly.
     */
    public NoxNativeIconView(Context context) {
        super(context);
    }

    public NoxNativeIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoxNativeIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rebuilds the tile from scratch. After removeAllViews, the icon and title are the only
     * children, in that order, and each carries LinearLayout params that applyStyle later casts
     * back.
     */
    @Override
    protected void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        iconImage = new SquareRoundImageView(getContext());
        titleText = new TextView(getContext());
        // A single line ellipsized at the end, so a long title is cut off with an ellipsis.
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The float margins are truncated by the cast, for example 7.9f becomes a 7 px margin.
        iconLayoutParams.leftMargin = (int) leftMargin;
        iconLayoutParams.rightMargin = (int) rightMargin;
        iconLayoutParams.topMargin = (int) topMargin;
        iconLayoutParams.bottomMargin = (int) bottomMargin;

        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title's top margin sets the gap between the icon and the text.
        titleLayoutParams.topMargin = (int) innerViewPadding;

        removeAllViews();
        addView(iconImage, iconLayoutParams);
        addView(titleText, titleLayoutParams);
    }

    /**
     * aiadNative must be non-null because its getters run unchecked; adLoadCallback may be null. A
     * null title simply clears the text.
     */
    public void bindAd(final AiadNative aiadNative, final AdLoadCallback adLoadCallback) {
        this.nativeAd = aiadNative;
        // Styling runs first so that style fields changed since initView take effect before the
        // new content appears.
        applyStyle();

        String title = aiadNative.getTitle();
        titleText.setText(title);

        String iconUrl = aiadNative.getIconUrl();
        GlideUtils.getInstance(getContext()).setUrl(iconUrl).setOptions(RequestOptions.placeholderOf(R.drawable.banner_icon_default))
                .into(iconImage);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adLoadCallback != null){
                    adLoadCallback.onAdClicked();
                }
                // If nativeAd is null, the callback still hears the click, but nothing is tracked
                // or opened.
                if (nativeAd != null) {
                    AdEventTracker.getInstance().trackClick(nativeAd.getPlacementId());

                    // openUrl receives the placement id, not the icon URL.
                    AppUtils.openUrl(getContext(), nativeAd.getPlacementId(), new AdCallback() {
                        @Override
                        public void onOpenSuccess() {
                            Logger.log(TAG, "openUrl success");
                        }

                        @Override
                        public void onOpenFailed(final int errorCode, final String errorMsg) {
                            // Posting to the main looper delivers onAdError on the UI thread
                            // whichever thread reports the failure.
                            new Handler(getContext().getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if(adLoadCallback != null){
                                        adLoadCallback.onAdError(errorCode, errorMsg);
                                    }
                                }
                            });
                            Logger.log(TAG, "openUrl failed");
                        }
                    });
                }
            }
        });

        // isShown requires this view and all its ancestors to be visible and attached to a window.
        // If the tile is hidden at bind time, this method reports no impression and nothing here
        // tries again later.
        if(this.isShown() && !PlacementManager.getInstance().isNativeAdShowed(aiadNative.getPlacementId())){
            AdEventTracker.getInstance().markShown(aiadNative.getPlacementId());
            if(adLoadCallback != null){
                adLoadCallback.onAdShown();
            }
        }
    }

    /**
     * Rewrites the margins on the existing params. A positive iconWidth overrides the width;
     * otherwise the width stays at MATCH_PARENT from initView or at the value a previous call set.
     * For example, iconWidth 0 keeps whatever width was set before.
     */
    private void applyStyle() {
        LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) iconImage.getLayoutParams();
        iconLayoutParams.rightMargin = (int) rightMargin;
        iconLayoutParams.topMargin = (int) topMargin;
        iconLayoutParams.leftMargin = (int) leftMargin;
        iconLayoutParams.bottomMargin = (int) bottomMargin;
        if (iconWidth > 0) {
            iconLayoutParams.width = (int) iconWidth;
        }
        Logger.log(TAG,"relayoutView====iconWidth:::"+iconWidth);
        iconImage.setLayoutParams(iconLayoutParams);

        LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) titleText.getLayoutParams();
        titleLayoutParams.topMargin = (int) innerViewPadding;
        titleText.setLayoutParams(titleLayoutParams);

        // The background and title colors are applied without a zero check, so a value of 0
        // renders as transparent.
        setBackgroundColor(backgroundColor);

        titleText.setTextColor(titleColor);
        // setTextSize with a plain float takes the size in sp units.
        titleText.setTextSize(titleSize);
    }

    /**
     * Logs every touch and keeps the default handling, so taps still reach the click listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.log(TAG,"onTouchEvent=====");
        return super.onTouchEvent(event);
    }
}
