/*
 * Supplies BaseImageView with a mask bitmap: an opaque black, anti-aliased oval that fills the
 * view's current width and height.
 */
package com.nd.schoollife.ui.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.nd.sdp.imapp.fix.Hack;

public class CircleImageView extends BaseImageView {
	public CircleImageView(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Width and height must both be positive, or Bitmap.createBitmap throws. For example, 100 by
	 * 60 gives an ellipse that touches all four edges of a 100x60 ARGB_8888 bitmap.
	 */
	public static Bitmap getBitmap(int width, int height) {
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff000000;
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);

		canvas.drawOval(new RectF(0, 0, width, height), paint);

		return output;
	}

	@Override
	public Bitmap getBitmap() {
		// Uses the view's laid-out size, so before layout both values are 0 and the bitmap cannot
		// be created.
		return CircleImageView.getBitmap(getWidth(), getHeight());
	}
}
