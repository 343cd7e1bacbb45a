/*
 * Maps a platform name to its upload adapter: null or "s3" gives a new S3PlatFormAdapter on each
 * call, and any other name gives null.
 */
package com.nd.smartcan.content.upload.adapter;

import com.nd.sdp.imapp.fix.Hack;

public class PlatformAdapterBuilder {

	public PlatformAdapterBuilder() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 构造一个PlatformAdapter
	 * @param platform platform名称
	 * @return adapter
	 */
	public static PlatformAdapter builder(String platform) {
		if (platform == null || "s3".equals(platform)) {
			return new S3PlatFormAdapter();
		}
		return null;
	}


}
