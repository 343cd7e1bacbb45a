/*
 * Static helpers for a cloud office backend: building service URLs, fetching a person id, a
 * storage session and user rules, and uploading files. A static initializer calls
 * setIsDebug(DEBUG) after DEBUG is set to true, so test addresses apply until setIsDebug(false) is
 * called; getUrl reads the base at call time. upload caches a file's MD5 in a sibling .md5 file,
 * may ask checkUpload how far an earlier upload got, then posts a multipart form.
 */
package com.erp.common.bz;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.erp.common.entity.CloudPersonIdInfo;
import com.erp.common.entity.SessionEntity;
import com.erp.common.entity.SessionRequest;
import com.erp.common.util.IOHelper;
import com.erp.common.util.JSONHelper;
import com.erp.common.util.net.NDJSONRequest;
import com.erp.common.util.net.ResponsedResult;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import http.HTTPException;
import http.HTTPMethod;
import http.HttpMultipartPost;
import http.raw.HTTPRequestParam;
import http.raw.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 云端办公
 * 相关业务处理
 */
public class BzPost {

	public static final String BUG_UPLOAD_MENUCODE = "181911";

	/**
	 * Built once with an empty header map and shared by every checkUpload call.
	 */
	private static NDJSONRequest sHttpRequest;
	static {
		sHttpRequest = new NDJSONRequest(new HashMap<String, String>());
	}

    public  static boolean DEBUG = true;
    public static  String FILE_UPLOAD_SERVER_URL;
    public static  String CLOUD_OFFICE_URL;
    public static String headerBaseUrl;

    static {
        setIsDebug(DEBUG);
    }


    /**
     * Only CLOUD_OFFICE_URL and headerBaseUrl differ between the branches; the upload address is
     * the same either way.
     */
    public static void setIsDebug(boolean isDebug){
        if(isDebug){
            FILE_UPLOAD_SERVER_URL = "http://files.example/UploadDealD.aspx";
            CLOUD_OFFICE_URL = "http://office-test.example/api/cloudoffice";
            headerBaseUrl="http://office-test.example/officephoto/{personId}/80";
        }else{
            FILE_UPLOAD_SERVER_URL = "http://files.example/UploadDealD.aspx";
            CLOUD_OFFICE_URL = "http://office.example/api/cloudoffice";
            headerBaseUrl="http://office.example/officephoto/{personId}/80";
        }
    }

    /**
     * 文件分块上传
     *
     * @param file
     * @return 0 则是全新上传
     */
	private static int checkUpload(String url,File file, String fileDna, IOHelper ioHelper) throws InvalidParameterException, AuthenticationException, ClientProtocolException, IOException {
		// Asks the server how many bytes of the file it already holds, sending the digest, name,
		// size and action=checkupload. The reply is decoded with its Content-Type charset and read
		// as JSON; a parse failure or a missing file_offset key is printed and yields 0, so upload
		// starts over.
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("file_dna", fileDna));
		pairs.add(new BasicNameValuePair("file_name", file.getName()));
		pairs.add(new BasicNameValuePair("file_size", String.valueOf(file.length())));
		pairs.add(new BasicNameValuePair("file_path", "1E44415D5E50551E7E435554431E"));
		pairs.add(new BasicNameValuePair("action", "checkupload"));

		ResponsedResult res = sHttpRequest.send(url, pairs, "GET", null);
		String ret = retrieveInputStream(res.getHttpResponse().getEntity(), getEncoding(res.getHttpResponse().getEntity()));
		int fileOffset = 0;
		try {
			JSONObject jobj = new JSONObject(ret);
			fileOffset = jobj.getInt("file_offset");
		} catch (org.json.JSONException ex) {
			ex.printStackTrace();
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return fileOffset;
	}

	/**
	 * Takes the charset from the Content-Type value, else UTF-8. Indexes come from a lowercased
	 * copy but the text comes from the original, so "text/html; Charset=GBK; q=1" finds start 19,
	 * ends at the next ';' and returns "GBK".
	 */
	static String getEncoding(HttpEntity entity) {
		String encoding = entity.getContentType().getValue();
		if (!TextUtils.isEmpty(encoding)) {
			int tag;
			if (-1 != (tag = encoding.toLowerCase().indexOf("charset="))) {
				int start = tag + "charset=".length();
				int end = encoding.toLowerCase().indexOf(";", start);
				String charset = (-1 != end) ? encoding.substring(start, end) : encoding.substring(start);
				if (!TextUtils.isEmpty(charset)) {
					return charset.trim();
				}
			}
		}

		return "UTF-8";
	}

	/**
	 * 通过用户个人中心ID获取用户的个人中心部门岗位ID
	 * 
	 * @param uCenterID
	 * @return String
	 */
	public static String getPersonIdByUCID(String uCenterID, String mCompanyOrgId) {
		// Sends mUcId as a parameter and the org id as the Nd-CompanyOrgId header; an
		// HTTPException is printed and swallowed, so a failure returns an empty string.
		String url = getUrl("OrganizationApi", "GetPersonIdByUCID");
		HttpRequest request = new HttpRequest();
		Map<String, String> param = new HashMap<String, String>();
		param.put("mUcId", uCenterID);

		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Nd-CompanyOrgId", mCompanyOrgId);
		CloudPersonIdInfo info = null;
		try {
			info = request.sendRequestForEntity(url, param, headers, CloudPersonIdInfo.class);
		} catch (HTTPException e) {
			e.printStackTrace();
		}
		return info != null ? info.getData() : "";
	}

    /**
     * SGP session 验证服务(POST)
     * @return 返回Session实体类
     */
    public static SessionEntity getSession(String uCenterId, ProtocolConstant.ENV_TYPE envType){
        // FORMAL and FORMAL_B get the production path and service id, and every other environment
        // gets the dev ones; expiry, role and uid are the same in both. The JSON-serialized
        // request is the POST body, and an HTTPException yields null.
        SessionEntity entity = null;
        String url = getUrl("UploadApi", "Sessions");
        HttpRequest request = new HttpRequest();
        HTTPRequestParam params = new HTTPRequestParam(HTTPMethod.POST, url);
        SessionRequest req = new SessionRequest();
        if(envType == ProtocolConstant.ENV_TYPE.FORMAL || envType == ProtocolConstant.ENV_TYPE.FORMAL_B){
            req.setExpires("2000");
            req.setPath("/cocs3");
            req.setRole("user");
            req.setService_id("YOUR_SERVICE_ID");
            req.setUid(uCenterId);
        } else {
            req.setExpires("2000");
            req.setPath("/dev_content_cocs3");
            req.setRole("user");
            req.setService_id("YOUR_DEV_SERVICE_ID");
            req.setUid(uCenterId);
        }
        params.setBodyData(JSONHelper.serialize(req));
        try {
            entity = request.sendPostRequestForEntity(params, SessionEntity.class);
        } catch (HTTPException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 获取用户权限(GET)
     * @return 返回字符串(用户权限)
     */
	public static String GetUserRule(String uCenterId, String body) throws HTTPException {
		// Unlike the other lookups, this lets HTTPException reach the caller; it returns the raw
		// response text for the mUID and sItems GET parameters.
		String url = getUrl("OrganizationApi", "GetUserRule");
		HttpRequest request = new HttpRequest();
		Map<String, String> param = new HashMap<String, String>();
		param.put("mUID", uCenterId);
		param.put("sItems", body);

		return request.sendRequest(HTTPMethod.GET, url, param, "", new HashMap<String, String>());
	}

	/**
	 * 上传文件
	 */
	public static void upload(String url,File file, boolean forceNewUpload, int threadCount, HttpMultipartPost.CallBack callback, HttpMultipartPost.CallBackMsg callbackMsg,
			boolean resumeUploadEnabled, String menuCode) {
		// The parent path plus the .md5 file's name rebuilds the digest file's path, e.g.
		// /data/a.pdf gives /data/a.pdf.md5.
		String path = file.getParent() + "/";

		File md5f = new File(file.getAbsolutePath() + ".md5");
		String fileDna = "";
		boolean md5Exists = md5f.exists();
		// The first upload hashes the file and saves the digest; later uploads reuse the saved
		// digest, so an edited file keeps its old digest while the .md5 file exists.
		if (!md5Exists) {
			// never create md5 files before
			try {
				fileDna = IOHelper.getFileMD5(file);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			IOHelper.writeStringToFile(path + md5f.getName(), fileDna);
		} else {
			fileDna = IOHelper.readStringFromFile(path + md5f.getName());
		}
		// 在此之前需要调用checkupload查询分块偏移
		int fileOffset = 0;
		// Resuming needs the feature on, no forced restart, and a digest file that existed before
		// this call; otherwise, or if the check fails, the offset stays 0.
		if (resumeUploadEnabled && !forceNewUpload && md5Exists) {
			try {
				fileOffset = checkUpload(url,file, fileDna, null);
			} catch (InvalidParameterException e) {
				e.printStackTrace();
			} catch (AuthenticationException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Filled by index, not by statement order. file_len and file_size both carry the full
		// length, file_offset carries the resume point, and company is fixed at "100".
		FormBodyPart[] params = new FormBodyPart[10];
		try {
			params[0] = new FormBodyPart("file_dna", new StringBody(fileDna));
			params[1] = new FormBodyPart("file_name", new StringBody(file.getName()));
			// the offset that client had uploaded
			params[2] = new FormBodyPart("file_offset", new StringBody(String.valueOf(fileOffset)));
			// total bytes that uploader need
			params[3] = new FormBodyPart("file_len", new StringBody(String.valueOf(file.length())));
			params[4] = new FormBodyPart("file_size", new StringBody(String.valueOf(file.length())));
			params[5] = new FormBodyPart("company", new StringBody("100"));
			params[9] = new FormBodyPart("file_path", new StringBody("1E44415D5E50551E7E435554431E"));
			params[8] = new FormBodyPart("MenuCode", new StringBody(menuCode));
			params[6] = new FormBodyPart("action", new StringBody("fileupload"));
			params[7] = new FormBodyPart("filename", new StringBody(file.getName()));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String imgPath = file.getAbsolutePath();
		// The url argument only feeds checkUpload; the form always goes to FILE_UPLOAD_SERVER_URL,
		// with the file under field "file".
		HttpMultipartPost post = new HttpMultipartPost(FILE_UPLOAD_SERVER_URL, "UTF-8", "file", new String[] { imgPath }, params);
		post.setCallBack(callback);
		post.setCallBackMsg(callbackMsg);
		post.execute();
	}

	// getUrl(service, methodName)方法获得请求接口的URL
	public static String getUrl(String service, String methodName) {
		// getUrl("OrganizationApi", "GetUserRule") gives <base>/OrganizationApi/GetUserRule.ashx
		// where File.separator is "/".
		return CLOUD_OFFICE_URL + "" + File.separator + service + File.separator + methodName + ".ashx";
	}

	private static String retrieveInputStream(HttpEntity httpEntity, String encoding) {
		// The buffer and read chunk are sized from Content-Length, or 10000 chars when it is
		// unknown (-1); a length of 0 returns "". An IOException or IllegalStateException ends
		// reading and returns what was read so far.
		int length = (int) httpEntity.getContentLength();
		if (length < 0)
			length = 10000;
		StringBuffer data = new StringBuffer(length);
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(httpEntity.getContent(), encoding);
			char[] tmp = new char[length];
			if (length > 0) {
				int l;
				while ((l = isr.read(tmp, 0, length)) > 0) {
					data.append(tmp, 0, l);
				}
			}
		} catch (IllegalStateException ex) {

		} catch (IOException ex) {

		}

		return data.toString();
	}
}
