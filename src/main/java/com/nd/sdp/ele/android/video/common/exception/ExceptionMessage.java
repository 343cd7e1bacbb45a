/*
 * Turns a throwable's full stack trace into a String by printing it through a PrintWriter into a
 * StringWriter; one overload also cuts the text to a maximum length, and a null throwable gives an
 * empty string.
 */
package com.nd.sdp.ele.android.video.common.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionMessage {
	
	/**
	 * 返回异常栈，并截取长度
	 *
	 * @param e Throwable
	 * @param maxLegth int
	 * @return String
	 */
	public static String getDetail(Throwable e, final int maxLegth) {

		String s = "";
		if (e != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw, true);
			e.printStackTrace(pw);

			pw.flush();
			sw.flush();
			s = sw.toString();
			// With maxLegth 100 and a 250-character trace, only the first 100 characters are kept.
			if (s.length() > maxLegth) {
				s = s.substring(0, maxLegth);
			}
		}
		return s;
	}

	/**
	 * 转换成异常message
	 */
	public static String getDetail(Throwable e) {
		String s = "";
		if (e != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw, true);
			e.printStackTrace(pw);

			pw.flush();
			sw.flush();
			s = sw.toString();
		}
		return s;
	}
}
