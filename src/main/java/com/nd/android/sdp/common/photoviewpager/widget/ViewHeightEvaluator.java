/*
 * Integer evaluator that, on each animation step, writes the interpolated value into the wrapped
 * view's layout height and requests a layout, so an animator using it resizes the view.
 */
package com.nd.android.sdp.common.photoviewpager.widget;

import android.animation.IntEvaluator;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A view height evaluator. Really dumb
 */
public class ViewHeightEvaluator extends IntEvaluator {

	private View view;
	
	public ViewHeightEvaluator (View view) {
		this.view = view;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@NonNull
	@Override
	public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
		// The view must already have layout params, since they are read and modified directly.
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.height = super.evaluate(fraction, startValue, endValue);
		view.requestLayout();
		return layoutParams.height;
	}

}
