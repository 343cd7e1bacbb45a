/*
 * Handles a back-key release by sending the activity's whole task to the background instead of
 * finishing it. The event is consumed even if the move fails. Any other key, or a null argument,
 * returns false so the caller handles it.
 */
package com.nd.component.defaultBusiness;

import android.app.Activity;
import android.view.KeyEvent;

import com.nd.component.ICallForKeyCodeBack;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.LogHandler;

/**
 * @com.nd.component.ICallForKeyCodeBack 点击返回键时将应用移到后台，返回 true；
 *                                        其他按键返回 false
 */
public class CallForKeyCodeBackIsHomeImp implements ICallForKeyCodeBack {

	public CallForKeyCodeBackIsHomeImp() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean callForKeyCodeBack(Activity context, KeyEvent event) {
		if (context == null || event == null) {
			return false;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			try {
				// Passing true moves the task back whether or not this activity is the task's
				// root.
				context.moveTaskToBack(true);
			} catch (Exception e) {
				LogHandler.e("CallForKeyCodeBackIsHomeImp", "activity.moveTaskToBack(true) error " + e.getMessage());
			}
			return true;
		} else {
			return false;
		}

	}

}
