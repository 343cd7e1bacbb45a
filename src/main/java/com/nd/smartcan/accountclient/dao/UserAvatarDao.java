/*
 * Builds avatar addresses for users and uploads new avatar images. A read picks a server name from
 * the environment, where only PreProduct differs. It then appends /avatar/{id}/[date/]{id}.jpg and
 * an optional size query, and passes the result through ClientResource to get the final URI;
 * getRealAvatar also URL-encodes a path that has no host. An upload runs in a fixed order:
 * requestSession first fetches a session and a path as JSON, then setAvatar posts the bytes to an
 * upload URL that carries that session, storing them under a file path built from the returned
 * path.
 */
package com.nd.smartcan.accountclient.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCEnv;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.upload.ContentDataProcessor;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAvatarDao {
	private static final String KEY_FILE_PATH = "filePath";
	private static final String KEY_PATH = "path";
	private static final String KEY_SESSION = "session";

	public UserAvatarDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private String getAvatar(String serverName, long userId, String date, int size) {
		// Uses the agent prefix from UCManager when one is set, otherwise the ${CSBaseUrl}
		// placeholder; the prefix is joined directly to "static/", so it needs its own trailing
		// slash.
		String preHost = TextUtils.isEmpty(UCManager.getInstance().getCsDownPreHostAgent())?
				"${CSBaseUrl}" : UCManager.getInstance().getCsDownPreHostAgent();
		String url = preHost + "static/" + serverName + "/avatar/";

		return uniteUrl(url, userId, date, size);
	}

	private String getAvatarServerName(UCEnv e) {
		// Null and every environment other than PreProduct map to "cscommon", so the AWS,
		// PartyHome and Product variants below all resolve to the same server name.
		if (e == null || !e.equals(UCEnv.PreProduct)) {
			return "cscommon";

		} else {
			return "preproduction_content_cscommon";
		}
	}

	private String getRealAvatar(String serverName, long userId, String date) {
		String url = "/" + serverName + "/avatar/";
		try {
			// Size 0 skips the size query. Example: server cscommon, user 123 and no date give the
			// path /cscommon/avatar/123/123.jpg, which goes through ClientResource and is then
			// UTF-8 encoded, so each slash becomes %2F.
			return URLEncoder.encode(uniteUrl(url, userId, date, 0), "UTF-8");

		} catch (final UnsupportedEncodingException e) {
			// On an encoding failure the message is logged and null is returned instead of
			// throwing.
			Logger.w("UserAvatarDao", e.getMessage());
			return null;
		}
	}

	private JSONObject requestSession() throws ResourceException, JSONException {
		String url = "${CSSessionUrl}csession/avatar";
		final ClientResource clientResource = new ClientResource(url);
		// A failed request surfaces as ResourceException and a body that is not JSON as
		// JSONException; both propagate to the caller of setAvatar.
		final String jsonString = clientResource.get();
		JSONObject object = new JSONObject(jsonString);
		return object;
	}
	
	private String uniteUrl(String url, long userId, String date, int size) {
		// Example: url .../avatar/, user 123, date "d" and size 80 give
		// .../avatar/123/d/123.jpg?size=80. An empty or null date drops the middle segment, and a
		// size of 0 or below drops the query.
		url = url + userId + "/";

		if (!TextUtils.isEmpty(date)) {
			url = url + date + "/";
		}

		url = url + userId + ".jpg";

		if (size > 0) {
			url = url + "?size=" + size;
		}

		ClientResource avatarResource = new ClientResource(url);
		@SuppressWarnings("rawtypes")
		ClientResource clientResource = avatarResource;
		// UserId is bound on the resource before its URI is read back, so the returned string is
		// the address as ClientResource renders it.
		clientResource.bindArgument("UserId", userId);

		return clientResource.getURI();
	}

	/**
	 * 获取当前环境的用户头像地址
	 */
	public String getAvatar(long userId, String date, int size) {

		return getAvatar(getAvatarServerName(UCManager.getInstance().getEnv()), userId, date, size);
	}

	@Deprecated
	public String getAvatarInEnvAws(long userId, String date, int size) {

		return getAvatar(getAvatarServerName(UCEnv.AWS), userId, date, size);
	}

	@Deprecated
	public String getAvatarInEnvPartyHome(long userId, String date, int size) {

		return getAvatar(getAvatarServerName(UCEnv.PartyHome), userId, date, size);
	}

	@Deprecated
	public String getAvatarInEnvProduct(long userId, String date, int size) {

		return getAvatar(getAvatarServerName(UCEnv.Product), userId, date, size);
	}

	/**
	 * 获取当前环境的用户头像路径经URL编码后的地址
	 */
	public String getRealAvatar(long userId, String date) {

		return getRealAvatar(getAvatarServerName(UCManager.getInstance().getEnv()), userId, date);
	}

	@Deprecated
	public String getRealAvatarInEnvAws(long userId, String date) {

		return getRealAvatar(getAvatarServerName(UCEnv.AWS), userId, date);
	}

	@Deprecated
	public String getRealAvatarInEnvPartyHome(long userId, String date) {

		return getRealAvatar(getAvatarServerName(UCEnv.PartyHome), userId, date);
	}

	@Deprecated
	public String getRealAvatarInEnvPreProduct(long userId, String date) {

		return getRealAvatar(getAvatarServerName(UCEnv.PreProduct), userId, date);
	}

	@Deprecated
	public String getRealAvatarInEnvProduct(long userId, String date) {

		return getRealAvatar(getAvatarServerName(UCEnv.Product), userId, date);
	}

	public final String setAvatar(long userId, byte[] buffer, String date)
			throws ResourceException, JSONException {
		// The session must be fetched first, because its session value goes into the upload URL
		// and its path value starts the stored file path; getString throws JSONException if either
		// key is missing.
		JSONObject object = requestSession();
		String session = object.getString(KEY_SESSION);
		String path = object.getString(KEY_PATH);
		String url = "${CSBaseUrl}upload?session=" + session;
		Map<String, Object> kvParams = new HashMap<String, Object>();
		StringBuilder sb = new StringBuilder();
		sb.append(path).append("/");
		if (!TextUtils.isEmpty(date)) {
			sb.append(date).append("/");
		}
		// Example: path "p", no date and user 123 give filePath p/123.jpg, which is sent with
		// scope 1 alongside the image bytes.
		sb.append(userId).append(".jpg");
		kvParams.put(KEY_FILE_PATH, sb.toString());
		kvParams.put("scope", 1);
		// The upload uses the application context, and the processor's return value is passed back
		// unchanged.
		ContentDataProcessor processor = new ContentDataProcessor(
				AppContextUtils.getContext());
		return processor.upload(url, buffer, kvParams);
	}
}
