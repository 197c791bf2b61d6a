/*
 * Scales pixel sizes laid out for a 720 x 1280 design to the current screen using one factor
 * stored in the static field scale. getScale must run first; until then scale is 1 and all scaling
 * leaves values unchanged. scaleView walks a view tree and multiplies padding, fixed width and
 * height, and margins by that factor. Each view is tagged after scaling so a second pass over the
 * same tree does not scale it again. scaleDrawable resizes a drawable's bounds by the same factor.
 */
package com.su.app.cleaner.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.su.app.cleaner.R;

import java.lang.reflect.Method;

public class ScaleUtils {
    //设计图宽度
    public static final float DESIGN_WIDTH = 720;
    //设计图高度
    public static final float DESIGN_HEIGHT = 1280;

    /**
     * Shared by every scaling call in the process; getScale overwrites it each time it runs.
     */
    public static float scale = 1;

    public static float getScale(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The height comes from getScreenHeight rather than dm.heightPixels. Example: 1080 x 2160
        // gives min(1.5, 1.6875) = 1.5, so both axes use 1.5.
        scale = Math.min(screenWidth / DESIGN_WIDTH, getScreenHeight(context) / DESIGN_HEIGHT);
        //  这里使用了宽高缩放中较小的那个。
        return scale;
    }

    public static int scaleValue(int value) {
        // Rounds up, so with scale 0.75 a value of 10 becomes 8 rather than 7, and a positive
        // value never shrinks to 0 while scale is positive.
        return (int) Math.ceil(scale * value);
    }

    public static void scaleView(View view) {
        if (view != null) {
            // For a ViewGroup only its descendants are scaled; the group passed in keeps its own
            // padding, size and margins.
            if (view instanceof ViewGroup) {
                scaleChildren((ViewGroup) view);
            } else {
                scaleViewOnce(view);
            }
        }
    }

    private static void scaleChildren(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                scaleChildren((ViewGroup) childAt);
            }
            scaleViewOnce(childAt);
        }
    }

    private static void scaleViewOnce(View childAt) {
        // Views already tagged true are skipped, because scaling them again would multiply their
        // sizes by the factor a second time.
        Object tag = childAt.getTag(R.id.is_scale_size_tag);
        if (!(tag instanceof Boolean) || !((Boolean) tag)) {
            scaleLayout(childAt);
            childAt.setTag(R.id.is_scale_size_tag, true);
        }
    }

    public static void scaleLayout(View page) {
        if (page != null) {

            int paddingLeft = ScaleUtils.scaleValue(page.getPaddingLeft());
            int paddingTop = ScaleUtils.scaleValue(page.getPaddingTop());
            int paddingRight = ScaleUtils.scaleValue(page.getPaddingRight());
            int paddingBottom = ScaleUtils.scaleValue(page.getPaddingBottom());


            page.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            ViewGroup.LayoutParams layoutParams = page.getLayoutParams();
            if (layoutParams != null) {
                // Only positive sizes are scaled; MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 are
                // left as they are.
                if (layoutParams.width > 0) {
                    layoutParams.width = ScaleUtils.scaleValue(layoutParams.width);
                }
                if (layoutParams.height > 0) {
                    layoutParams.height = ScaleUtils.scaleValue(layoutParams.height);
                }
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) layoutParams);

                    marginLayoutParams.topMargin = scaleValue(marginLayoutParams.topMargin);
                    marginLayoutParams.leftMargin = scaleValue(marginLayoutParams.leftMargin);
                    marginLayoutParams.bottomMargin = scaleValue(marginLayoutParams.bottomMargin);
                    marginLayoutParams.rightMargin = scaleValue(marginLayoutParams.rightMargin);
                }
                // Setting the params back makes the view request a new layout with the changed
                // sizes.
                page.setLayoutParams(layoutParams);
            }

        }

    }

    /**
     * The drawable arguments are, in order, the left, top, right and bottom compound drawables;
     * each non-null one is rescaled before all four are set together.
     */
    private static void setScaledDrawables(TextView canceTv, Drawable existingDrawable, Drawable existingDrawable1, Drawable existingDrawable2, Drawable existingDrawable3) {

        if (existingDrawable != null) {
            existingDrawable = ScaleUtils.scaleDrawable(existingDrawable);
        }
        if (existingDrawable2 != null) {
            existingDrawable2 = ScaleUtils.scaleDrawable(existingDrawable2);
        }
        if (existingDrawable1 != null) {
            existingDrawable1 = ScaleUtils.scaleDrawable(existingDrawable1);
        }
        if (existingDrawable3 != null) {
            existingDrawable3 = ScaleUtils.scaleDrawable(existingDrawable3);
        }

        canceTv.setCompoundDrawables(existingDrawable, existingDrawable1, existingDrawable2, existingDrawable3);
    }

    /**
     * Changes the drawable it is given, setting its bounds to the scaled intrinsic size, and
     * returns that same object.
     */
    public static Drawable scaleDrawable(Drawable existingDrawable) {
        int intrinsicWidth = existingDrawable.getIntrinsicWidth();
        int intrinsicHeight = existingDrawable.getIntrinsicHeight();

        intrinsicWidth = ScaleUtils.scaleValue(intrinsicWidth);
        intrinsicHeight = ScaleUtils.scaleValue(intrinsicHeight);
        existingDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        return existingDrawable;
    }

    /**
     * Both the normal path and the exception path return Display.getHeight(). The real metrics
     * read through reflection only feed the logged difference vh.
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();

        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);

            int vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
            Log.d("alexm", "vh >>>>>>>>>>>> = " + vh);
            return windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            Log.d("alexm", "exception gagaga");
            e.printStackTrace();
        }

        return windowManager.getDefaultDisplay().getHeight();
    }
}
