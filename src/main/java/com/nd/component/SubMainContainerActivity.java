package com.nd.component;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Main container opened for a main-component page id other than the first one; it shows the tabs
 * of the "pageid" extra in an Activity of its own.
 */
public class SubMainContainerActivity extends MainContainerActivity {

	public SubMainContainerActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
