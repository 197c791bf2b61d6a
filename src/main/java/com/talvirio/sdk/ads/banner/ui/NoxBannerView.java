/*
 * A RelativeLayout that holds a banner and carries an integer ad size, which is -1 until setAdSize
 * is called and is returned unchanged by getBannerSize.
 */
package com.talvirio.sdk.ads.banner.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 封装相关自定义的方法
 */
public class NoxBannerView extends RelativeLayout {

    private int adSize = -1;

    private String tag = "NoxBannerView";

    /**
     * Both shorter constructors delegate down to the three-argument one, passing null attributes
     * and a zero default style.
     */
    public NoxBannerView(@NonNull Context context){
        this(context, null);
    }

    public NoxBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoxBannerView(@NonNull Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdSize(int adSize) {
        this.adSize = adSize;
    }

    public int getBannerSize(){
        return adSize;
    }

}
