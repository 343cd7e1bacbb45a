/*
 * Draws an image span centered vertically in its line instead of on the baseline. getSize rewrites
 * the line's font metrics so the line's height is spread around the image's middle. draw then
 * shifts the canvas so the drawable's bounds sit midway between the line's top and bottom. Every
 * constructor passes its arguments on to ImageSpan, and any verticalAlignment given is not read by
 * either override.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

import com.nd.sdp.imapp.fix.Hack;

public class CenteredImageSpan extends ImageSpan {

	public CenteredImageSpan(Context context, int resourceId) {
		super(context, resourceId);
	}

	public CenteredImageSpan(Context context, int resourceId, int verticalAlignment) {
		super(context, resourceId, verticalAlignment);
	}

	public CenteredImageSpan(Context context, Bitmap bitmap) {
		super(context, bitmap);
	}

	public CenteredImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
		super(context, bitmap, verticalAlignment);
	}

	public CenteredImageSpan(Context context, Uri uri) {
		super(context, uri);
	}

	public CenteredImageSpan(Context context, Uri uri, int verticalAlignment) {
		super(context, uri, verticalAlignment);
	}

	public CenteredImageSpan(Bitmap b) {
		super(b);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CenteredImageSpan(Bitmap b, int verticalAlignment) {
		super(b, verticalAlignment);
	}

	public CenteredImageSpan(Drawable d) {
		super(d);
	}

	public CenteredImageSpan(Drawable b, int verticalAlignment) {
		super(b, verticalAlignment);
	}

	public CenteredImageSpan(Drawable d, String source) {
		super(d, source);
	}

	public CenteredImageSpan(Drawable d, String source, int verticalAlignment) {
		super(d, source, verticalAlignment);
	}

	/**
	 * 重画
	 */
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
					 Paint paint) {
		Drawable b = getDrawable();
		canvas.save();
		int transY = 0;
		// Centering treats bounds.bottom as the drawable's height. For example, a line with top 0
		// and bottom 40 and an image 24 tall gives transY = (40 - 0 - 24) / 2 + 0 = 8, which
		// leaves 8 pixels above and below the image.
		transY = (bottom - top - b.getBounds().bottom) / 2 + top;
		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}

	/**
	 * 计算大小
	 */
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

		Drawable d = getDrawable();

		Rect rect = d.getBounds();
		// fm is null when the layout only asks for the width. When it is present, ascent and
		// descent are set around the image's middle and moved up by a quarter of the font height.
		// Example: a font spanning 40 and an image 24 tall give a quarter of 10, so ascent and top
		// become -(12 + 10) = -22, and descent and bottom become 12 - 10 = 2.
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;
			int fontDraHeight = fontHeight / 4;
			int ascent = drHeight / 2 + fontDraHeight;
			fm.ascent = -ascent;
			fm.top = -ascent;

			fm.bottom = drHeight / 2 - fontDraHeight;
			fm.descent = drHeight / 2 - fontDraHeight;
		}

		// The advance width is the drawable's right edge, so the span is as wide as the bounds
		// reach.
		return rect.right;
	}
}
