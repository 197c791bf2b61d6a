/*
 * Draws 30 outlined white ovals fanned around the center and slowly rotating, plus 10 white dots
 * that drift inward and fade. init sizes the ovals from the screen width, builds paints and starts
 * one AnimatorSet of three endless animators. The animators change the rotation, each oval's width
 * and each bubble's orbit, and invalidate the view on each update. onSizeChanged creates the ovals
 * and bubbles around the view's center, and onDraw paints their current state. start restarts the
 * set from the beginning and stop cancels it.
 */
package com.su.app.cleaner.common.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.su.app.cleaner.common.utils.DensityUtils;

import java.util.Random;

/**
 * 旋转扭曲的椭圆形动画
 */

public class NoxTwistOvals extends View {

    /**
     * Two thirds of the screen width, e.g. 720 px on a 1080 px screen; this is the ovals' height.
     */
    private int outerDiameter;//外部直径
    private int ovalWidth;//椭圆宽度
    /**
     * Largest horizontal inset in pixels that insetAnim removes from each side of every oval.
     */
    private int maxInset = 40;
    private int ovalCount = 30;

    private float strokeWidth = DensityUtils.dp2px(1.0f);//画笔宽度
    private int bubbleCount = 10;//气泡数量

    private float rotation  = 0;

    private int centerX;
    private int centerY;

    private Paint strokePaint; // 画笔
    private Paint fillPaint;
    private AnimatorSet animatorSet;

    private Oval[] ovals;
    private Bubble[] bubbles;

    private Random random = new Random();

    public NoxTwistOvals(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        init(context,attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the view measures square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * 获取屏幕宽度
     * @param context 上下文
     * @return 屏幕像素宽度
     */
    public static int getScreenWidth(Context context) {
        int scrWidth;
        WindowManager manager;
        // An Activity's WindowManager is used when available, otherwise the system service; with
        // no display the width falls back to 360dp.
        if(context instanceof Activity){
            manager = ((Activity)context).getWindowManager();
        }else{
            manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        if(manager != null && manager.getDefaultDisplay() != null){
            DisplayMetrics dm = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(dm);
            scrWidth = dm.widthPixels;
        }else{
            scrWidth = (int) DensityUtils.dp2px(360.0f);
        }
        return scrWidth;
    }

    private void init(Context context,AttributeSet attrs){
        outerDiameter = (2 * getScreenWidth(context)) / 3;
        // At rest each oval is 6dp narrower than it is tall.
        ovalWidth = outerDiameter - (int) DensityUtils.dp2px(6.0f);

        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE); // 描边画笔颜色
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);//设置画笔宽度
        strokePaint.setStyle(Paint.Style.STROKE);//设置画笔样式为空心

        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE); // 填充画笔颜色
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);//设置画笔样式为实心

        ValueAnimator rotationAnim = ValueAnimator.ofFloat(0,360);
        rotationAnim.setInterpolator(new LinearInterpolator());
        rotationAnim.setDuration(3000);
        rotationAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        rotationAnim.setRepeatMode(ValueAnimator.RESTART);
        rotationAnim.setRepeatCount(ValueAnimator.INFINITE);

        // The inset goes 0 to 40 and back each second; only left and right move, so the ovals
        // narrow without changing height.
        ValueAnimator insetAnim = ValueAnimator.ofInt(0,maxInset);
        insetAnim.setInterpolator(new LinearInterpolator());
        insetAnim.setDuration(1000);
        insetAnim.setRepeatMode(ValueAnimator.REVERSE);
        insetAnim.setRepeatCount(ValueAnimator.INFINITE);
        insetAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int inset = (int) animation.getAnimatedValue();
                // The set starts 500 ms after construction, but the ovals and bubbles exist only
                // after onSizeChanged, so updates before that are skipped.
                if(ovals != null){
                    for(Oval oval : ovals){
                        oval.rect.set(oval.baseRect.left + inset,oval.baseRect.top,oval.baseRect.right - inset,oval.baseRect.bottom);
                    }
                    invalidate();
                }
            }
        });

        // The animated value is never read; this animator only supplies a tick on each frame.
        ValueAnimator bubbleAnim = ValueAnimator.ofInt(0,1000);
        bubbleAnim.setInterpolator(new LinearInterpolator());
        bubbleAnim.setDuration(1000);
        bubbleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float minOrbitRadius = outerDiameter/2 + DensityUtils.dp2px(10.0f);
                if(bubbles != null){
                    for(Bubble bubble : bubbles){
                        // Each frame a bubble moves inward by its speed (2 or 3 px). Its alpha
                        // fades linearly from maxAlpha at startRadius to 0 at minOrbitRadius, and
                        // then it is respawned.
                        bubble.orbitRadius -= bubble.speed;
                        // Fade example: startRadius 500, minOrbitRadius 370, orbitRadius 435 gives
                        // a rate of 0.5, so a maxAlpha of 200 becomes 100.
                        float rate = (bubble.orbitRadius - minOrbitRadius) / (bubble.startRadius - minOrbitRadius);
                        int alpha = (int) (bubble.maxAlpha * rate);
                        bubble.setAlpha(alpha);
                        if(bubble.orbitRadius < minOrbitRadius){
                            setBubble(bubble);
                        }
                    }
                }
                invalidate();
            }
        });
        bubbleAnim.setRepeatMode(ValueAnimator.RESTART);
        bubbleAnim.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(500);
        animatorSet.playTogether(rotationAnim,insetAnim,bubbleAnim);
        start();
    }

    public void start(){
        if(animatorSet != null){
            // Cancelling first makes a repeated call restart from the beginning instead of being
            // ignored.
            if(animatorSet.isStarted()){
                animatorSet.cancel();
            }
            animatorSet.start();
        }
    }

    public void stop(){
        if(animatorSet != null){
            animatorSet.cancel();
        }
    }

    /**
     * Respawns a bubble at a random angle. Its orbit lies between minOrbitRadius and half the
     * view's diagonal (about 509 px for 720x720), with alpha 100..254, radius 1.5dp plus up to
     * 3.5dp, and speed 2 or 3.
     */
    private void setBubble(Bubble bubble) {
        int width = getWidth();
        int height = getHeight();
        int minOrbitRadius = outerDiameter/2 + (int) DensityUtils.dp2px(10.0f);

        // The speed is 2 or 3, from nextInt(2) + 2.
        int extraSpeed = random.nextInt(2);
        int maxAlpha = random.nextInt(155) + 100;
        double angle = Math.toRadians(random.nextInt(360));
        int orbitRadius = minOrbitRadius;
        int radiusRange = (int) Math.sqrt(width * width /4.0 + height * height /4.0) - minOrbitRadius;
        // nextInt needs a positive bound; in a view too small for the ring, the bubble starts
        // exactly at minOrbitRadius.
        if (radiusRange > 0) {
            orbitRadius += random.nextInt(radiusRange);
        }
        bubble.setRadius(random.nextInt((int) DensityUtils.dp2px(3.5f)) + (int) DensityUtils.dp2px(1.5f));//圆圈半径
        bubble.setMaxAlpha(maxAlpha);
        bubble.setAngle(angle);
        bubble.setOrbitRadius(orbitRadius);
        // The starting radius is kept as the denominator of the fade rate in bubbleAnim.
        bubble.setStartRadius(orbitRadius);
        bubble.setSpeed(extraSpeed + 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画小气泡
        for(int i = 0 ; i < bubbleCount ; i++){
            Bubble bubble = bubbles[i];
            fillPaint.setAlpha(bubble.alpha);
            canvas.drawCircle(bubble.getX(),bubble.getY(),bubble.radius,fillPaint);
        }

        //画扭曲的椭圆
        canvas.rotate(rotation,centerX,centerY);
        // Each oval adds 360/30 = 12 degrees to the running rotation, spacing the 30 copies
        // evenly. They are drawn from the faintest (last index) to the brightest.
        for(int i = ovalCount -1 ; i >= 0 ; i--){
            Oval oval = ovals[i];
            strokePaint.setAlpha(oval.alpha);
            canvas.rotate(360/ovalCount,centerX,centerY);
            canvas.drawOval(oval.rect,strokePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w/2;
        centerY = h/2;

        //初始化椭圆
        ovals = new Oval[ovalCount];
        // Alpha drops by 20 per oval, 235, 215, ... down to a floor of 20 from the twelfth oval
        // on.
        int alpha = 255;
        for(int i = 0 ; i < ovalCount ; i++){
            RectF rectF = new RectF(centerX - ovalWidth/2,centerY - outerDiameter/2,centerX + ovalWidth/2,centerY + outerDiameter/2);
            alpha -= 20;
            if(alpha < 20){
                alpha = 20;
            }
            ovals[i] = new Oval(rectF,0, alpha);
        }

        //生成气泡
        bubbles = new Bubble[bubbleCount];
        for(int i = 0 ; i < bubbleCount ; i++){
            // Each bubble stores the center at creation, so a later resize rebuilds all of them.
            bubbles[i] = new Bubble(centerX,centerY);
            setBubble(bubbles[i]);
        }
    }

    /**
     * rect is the shape being drawn and is rewritten by insetAnim; baseRect is an unchanged copy
     * that each inset is measured from.
     */
    private static class Oval{
        public RectF rect;
        public int alpha;

        public RectF baseRect;

        public Oval(RectF rect,float rotation,int alpha){
            this.rect = rect;
            this.baseRect = new RectF(rect);
            this.alpha = alpha;
        }
    }

    /**
     * A dot in polar coordinates around a stored center; its position comes from angle and
     * orbitRadius.
     */
    private static class Bubble{
        public int maxAlpha;
        public int alpha;
        public double angle;//角度
        public int centerX;//中心坐标X轴坐标
        public int centerY;//中心坐标y轴坐标
        public int radius;//当前半径
        public int speed;//速度
        public int orbitRadius;//半径
        public int startRadius;//开始的半径

        public Bubble(int centerX,int centerY){
            this.centerX = centerX;
            this.centerY = centerY;
        }

        /**
         * 获取X轴坐标
         */
        public int getX(){
            // Polar to screen, e.g. center 360, orbit 400, angle 0 gives x = 760.
            return centerX + (int) (orbitRadius * Math.cos(angle));
        }

        public void setAngle(double angle){
            this.angle = angle;
        }

        public void setAlpha(int alpha){
            this.alpha = alpha;
        }

        /**
         * 获取Y轴坐标
         */
        public int getY(){
            return centerY + (int) (orbitRadius * Math.sin(angle));
        }

        /**
         * 设置半径
         */
        public void setRadius(int radius){
            this.radius = radius;
        }

        public void setSpeed(int speed){
            this.speed = speed;
        }

        public void setOrbitRadius(int orbitRadius){
            this.orbitRadius = orbitRadius;
        }

        public void setMaxAlpha(int maxAlpha){
            this.maxAlpha = maxAlpha;
        }

        public void setStartRadius(int startRadius){
            this.startRadius = startRadius;
        }
    }
}
