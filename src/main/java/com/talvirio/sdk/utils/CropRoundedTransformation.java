/*
 * Center-crops a decoded image to a square and clips it to rounded corners with a fixed 30-pixel
 * radius, for use as a Glide transformation. transform first calls cropToSquare, then draws a
 * filled rounded rectangle into a new ARGB_8888 bitmap. It then draws the square image over that
 * shape through an SRC_IN layer, so only pixels inside the rounded shape remain. The context is
 * used only to build the BitmapDrawable from its resources.
 */
package com.talvirio.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CropRoundedTransformation extends BitmapTransformation {

    /**
     * Supplies the Resources needed by BitmapDrawable in transform.
     */
    private Context context;

    public CropRoundedTransformation(Context context) {
        this.context = context;
    }

    /**
     * Keeps the central square whose side is the shorter dimension; for a 200x100 source the x
     * offset is 200/2 - 100/2 = 50, so the region is x 50 to 150, full height.
     */
    private Bitmap cropToSquare(Bitmap source) {
        Bitmap result = null;
        if (source.getWidth() >= source.getHeight()) {
            result = Bitmap.createBitmap(source, source.getWidth() / 2 - source.getHeight() / 2, 0, source.getHeight(), source.getHeight());
        } else {
            result = Bitmap.createBitmap(source, 0, source.getHeight() / 2 - source.getWidth() / 2, source.getWidth(), source.getWidth());
        }
        return result;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

        // The output side equals the shorter input dimension; outWidth and outHeight are not used.
        Bitmap source = cropToSquare(toTransform);

        Drawable drawable = new BitmapDrawable(context.getResources(), source);
        Bitmap paintingBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(paintingBitmap);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Raw pixels, not scaled by screen density, so the corner looks smaller on denser screens.
        int radius = 30;
        // Only the opaque alpha of this color matters: it marks where SRC_IN will let the image
        // through.
        paint.setColor(0xffff0000);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        drawable.setBounds(0, 0, source.getWidth(), source.getHeight());
        // The mask must already be on the canvas at this point; the drawable is drawn into an
        // offscreen layer, and restore composites that layer with this SRC_IN paint, keeping image
        // pixels only where the mask is.
        canvas.saveLayer(rectF, paint, Canvas.ALL_SAVE_FLAG);
        drawable.draw(canvas);
        canvas.restore();

        // Drawing into paintingBitmap is done by this point, so the result no longer needs source.
        // A square input is not copied (createBitmap returns it), and Glide still owns that one.
        if (source != toTransform) {
            source.recycle();
        }

        // A freshly allocated bitmap, not one taken from the pool.
        return paintingBitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
