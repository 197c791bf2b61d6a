/*
 * Models one app icon spiralling from the screen edge into the centre of the rotating image. The
 * constructor turns the icon into a 50dp bitmap, finds the start point, and gets a per-step radius
 * and a starting angle from OrbitPosition. Each advance lowers progress by ANIM_STEP and
 * recomputes the position and opacity. The owning layout draws the icon using getIcon, getMatrix
 * and getPaint, which derive scale and alpha from the same progress ratio.
 */
package com.su.app.cleaner.module.battery.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.su.app.cleaner.common.utils.DensityUtils;

/**
 * @description 飞行的icon
 */

public class FlyingIcon {
    // Progress an icon starts from; it counts down towards zero.
    public static final int FULL_PROGRESS = 1000;
    // The number of steps for every advance.
    // 每次前进的步数
    public static final int ANIM_STEP = 10;
    // Default scale of flying icons.
    // 飞行图标放大比例
    public static final int DEFAULT_SCALE = 1;

    // Min scale of flying icons.
    private final float MIN_SCALE = 0.4f;
    private final int MAX_ALPHA = 204;
    private final Context context;

    private final Bitmap icon;
    private final Paint paint;

    private OrbitPosition orbit;
    private final Matrix matrix;
    /**
     * At full progress the angle term is about -6.28 radians, so the icon sweeps about one full
     * turn while progress runs from 1000 down to 0.
     */
    private double angularSpeed = -0.006283185307179587;
    private int alpha = MAX_ALPHA;
    private double startX = 0;
    private double startY = 0;

    private int progress = FULL_PROGRESS;
    private double progressRatio = 1;

    private float posX = 0;
    private float posY = 0;

    private final int INITIAL_SIZE = 30;

    /**
     * @param quadrant   轨道象限
     * @param anchorTo   所在的布局
     * @param appearFrom 中心的旋转图标
     * @param appIcon    应用图标
     */
    public FlyingIcon(int quadrant, View anchorTo, View appearFrom, Drawable appIcon) {
        this.context = anchorTo.getContext();
        icon = toBitmap(appIcon);
        this.matrix = new Matrix();
        paint = new Paint();
        paint.setAlpha(alpha);

        // Both halves use integer division. For example, a 1080px wide layout and a 150px icon
        // give startX = 540 - 75 = 465, the left edge that centres the icon. Both views must
        // already be laid out, or these sizes are 0.
        startX = anchorTo.getWidth() / 2 - icon.getWidth() / 2;
        startY = appearFrom.getTop() + appearFrom.getHeight() / 2 - icon.getHeight() / 2;
        orbit = new OrbitPosition(quadrant, startX, startY, FULL_PROGRESS);
        updatePosition(progress);
    }

    private Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }
        // Every icon ends up as a 50dp square, whatever the aspect ratio of its source.
        int scaleSize = (int) DensityUtils.dp2pxRaw(50);
        return scaleBitmap(bitmap, scaleSize, scaleSize);
    }

    /**
     * 缩放位图.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each axis gets its own factor, so a 200x100 source scaled to 150x150 uses 0.75 and 1.5
        // and comes out stretched.
        float scaleWidht = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidht, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public int getProgress() {
        return progress;
    }

    public void advance() {
        progress -= ANIM_STEP;
        updatePosition(progress);
    }

    private void updatePosition(int progress) {
        progressRatio = 1.0 * progress / FULL_PROGRESS;
        // The distance from the start point is radius * progress, which shrinks to 0 as progress
        // falls. For quadrant 0, radius is startX / 1000 and the angle is PI, so at progress 1000
        // posX is about startX - startX = 0, the left edge; at progress 0 the icon sits on the
        // start point.
        posX = (float) ((orbit.getRadius() * progress * Math.cos(angularSpeed * progress + orbit.getAngle())) + startX);
        posY = (float) ((orbit.getRadius() * progress * Math.sin(angularSpeed * progress + orbit.getAngle())) + startY);

        // At progress 500 the ratio is 0.5, which gives alpha 102 here and scale 0.7 in getMatrix.
        alpha = (int) (MAX_ALPHA * progressRatio);
    }

    public Bitmap getIcon() {
        return icon;
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }

    public Paint getPaint() {
        // updatePosition only stores alpha; it is applied to the paint here, so the paint matches
        // the latest advance.
        paint.setAlpha(alpha);
        return paint;
    }

    public Matrix getMatrix() {
        matrix.reset();
        // Scale runs from 1.0 at full progress down to MIN_SCALE, 0.4, at zero. Scaling before
        // translating keeps posX and posY as the top-left corner of the drawn icon.
        float scale = MIN_SCALE + (float) ((1.0f - MIN_SCALE) * progressRatio);
        matrix.postScale(scale, scale);
        matrix.postTranslate(posX, posY);
        return matrix;
    }
}
