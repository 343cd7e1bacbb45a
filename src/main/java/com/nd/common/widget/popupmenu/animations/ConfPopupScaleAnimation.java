/*
 * Grows the popup menu view from nothing on show and shrinks it back to nothing on hide, over 250
 * ms, as a ConfPopupAnimation. Both directions scale about the same pivot: a quarter of the view's
 * width from its left edge, on its bottom edge. The menu therefore unfolds from, and folds back
 * into, a point near its lower left. animateHide reports completion through
 * popup.hideAnimationCompleted with itemSelected, and animateShow has no listener.
 */
package com.nd.common.widget.popupmenu.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.nd.common.widget.popupmenu.ConfPopupMenuPopup;
import com.nd.common.widget.popupmenu.views.ConfPopupMenuPopupView;
import com.nd.sdp.imapp.fix.Hack;

public class ConfPopupScaleAnimation implements ConfPopupAnimation {
	
	private static int ANIMATION_DURATION = 250;

	public ConfPopupScaleAnimation() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void animateHide(final ConfPopupMenuPopup popup, 
			final ConfPopupMenuPopupView popupView,
			View anchor, 
			final boolean itemSelected) {
		
		// The pivot (0.25, 1) is relative to the view itself, so for a 200 by 400 px view the
		// fixed point sits at x 50, y 400.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, 
				ScaleAnimation.RELATIVE_TO_SELF, 0.25f, 
				ScaleAnimation.RELATIVE_TO_SELF, 1f);
		
		scaleAnimation.setDuration(ANIMATION_DURATION);
		// Holds the view at scale 0 after the animation instead of snapping back to full size.
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				popup.hideAnimationCompleted(itemSelected);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}

			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
		});
		popupView.startAnimation(scaleAnimation);
	}
	
	@Override
	public void animateShow(ConfPopupMenuPopupView popupView, View anchor) {
		// Mirrors the hide animation with the same pivot, so show and hide travel the same path.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1f, 0, 1f, 
				ScaleAnimation.RELATIVE_TO_SELF, 0.25f, 
				ScaleAnimation.RELATIVE_TO_SELF, 1f);

		
		scaleAnimation.setDuration(ANIMATION_DURATION);
		scaleAnimation.setFillAfter(true);

		popupView.startAnimation(scaleAnimation);
	}
	
}
