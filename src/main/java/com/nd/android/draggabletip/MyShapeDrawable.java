/*
 * Draws a drag-to-dismiss tip over the window: a snapshot of a source view follows the finger.
 * Until the finger passes a limit, a filled circle and a curved bridge tie the snapshot to its
 * starting point. init must run before any drawing or touch, because it sets the three center
 * points, the drag radius and the snapshot that onDraw and onTouchEvent read. Each touch move
 * updates the drag center and invalidates the view. On release, handleActionUp either animates the
 * point back and then calls reset, calls reset at once, or calls disappear through
 * OnDisappearListener.
 */
package com.nd.android.draggabletip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Overlay view that draws a draggable tip stretched from its anchor point.
 */
public class MyShapeDrawable extends View {
	protected static final String TAG = "MyShapeDrawable";
	/** Radius of the dragged circle */
	float dragCircleRadius = 0;
	/** Radius of the anchored circle */
	float stickCircleRadius = 0;
	float stickCircleMinRadius = 0;

	/** Farthest drag distance in dip before the tip breaks off */
	private int mFarestDistance = 80;
	/**
	 * Release distance in dip from the initial center below which an out-of-range drag is reset
	 * instead of dismissed; its pixel form is resetDistance.
	 */
	private int mResetDistance = 40;
	/**
	 * Dip values are kept so the setters can convert them to pixels in stickCircleRadius and
	 * stickCircleMinRadius.
	 */
	private int mStickCircleRadiusDip = 10;
	private int mStickCircleMinRadiusDip = 3;

	/** Current radius of the anchored circle */
	float stickCircleTempRadius = stickCircleRadius;
	/** Animation moving the dragged point back */
	private ValueAnimator mAnim;
	/** Current center of the dragged point */
	private PointF mDragCenter;
	/** Current center of the anchored point */
	private PointF mStickCenter;
	/** Initial center of the dragged point */
	private PointF mInitCenter;
	/** Farthest drag distance in pixels */
	float farest = 0;
	/**
	 * Bounds for the bridge drawable; they match the PathShape standard size of 50 by 50, so the
	 * path is drawn at scale 1 in its own coordinates.
	 */
	private Rect rect;
	/** Status bar height */
	private int mStatusBarHeight;
	private OnDisappearListener mListener;
	/**
	 * Set once a move starts farther than farest from the anchor; from then on the bridge and
	 * anchored circle are not drawn, and release takes the dismiss-or-reset path.
	 */
	private boolean isOutOfRange = false;
	private boolean hasUp;
	/**
	 * Set by disappeared so that onDraw draws nothing; cleared on the next ACTION_DOWN.
	 */
	private boolean isDisappear = false;
	private View mSourceView;
	/**
	 * Snapshot of mSourceView drawn at the drag center; only updateDrawingCache refreshes it.
	 */
	private Bitmap mDrawingCache;
	private int mColor;
	private Paint mPaintRed;

	public MyShapeDrawable(Context context, View sourceView, int colorRes) {
		super(context);
		mSourceView = sourceView;
		mColor = context.getResources().getColor(colorRes);
		rect = new Rect(0, 0, 50, 50);
		// Pixel sizes are converted once here from the dip defaults; the dip setters repeat the
		// conversion later.
		stickCircleRadius = Utils.dip2Dimension(mStickCircleRadiusDip, context);
		stickCircleMinRadius = Utils.dip2Dimension(mStickCircleMinRadiusDip,
				context);
		farest = Utils.dip2Dimension(mFarestDistance, context);
		resetDistance = Utils.dip2Dimension(mResetDistance, getContext());
		mPaintRed = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintRed.setColor(mColor);
		// Enabled so updateDrawingCache can take a bitmap of the source view.
		mSourceView.setDrawingCacheEnabled(true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Hides everything from the next draw on and passes the final drag center to the listener.
	 */
	private void disappeared() {
		isDisappear = true;
		invalidate();
		if (mListener != null) {
			mListener.disappear(mDragCenter);
		}
	}

	/**
	 * Builds the shape connecting the anchored circle and the dragged circle.
	 * 
	 * @return the connecting shape, or null if it cannot be built
	 */
	private ShapeDrawable drawGooView() {
		ShapeDrawable sd = null;

		Path path = new Path();
		// When both centers share an x the slope is undefined, so no bridge is built and only the
		// circle is drawn; this includes the start, when all centers coincide.
		float dx = mStickCenter.x - mDragCenter.x;
		if (dx != 0) {
			// slope of the line through both centers
			Double k = (double) ((mStickCenter.y - mDragCenter.y) / dx);
			// Stored so that onDraw draws the anchored circle with the same shrinking radius the
			// bridge is built from.
			stickCircleTempRadius = getCurrentRadius(GeometryUtil
					.getDistanceBetween2Points(mDragCenter, mStickCenter));
			// control point of the bezier curves
			PointF bezierControlPoint = GeometryUtil.getPointByPercent(mDragCenter,
					mStickCenter, 0.618f);
			// The two points returned for each circle, from its center, radius and slope k, become
			// the four corners of the bridge.
			PointF[] dragPoints = GeometryUtil.getIntersectionPoints(
					mDragCenter, dragCircleRadius, k);
			PointF[] stickPoints = GeometryUtil.getIntersectionPoints(
					mStickCenter, stickCircleTempRadius, k);
			if (dragPoints != null && stickPoints != null) {
				// The outline runs from the first anchored point, curves to the first dragged
				// point, crosses to the second dragged point, and curves back to the second
				// anchored point; both curves share one control point.
				path.moveTo(stickPoints[0].x, stickPoints[0].y);
				path.quadTo(bezierControlPoint.x, bezierControlPoint.y,
						dragPoints[0].x, dragPoints[0].y);
				path.lineTo(dragPoints[1].x, dragPoints[1].y);
				path.quadTo(bezierControlPoint.x, bezierControlPoint.y,
						stickPoints[1].x, stickPoints[1].y);
				path.close();
				sd = new ShapeDrawable(new PathShape(path, 50, 50));
				sd.getPaint().setColor(mColor);
			}
		}
		return sd;
	}

	private float getCurrentRadius(float distance) {
		// the anchored circle shrinks as the drag distance grows
		float inputFraction = (Math.min(distance, farest) * 0.8f / farest + 0.2f);

		return GeometryUtil.evaluateValue(inputFraction, stickCircleRadius,
				stickCircleMinRadius);

	}

	private void handleActionUp() {
		// When out of range, a release within resetDistance of the initial center resets without
		// animation, and a release anywhere else dismisses.
		if (isOutOfRange) {
			float distance = GeometryUtil.getDistanceBetween2Points(
					mDragCenter, mInitCenter);
			if (distance < resetDistance) {
				if (mListener != null) {
					mListener.reset(isOutOfRange);
				}
			} else {
				disappeared();
			}
		} else {
			// animate the dragged point back to the anchor
			mAnim = ValueAnimator.ofFloat(1);
			mAnim.setInterpolator(new OvershootInterpolator(2.5f));
			// Copies are needed because updateDragCenter changes mDragCenter in place during the
			// animation.
			final PointF startPoint = new PointF(mDragCenter.x, mDragCenter.y);
			final PointF endPoint = new PointF(mStickCenter.x, mStickCenter.y);
			mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float percent = animation.getAnimatedFraction();
					PointF p = GeometryUtil.getPointByPercent(
							startPoint, endPoint, percent);
					updateDragCenter(p.x, p.y);
				}
			});
			mAnim.addListener(new AnimatorListenerAdapter() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if (mListener != null) {
						mListener.reset(isOutOfRange);
					}
				}
			});

			float distance = GeometryUtil.getDistanceBetween2Points(startPoint,
					endPoint);
			// short drags snap back almost immediately
			if (distance < 10) {
				mAnim.setDuration(10);
			} else {
				mAnim.setDuration(200);
			}

			// While this runs, dispatchTouchEvent and ACTION_DOWN refuse touches; reset is called
			// only when it ends.
			mAnim.start();
		}

	}

	private boolean isAnimRunning() {
		return mAnim != null && mAnim.isRunning();
	}

	private void updateDragCenter(float tx, float ty) {
		mDragCenter.x = tx;
		mDragCenter.y = ty;
		this.invalidate();
	}

	private void updateStickCenter(float tx, float ty) {
		mStickCenter.x = tx;
		mStickCenter.y = ty;
		this.invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (isAnimRunning())// ignore touches while animating
			return false;
		return super.dispatchTouchEvent(event);
	}

	public OnDisappearListener getOnDisappearListener() {
		return mListener;
	}

	/**
	 * Centers all three points on the middle of mSourceView in window coordinates and sizes the
	 * drag circle to half the smaller side. A 40 by 30 view at 100,200 gives center 120,215 and
	 * radius 15. dragView only supplies the status bar height.
	 */
	public void init(View dragView, OnDisappearListener listener) {
		setStatusBarHeight(Utils.getStatusBarHeight(dragView));
		int[] xy = new int[2];
		mSourceView.getLocationInWindow(xy);
		int x = xy[0];
		int y = xy[1];
		int width = mSourceView.getWidth();
		int height = mSourceView.getHeight();
		x += width / 2;
		y += height / 2;
		initCenter(x, y);
		dragCircleRadius = width < height ? width / 2 : height / 2;
		setOnDisappearListener(listener);
		updateDrawingCache();
	}

	public void initCenter(float x, float y) {
		// These are separate objects because updateDragCenter changes mDragCenter in place, and a
		// shared object would move the other two as well.
		mDragCenter = new PointF(x, y);
		mStickCenter = new PointF(x, y);
		mInitCenter = new PointF(x, y);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// Shifts drawing up by the status bar height to offset the window and raw touch
		// coordinates held in the centers.
		canvas.translate(0, -mStatusBarHeight);
		if (!isDisappear) {
			int width = mSourceView.getWidth();
			int height = mSourceView.getHeight();
			if (!isOutOfRange) {
				ShapeDrawable sd = drawGooView();
				if (sd != null) {
					sd.setBounds(rect);
					sd.draw(canvas);
				}
				canvas.drawCircle(mStickCenter.x, mStickCenter.y,
						stickCircleTempRadius, mPaintRed);
			}
			// draw the source view's snapshot centered on the dragged point
			int l = (int) (mDragCenter.x - width / 2);
			int t = (int) (mDragCenter.y - height / 2);
			if (mDrawingCache != null && !mDrawingCache.isRecycled())
				canvas.drawBitmap(mDrawingCache, l, t, null);
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (MotionEventCompat.getActionMasked(event)) {
		case MotionEvent.ACTION_DOWN:
			if (isAnimRunning())// ignore touches while animating
				return false;
			hasUp = false;
			isDisappear = false;
			isOutOfRange = false;
			// Raw coordinates are used so the drag center stays in the same space on every update.
			updateDragCenter(event.getRawX(), event.getRawY());
			break;
		case MotionEvent.ACTION_UP:
			handleActionUp();
			break;
		case MotionEvent.ACTION_MOVE:
			// The range test uses the center from before this event, so the move that first passes
			// farest is still followed, and the next move sets the flag.
			PointF p1 = new PointF(mDragCenter.x, mDragCenter.y);
			PointF p2 = new PointF(mStickCenter.x, mStickCenter.y);
			if (GeometryUtil.getDistanceBetween2Points(p1, p2) > farest) {
				isOutOfRange = true;
				updateDragCenter(event.getRawX(), event.getRawY());
				// Once out of range the handler returns false, but the drag center still follows
				// the finger.
				return false;
			} else {
				updateDragCenter(event.getRawX(), event.getRawY());
			}
			break;

		default:
			// Other actions, such as cancel, clear the out-of-range flag.
			isOutOfRange = false;
			break;
		}
		return true;

	}

	/**
	 * Changes the anchored circle paint now, and the bridge color from the next drawGooView on.
	 */
	public void setColorRes(int colorRes) {
		mColor = getContext().getResources().getColor(colorRes);
		mPaintRed.setColor(mColor);
	}

	/**
	 * Sets the radius of the dragged circle.
	 * 
	 * @param dragCircleRadius
	 */
	public void setDargCircleRadius(float dragCircleRadius) {
		this.dragCircleRadius = dragCircleRadius;
	}

	/**
	 * Sets the farthest drag distance in dip.
	 * 
	 * @param farest
	 */
	public void setFarestDragDistance(int farest) {
		mFarestDistance = farest;
		this.farest = Utils.dip2Dimension(mFarestDistance, getContext());
	}

	public void setOnDisappearListener(OnDisappearListener listener) {
		this.mListener = listener;
	}

	/**
	 * Takes dip and stores the pixel value that handleActionUp compares against.
	 */
	public void setResetDistance(int resetDistance) {
		this.mResetDistance = resetDistance;
		this.resetDistance = Utils.dip2Dimension(mResetDistance, getContext());
	}

	/**
	 * Sets the status bar height.
	 * 
	 * @param statusBarHeight
	 */
	public void setStatusBarHeight(int statusBarHeight) {
		this.mStatusBarHeight = statusBarHeight;
	}

	public void setStickCircleMinRadiusDip(int minRadius) {
		this.mStickCircleMinRadiusDip = minRadius;
		this.stickCircleMinRadius = Utils.dip2Dimension(
				mStickCircleMinRadiusDip, getContext());
	}

	/**
	 * Sets the radius of the anchored circle.
	 * 
	 * @param stickCircleRadius
	 *            radius in pixels
	 */
	public void setStickCircleRadius(float stickCircleRadius) {
		// Takes pixels directly and leaves mStickCircleRadiusDip unchanged.
		this.stickCircleRadius = stickCircleRadius;
	}

	public void setStickCircleRadiusDip(int stickeCircleRadius) {
		this.mStickCircleRadiusDip = stickeCircleRadius;
		this.stickCircleRadius = Utils.dip2Dimension(mStickCircleRadiusDip,
				getContext());
	}

	/**
	 * Rebuilds the snapshot of the source view.
	 */
	public void updateDrawingCache() {
		if (mSourceView != null) {
			// The old cache is destroyed first so the new bitmap shows the view's current content;
			// onDraw skips the bitmap if it is null or recycled.
			mSourceView.destroyDrawingCache();
			mSourceView.buildDrawingCache();
			mDrawingCache = mSourceView.getDrawingCache();
		}
	}

	/**
	 * disappear receives the final drag center. reset receives the out-of-range flag at release:
	 * true after a short release that follows leaving range, false after the return animation.
	 */
	interface OnDisappearListener {

		void disappear(PointF mDragCenter);

		void reset(boolean isOutOfRange);

	}

	/**
	 * Pixel form of mResetDistance, set in the constructor and in setResetDistance.
	 */
	private float resetDistance;

}
