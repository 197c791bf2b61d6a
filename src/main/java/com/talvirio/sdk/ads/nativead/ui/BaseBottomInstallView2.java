/*
 * Holds three optional colours set through setters and paints them onto an inflated ad template in
 * applyColors, finding the template's root and call-to-action views by id. A stored value of 0
 * means unset, so applyColors leaves the template's own colour for that part. The setters must run
 * before applyColors for their colours to show.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvirio.sdk.R;

public class BaseBottomInstallView2 extends FrameLayout {

    /**
     * Colour 0 is also fully transparent, so a transparent background cannot be applied through
     * this field because it reads as unset.
     */
    protected int bottomInstallViewBgColor = 0;
    protected int callToActionBgColor = 0;
    protected int callToActionTextColor = 0;

    public BaseBottomInstallView2(@NonNull Context context) {
        super(context);
    }

    public BaseBottomInstallView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBottomInstallView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBottomInstallViewBgColor(int bgcolor) {
        this.bottomInstallViewBgColor = bgcolor;
    }

    public void setCallToActionBgColor(int color) {
        this.callToActionBgColor = color;
    }

    public void setCallToActionTextColor(int color) {
        this.callToActionTextColor = color;
    }

    /** Colours a network template's root and call-to-action button with the values set. */
    protected void applyColors(View rootView) {
        if (bottomInstallViewBgColor != 0) {
            rootView.findViewById(R.id.ad_bottom_install_root).setBackgroundColor(bottomInstallViewBgColor);
        }
        // This view is only used when a call-to-action colour is non-zero, so a template without
        // this id works only while both of those colours stay 0.
        TextView callToAction = rootView.findViewById(R.id.ad_call_to_action);
        if (callToActionBgColor != 0) {
            callToAction.setBackgroundColor(callToActionBgColor);
        }
        if (callToActionTextColor != 0) {
            callToAction.setTextColor(callToActionTextColor);
        }
    }
}
