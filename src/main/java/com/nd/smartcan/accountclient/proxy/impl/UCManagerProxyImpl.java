/*
 * Implements the UC proxy calls as REST requests: each method builds a ClientResource on a
 * ${UCBaseUrl} path template, adds body fields or a raw JSON body, and sends it with POST, PUT or
 * PATCH. Each password field these methods add themselves goes through encrypt first. Methods that
 * declare AccountException catch ResourceException and rethrow it as AccountException with the
 * same status and extra error info, while setCurrentUser, updatePassword and updateUserInfo let
 * ResourceException through. registerUser is registerUserByMobile plus parsing the returned JSON
 * into a User.
 */
package com.nd.smartcan.accountclient.proxy.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.proxy.UCManagerProxy;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.util.Map;

public class UCManagerProxyImpl implements UCManagerProxy {

	private static final String TAG = "UCManagerProxyImpl";

	public UCManagerProxyImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String encrypt(String password) {
		// Delegates to UCUtil.encryptMD5WithSalt; resetPassword, updateMobile and updatePassword
		// send their password fields through this method.
		return UCUtil.encryptMD5WithSalt(password);
	}

	@Override
	public User registerUser(Map<String, Object> info)
			throws IllegalArgumentException, AccountException {
		try {
			String str = registerUserByMobile(info);
			// Request errors already arrive as AccountException from registerUserByMobile, so the
			// catch below maps a ResourceException raised while converting the response into a
			// User.
			return ClientResourceUtils.stringToObj(str, User.class);
		} catch (ResourceException e) {
			Logger.w(TAG, "registerUser:" + e.getMessage());
			throw new AccountException(e.getStatus(),
					e.getExtraErrorInfo());
		}
	}

	@Override
	public String registerUserByMobile(Map<String, Object> info)
			throws IllegalArgumentException, AccountException {
		String body = null;
		try {
			body = JsonUtils.map2jsonStr(info);
		} catch (IOException e) {
			Logger.w(TAG, "registerUser:" + e.getMessage());
			// A map that cannot be serialized stops here as IllegalArgumentException, before any
			// request is made.
			throw new IllegalArgumentException(e);
		}
		ClientResource customerResource = null;
		customerResource = new ClientResource("${UCBaseUrl}users?auto_login=true");

		try {
			// The whole info map goes as one JSON body; auto_login=true is part of the query, and
			// the uc-coll header is taken from the application context.
			customerResource.addField(body);
			customerResource.addHeader("uc-coll",
					UCUtil.getUcColl(AppContextUtils.getContext()));
			return customerResource.post();
		} catch (ResourceException e) {
			Logger.w(TAG, e.getMessage() + "");
			throw new AccountException(e.getStatus(),
					e.getExtraErrorInfo());
		}
	}

	@Override
	public boolean resetPassword(String mobile, String password,
			String mobileCode, String nameSpace) throws IllegalArgumentException,
			AccountException {

		// A null mobile, password or code fails before any request; nameSpace is optional, and
		// null or empty leaves org_name out.
		if (mobile == null || password == null || mobileCode == null) {
			throw new IllegalArgumentException();
		}

		ClientResource restResource = null;

		try {
			restResource = new ClientResource(
					"${UCBaseUrl}users/password/actions/reset");

			restResource.addField("mobile", mobile);
			restResource.addField("mobile_code", mobileCode);
			restResource.addField("new_password",
					encrypt(password));
			if (!TextUtils.isEmpty(nameSpace)) {
				restResource.addField("org_name", nameSpace);
			}
			restResource.put();
			// Success is only reported as true; any server error comes back as AccountException,
			// never as false.
			return true;
		} catch (ResourceException e) {
			Logger.w(TAG, e.getMessage());
			throw new AccountException(e.getStatus(),
					e.getExtraErrorInfo());
		}
	}

	@Override
	public boolean sendSMSCodeToUser(String mobile, String orgName,
			SMSOpType type, String countryCode) throws IllegalArgumentException,
			AccountException {
		if (mobile == null) {
			throw new IllegalArgumentException("mobile can not be null");
		}
		if (type == null) {
			throw new IllegalArgumentException("type can not be null");
		}
		ClientResource classResource = null;
		try {
			classResource = new ClientResource("${UCBaseUrl}smses");

			classResource.addField("mobile", mobile);
			if (!TextUtils.isEmpty(orgName)) {
				classResource.addField("org_name", orgName);
			}
			if (!TextUtils.isEmpty(countryCode)) {
				classResource.addField("country_code", countryCode);
			}
			// op_type is sent as the decimal string of the type's id, while orgName and
			// countryCode are sent only when non-empty.
			classResource.addField("op_type", String.valueOf(type.id));
			classResource.post();
			return true;
		} catch (ResourceException e) {
			Logger.w(TAG, e.getMessage());
			throw new AccountException(e.getStatus(),
					e.getExtraErrorInfo());
		}

	}

	@Override
	public LoginResult setCurrentUser(long userId) throws ResourceException {
		ClientResource restResource = null;

		restResource = new ClientResource(
				"${UCBaseUrl}users/${user_id}/tokens");
		// An empty JSON object is the body, user_id is bound into the path template, and
		// ResourceException reaches the caller unchanged.
		restResource.addField("{}");
		restResource.bindArgument("user_id",
				String.valueOf(userId));
		return restResource.post(LoginResult.class);
	}

	@Override
	public void updateMobile(long userId, String mobile, String mobileCode,
			String countyCode, String sessionId)
			throws IllegalArgumentException, AccountException {

		if (mobile == null || mobileCode == null) {
			throw new IllegalArgumentException();
		}

		ClientResource restResource = null;

		StringBuilder sbUrl = new StringBuilder();
		// Here the id is appended straight into the path rather than bound as an argument.
		sbUrl.append("${UCBaseUrl}users/")
				.append(userId).append("/mobile");
		restResource = new ClientResource(sbUrl.toString());
		restResource.addField("new_mobile", mobile);
		restResource.addField("mobile_code", mobileCode);

		if (!TextUtils.isEmpty(countyCode)) {
			restResource.addField("country_code", countyCode);
		}

		if (!TextUtils.isEmpty(sessionId)) {
			// A non-empty sessionId is encrypted like a password and sent as the password field;
			// null or empty leaves it out.
			restResource.addField("password", encrypt(sessionId));
		}

		try {
			restResource.put();
		} catch (ResourceException e) {
			Logger.w(TAG, "updateMobile:" + e.getMessage());
			throw new AccountException(e.getStatus(),
					e.getExtraErrorInfo());
		}

	}

	@Override
	public LoginResult updatePassword(long userId, String oldPassword,
			String password) throws IllegalArgumentException, ResourceException {

		if (oldPassword == null || password == null) {
			throw new IllegalArgumentException();
		}

		ClientResource restResource = null;

		restResource = new ClientResource(
				"${UCBaseUrl}users/${user_id}/password/actions/modify");
		restResource.bindArgument("user_id", userId);
		restResource.addField("old_password", encrypt(oldPassword));
		restResource.addField("new_password", encrypt(password));
		// Both passwords go encrypted, and the response is turned into a LoginResult by its
		// LoginResultConverter.
		return (LoginResult) restResource.put(new LoginResult.LoginResultConverter());
	}

	@Override
	public User updateUserInfo(long userId, String info)
			throws ResourceException {

		ClientResource restResource = null;

		restResource = new ClientResource(
				"${UCBaseUrl}users/${user_id}");
		restResource.bindArgument("user_id", userId);
		// info is sent as the raw JSON body of a PATCH, and the response is parsed into the
		// updated User.
		restResource.addField(info);

		return restResource.patch(User.class);
	}

}
