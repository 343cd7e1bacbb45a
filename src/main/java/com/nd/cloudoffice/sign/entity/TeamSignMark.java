/*
 * Holds one mark title for a team sign-in; the class exposes no accessors.
 */
package com.nd.cloudoffice.sign.entity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 团队签到标注
 */
public class TeamSignMark {
	
	/**
	 * 标注名称
	 */
	private String title;

	public TeamSignMark() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
