/*
 * Logs in by posting the auth token to the tokens resource under the OXUCBaseUrl placeholder and
 * converting the response into a LoginResult. LoginOptions, when given, override connection, read
 * and retry settings only when their values are meaningful.
 */
package com.nd.android.smartcan.ox;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.Login;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.model.LoginOptions;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 登录接口实现
 * 
 * <p>
 * 
 */
public class LoginImpl implements Login {
	private static final String TAG = "LoginImpl";

	public LoginImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public LoginResult login(String authToken, LoginOptions options) throws ResourceException {
		// 创建URI		
	    final ClientResource clientResource = new ClientResource("${OXUCBaseUrl}tokens");
		// 添加参数		
		clientResource.addField(authToken);		
		// 添加选择性参数
		if (options != null) {
			int connectTimeOut = options.getConnectionTimeout();
			int readTimeOut = options.getReadTimeout();
			int retryAttempts = options.getRetryAttempts();
			int retryDelay = options.getRetryDelays();
			if (connectTimeOut > 0) {
				clientResource.setConnectionTimeout(connectTimeOut);
			}
			if (readTimeOut > 0) {
				clientResource.setReadTimeout(readTimeOut);
			}
			// Zero is accepted here, unlike the other settings, so a caller can turn retries off;
			// a negative value keeps the default.
			if (retryAttempts > -1) {
				clientResource.setRetryAttempts(retryAttempts);
			}
			if (retryDelay > 0) {
				clientResource.setRetryDelay(retryDelay);
			}
		}
		
		// Any ResourceException from the request reaches the caller unchanged.
		return (LoginResult) clientResource.post(new LoginResult.LoginResultConverter());
	}
}
