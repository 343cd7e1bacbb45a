/*
 * Supplies a session UUID through IGetSession. The first call returns a preset value. Every later
 * call POSTs to a sessions endpoint and reads the "session" field of the JSON reply. The isFirst
 * flag is the only state kept between calls.
 */
package com.nd.smartcan.content.base.authorize;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSession implements IGetSession {

	/**
	 * 用于标识是否是第一次调用getSession，如果是，那么返回一个业务方已经获取到的session。
	 */
	boolean isFirst = true;
	
	public GetSession() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public UUID getSession() {
		UUID session = null;
		if (isFirst) {
			isFirst = false;
			// TODO 业务方获取session
			session = UUID.fromString("业务方已经获取到的session");
		} else {
			ClientResource resource = new ClientResource("http://sessions.example/v0.1/sessions");
			Map<String, String> fields = new HashMap<String, String>();
			fields.put("path", "/sdk_sample");
			resource.addField(fields);
			
			JSONObject result;
			try {
				result = new JSONObject(resource.post());
				if (null != result) {
					session = UUID.fromString(result.getString("session"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ResourceException e) {
				e.printStackTrace();
			}
		}
		
		
		
		return session;
	}


}
