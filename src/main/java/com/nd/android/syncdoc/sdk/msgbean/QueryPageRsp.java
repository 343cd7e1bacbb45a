/*
 * Reply carrying a page and dentry id that reuses PageSyncReq unchanged, including how getIntPage
 * parses the page.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

public class QueryPageRsp extends PageSyncReq {

	public QueryPageRsp(String page, String dentryid) {
		super(page, dentryid);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
