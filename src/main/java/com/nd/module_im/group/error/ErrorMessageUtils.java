/*
 * Turns a Throwable into user-facing text through ExceptionUtils. When no display message comes
 * back, it falls back to a string resource or to a string the caller supplies.
 */
package com.nd.module_im.group.error;

import android.support.annotation.StringRes;

import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public final class ErrorMessageUtils {

	public ErrorMessageUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static String getErrorMessage(Throwable throwable, @StringRes int disMsg) {
		String msg = ExceptionUtils.getDisplayMessage(AppFactory.instance().getApplicationContext
				(), throwable);
		// Falls back only when ExceptionUtils returns null; an empty string is returned as it is.
		if (msg == null) {
			msg = AppFactory.instance().getApplicationContext().getString(disMsg);
		}
		return msg;
	}

	public static String getErrorMessage(Throwable throwable, String msg) {
		String errorMsg = ExceptionUtils.getDisplayMessage(AppFactory.instance().getApplicationContext
				(), throwable);
		// Same rule as above, but the fallback is the passed-in string, which is returned
		// unchanged and may itself be null.
		if (errorMsg != null) {
			msg = errorMsg;
		}
		return msg;
	}
}
