/*
 * Routes account operations (registration, password reset, SMS codes and mobile change) to
 * virtual-organization endpoints. Each URL is prefixed with the organization id, read from the
 * VORGManager singleton at call time. Switching the current user still posts to the general users
 * token endpoint. Each overridden method builds a ClientResource, adds form fields (optional ones
 * only when non-empty) and sends it. ResourceException or DaoException is rethrown as
 * AccountException with the same status and extra error info. Only the constant TAG is held, so a
 * change of virtual organization applies from the next request on.
 */
package com.nd.android.smartcan.vorg.proxy.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.proxy.impl.UCManagerProxyImpl;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.Map;

public class UCManagerProxyVORGImpl extends UCManagerProxyImpl {
    /**
     * The tag carries the parent class's name rather than this class's, so filtering logs on it
     * also catches this subclass's warnings.
     */
    private static final String TAG = "UCManagerProxyImpl";

    public UCManagerProxyVORGImpl() {
        super();
        // Boolean.FALSE unboxes to false, so the print never executes; the block only makes the
        // class refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    private ResourceException getResourceException(DaoException e) {
        Logger.w(TAG, "getResourceException:" + e.getMessage());
        ResourceException resourceException = new ResourceException(e.getStatus());
        resourceException.setExtraErrorInfo(e.getExtraErrorInfo());
        return resourceException;
    }

    @NonNull
    private String getVOrgBaseUrl() throws DaoException {
        String vOrgId = String.valueOf(VORGManager.getInstance().getVOrganizationId());
        return "${UCVORGBaseUrl}virtual_organizations/" + vOrgId + "/";
    }

    @Override
    public String registerUserByMobile(Map<String, Object> requestMap) throws IllegalArgumentException, AccountException {
        String requestStr;
        try {
            // The map is serialized to JSON before any request. A serialization IOException
            // becomes IllegalArgumentException, so only request-side failures reach the
            // AccountException handlers below.
            requestStr = JsonUtils.map2jsonStr(requestMap);
        } catch (IOException e) {
            Logger.w(TAG, "registerUser:" + e.getMessage());
            throw new IllegalArgumentException(e);
        }

        try {
            String vOrgId = String.valueOf(VORGManager.getInstance().getVOrganizationId());
            // auto_login=true goes in the query string, and the whole JSON string is added as the
            // request body; the raw response text is returned unparsed.
            String url = "${UCVORGBaseUrl}virtual_organizations/" + vOrgId
                    + "/users" + "?auto_login=true";
            ClientResource resource = new ClientResource(url);

            resource.addField(requestStr);
            return resource.post();
        } catch (ResourceException e) {
            Logger.w(TAG, "" + e.getMessage());
            throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
        } catch (DaoException e) {
            Logger.w(TAG, "" + e.getMessage());
            throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
        }
    }

    @Override
    public boolean resetPassword(String accountName, String newPassword, String code, String orgId) throws IllegalArgumentException, AccountException {
        // orgId may be null or empty since it is optional, while account name, new password and
        // code are required.
        if (accountName == null || newPassword == null || code == null) {
            throw new IllegalArgumentException();
        }

        try {
            String vOrgId = String.valueOf(VORGManager.getInstance().getVOrganizationId());
            String url = "${UCVORGBaseUrl}virtual_organizations/" + vOrgId + "/users";
            url += "/password/actions/reset";
            ClientResource resource = new ClientResource(url);

            resource.addField("mobile", accountName);
            resource.addField("mobile_code", code);
            // The new password is hashed with UCUtil.encryptMD5WithSalt before it is sent.
            resource.addField("new_password", UCUtil.encryptMD5WithSalt(newPassword));
            if (!TextUtils.isEmpty(orgId)) {
                resource.addField("org_name", orgId);
            }

            resource.put();
            // Reaching this line means put did not throw; failures surface only as
            // AccountException, so this method never returns false.
            return true;
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
        }
    }

    @Override
    public boolean sendSMSCodeToUser(String mobile, String orgName, SMSOpType type, String code) throws IllegalArgumentException, AccountException {
        if (mobile == null) {
            throw new IllegalArgumentException("mobile can not be null");
        }

        if (type == null) {
            throw new IllegalArgumentException("type can not be null");
        }

        try {
            String vOrgId = String.valueOf(VORGManager.getInstance().getVOrganizationId());
            String url = "${UCVORGBaseUrl}virtual_organizations/" + vOrgId + "/smses";
            ClientResource resource = new ClientResource(url);
            resource.addField("mobile", mobile);
            if (!TextUtils.isEmpty(orgName)) {
                resource.addField("org_name", orgName);
            }
            // Both orgName and code are optional and only added when non-empty; code is sent under
            // the country_code field.
            if (!TextUtils.isEmpty(code)) {
                resource.addField("country_code", code);
            }
            // The operation type travels as its numeric id turned into text, e.g. a type whose id
            // is 3 is sent as "3".
            resource.addField("op_type", String.valueOf(type.id));

            resource.post();
            return true;
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
        }
    }

    @Override
    public LoginResult setCurrentUser(long id) throws ResourceException {
        Logger.d(TAG, "切换当前用户, uid=" + id + ",虚拟组织=" + VORGManager.getInstance().getVORGName());
        // Unlike the other methods this targets ${UCBaseUrl}, not the virtual-organization base,
        // with ${user_id} filled by bindArgument below. ResourceException is not wrapped here and
        // reaches the caller as declared.
        ClientResource resource = new ClientResource("${UCBaseUrl}users/${user_id}/tokens");
        if (!TextUtils.isEmpty(VORGManager.getInstance().getVORGName())) {
            resource.addField("org_name", VORGManager.getInstance().getVORGName());
        }
        resource.bindArgument("user_id", String.valueOf(id));
        return resource.post(LoginResult.class);
    }

    @Override
    public void updateMobile(long userId, String mobile, String code, String orgName, String password) throws IllegalArgumentException, AccountException {

        if (mobile == null || code == null) {
            throw new IllegalArgumentException();
        }

        try {
            // userId is appended in decimal under the virtual-organization prefix, e.g. 42 gives
            // .../virtual_organizations/<id>/users/42/mobile.
            String url =  getVOrgBaseUrl() + "users/" + userId + "/mobile";
            ClientResource clientResource = new ClientResource(url);
            clientResource.addField("new_mobile", mobile);
            clientResource.addField("mobile_code", code);

            if (!TextUtils.isEmpty(orgName)) {
                clientResource.addField("country_code", orgName);
            }

            if (!TextUtils.isEmpty(password)) {
                // The password, when present, goes through the inherited encrypt rather than the
                // salted MD5 that resetPassword uses.
                clientResource.addField("password", encrypt(password));
            }
            clientResource.put();
        }  catch (ResourceException e) {
            Logger.w(TAG, "updateMobile:" + e.getMessage());
            throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
        } catch (DaoException e) {
            Logger.w(TAG, "updateMobile:" + e.getMessage());
            throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
        }
    }
}
