/*
 * Logs in through the UC "tokens" endpoint. The caller's encoded parameters are POSTed with
 * optional connection and retry settings and a "uc-coll" client-description header. The response
 * is converted into a LoginResult.
 */
package com.nd.smartcan.accountclient;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.model.LoginOptions;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 普通登录实现
 *
 * @see Login
 */
public class LoginImpl implements Login {
    private static final String TAG = "LoginImpl";

    public LoginImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /* 
     * {@inheritDoc}
     */
    @Override
    public LoginResult login(String paramters, LoginOptions lOptions) throws ResourceException {
        ClientResource clientResource = new ClientResource("${UCBaseUrl}tokens");
        clientResource.addField(paramters);
        // Timeouts and retry delay are applied only when positive, so 0 keeps ClientResource's
        // default. Retry attempts are applied from 0 upward, so 0 is honoured.
        if (lOptions != null) {
        	int connectionTimeout = lOptions.getConnectionTimeout();
    		int readTimeout = lOptions.getReadTimeout();
    		int retryAttempts = lOptions.getRetryAttempts();
    		int retryDelay = lOptions.getRetryDelays();
    		if (connectionTimeout > 0) {
    			clientResource.setConnectionTimeout(connectionTimeout);
    		}
    		if (readTimeout > 0) {
    			clientResource.setReadTimeout(readTimeout);
    		}
    		if (retryAttempts > -1) {
    			clientResource.setRetryAttempts(retryAttempts);
    		}
    		if (retryDelay > 0) {
    			clientResource.setRetryDelay(retryDelay);
    		}        	
        }
        // The header value comes from UCUtil.getUcColl and can be empty if collecting device info
        // fails.
        clientResource.addHeader("uc-coll", UCUtil.getUcColl(AppContextUtils.getContext()));
        return (LoginResult) clientResource.post(new LoginResult.LoginResultConverter());
    }
}
