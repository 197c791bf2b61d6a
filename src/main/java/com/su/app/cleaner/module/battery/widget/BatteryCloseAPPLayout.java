/*
 * Shows the screen that closes power-hungry apps: a spinning image with two captions, and app
 * icons that spiral into the image. Callers add icons with addFlyingIcon, then call startClean or
 * cancelClean. onDraw drives the animation: it advances each FlyingIcon one step per frame, speeds
 * the RotateImageView up while the state is STATE_FLYING, and slows it down afterwards. When the
 * image stops, its tag turns false, and onDraw reports onCleanComplete or onCancelClean and moves
 * to STATE_FINISHED. mState and hasDrawn are the state shared between the caller's methods and the
 * draw loop.
 */
package com.su.app.cleaner.module.battery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrilor.app.cleaner.model.MemoryBean;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.utils.DebugLog;
import com.su.app.cleaner.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 耗电应用一键关闭界面
 */

public class BatteryCloseAPPLayout extends RelativeLayout {

    private static final int STATE_IDLE = 0;// 初始状态
    private static final int STATE_FLYING = 1; // 飞行状态
    private static final int STATE_CLEANING = 2;// 清理状态
    private static final int STATE_CANCELLED = 3;// 取消状态
    private static final int STATE_FINISHED = 4;// 清理完成

    private final Context context;
    private RotateImageView rotateImage;
    private TextView hintText;
    /**
     * Set by the first onDraw. Until then no draw loop exists to deliver the end callback, so
     * startClean and cancelClean report to the listener immediately.
     */
    private boolean hasDrawn = false;

    private int mState = STATE_IDLE;

    public int getmState() {
        return mState;
    }

    /**
     * Icons are never removed from this list; an icon whose progress has run out stays in it and
     * is skipped by the progress check in onDraw.
     */
    private List<FlyingIcon> flyingIcons = new ArrayList<>();

    public boolean isCleanActive() {

        // True while cleaning and also after a cancel, until the spin winds down and onDraw moves
        // the state to STATE_FINISHED.
        return mState == STATE_CLEANING || mState == STATE_CANCELLED;
    }

    public void setmState(int mState) {
        DebugLog.logDebug("setmState mState = " + mState);
        this.mState = mState;
    }

    private CleanListener cleanListener;

    public BatteryCloseAPPLayout(Context context) {
        this(context, null);
    }

    public BatteryCloseAPPLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryCloseAPPLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        // A ViewGroup skips onDraw by default; clearing this flag lets the frame loop in onDraw
        // run.
        this.setWillNotDraw(false);
        this.setPadding(0, DensityUtils.dp2px(context, 82.5f), 0, 0);
    }

    private void initViews() {
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams baseImgLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        baseImgLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rotateImage = new RotateImageView(context);
        rotateImage.setImageResource(R.drawable.battery_rotate_bg);
        rotateImage.setId(R.id.save_battery_rotate_iv_id);
        this.addView(rotateImage, baseImgLP);

        RelativeLayout.LayoutParams desLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView baseDesTV = new TextView(context);
        baseDesTV.setText(R.string.closing_lagrgepower_app);
        baseDesTV.setTextSize(TypedValue.COMPLEX_UNIT_SP,19f);
        baseDesTV.setTextColor(Color.WHITE);
        baseDesTV.setGravity(Gravity.CENTER);
        baseDesTV.setId(R.id.save_battery_rotate_desc_id);
        desLP.topMargin = DensityUtils.dp2px(context, 25);
        desLP.addRule(RelativeLayout.BELOW, R.id.save_battery_rotate_iv_id);
        this.addView(baseDesTV, desLP);

        RelativeLayout.LayoutParams baseHintLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        baseHintLP.rightMargin = DensityUtils.dp2px(context, 28);
        baseHintLP.leftMargin = DensityUtils.dp2px(context, 28);
        hintText = new TextView(context);
        hintText.setText(R.string.closing_lagrgepower_app_nopermission);
        hintText.setGravity(Gravity.CENTER);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
        hintText.setTextColor(Color.WHITE);
        hintText.setGravity(Gravity.CENTER);
        baseHintLP.addRule(RelativeLayout.BELOW, R.id.save_battery_rotate_desc_id);
        hintText.setAlpha(0.5f);
        this.addView(hintText, baseHintLP);

        // A maximum speed of 10 with duration and interval of 100 gives steps of 10 / 100 = 0.1
        // degrees per frame in each direction. The spin therefore reaches full speed after about
        // 100 accelerating frames and needs about 100 more frames to stop.
        rotateImage.setRotateConfig(10, 100, 100);
    }

    public void hideHint() {
        hintText.setVisibility(GONE);
    }

    public synchronized void addFlyingIcon(MemoryBean bean, int quadrant) {
        // The new icon reads the layout's width and the image's position at this moment, so this
        // must be called after layout. postInvalidate lets a caller off the UI thread restart the
        // draw loop.
        flyingIcons.add(new FlyingIcon(quadrant, this, rotateImage, bean.icon));
        setmState(STATE_FLYING);
        postInvalidate();
    }

    public void startClean() {

        setmState(STATE_CLEANING);
        // Before the first draw, the listener is called directly here. After a draw, onDraw calls
        // it once the spin has stopped.
        if (!hasDrawn) {
            if (cleanListener != null) {
                cleanListener.onCleanComplete();
            }
        }
    }

    public void cancelClean() {
        DebugLog.logDebug("cancelClean hasDraw = " + hasDrawn + "onCleanListener = " + cleanListener);
        setmState(STATE_CANCELLED);
        if (!hasDrawn) {
            if (cleanListener != null) {
                DebugLog.logDebug("hasDraw && onCleanListener != null");
                cleanListener.onCancelClean();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        hasDrawn = true;
        if (mState == STATE_IDLE || mState == STATE_FINISHED) {
            return;
        }

        // 绘制所有飞行图标
        for (int idx = 0; idx < this.flyingIcons.size(); idx++) {
            FlyingIcon flyingIcon = this.flyingIcons.get(idx);

            // 绘制飞行图标
            if (flyingIcon.getProgress() >= 0) {
                canvas.drawBitmap(flyingIcon.getIcon(), flyingIcon.getMatrix(), flyingIcon.getPaint());
                flyingIcon.advance();
            }
        }

        DebugLog.logDebug("ondraw mState = " + mState);
        // STATE_FLYING lasts until startClean or cancelClean is called, so the spin stays at top
        // speed after the last icon lands. Any other drawing state slows it down.
        if (mState == STATE_FLYING) {// 飞行的时候加速旋转
            rotateImage.accelerate();
        } else {   // 清理完毕减速旋转
            rotateImage.decelerate();
        }

        // Redraw while the rotating image is still turning.
        // 如果图片仍在旋转则重绘
        if ((Boolean) rotateImage.getTag()) {
            invalidate();
        } else {
            if (cleanListener != null) {
                // Only STATE_CLEANING reports completion; a run in STATE_CANCELLED reports
                // onCancelClean.
                if (mState == STATE_CLEANING) {
                    cleanListener.onCleanComplete();
                } else {
                    cleanListener.onCancelClean();
                }
            }
            setmState(STATE_FINISHED);
        }
    }

    public void setOnCleanListener(CleanListener cleanListener) {
        this.cleanListener = cleanListener;
    }

    public interface CleanListener {
        void onCleanComplete();

        void onCancelClean();

        void onAnimationEnd();
    }
}
