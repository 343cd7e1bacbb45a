/*
 * Requests a session from base URL + "images/sessions" with the base class's contact header and
 * maps it into ActCSession. When the body is not null, it is stored as the global session in
 * ActGlobalVariable before being returned; a null body returns null and leaves the stored session
 * as it was.
 */
package com.nd.sdf.activity.dao.http.user;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.common.variable.ActGlobalVariable;
import com.nd.sdf.activity.dao.http.ActBaseHttpDao;
import com.nd.sdf.activity.module.user.ActCSession;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 用户HttpDao类.
 *
 */
public class ActUserHttpDao extends ActBaseHttpDao
{

	public ActUserHttpDao()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public ActCSession getSession() throws ResourceException
	{
		ActCSession cs = null;
	     StringBuffer sb = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		sb.append("images").append("/").append("sessions");
		String path = sb.toString();
		ClientResource cr = new ClientResource(path);
		this.addContactHeader(cr);
		
		// A ResourceException from this request is not caught here and reaches the caller as
		// declared.
		cs = cr.get(ActCSession.class);

		if (cs == null) {
		    return null;
		}

		ActGlobalVariable.getInstance().setCSession(cs);

		sb.setLength(0);
		
		return cs;
	}
	
}
