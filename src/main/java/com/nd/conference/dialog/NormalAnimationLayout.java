/*
 * In-layout version of the animation overlay: it starts hidden, show only makes it visible, and
 * dismiss hides it before stopping the GIF. Gravity is ignored.
 */
package com.nd.conference.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NormalAnimationLayout extends ABSFloatAnimationLayout {

	public NormalAnimationLayout(Context context) {
		this(context, null);
	}

	public NormalAnimationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void InitWindowManager() {
		setOutSideCanTouch(false);

		setVisibility(View.GONE);
	}

	@Override
	public void dismiss() {
		setVisibility(View.GONE);
		super.dismiss();
	}

	@Override
	public void setGravity(int gravity) {

	}

	@Override
	protected void setOutSideCanTouch(Boolean b) {
		// Only true changes anything, disabling focus and the view itself. False, as passed at
		// construction, leaves both as they are.
		if (b) {
			setFocusable(false);
			setEnabled(false);
		}
	}

	@Override
	public void show(Object object) {
		setVisibility(View.VISIBLE);
	}
}
