/*
 * Draws an image clipped to a circle or a rounded rectangle, with an optional fill circle behind
 * it and a border ring on top, and exposes the corner/fill radius as an animatable property. Each
 * image setter turns its input into a Bitmap and calls updateShader. updateShader builds a clamped
 * BitmapShader, sizes the view and image rectangles, and has updateShaderMatrix center-crop the
 * bitmap into the image rectangle; onDraw then paints with that shader. Detaching drops the bitmap
 * and shader, and attaching rebuilds them from the current drawable. Only CENTER_CROP is accepted
 * as a scale type, and adjustViewBounds cannot be enabled.
 */
package com.nd.android.sdp.common.photoviewpager.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.Property;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A simple reveal circle view
 */
public class RevealCircleImageView extends ImageView {
	
	/**
	 * The scale type is fixed: setScaleType rejects any other value and getScaleType always
	 * reports this one.
	 */
	private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;
	private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
	
	private Bitmap bitmap;
	private BitmapShader shader;
	
	private int bitmapWidth;
	private int bitmapHeight;
	
	/**
	 * Serves as both the fill-circle radius and the rounded-rect corner radius; it is set only by
	 * setDrawableRadius or revealRadiusProperty and is never computed from the view size.
	 */
	private float drawableRadius;
	private float borderRadius;
	
	private final RectF drawableRect = new RectF();
	private final RectF viewRect = new RectF();
	
	private final Matrix shaderMatrix = new Matrix();

	private final Paint bitmapPaint = new Paint();
	private final Paint borderPaint = new Paint();
	private final Paint fillPaint = new Paint();
	
	private int borderColor = Color.BLACK;
	private int borderWidth = 0;
	private int fillColor = 0;
	
	private ColorFilter colorFilter;
	
	/**
	 * ready is false until initView runs. updateShader calls made before then, for example from
	 * the superclass constructor applying a src attribute, only set pendingUpdate, and initView
	 * replays them once.
	 */
	private boolean ready;
	private boolean pendingUpdate;
	private boolean borderOverlay;
	/**
	 * When true, onDraw draws a full circle inscribed in the view instead of the rounded
	 * rectangle.
	 */
	private boolean circle;
	
	/**
	 * Lets an ObjectAnimator animate drawableRadius; every set invalidates the view so each
	 * animation frame redraws with the new radius.
	 */
	public static final Property<RevealCircleImageView, Float> revealRadiusProperty =
			new RevealRadiusProperty();
	
	private static class RevealRadiusProperty extends Property<RevealCircleImageView, Float> {
		
		public RevealRadiusProperty() {
			super(Float.class, "revealRadius");
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public Float getRevealRadius(RevealCircleImageView circleImageView) {
			return circleImageView.drawableRadius;
		}

		public void setRevealRadius(RevealCircleImageView circleImageView, Float revealRadius) {
			// Auto-unboxing means a null value throws a NullPointerException here.
			circleImageView.drawableRadius = revealRadius;
			circleImageView.invalidate();
		}

		@Override
		public Float get(RevealCircleImageView object) {
			return getRevealRadius(object);
		}

		@Override
		public boolean isReadOnly() {
			return false;
		}

		@Override
		public void set(RevealCircleImageView object, Float value) {
			setRevealRadius(object, value);
		}
	}
	
	public RevealCircleImageView(Context context) {
		super(context);
		initView();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public RevealCircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RevealCircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		borderWidth = 0;
		borderColor = Color.BLACK;
		borderOverlay = false;
		fillColor = 0;
		initView();
	}

	/**
	 * 获取可以显示的Drawable中的bitmap
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		// A BitmapDrawable hands back its own bitmap. A ColorDrawable is rendered into a 2x2
		// bitmap, which is enough because the colour is uniform and the shader clamps edges. Other
		// drawables are rendered at their intrinsic size, and a non-positive size makes
		// createBitmap throw; the catch then returns null.
		if (drawable == null) {
			return null;
		} else if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		try {
			Bitmap bitmap;
			if (drawable instanceof ColorDrawable) {
				bitmap = Bitmap.createBitmap(2, 2, bitmapConfig);
			} else {
				bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight(), bitmapConfig);
			}
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private void initView() {
		// Goes to the superclass directly because this class's setScaleType override only
		// validates and never passes the value on.
		super.setScaleType(defaultScaleType);
		
		ready = true;
		
		if (pendingUpdate) {
			updateShader();
			pendingUpdate = false;
		}
	}
	
	private void updateShader() {
		//在设置ImageView的src时，可能大小并没有初始化
		if (!ready) {
			pendingUpdate = true;
			return;
		}
		
		// An unmeasured view is skipped; onSizeChanged calls this method again once a real size is
		// known.
		if (getWidth() == 0 && getHeight() == 0) {
			return;
		}
		
		// With no bitmap, invalidating makes onDraw return early, which clears any image drawn
		// earlier.
		if (bitmap == null) {
			invalidate();
			return;
		}
		
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setShader(shader);
		
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);
		
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(fillColor);
		
		bitmapHeight = bitmap.getHeight();
		bitmapWidth = bitmap.getWidth();
		
		viewRect.set(0f,0f,getWidth(),getHeight());
		// The stroke is centered on this radius, so its outer edge reaches half the shorter side.
		// For a 200x100 view with border 10: min(45, 95) = 45, and 45 + 5 = 50.
		borderRadius = Math.min((viewRect.height() - borderWidth)/2f, (viewRect.width() - borderWidth)/2f);
		drawableRect.set(viewRect);
		// Without overlay, the image shrinks by the border width on every side so the ring does
		// not cover it; for 200x100 with border 10 the rect becomes (10,10,190,90).
		if (!borderOverlay) {
			drawableRect.inset(borderWidth, borderWidth);
		}
		
		updateShaderMatrix();
		invalidate();
	}

	/**
	 * Center-crops by comparing aspect ratios through cross-multiplication. Example: a 400x200
	 * bitmap in a 100x100 rect gives 400*100 > 100*200, so scale = 100/200 = 0.5, the scaled width
	 * is 200 and dx = (100-200)/2 = -50, which shows the middle half. The offsets are rounded to
	 * whole pixels and then moved to the rect's left/top.
	 */
	private void updateShaderMatrix() {
		
		float scale;
		float dx = 0;
		float dy = 0;
		
		// Resets to identity so a scale and translation from an earlier layout do not compound
		// with the new ones.
		shaderMatrix.set(null);
		
		if (bitmapWidth * drawableRect.height() > drawableRect.width()* bitmapHeight) {
			scale = drawableRect.height() / (float)bitmapHeight;
			dx = (drawableRect.width() - bitmapWidth * scale) * 0.5f;
		} else {
			scale = drawableRect.width() / (float) bitmapWidth;
			dy = (drawableRect.height() - bitmapHeight * scale) * 0.5f;
		}
		
		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate((int) (dx + 0.5f) + drawableRect.left, (int) (dy + 0.5f) + drawableRect.top);
		
		// Requires shader to be non-null, which holds because the only caller creates it just
		// before.
		shader.setLocalMatrix(shaderMatrix);
	}
	
	/**
	 * Does not invalidate; the change shows on the next draw.
	 */
	public void setCircle(boolean circle){
		this.circle = circle;
	}
	
	public int getBorderColor(){
		return borderColor;
	}
	
	public int getBorderWidth(){
		return borderWidth;
	}
	
	public int getFillColor(){
		return fillColor;
	}

	@Override
	public ScaleType getScaleType(){
		return defaultScaleType;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The bitmap is null after a detach or if no image was set yet, so it is rebuilt from
		// whatever drawable the ImageView currently holds.
		if (bitmap == null) {
			bitmap = drawableToBitmap(getDrawable());
			updateShader();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	
		// Releases the bitmap and shader on detach; they are rebuilt from the current drawable
		// when the view is attached again.
		bitmapPaint.setShader(null);
		bitmap = null;
		shader = null;
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		// Without a bitmap nothing is drawn at all, not even the fill or the border.
		if (bitmap == null) {
			return;
		}
		
		//ImageView大小
		int w = getWidth();
		int h = getHeight();
		
		//填充背景颜色
		if (fillColor != Color.TRANSPARENT) {
			// The fill circle uses drawableRadius, not the view size, so it grows with the reveal
			// animation.
			canvas.drawCircle(w/2.0f, h/2.0f, drawableRadius, fillPaint);
		}
		
		//绘制图片或圆形
		if (circle) {
			// Integer division truncates odd sizes: for a shorter side of 101 the radius is 50.
			canvas.drawCircle(w/2.0f,h/2.0f, (w > h ? h : w)/2, bitmapPaint);
		}else {
			canvas.drawRoundRect(drawableRect, drawableRadius, drawableRadius, bitmapPaint);
		}
		
		//绘制边框
		if (borderWidth != 0) {
			// The border is always a circle of borderRadius, even when the image is drawn as a
			// rounded rectangle.
			canvas.drawCircle(w/2.0f, h/2.0f, borderRadius, borderPaint);
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		
		updateShader();
	}
	
	@Override
	public void setAdjustViewBounds(boolean adjustViewBounds){
		// A false value is accepted but never forwarded to the superclass.
		if (adjustViewBounds) {
			throw new IllegalArgumentException("adjustViewBounds not supported.");
		}
	}
	
	public void setBorderColor(int borderColor){
		// Setting the same value returns early without a redraw. Colour setters only update the
		// paint and invalidate, while width and overlay setters change geometry and rerun
		// updateShader.
		if (borderColor == this.borderColor) {
			return;
		}
		
		this.borderColor = borderColor;
		borderPaint.setColor(this.borderColor);
		invalidate();
	}
	
	public void setBorderColorResource(@ColorRes int borderColorRes){
		setBorderColor(getContext().getResources().getColor(borderColorRes));
	}
	
	public void setBorderOverlay(boolean borderOverlay){
		if  (borderOverlay == this.borderOverlay) {
			return;
		}
		
		this.borderOverlay = borderOverlay;
		updateShader();
	}
	
	public void setBorderWidth(int borderWidth) {
		if (borderWidth == this.borderWidth) {
			return;
		}
		
		this.borderWidth = borderWidth;
		updateShader();
	}
	
	@Override
	public void setColorFilter(ColorFilter colorFilter ){
		// Compares by reference, so an equal but distinct filter instance is still applied.
		if(colorFilter == this.colorFilter){
			return;
		}
		this.colorFilter = colorFilter;
		bitmapPaint.setColorFilter(this.colorFilter);
		invalidate();
	}
	
	public void setDrawableRadius(float drawableRadius) {
		// Unlike the property setter, this does not invalidate, so the new radius appears only on
		// the next redraw.
		this.drawableRadius = drawableRadius;
	}
	
	public void setFillColor(int fillColor) {
		if (fillColor == this.fillColor) {
			return;
		}
		
		this.fillColor = fillColor;
		fillPaint.setColor(this.fillColor);
		invalidate();
	}
	
	@Override
	public void setImageBitmap(Bitmap bm){
		super.setImageBitmap(bm);
		bitmap = bm;
		updateShader();
	}
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The superclass is updated first so the view's drawable and the bitmap used for drawing
		// stay in step.
		bitmap = drawableToBitmap(drawable);
		updateShader();
	}
	
	@Override
	public void setImageResource(@DrawableRes int resId) {
		super.setImageResource(resId);
		bitmap = drawableToBitmap(getDrawable());
		updateShader();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		// A null URI clears the bitmap, which leaves nothing drawn.
		bitmap = (uri != null ? drawableToBitmap(getDrawable()) : null);
		updateShader();
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// The default type is accepted silently and not forwarded, because initView has already
		// applied it.
		if (scaleType != defaultScaleType) {
			throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
		}
	}

}
