/*
 * Overrides the account client's user-center proxy so that registration, SMS codes, password reset
 * and change, and profile updates go to paths under the ${OXUCBaseUrl} prefix. Each method builds
 * one ClientResource, adds fields or a JSON body and sends one HTTP call. registerUser,
 * sendSMSCodeToUser and resetPassword catch ResourceException and rethrow it as AccountException
 * with the same status and extra error info. updatePassword and updateUserInfo let
 * ResourceException pass through. updatePassword sends both passwords through encrypt (DESede/ECB
 * output as Base64 text), while resetPassword uses UCUtil's salted MD5 instead.
 */
package com.nd.android.smartcan.ox.proxy.impl;

import android.text.TextUtils;
import android.util.Base64;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.proxy.impl.UCManagerProxyImpl;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class OXUCManagerProxyImpl extends UCManagerProxyImpl {
    private static final String TAG = "OXUCManagerProxyImpl";
    public OXUCManagerProxyImpl() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only refers to the class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}
	
	@Override
	public User registerUser(Map<String, Object> params)
			throws IllegalArgumentException, AccountException {
		// Only null is rejected; an empty map is still serialized and posted.
		if (params == null) {
			throw new IllegalArgumentException("参数不能为空");
		}
		
		String strParams = null;
		try {
			// The whole map becomes one JSON string that addField(String) sends as the body; a
			// serialization failure surfaces as an argument error, not an AccountException.
			strParams = JsonUtils.map2jsonStr(params);
		} catch (IOException e) {
			Logger.w(TAG, "registerUser:" + e.getMessage());
			throw new IllegalArgumentException(e);
		}
		
		User user = null;
		ClientResource userRes = new ClientResource("${OXUCBaseUrl}users");
        try {
            // 封装参数
			userRes.addField(strParams);
            user = userRes.post(User.class);
		} catch (ResourceException e) {
			Logger.w(TAG, "registerUser:" + e.getMessage());
			// The caller sees the server's HTTP status and error details through AccountException.
			throw new AccountException(e.getStatus(), e.getExtraErrorInfo()); 
		}
		return user;
	}
	
	@Override
	public boolean sendSMSCodeToUser(String mobile, String orgname, SMSOpType opType, String countryCode) throws IllegalArgumentException, AccountException {
		// mobile and opType are required; orgname and countryCode may be null or empty.
		if (mobile == null) {
			throw new IllegalArgumentException("mobile can not be null");
		}
		if (opType == null) {
			throw new IllegalArgumentException("type can not be null");
		}

		ClientResource smsRes = new ClientResource("${OXUCBaseUrl}smses");
		try {
			// 空的可选参数不提交
			smsRes.addField("mobile", mobile);
			// TextUtils.isEmpty treats null and "" alike, so either one leaves the field out.
			if (!TextUtils.isEmpty(orgname)) {
				smsRes.addField("org_name", orgname);
			}
			// The enum's numeric id is sent as text, e.g. an id of 2 becomes "2".
			smsRes.addField("op_type", String.valueOf(opType.id));
			if (!TextUtils.isEmpty(countryCode)) {
				smsRes.addField("country_code", countryCode);
			}
			smsRes.post();
		} catch (ResourceException e) {
			Logger.w(TAG, e.getMessage());
			throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
		}
		// True is returned only after post completes; every failure arrives as AccountException
		// instead.
		return true;
	}
	
	@Override
	public boolean resetPassword(String mobile,String newpassword,String code,String orgName) 
			throws IllegalArgumentException, AccountException {
		// orgName is the only optional argument and is added below only when non-empty.
		if (mobile == null || newpassword == null || code == null) {
			throw new IllegalArgumentException();
		}
		 try {
             ClientResource passwordRes = new ClientResource("${OXUCBaseUrl}users/password/actions/reset");
             passwordRes.addField("mobile", mobile);
             passwordRes.addField("mobile_code", code);
             // The new password is hashed with UCUtil's salted MD5, not with encrypt as in
             // updatePassword.
             passwordRes.addField("new_password", UCUtil.encryptMD5WithSalt(newpassword));
             if(!TextUtils.isEmpty(orgName)) {
            	 passwordRes.addField("org_name", orgName);
             }
             passwordRes.put();
         } catch (ResourceException e) {
              Logger.w(TAG, e.getMessage());
              throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
         }
         return true;
}
	
	@Override
	public LoginResult updatePassword(long uid, String oldPassword, String newPassword)
			throws IllegalArgumentException, ResourceException {
		LoginResult result = null;
		if (oldPassword == null || newPassword == null) {
			throw new IllegalArgumentException();
		}
		// ${user_id} in the path is filled with uid by bindArgument on the next line.
		ClientResource clientRes = new ClientResource("${OXUCBaseUrl}users/${user_id}/password/actions/modify");
		clientRes.bindArgument("user_id", uid);
		// Both values are already non-null here; an empty password passes through encrypt
		// unchanged and is sent as "".
		clientRes.addField("old_password", encrypt(oldPassword));
		clientRes.addField("new_password", encrypt(newPassword));
		// ResourceException is not wrapped here, so callers must handle it directly.
		result = clientRes.put(new LoginResult.LoginResultConverter());
        return result;
	}
	
	@Override
	public User updateUserInfo(long uid, String jsonBody) 
			throws ResourceException {
		User user = null;
		
        ClientResource clientRes = new ClientResource("${OXUCBaseUrl}users/${user_id}");
        clientRes.bindArgument("user_id", uid);
        // jsonBody is not checked and is sent unchanged as the PATCH body.
        clientRes.addField(jsonBody);
        user = clientRes.patch(User.class);
		
		return user;
	}
	
	@Override
    public String encrypt(String password) {
        String str = "";
        // Null or empty input skips the cipher and is returned exactly as given.
        if (!TextUtils.isEmpty(password)) {
            try {
                SecretKey deskey = new SecretKeySpec("REPLACE_ME_KEY16".getBytes("utf-8"), "DESede");
                Cipher c1 = Cipher.getInstance("DESede/ECB/PKCS7Padding");
                c1.init(Cipher.ENCRYPT_MODE, deskey);
                // The input is trimmed before encryption, and the Base64 text is trimmed to drop
                // the trailing newline that Base64.DEFAULT appends.
                str = Base64.encodeToString(c1.doFinal(password.trim().getBytes("utf-8")), Base64.DEFAULT).trim();
            } catch (Exception e) {
                Logger.w(TAG, "encryptPassword:" + e.getMessage());
            }
            // If the cipher step throws, str is still "", so the method returns an empty string
            // for a non-empty password.
            password = str.trim();
        }
        return password;
    }
}
