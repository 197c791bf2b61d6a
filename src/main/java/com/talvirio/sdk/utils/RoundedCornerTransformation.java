/*
 * Clips an image to rounded corners without cropping it, for use as a Glide transformation. The
 * radius comes from the banner_icon_radius dimension resource. A filled rounded rectangle is drawn
 * into a new ARGB_8888 bitmap of the input's size, and the image is drawn over it through an
 * SRC_IN layer so only pixels inside the shape remain.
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

import com.talvirio.sdk.R;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornerTransformation extends BitmapTransformation {
    Context context;
    public RoundedCornerTransformation(Context context) {
        this.context = context;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // getDimension returns the resource in device pixels; the cast drops the fractional part.
        int radius = (int) context.getResources().getDimension(R.dimen.banner_icon_radius);
        Drawable drawable = new BitmapDrawable(context.getResources(), toTransform);
        // Same size as the input; outWidth and outHeight are not used.
        Bitmap paintingBitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(paintingBitmap);
        RectF rectF = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffff0000);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        drawable.setBounds(0, 0, toTransform.getWidth(), toTransform.getHeight());
        // The mask must be drawn first: on restore the layer holding the image is composited with
        // SRC_IN, keeping pixels only where the rounded rectangle was drawn.
        canvas.saveLayer(rectF, paint, Canvas.ALL_SAVE_FLAG);
        drawable.draw(canvas);
        canvas.restore();
        return paintingBitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
