/*
 * A TextView that counts up to a target integer with a linear ValueAnimator, showing each value as
 * text with an optional suffix added by the setText override. setNumberWithAnim cancels any
 * earlier animator, creates one from currentValue to the target, and startAnimation attaches the
 * listeners and starts it. The AnimEndListener receives each value and the end of a run.
 */
package com.su.app.cleaner.common.widget;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * 数字跳动动画的TextView
 */

public class RaiseNumberAnimTextView extends TextView {

    //动画
    private ValueAnimator animator;

    private TimeInterpolator interpolator = new LinearInterpolator();

    /**
     * Updated only inside the update callback when a listener is set; without a listener every run
     * starts from 0.
     */
    private volatile int currentValue = 0;

    private AnimEndListener animEndListener;

    private String suffix;//后缀

    private StringBuilder builder;

    public RaiseNumberAnimTextView(Context context) {
        super(context);
    }

    public RaiseNumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RaiseNumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 设置数字跳动效果
     * @param number 目标数字
     * @param duration 动画时长
     */
    public void setNumberWithAnim(int number,long duration){
        // Targets not above the current value are ignored, e.g. 50 to 50 does nothing.
        if(currentValue >= number){
            return;
        }
        cancelAnimation();
        animator = ValueAnimator.ofInt(currentValue,number);
        startAnimation(number,duration);
    }

    /**
     * 取消动画
     */
    public void cancelAnimation(){
        if(animator != null){
            if(animator.isRunning()){
                // Listeners are removed first, because cancel also fires onAnimationEnd, which
                // would report onAnimEnd for an abandoned run.
                animator.removeAllListeners();
                animator.removeAllUpdateListeners();
                animator.cancel();
            }
            animator = null;
        }
    }

    /**
     * 暂停动画
     */
    public void pauseAnimation(){
        if(animator == null || !animator.isRunning()){
            return;
        }
        animator.pause();
    }

    /**
     * 继续动画
     */
    public void resumeAnimation(){
        if(animator == null || !animator.isRunning()){
            return;
        }
        animator.resume();
    }

    /**
     * 开始动画
     */
    private void startAnimation(int maxValue, long duration) {
        if(animator == null){
            return;
        }
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The text passes through the overridden setText, so the suffix is added to each
                // value.
                setText(animation.getAnimatedValue().toString());
                if(animEndListener != null){
                    currentValue = (int) animation.getAnimatedValue();
                    animEndListener.onValueChanged(currentValue);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                if(animEndListener != null){
                    animEndListener.onAnimEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public void setAnimEndListener(AnimEndListener animEndListener) {
        this.animEndListener = animEndListener;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The suffix is appended to every setText call, including direct ones, e.g. "42" with "%"
        // shows "42%".
        if(!TextUtils.isEmpty(suffix)){
            text = text + suffix;
        }
        super.setText(text, type);
    }

    /**
     * 动画回调接口
     */
    public interface AnimEndListener{
        void onValueChanged(float value);
        void onAnimEnd();
    }
}
