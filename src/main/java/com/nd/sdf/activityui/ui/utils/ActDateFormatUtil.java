/*
 * Formats dates with SimpleDateFormat in the device's default locale and creates a new formatter
 * on each call. formatActTime returns an empty string for null and keeps minute precision, while
 * formatDateTime applies any pattern the caller gives.
 */
package com.nd.sdf.activityui.ui.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ActDateFormatUtil {
	private ActDateFormatUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static String formatActTime(Date date) {
		if (date == null) {
			return "";
		}
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm", Locale.getDefault());
		return formatter.format(date);
	}
	
	public static String formatDateTime(Date date, String formatter) {
		SimpleDateFormat formatterDate = new SimpleDateFormat(formatter,
				Locale.getDefault());
		return formatterDate.format(date);
	}
	
}
