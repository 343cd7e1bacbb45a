/*
 * Fades the popup menu view in and out over 250 ms with alpha animations, as one
 * ConfPopupAnimation. animateShow runs opacity from 0 to 1 and needs no callback. animateHide runs
 * opacity from 1 to 0 and, once the fade ends, calls popup.hideAnimationCompleted with the
 * itemSelected flag. Both keep their final frame applied after they finish.
 */
package com.nd.common.widget.popupmenu.animations;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.nd.common.widget.popupmenu.ConfPopupMenuPopup;
import com.nd.common.widget.popupmenu.views.ConfPopupMenuPopupView;
import com.nd.sdp.imapp.fix.Hack;

public class ConfPopupFadeInAnimation implements ConfPopupAnimation {

	/**
	 * Duration in milliseconds, shared by show and hide.
	 */
	private static int ANIMATION_DURATION = 250;

	public ConfPopupFadeInAnimation() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void animateHide(
			final ConfPopupMenuPopup popup, 
			final ConfPopupMenuPopupView popupView,
			final View anchor, 
			final boolean itemSelected) {
		
		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
		alphaAnimation.setDuration(ANIMATION_DURATION);
		// Keeps the view at alpha 0 after the fade; without it the view returns to full opacity
		// once the animation ends.
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// Reports the end of the hide to the popup, passing itemSelected through
				// unchanged.
				popup.hideAnimationCompleted(itemSelected);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}

			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
		});
		popupView.startAnimation(alphaAnimation);
	}

	@Override
	public void animateShow(ConfPopupMenuPopupView popupView, View anchor) {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setDuration(ANIMATION_DURATION);
		alphaAnimation.setFillAfter(true);
		
		popupView.startAnimation(alphaAnimation);
	}

}
