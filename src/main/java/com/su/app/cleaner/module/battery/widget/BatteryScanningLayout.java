/*
 * Builds the battery scanning screen: a 305dp ball view with a background image and a rotating
 * image centred on it, a caption, and a percentage counter. The counter starts its 3-second count
 * as soon as the layout is built and sets scanFinished when it ends, which callers check with
 * isScanFinished. startRotateAnimation and stopRotateAnimation spin the centred image
 * independently of the counter.
 */
package com.su.app.cleaner.module.battery.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.utils.DensityUtils;
import com.su.app.cleaner.common.widget.NoxBallView2;
import com.su.app.cleaner.common.widget.RaiseNumberAnimTextView;

/**
 * @description 耗电应用扫描中
 */

public class BatteryScanningLayout extends LinearLayout {

    /**
     * Set from the counter's end callback or through setScanFinished; it stays false until the
     * 3000ms count ends.
     */
    private boolean scanFinished = false;

    public RaiseNumberAnimTextView getTvPercent() {
        return tvPercent;
    }

    /**
     * This only replaces the field; the counter added in initViews stays on screen.
     */
    public void setTvPercent(RaiseNumberAnimTextView tvPercent) {
        this.tvPercent = tvPercent;
    }

    public boolean isScanFinished() {
        return scanFinished;
    }

    public void setScanFinished(boolean scanFinished) {
        this.scanFinished = scanFinished;
    }

    private final Context context;
    private NoxBallView2 ballView;
    private ImageView bgImage;
    private ImageView rotateImage;
    private RaiseNumberAnimTextView tvPercent;

    private ObjectAnimator operatingAnim;

    public BatteryScanningLayout(Context context) {
        this(context, null);
    }

    public BatteryScanningLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryScanningLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);

        // The RelativeLayout stacks the ball, the background and the rotating image at one shared
        // centre.
        RelativeLayout baseRelativeLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams baseLeLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        baseLeLP.bottomMargin = DensityUtils.dp2px(context, 25);
        this.addView(baseRelativeLayout, baseLeLP);

        ballView = new NoxBallView2(context);
        RelativeLayout.LayoutParams baseLP2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 305));
        baseLP2.addRule(RelativeLayout.CENTER_IN_PARENT);

        baseRelativeLayout.addView(ballView, baseLP2);

        // bgImage and rotateImage share these params, so both are centred at the same spot, and
        // the rotating image, added later, draws over the background.
        RelativeLayout.LayoutParams baseLP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        baseLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        bgImage = new ImageView(context);
        bgImage.setImageResource(R.drawable.battery_scan_bg);

        baseRelativeLayout.addView(bgImage, baseLP);

        rotateImage = new ImageView(context);
        rotateImage.setImageResource(R.drawable.cpu_rotate);
        baseRelativeLayout.addView(rotateImage, baseLP);

        TextView tvScanning = new TextView(context);
        tvScanning.setText(R.string.saving_battery_scannig);
        tvScanning.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvScanning.setTextColor(Color.WHITE);
        tvScanning.setGravity(Gravity.CENTER);
        this.addView(tvScanning);

        tvPercent = new RaiseNumberAnimTextView(context);
        // The counter counts up to 76 over 3000ms with a "%" suffix, and the end listener below
        // marks the scan as finished.
        tvPercent.setNumberWithAnim(76, 3000L);
        tvPercent.setSuffix("%");
        tvPercent.setAnimEndListener(new RaiseNumberAnimTextView.AnimEndListener() {
            @Override
            public void onValueChanged(float value) {

            }

            @Override
            public void onAnimEnd() {
                setScanFinished(true);
            }
        });
        tvPercent.setGravity(Gravity.CENTER);
        tvPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        tvPercent.setTextColor(Color.WHITE);

        this.addView(tvPercent);
    }

    /**
     * 开始转动
     */
    public void startRotateAnimation() {
        // The animator is created once and reused, so repeated calls neither build a second
        // animator nor restart one that is already running.
        if (operatingAnim == null) {
            // Going from 359 down to 0 degrees turns the image counterclockwise one full turn
            // every 3 seconds. The linear interpolator and infinite repeats keep the speed even,
            // with no pause when the rotation wraps around.
            operatingAnim = ObjectAnimator.ofFloat(rotateImage, "rotation", 359f, 0f);
            operatingAnim.setDuration(3000);
            operatingAnim.setRepeatCount(ValueAnimator.INFINITE);
            operatingAnim.setInterpolator(new LinearInterpolator());
        }
        if (!operatingAnim.isStarted()) {
            operatingAnim.start();
        }
    }

    /**
     * 停止转动
     */
    public void stopRotateAnimation() {
        // After cancel, isStarted is false, so a later startRotateAnimation starts the turn again
        // from 359 degrees.
        if (operatingAnim != null && operatingAnim.isStarted()) {
            operatingAnim.cancel();
        }
    }
}
