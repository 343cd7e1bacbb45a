package com.nd.component;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * Back key handler of the main container; returns true when it consumed the event.
 */
public interface ICallForKeyCodeBack {
	boolean callForKeyCodeBack(Activity context, KeyEvent event);
}
