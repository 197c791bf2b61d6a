/*
 * Draws a horizontally centred figure whose baseline sits one text height below the top, with the
 * unit and tip label placed just right of it. setPercent and setText store their value and
 * invalidate, and onDraw recomputes the text sizes and bounds from percent on every draw.
 */
package com.su.app.cleaner.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.su.app.cleaner.common.utils.DensityUtils;

/**
 * Draws the text with an MB unit and a tip label. As percent goes from 0 to 1, the
 * figure and unit shrink, the unit rises and the tip fades in.
 */
public class CleanNumView extends View {
	private int width = 200;
	private int height = 200;
	Paint valuePaint = null;
	Rect valueBounds = new Rect();
	Rect unitBounds = new Rect();
	Rect tipBounds = new Rect();
	Paint unitPaint = new Paint();
	Paint tipPaint = new Paint();
	private float percent = 0.5f;
	private String text = " ";
	
	public CleanNumView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		valuePaint.setColor(Color.parseColor("#ffffff"));
		valuePaint.setStyle(Paint.Style.FILL);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setTextSize(DensityUtils.dipToPx(46));
		// Initial bounds come from a sample figure, so they exist before setText is first called.
		valuePaint.getTextBounds("1023", 0, "1023".length(), this.valueBounds);
		Log.d("jdoe", "rect.right = " + this.valueBounds.right + "rect.bottom = " + this.valueBounds.bottom + "rect.height = " + this.valueBounds.height());
		
		unitPaint.setColor(Color.WHITE);
		unitPaint.setTextSize(DensityUtils.dipToPx(14));
		unitPaint.setStyle(Paint.Style.FILL);
		unitPaint.getTextBounds("MB", 0, "MB".length(), unitBounds);
		
		tipPaint.setColor(Color.WHITE);
		tipPaint.setTextSize(DensityUtils.dipToPx(12));
		tipPaint.setStyle(Paint.Style.FILL);
		tipPaint.getTextBounds("建议清理", 0, "建议清理".length(), tipBounds);
	}
	
	public float getPercent() {
		return percent;
	}
	
	public void setPercent(float percent) {
		this.percent = percent;
		invalidate();
	}
	
	public String getText() {
		return this.text;
	}
	
	/**
	 * text must be non-null, since its length is read immediately.
	 */
	public void setText(String text) {
		this.text = text;
		valuePaint.getTextBounds(text, 0, text.length(), valueBounds);
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The figure shrinks from 46 dp at percent 0 to 46 × (1 − 0.3043478) ≈ 32 dp at percent 1.
		valuePaint.setTextSize(DensityUtils.dipToPx(46) * (1 - percent * 0.3043478f));
		valuePaint.getTextBounds(text, 0, text.length(), this.valueBounds);
		canvas.drawText(text, getMeasuredWidth() / 2, this.valueBounds.height(), valuePaint);
		
		// The unit shrinks from 14 dp to 14 × (1 − 0.14285715) = 12 dp.
		unitPaint.setTextSize(DensityUtils.dipToPx(14) * (1 - percent * 0.14285715f));
		unitPaint.getTextBounds("MB", 0, "MB".length(), unitBounds);
		// The unit sits 20 px right of the figure's right edge. Its baseline moves linearly from
		// the figure's baseline at percent 0 to the tip label's height at percent 1.
		canvas.drawText("MB", (getMeasuredWidth() + valueBounds.width()) / 2 + 20, this.valueBounds.height() - (this.valueBounds.height() - tipBounds.height()) * percent, unitPaint);
		
		// Tip alpha is 255 × percent, for example 127 at 0.5; the tip shares the unit's x and the
		// figure's baseline.
		tipPaint.setAlpha((int) (255 * percent));
		canvas.drawText("建议清理", (getMeasuredWidth() + valueBounds.width()) / 2 + 20, this.valueBounds.height(), tipPaint);
		
	}
}
