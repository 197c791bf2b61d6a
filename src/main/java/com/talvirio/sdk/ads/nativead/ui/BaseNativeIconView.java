/*
 * Base LinearLayout that carries the appearance settings for an icon-style native ad: title colour
 * and size, background, four margins, inner padding and icon width, each with a default. The
 * setters only store values and trigger no redraw or relayout, so they take effect only when later
 * code reads the fields. Every constructor leads into the three-argument one, which calls initView
 * after this class's fields are initialised. initView therefore sees the defaults and never values
 * passed to the setters afterwards.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseNativeIconView extends LinearLayout {

    protected int titleColor = Color.WHITE;
    protected float titleSize = 12f;
    protected int backgroundColor = Color.TRANSPARENT;
    protected float innerViewPadding = 0f;
    protected float leftMargin = 10f;
    protected float topMargin = 10f;
    protected float rightMargin = 10f;
    protected float bottomMargin = 10f;
    protected float iconWidth = 0f;

    public BaseNativeIconView(@NonNull Context context) {
        this(context, null);
    }

    public BaseNativeIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseNativeIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    // Hook for subclasses to build their content; called from the constructor.
    protected void initView() {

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

    /**
     * Sets all four sides at once. A per-side setter called afterwards overrides just its side,
     * while calling this afterwards wipes earlier per-side values.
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
}
