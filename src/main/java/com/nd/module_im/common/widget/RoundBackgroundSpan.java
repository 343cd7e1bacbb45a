/*
 * Draws its text on a colored rounded rectangle, padded on the left and right. getSize reserves
 * the text width plus padding on both sides, and draw fills that width from the line's top to its
 * bottom before drawing the text inset by the padding.
 */
package com.nd.module_im.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.nd.sdp.imapp.fix.Hack;

public class RoundBackgroundSpan extends ReplacementSpan {
	private int backgroundColor;
	private int textColor;
	/**
	 * Both default to 5 pixels. Padding should be set before layout, because getSize reads it when
	 * reserving width.
	 */
	private int padding = 5;
	private int radius = 5;

	public RoundBackgroundSpan(int backgroundColor, int textColor) {
		super();
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}
	
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        // 需要自己画背景及字体
        float width = paint.measureText(text.subSequence(start, end).toString());
        // Example: text 40 wide with padding 5 gives a rectangle from x to x + 50, the same 50
        // that getSize reserved.
        RectF rect = new RectF(x, top, x + width + padding*2, bottom);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The shared paint keeps textColor after this span draws.
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x+padding, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left untouched, so the line keeps the text's own height.
        float size = padding + paint.measureText(text.subSequence(start, end).toString()) + padding;
        return (int) size;
    }

}
