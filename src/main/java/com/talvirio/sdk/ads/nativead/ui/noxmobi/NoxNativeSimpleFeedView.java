/*
 * Shows one native ad as a small card with a rounded icon, a title and a description, taken from a
 * fixed layout. bindAd fills the views, loads the icon through GlideUtils and makes the whole card
 * clickable. A tap reports the click to the callback and AdEventTracker and asks AppUtils.openUrl
 * to open the placement. The impression is sent only when PlacementManager does not already list
 * the placement as shown.
 */
package com.talvirio.sdk.ads.nativead.ui.noxmobi;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.sdk.AdEventTracker;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.ads.callback.AdCallback;
import com.talvirio.sdk.common.util.AppUtils;
import com.talvirio.sdk.common.util.Logger;
import com.talvirio.sdk.export.listener.AdLoadCallback;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.utils.GlideUtils;
import com.talvirio.sdk.utils.RoundedCornerTransformation;
import com.bumptech.glide.request.RequestOptions;

public class NoxNativeSimpleFeedView extends FrameLayout {
    private static final String TAG = "NoxNativeSimpleFeedView";

    private Context context;
    private ImageView iconImage;
    private TextView titleText;
    private TextView descriptionText;

    public NoxNativeSimpleFeedView(Context context) {
        this(context, null);
    }

    public NoxNativeSimpleFeedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here with null attributes and style 0, so initViews runs
     * once per instance.
     */
    public NoxNativeSimpleFeedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated unattached so lookups search the returned root; it stays local because only the
        // three children are needed afterwards.
        View rootView = LayoutInflater.from(context).inflate(R.layout.simple_feed_view, this, false);
        iconImage = rootView.findViewById(R.id.simpleFeedIconImage);
        titleText = rootView.findViewById(R.id.simpleFeedTitle);
        descriptionText = rootView.findViewById(R.id.simpleFeedDesc);
        // Clearing first makes the inflated layout the frame's only child.
        removeAllViews();
        addView(rootView);
    }

    /**
     * A null ad returns at once: no view changes, no listener and no callbacks. Otherwise each
     * call replaces the card's click listener.
     */
    public void bindAd(final AiadNative aiadNative, final AdLoadCallback adLoadCallback) {
        if(aiadNative == null){ return; }
        titleText.setText(aiadNative.getTitle());
        // An empty description leaves the previous text in place instead of clearing it.
        if(!TextUtils.isEmpty(aiadNative.getDesc())){
            descriptionText.setText(aiadNative.getDesc());
        }
        Logger.log(TAG, "show----iconUrl:" + aiadNative.getIconUrl());
        // A placeholder option and a rounded-corner transform are both handed to the loader; how
        // the two setOptions calls combine is decided inside GlideUtils.
        GlideUtils.getInstance(context)
                .setUrl(aiadNative.getIconUrl())
                .setOptions(RequestOptions.placeholderOf(R.drawable.banner_icon_default))
                .setOptions(RequestOptions.bitmapTransform(new RoundedCornerTransformation(context)))
                .into(iconImage);

        // The listener covers the whole card, so taps anywhere on it that no child consumes report
        // the same placement.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adLoadCallback != null) {
                    adLoadCallback.onAdClicked();
                }
                AdEventTracker.getInstance().trackClick(aiadNative.getPlacementId());

                // The placement id is what openUrl receives, not the icon URL.
                AppUtils.openUrl(context, aiadNative.getPlacementId(), new AdCallback() {
                    @Override
                    public void onOpenSuccess() {
                        Logger.log(TAG, "openUrl success");
                    }

                    @Override
                    public void onOpenFailed(final int errorCode, final String errorMsg) {
                        // Posting to the main looper delivers onAdError on the UI thread whichever
                        // thread reports the failure.
                        new Handler(context.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (adLoadCallback != null) {
                                    adLoadCallback.onAdError(errorCode, errorMsg);
                                }
                            }
                        });
                        Logger.log(TAG, "openUrl failed");
                    }
                });

            }
        });
        // Visibility is only logged; unlike the icon tile, it does not gate the impression.
        Logger.log(TAG, "isshown::::" + isShown());
        // A placement that PlacementManager already reports as shown gets no tracker mark and no
        // onAdShown from this call.
        if (!PlacementManager.getInstance().isNativeAdShowed(aiadNative.getPlacementId())) {
            AdEventTracker.getInstance().markShown(aiadNative.getPlacementId());
            if (adLoadCallback != null) {
                adLoadCallback.onAdShown();
            }
        }
    }
}
