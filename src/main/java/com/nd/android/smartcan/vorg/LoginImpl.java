/*
 * Implements the account client's Login hook so that login posts the caller's JSON body to the
 * tokens path of the current virtual organization. The organization id comes from VORGManager,
 * which may query the server on first use, and a DaoException from that lookup becomes a
 * ResourceException with the same status and details. Optional LoginOptions adjust timeouts and
 * retries before the post, and the response is converted into a LoginResult.
 */
package com.nd.android.smartcan.vorg;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.Login;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.model.LoginOptions;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

public class LoginImpl implements Login {
    private static final String TAG = "LoginImpl";

    public LoginImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
	@Override
	public LoginResult login(String jsonBody, LoginOptions loginOptions)
			throws ResourceException {
        long orgId;
        try {
            // The id is used as returned, including -1 when the name lookup found nothing.
            orgId = VORGManager.getInstance().getVOrganizationId();
        } catch (DaoException e) {
            ResourceException resourceException = new ResourceException(e.getStatus());
            resourceException.setExtraErrorInfo(e.getExtraErrorInfo());
            throw resourceException;
        }
        // The prefix is the ${UCVORGBaseUrl} placeholder, whose value VORGManager.setBaseUrl
        // binds.
        ClientResource res = new ClientResource(VORGConstant.HTTP_CONFIG_VALUE_UC_VORG_BASE_URL + "virtual_organizations/" + orgId + "/tokens");
        res.addField(jsonBody); // 添加参数
        if (loginOptions != null) {
            int connectionTimeout = loginOptions.getConnectionTimeout();
            int readTimeout = loginOptions.getReadTimeout();
            int retryAttempts = loginOptions.getRetryAttempts();
            int retryDelay = loginOptions.getRetryDelays();
            // Only positive timeouts replace the resource defaults; zero or negative values keep
            // them.
            if (connectionTimeout > 0) {
                res.setConnectionTimeout(connectionTimeout);
            }
            if (readTimeout > 0) {
                res.setReadTimeout(readTimeout);
            }
            
            // Unlike the other options, zero is applied here: 0 sets zero retries, while -1 leaves
            // the default.
            if (retryAttempts > -1) {
                res.setRetryAttempts(retryAttempts);
            }
            
            if (retryDelay > 0) {
                res.setRetryDelay(retryDelay);
            }
        }
        
        return res.post(new LoginResult.LoginResultConverter());
	}
}
