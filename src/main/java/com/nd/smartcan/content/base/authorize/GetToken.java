/*
 * Asks a token endpoint for a token by POSTing form fields built from the arguments. It maps the
 * reply body onto a TokenInfo and returns null when the request or the mapping fails.
 */
package com.nd.smartcan.content.base.authorize;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GetToken implements IGetToken {

	public GetToken() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public TokenInfo getToken(TokenType tokenType, String path, String id, String params) {
		ClientResource resource = new ClientResource("http://tokens.example/v0.1/test/token");
		Map<String, String> fields = new HashMap<String, String>();
		
		// path and dentry_id are sent only when non-null, so a caller may identify the target by
		// either one.
		if (null != path) {
			fields.put("path", path);
		}
		
		if (null != id) {
			fields.put("dentry_id", id);
		}
		
		// tokenType must not be null, since toString is called on it; the enum does not override
		// toString, so the constant name, such as DOWNLOAD_ID, is what gets sent.
		fields.put("token_type", tokenType.toString());
		// params is put in the map even when it is null.
		fields.put("params", params);
		resource.addField(fields);
		
		TokenInfo tokenInfo = null;
		try {
			tokenInfo = JsonUtils.json2pojo(resource.post(), TokenInfo.class);
		} catch (ResourceException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return tokenInfo;
	}
	
}
