/*
 * Reserves space after each RecyclerView child and paints a divider into that space, either as a
 * filled rectangle or as a drawable. getItemOffsets and onDraw share the orientation and size
 * fields, so the reserved gap and the painted strip always have the same thickness. Each
 * constructor sets only one of paint and drawable, and onDraw picks its branch by whether drawable
 * is null.
 */
package com.su.app.cleaner.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between RecyclerView items. Orientation 0 draws a line under each row (vertical lists),
 * 1 a gap to the right of each item (horizontal lists). The divider is either a colour of a given
 * thickness or a drawable whose intrinsic size gives the thickness.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private Paint paint;
    private Drawable drawable;

    /**
     * dividerSize is the thickness in pixels, used as given. drawable stays null here, so onDraw
     * fills with paint.
     */
    public DividerItemDecoration(Context context, int orientation, int dividerSize, int color) {
        this.orientation = orientation;
        this.size = dividerSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public DividerItemDecoration(Context context, int orientation, int drawableId) {
        this.orientation = orientation;
        drawable = ContextCompat.getDrawable(context, drawableId);
        // For orientation 0 the drawable's height is the thickness, otherwise its width. A
        // drawable with no intrinsic size reports -1, and a ColorDrawable is one such case, so the
        // thickness falls back to 1 pixel.
        int intrinsic = orientation == 0 ? drawable.getIntrinsicHeight() : drawable.getIntrinsicWidth();
        this.size = intrinsic > 0 ? intrinsic : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 0) {
            // Only the bottom or right edge of each item grows, and this applies to every child,
            // so the last item also gets a gap after it.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left, top, right, bottom;
            if (orientation == 0) {
                // Vertical list: the strip spans the parent's width inside its padding and starts
                // just past the child's bottom margin. For example, a child ending at 200 with
                // bottomMargin 8 and size 2 fills 208 to 210.
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                top = child.getBottom() + params.bottomMargin;
                bottom = top + size;
            } else {
                // Horizontal list: the same layout on the other axis, a strip the full height of
                // the parent (inside its padding) placed just right of the child's right margin.
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                left = child.getRight() + params.rightMargin;
                right = left + size;
            }
            if (drawable != null) {
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(c);
            } else {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
