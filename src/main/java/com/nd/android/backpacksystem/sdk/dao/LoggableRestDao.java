package com.nd.android.backpacksystem.sdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

/**
 * RestDao base of the backpack daos.
 */
public abstract class LoggableRestDao<T> extends RestDao<T> {

	public LoggableRestDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
