/*
 * Carries a version-check reply: a result code, a message and the version details, all read
 * through the IVersionEntity getters. There are no setters, so the fields stay null until
 * something writes them directly.
 */
package com.nd.android.common.update;

import com.nd.android.common.update.interfaces.IVersionEntity;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.sdp.imapp.fix.Hack;

public class DefaultVersionEntity implements IVersionEntity {

	private static final long serialVersionUID = 6335172558111485043L;
	private String code;
	private DefaultVersionInfo data;
	private String msg;

	public DefaultVersionEntity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public IVersionInfo getData() {
		return data;
	}

	@Override
	public String getMsg() {
		return msg;
	}
}
