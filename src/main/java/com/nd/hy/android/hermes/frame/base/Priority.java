/*
 * Maps an ordinal to a constant. For example, 3 gives IMMEDIATE, while a negative or too-large
 * value such as 7 gives NORMAL.
 */
package com.nd.hy.android.hermes.frame.base;

import com.nd.sdp.imapp.fix.Hack;

public enum Priority {
	LOW,
	NORMAL,
	HIGH,
	IMMEDIATE;

	Priority() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static Priority valueOf(int position) {
		try {
			return values()[position];
		} catch (Exception e) {
			return NORMAL;
		}
	}
}
