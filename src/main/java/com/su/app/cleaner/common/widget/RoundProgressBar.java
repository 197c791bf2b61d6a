/*
 * A circular progress view: a full ring in circleColor, a clockwise arc from twelve o'clock
 * covering progress/max in progressColor, and an optional thumb at the arc's end. initAttrs reads
 * the colors, sizes and values from XML attributes. setProgress clamps the value and requests a
 * redraw; the other setters only change fields, which are read at the next onDraw.
 */
package com.su.app.cleaner.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.utils.DensityUtils;

/**
 * 自定义圆形进度条
 */

public class RoundProgressBar extends View {
    private Paint paint; // 画笔
    private int circleColor = Color.WHITE;// 圆环的颜色
    private int progressColor = Color.RED;// 圆环进度的颜色
    private float roundWidth = DensityUtils.dp2px(1.5f);// 圆环的宽度
    private float max = 100.0f;// 最大进度
    private float progress;// 当前进度
    private float thumbRadius = 0; // 进度条滑块半径
    SweepGradient sweepShader = null;

    public float getProgress() {
        return progress;
    }

    /**
     * 设置进度
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public void setProgress(float progress) {
        // Out-of-range values are clamped, e.g. 150 with max 100 becomes 100 and -5 becomes 0.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }

        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public RoundProgressBar(Context context) {
        this(context, null);
        initAttrs(null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttrs(attrs);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // With no attributes the field defaults are kept, and only the paint is created.
        TypedArray mTypedArray = attrs == null ? null : getContext().obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        if (mTypedArray != null) {
            max = mTypedArray.getFloat(R.styleable.RoundProgressBar_rpbMax, max); // 最大进度
            progress = mTypedArray.getFloat(R.styleable.RoundProgressBar_rpbProgress, 0); // 当前进度
            progressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_rpbProgressColor, progressColor); // 进度颜色
            circleColor = mTypedArray.getColor(R.styleable.RoundProgressBar_rpbCircleColor, circleColor); // 圆环颜色
            thumbRadius = mTypedArray.getDimension(R.styleable.RoundProgressBar_rpbCircleThumbRadius, 0); // 滑块半径
            roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_rpbRoundWidth, roundWidth); // 圆环宽度
            mTypedArray.recycle();
        }
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // The ring is inset by half the stroke and the thumb radius so both fit, e.g. width 200,
        // stroke 3, no thumb gives int(98.5) = 98.
        int radius = (int) (centre - roundWidth / 2 - thumbRadius); // 圆环的半径

        paint.setColor(circleColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true);  // 消除锯齿

        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

        //圆环
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(progressColor);  // 设置进度的颜色
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限
        // The start angle -90 is the top, and the sweep grows clockwise, e.g. 25 of 100 sweeps 90
        // degrees to three o'clock.
        canvas.drawArc(oval, -90, 360 * progress / max, false, paint); // 根据进度画圆弧

        //绘制进度上的滑块
        if (thumbRadius == 0) return;//如果滑块半径为0不用滑块了
        // Same end angle in radians, e.g. progress 25 gives 0, so cos 1 puts the thumb at the
        // right.
        double angle = (-90 + 360 * progress / max) * (Math.PI / 180);
        double sin = Math.sin(angle);
        double cos = Math.cos(angle);
        if (sin < -1) {
            sin = -1;
        } else if (sin > 1) {
            sin = 1;
        } else if (cos < -1) {
            cos = -1;
        } else if (cos > 1) {
            cos = 1;
        }
        float x = (float) (centre + cos * (centre - roundWidth / 2 - thumbRadius)); // 滑块圆心的x坐标
        float y = (float) (centre + sin * (centre - roundWidth / 2 - thumbRadius)); // 滑块圆心的y坐标

        // The thumb is a filled disc in progressColor, covered by a circleColor disc of two thirds
        // its radius; the half-radius disc is the same color inside it.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, thumbRadius, paint);
        paint.setColor(circleColor); // 设置圆环的颜色
        canvas.drawCircle(x, y, thumbRadius * 2 / 3, paint);
        canvas.drawCircle(x, y, thumbRadius / 2, paint);

    }

    public float getMax() {
        return max;
    }

    /**
     * 设置最大进度
     * 线程安全
     */
    public synchronized void setMax(int max) {
        // Negative values throw; zero is accepted.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取圆环的颜色
     */
    public int getCricleColor() {
        return circleColor;
    }

    public void setCricleColor(int cricleColor) {
        this.circleColor = cricleColor;
    }

    /**
     * 获取圆形进度条的颜色
     */
    public int getCricleProgressColor() {
        return progressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.progressColor = cricleProgressColor;
    }

    /**
     * 获得圆形进度条的宽度
     */
    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }
}
