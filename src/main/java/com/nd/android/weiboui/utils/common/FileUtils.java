/*
 * Returns the text after a path's last dot, or an empty string when the path is null, empty or has
 * no dot.
 */
package com.nd.android.weiboui.utils.common;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public class FileUtils {
	public static final String LOCAL_FILE_PREFIX = "file://";

	public FileUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static String getFileExtensionName(String pathName) {
		String extensionName = "";
		if (TextUtils.isEmpty(pathName)) {
			return extensionName;
		}

		int index = pathName.lastIndexOf('.');
		if(index < 0){
			return extensionName;
		}
		// "a.tar.gz" gives "gz".
		extensionName = pathName.substring(index + 1);
		return extensionName;
	}
}
