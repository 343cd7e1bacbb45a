/*
 * Wraps the vertical swipe-refresh layout for React Native. Refresh state and the progress-circle
 * offset set before the first layout are only recorded, then applied once onLayout runs; later
 * calls apply at once. When the layout takes over a touch stream, React Native is told that a
 * native gesture began.
 */
package com.nd.rn.common.UiCompontent;

import android.view.MotionEvent;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.events.NativeGestureUtil;
import com.nd.sdp.imapp.fix.Hack;

public class ReactVerticalSwipeRefreshLayout extends VerticalSwipeRefreshLayout {

	private static final float DEFAULT_CIRCLE_TARGET = 64;

	/**
	 * Flips to true once, on the first onLayout, and from then on lets both setters reach the
	 * underlying widget.
	 */
	private boolean mDidLayout = false;
	private boolean mRefreshing = false;
	private float mProgressViewOffset = 0;

	public ReactVerticalSwipeRefreshLayout(ReactContext context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	  if (super.onInterceptTouchEvent(ev)) {
		  // Lets React Native stop its JS touch handling for this stream, since the native pull
		  // gesture now owns it.
		  NativeGestureUtil.notifyNativeGestureStarted(this, ev);
		  return true;
	  }
	  return false;
	}
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!mDidLayout) {
		  mDidLayout = true;
		  setProgressViewOffset(mProgressViewOffset);
		  setRefreshing(mRefreshing);
		}
	}

	public void setProgressViewOffset(float progressViewOffset) {
		mProgressViewOffset = progressViewOffset;
		if (mDidLayout) {
		  int progressCircleDiameter = getProgressCircleDiameter();
		  // The circle starts one diameter above the offset and ends 64 dp below it. For example,
		  // offset 10 dp at density 2 with an 80 px circle gives start 20-80=-60 px and end
		  // round(148-80)=68 px.
		  setProgressViewOffset(
				  false,
				  Math.round(PixelUtil.toPixelFromDIP(progressViewOffset)) - progressCircleDiameter,
				  Math.round(PixelUtil.toPixelFromDIP(DEFAULT_CIRCLE_TARGET + progressViewOffset) - progressCircleDiameter));
		}	
	}

	@Override
	public void setRefreshing(boolean refreshing) {
		mRefreshing = refreshing;
		if (mDidLayout) {
		  super.setRefreshing(refreshing);
		}
	}
}
