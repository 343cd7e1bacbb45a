/*
 * Base class for the HTTP DAOs, giving them one shared step that tunes a ClientResource before a
 * request is sent.
 */
package com.nd.sdf.activity.dao.http;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;

public class ActBaseHttpDao {

	public ActBaseHttpDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Adds no header: it sets a retry delay of 1000, zero retry attempts and a connection timeout
	 * of 20000, then returns the same resource.
	 */
	public ClientResource addContactHeader(ClientResource resource){
		resource.setRetryDelay(1000);
		resource.setRetryAttempts(0);
		resource.setConnectionTimeout(20000);
		return resource;
	}
}
