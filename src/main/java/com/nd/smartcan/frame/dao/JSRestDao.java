/*
 * Wraps the anonymous RestDaoByUri in daoHandler for JavaScript callers working with JSON strings.
 * Each verb takes a URL, an optional resource id, a JSON parameter string and, for writes, a
 * content string, and returns the response as a String. Every call first URL-encodes the query of
 * the URL with encodeUri and, except post, appends "/" plus the resource id when one is given.
 * Each parameter value is URL-encoded with encodeParam and the result converted to a map before
 * daoHandler gets it. The shorter overloads pass null options to the full forms.
 */
package com.nd.smartcan.frame.dao;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JSRestDao implements IJSHttpBaseDao {

    private static final String BACK_SLAH = "/";
    private static final String TAG = "JSRestDao";
	/**
	 * Empty resource URI; every request carries a full URL built per call.
	 */
	private RestDaoByUri<String> daoHandler = null;

	/**
	 * 空构造函数
	 * 
	 */
	public JSRestDao() {

		daoHandler = new RestDaoByUri<String>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			protected String getResourceUri() {
				return "";
			}
		};
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}

	}

	@Override
	public String delete(String apiUrl, String resid, String param) throws DaoException {
		return delete(apiUrl, resid, param, null);
	}

	/**
	 * 对delete进行封装
	 * 
	 * @param apiUrl
	 *            url
	 * @param resid
	 *            资源id，可以为null
	 * @param param
	 *            参数json
	 * @param options
	 *            选项，可以不传（null）
	 * @return 结果的json
	 * @throws DaoException
	 *             dao的exception
	 */
    public String delete(String apiUrl, String resid, String param, Map<String, Object> options) throws DaoException {
		String url = encodeUri(apiUrl);
		// Example: apiUrl "api/users" with resid "7" becomes "api/users/7"; a null or empty resid
		// leaves the URL unchanged.
		if (resid != null && resid.length() != 0) {
            url = url + BACK_SLAH + resid;
		}
        return daoHandler.deleteByUri(url,
                ClientResourceUtils.turnJsonStringToMapByJson2Std(encodeParam(param)), String.class, options);
	}

	/**
	 * 对参数json中的值进行url encode
	 * 
	 * @param param
	 *            入参json
	 * @return 返回json
	 */
	public String encodeParam(String param) {
		try {
			if (param != null) {
				JSONObject jsonObject = new JSONObject(param);
				JSONObject jsonObject2 = new JSONObject();

				Iterator<?> it = jsonObject.keys();
				String key = null;
				while (it.hasNext()) {
					key = it.next().toString();
					// Each value is turned into its string form before encoding, so a number 5
					// becomes the string "5" and a nested object becomes its encoded JSON text.
					// Example: {"q":"a b"} gives {"q":"a%20b"}.
					jsonObject2.put(key, Uri.encode(jsonObject.get(key).toString()));
				}
				return jsonObject2.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached for a null param or unparsable JSON.
		return null;
	}

	/**
	 * 路径中对参数中的值对进行url encode
	 * 
	 * @param param
	 *            原始url
	 * @return 新的url
	 */
	public String encodeUri(String param) {
		if (param != null) {
			int index = param.indexOf("?");
			// 只对参数
			if (index != -1) {
				// Only the part after the first ? is rewritten; the path before it, and a URL with
				// no ? at all, come back unchanged.
				String values = param.substring(index + 1);
				String[] keyvalues = values.split("&");
				String temp = "";
				for (int i = 0; i < keyvalues.length; i++) {
					String keyvalue = keyvalues[i];
					int ii = keyvalue.indexOf("=");
					// Pieces without = are kept as they are. Keys and values are encoded
					// separately, so the = and & separators survive.
					if (ii != -1) {
						String key = keyvalue.substring(0, ii);
						String value = keyvalue.substring(ii + 1, keyvalue.length());
						// 属于上下文参数，不对这种参数进行url encode
						if (value.startsWith("${") && value.endsWith("}")) {
							keyvalue = Uri.encode(key) + "=" + value;
						} else {
							keyvalue = Uri.encode(key) + "=" + Uri.encode(value);
						}
					}
					temp = temp + keyvalue + "&";
				}
				// 处理掉最后一个&
				if (temp.endsWith("&")) {
					temp = temp.substring(0, temp.length() - 1);
				}
				return param.substring(0, index + 1) + temp;
			}
		} else {
			return null;
		}
		return param;
	}

	@Override
	public String get(String apiUrl, String resid, String param) throws DaoException {
		return get(apiUrl, resid, param, null);
	}

	/**
	 * 对get进行封装
	 * 
	 * @param apiUrl
	 *            url
	 * @param resid
	 *            资源id，可以为null
	 * @param param
	 *            参数json
	 * @param options
	 *            选项，可以不传（null）
	 * @return 结果的json
	 * @throws DaoException
	 *             dao的exception
	 */
    public String get(String apiUrl, String resid, String param, Map<String, Object> options) throws DaoException {
		String url = encodeUri(apiUrl);
		if (resid != null && resid.length() != 0) {
            url = url + BACK_SLAH + resid;
		}

        return daoHandler.getByUri(url,
                ClientResourceUtils.turnJsonStringToMapByJson2Std(encodeParam(param)), String.class, options);
	}

	@Override
	public String patch(String apiUrl, String resid, String param, String content) throws DaoException {
		return patch(apiUrl, resid, param, content, null);
	}

	/**
	 * 对patch进行封装
	 * 
	 * @param apiUrl
	 *            url
	 * @param resid
	 *            资源id，可以为null
	 * @param param
	 *            参数json
	 * @param content
	 *            请求内容
	 * @param options
	 *            选项，可以不传（null）
	 * @return 结果的json
	 * @throws DaoException
	 *             dao的exception
	 */
    public String patch(String apiUrl, String resid, String param, String content, Map<String, Object> options)
            throws DaoException {
		String url = encodeUri(apiUrl);
		if (resid != null && resid.length() != 0) {
            url = url + BACK_SLAH + resid;
		}

		// Unlike put and post, content is converted to a map here rather than passed as the raw
		// string.
		return daoHandler.patchByUri(url, ClientResourceUtils.turnJsonStringToMapByJson2Std(content),
                ClientResourceUtils.turnJsonStringToMapByJson2Std(encodeParam(param)), String.class, options);
	}

	@Override
	public String post(String apiUrl, String param, String content) throws DaoException {
		return post(apiUrl, param, content, null);
	}

	/**
	 * 对post进行封装
	 * 
	 * @param apiUrl
	 *            url
	 * @param param
	 *            参数json
	 * @param content
	 *            请求内容
	 * @param options
	 *            选项，可以不传（null）
	 * @return 结果的json
	 * @throws DaoException
	 *             dao的exception
	 */
    public String post(String apiUrl, String param, String content, Map<String, Object> options) throws DaoException {
		String url = encodeUri(apiUrl);
		// Post takes no resource id, so only the encoded URL is used.
		return daoHandler.postByUri(url, content,
                ClientResourceUtils.turnJsonStringToMapByJson2Std(encodeParam(param)), String.class, options);
	}

	@Override
	public String put(String apiUrl, String resid, String param, String content) throws DaoException {
		return put(apiUrl, resid, param, content, null);
	}

	/**
	 * 对put进行封装
	 * 
	 * @param apiUrl
	 *            url
	 * @param resid
	 *            资源id，可以为null
	 * @param param
	 *            参数json
	 * @param content
	 *            请求内容
	 * @param options
	 *            选项，可以不传（null）
	 * @return 结果的json
	 * @throws DaoException
	 *             dao的exception
	 */
    public String put(String apiUrl, String resid, String param, String content, Map<String, Object> options)
            throws DaoException {
		String url = encodeUri(apiUrl);
		if (resid != null && resid.length() != 0) {
            url = url + BACK_SLAH + resid;
		}

		return daoHandler.putByUri(url, content,
                ClientResourceUtils.turnJsonStringToMapByJson2Std(encodeParam(param)), String.class, options);
	}

}
