/*
 * Hides the soft keyboard once a touch on the list has moved more than 50 pixels vertically from
 * where it went down. It never consumes events, so scrolling and clicks go on as usual.
 */
package com.nd.module_collections.ui.fragment;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

class ListTouchListener implements View.OnTouchListener {
	/**
	 * Y of the last ACTION_DOWN. Each move is compared with this point, not with the previous
	 * move.
	 */
	public float lastY;
	final CollectionsListFragment owner;

	ListTouchListener(CollectionsListFragment collectionsListFragment) {
		this.owner=collectionsListFragment;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			float absY = Math.abs(y - lastY);
			// For example, a press at y=100 that moves to y=160 gives 60, which is over 50 and
			// hides the keyboard. A move to 140 does not.
			if(absY>50){
				FragmentActivity activity = owner.getActivity();
				final View v1 = activity.getCurrentFocus();
				// Without a focused view there is no window token to hide the keyboard from.
				if (v1 != null) {
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v1.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			break;

		default:
			break;
		}
		return false;
	}
}
