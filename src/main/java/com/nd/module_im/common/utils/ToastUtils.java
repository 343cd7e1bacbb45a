/*
 * Short toast helpers that do nothing when the context is null.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {


	public static void display(Context context , int textId) {
		if (context != null) {
			// The application context is passed to Toast, so the toast keeps no reference to an
			// activity passed in.
			Toast.makeText(context.getApplicationContext(), textId, Toast.LENGTH_SHORT).show();
		}
		
	}

	public static void display(Context context , String text) {
		if (context != null) {
			Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
		}
		
	}

	/**
	 * Shows a text resource for the given length (Toast.LENGTH_SHORT or LENGTH_LONG).
	 */
	public static void show(Context context, int textId, int duration) {
		if (context == null) {
			return;
		}
		// Unlike display, this uses the given context itself and the caller's duration.
		android.widget.Toast.makeText(context, textId, duration).show();
	}
}
