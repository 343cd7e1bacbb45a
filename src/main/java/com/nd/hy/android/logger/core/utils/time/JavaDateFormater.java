/*
 * Formats dates with a SimpleDateFormat built once from the constructor's pattern.
 */
package com.nd.hy.android.logger.core.utils.time;

import com.nd.hy.android.logger.core.kernel.Kernel;
import com.nd.sdp.imapp.fix.Hack;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JavaDateFormater extends DateFormater {

	DateFormat df;
	
	public JavaDateFormater(String timePatt) {
		super(timePatt);
		try{
			df = new SimpleDateFormat(timePatt);
		} catch(Exception e) {
			Kernel.logWarn("Fail to create date formater. Cause " + e.getMessage());
			df = null;
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String format(Date d) {
		return df != null ? df.format(d) : "";
	}

}
