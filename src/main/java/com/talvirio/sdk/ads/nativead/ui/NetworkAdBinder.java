/*
 * Static helpers that the AdMob and Facebook views call from bindAd. setText and setIcon fill one
 * view by id and hide it when its asset is empty. report wires the click listener and fires the
 * shown event. sourceError answers when the placement has no network ad. Every helper accepts a
 * null callback, and setText and setIcon do nothing when the id is missing from the layout.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.sdk.AdEventTracker;
import com.talvirio.sdk.R;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.listener.AdLoadCallback;
import com.talvirio.sdk.utils.GlideUtils;
import com.bumptech.glide.request.RequestOptions;

/**
 * What the AdMob and Facebook template views share: filling a template's views with the network
 * ad's assets, and reporting its impression and clicks as the in-house views do.
 */
public class NetworkAdBinder {

    public static void setText(View root, int id, CharSequence text) {
        TextView view = root.findViewById(id);
        if (view != null) {
            view.setText(text);
            // Null or empty text hides the view, so the layout collapses instead of leaving a
            // blank gap; for example, a null body hides the body line.
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    public static void setIcon(Context context, View root, int id, String url) {
        ImageView icon = root.findViewById(id);
        if (icon == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            icon.setVisibility(View.GONE);
            return;
        }
        // Set visible again because a reused view may have been hidden by an earlier empty URL.
        icon.setVisibility(View.VISIBLE);
        // Glide shows the default banner icon while the image loads.
        GlideUtils.getInstance(context).setUrl(url)
                .setOptions(RequestOptions.placeholderOf(R.drawable.banner_icon_default)).into(icon);
    }

    /**
     * Counts the impression and tells the callback; a click on the view tells the callback, is
     * tracked, then handed to the network through onClick.
     */
    public static void report(View clickable, final AiadNative aiadNative, final AdLoadCallback callback, final Runnable onClick) {
        // The new listener replaces any earlier one on this view, so binding twice does not count
        // a click twice.
        clickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAdClicked();
                }
                // Tracking runs after the callback and before onClick, so the network's own click
                // handling always comes last.
                AdEventTracker.getInstance().trackClick(aiadNative.getPlacementId());
                if (onClick != null) {
                    onClick.run();
                }
            }
        });
        // The impression is marked and reported when bindAd runs, not when the view actually
        // appears on screen.
        AdEventTracker.getInstance().markShown(aiadNative.getPlacementId());
        if (callback != null) {
            callback.onAdShown();
        }
    }

    /**
     * Always reports code -1 with a fixed message. The views call this when PlacementManager has
     * no network ad for the placement.
     */
    public static void sourceError(AdLoadCallback callback) {
        if (callback != null) {
            callback.onAdError(-1, "ad source error");
        }
    }
}
