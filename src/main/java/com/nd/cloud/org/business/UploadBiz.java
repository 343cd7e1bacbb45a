/*
 * Uploads a local file to a content service in two steps. getSession first posts to the UploadApi
 * Sessions.ashx endpoint and gets a session plus a storage path. upload then builds a Dentry under
 * that path and passes the file, the session and the caller's progress listener to Dentry.upload.
 * The request's path and service id depend on whether the environment is FORMAL. Each upload call
 * fetches a new session before it starts.
 */
package com.nd.cloud.org.business;

import android.content.Context;

import com.nd.cloud.base.GlobalVariables;
import com.nd.cloud.base.http.JsonHttpClient;
import com.nd.cloud.org.entity.SessionEntry;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UploadBiz {

	public UploadBiz() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 获取Session以及其他元信息.
	 * @param accessToken
	 * @param envType
	 * @return
	 * @throws IOException 
	 */
	public static SessionEntry getSession(String accessToken, ProtocolConstant.ENV_TYPE envType) throws IOException {
		String url = GlobalVariables.getModulePrefix("UploadApi") + "Sessions.ashx";
		
		Map<String, String> postdata = new HashMap<String, String>();
		// Only FORMAL uses the first path and service id; every other value, including null, takes
		// the second branch. Both branches send expires 2000, role user, and the access token as
		// uid.
		if (envType == ProtocolConstant.ENV_TYPE.FORMAL) {
			postdata.put("expires", "2000");
			postdata.put("path", "/cocs3");
			postdata.put("role", "user");
			postdata.put("service_id", "<FORMAL_SERVICE_ID>");
			postdata.put("uid", accessToken);
		} else {
			postdata.put("expires", "2000");
			postdata.put("path", "/dev_content_cocs3");
			postdata.put("role", "user");
			postdata.put("service_id", "<DEV_SERVICE_ID>");
			postdata.put("uid", accessToken);
		}

		return JsonHttpClient.getInstance().post(url, postdata, SessionEntry.class);
	}
	
	/**
	 * 上传文件.
	 * @param context
	 * @param envType
	 * @param accessToken
	 * @param selectFilePath
	 * @param fileName
	 * @param listener
	 * @throws IOException 
	 * @throws DaoException 
	 */
	public static void upload(Context context, ProtocolConstant.ENV_TYPE envType, String accessToken, String selectFilePath, 
			String fileName, IDataProcessListener listener) throws IOException, DaoException {
		// Passes a null dentryId, so no existing file id is set on the upload.
		upload(context, envType, accessToken, selectFilePath, fileName, listener, null);
	}
	
	/**
	 * 上传文件.
	 * @param context
	 * @param envType
	 * @param accessToken
	 * @param selectFilePath
	 * @param fileName
	 * @param listener
	 * @param dentryId 文件ID,可为null
	 * @throws IOException 
	 * @throws DaoException 
	 */
	public static void upload(Context context, ProtocolConstant.ENV_TYPE envType, String accessToken, String selectFilePath, 
			String fileName, IDataProcessListener listener, UUID dentryId) throws IOException, DaoException {
		// The session must carry a path and a session string in UUID form; UUID.fromString throws
		// IllegalArgumentException if the string is not in that form.
		SessionEntry session = getSession(accessToken, envType);
		Dentry dentry = new Dentry.DentryBuilder().setName(fileName).setScope(1).setPath(session.getPath()).build();
		ExtendUploadData data = new ExtendUploadData();
		data.setExpireDays(0);
		// A file id is attached only when the caller supplies one.
		if (dentryId != null) {
			data.setDentryId(dentryId);
		}
		dentry.upload(selectFilePath, data, context, UUID.fromString(session.getSession()), listener);
	}
}
