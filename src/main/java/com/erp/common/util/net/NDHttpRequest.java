/*
 * Sends GET and POST requests, and file uploads that can resume, through Apache HttpClient, and
 * wraps each reply in a ResponsedResult. Every public send overload funnels into send(String,
 * List, Map, String, HttpEntity), which appends the parameters to the URL and dispatches to get or
 * post. Both of those end in send(HttpUriRequest, Map), which sets headers, executes the request
 * and lets an optional OnResponsedListener replace the response. Instances created without a
 * client share one static client that getClient builds lazily, with a thread-safe connection pool
 * and gzip interceptors. The caller owns the returned ResponsedResult and reads or closes it to
 * end the exchange.
 */
package com.erp.common.util.net;

import android.util.Log;

import com.erp.common.util.IOHelper;
import com.erp.common.util.StrHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class NDHttpRequest {

	private static final String TAG = "NDHttpRequest";
	private static final String USER_AGENT = "Mozilla/4.5";
	/**
	 * Read only when getClient first builds the shared client, so a change to this or to
	 * SOCKET_TIMEOUT must happen before that first call to take effect.
	 */
	public static int CONNECTION_TIMEOUT = 30000;// 30 seconds
	public static int SOCKET_TIMEOUT = 10 * 60 * 1000;// 10 minutes
	public static final int MAX_CONNECTIONS_PER_ROUTE = 40;
	/**
	 * The total and per-route limits are equal, so a single host can use the whole pool of 40
	 * connections.
	 */
	public static final int MAX_TOTAL_CONNECTION = 40;
	/**
	 * Lazily built shared client; once it is set, getClient returns it unchanged and ignores later
	 * timeout changes.
	 */
	public static AbstractHttpClient httpClient = null;

	public static HttpClient getClient() {
		if (httpClient != null) {
			return httpClient;
		}
		BasicHttpParams params = new BasicHttpParams();
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));

		SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
		registry.register(new Scheme("https", sf, 443));
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
		ConnManagerParams.setMaxTotalConnections(params, MAX_TOTAL_CONNECTION);
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(
				MAX_CONNECTIONS_PER_ROUTE));
		// The thread-safe manager lets instances on different threads share this one client and
		// its pool.
		ThreadSafeClientConnManager conn = new ThreadSafeClientConnManager(
				params, registry);
		httpClient = new DefaultHttpClient(conn, params);
		// 设置拦截器
		httpClient.addRequestInterceptor(new GzipRequestInterceptor());
		httpClient.addResponseInterceptor(new GzipResponseInterceptor());
		return httpClient;
	}

	/**
	 * Client used by this instance, either the shared one from getClient or one passed to the
	 * constructor.
	 */
	protected HttpClient client;
	/**
	 * Headers used by the overloads that take no header map, and by uploads; setDefaultHeader adds
	 * entries to this same map.
	 */
	protected Map<String, String> defaultHeader;
	/**
	 * Charset used to URL-encode query parameters and to build the empty POST form entity.
	 */
	protected String encoding;
	private OnResponsedListener responseListener;

	public NDHttpRequest(Map<String, String> defaultHeader) {
		this(defaultHeader, getClient());
	}

	public NDHttpRequest(Map<String, String> defaultHeader, HttpClient client) {
		this(defaultHeader, client, "UTF-8");
	}

	public NDHttpRequest(Map<String, String> defaultHeader, HttpClient client,
			String encoding) {
		this.defaultHeader = defaultHeader;
		this.client = client;
		// A null encoding falls back to UTF-8.
		if (encoding == "" || encoding == null) {
			encoding = "UTF-8";
		}
		this.encoding = encoding;

	}

	/**
	 * 合并url和参数
	 */
	private String joinUrlParams(String url, List<NameValuePair> params) {
		String paramString = URLEncodedUtils.format(params, encoding);
		if (url.contains("?")) {
			url += "&" + paramString;
		} else {
			url += "?" + paramString;
		}
		if (url.endsWith("?"))
			url = url.substring(0, url.length() - 1);
		return url;
	}

	/**
	 * GET方式请求
	 */
	public ResponsedResult get(String url, Map<String, String> headers)
			throws ClientProtocolException, IOException, AuthenticationException {

		HttpGet method = new HttpGet(url);
		return send(method, headers);

	}

	/**
	 * POST方式请求
	 */
	public ResponsedResult post(String url, HttpEntity data,
			Map<String, String> headers) throws ClientProtocolException,
			IOException, AuthenticationException {
		HttpPost httpPost = new HttpPost(url);
		// Set here and again in send(HttpUriRequest, Map), where a User-Agent entry in the header
		// map can still replace it.
		httpPost.setHeader("User-Agent", USER_AGENT);
		httpPost.setEntity(data);
		// Logs the entity's toString, not its content.
		Log.d(TAG, "POST:" + url + " data:"+data.toString());
		return send(httpPost, headers);
	}

	/**
	 * 发送请求
	 */
	public ResponsedResult send(String strUrl, String params,
			String strRequestMethod) throws ClientProtocolException,
			IOException, InvalidParameterException, AuthenticationException {
		// For POST the body is an empty form entity, because the parameters travel in the URL
		// query through joinUrlParams; for GET no entity is built.
		HttpEntity data = RequestMethod.POST.equalsIgnoreCase(strRequestMethod) ? new UrlEncodedFormEntity(
				new ArrayList<NameValuePair>(), encoding) : null;
		return send(strUrl, StrHelper.toNameValuePairList(params), defaultHeader,strRequestMethod, data);
	}

	public ResponsedResult send(String strUrl, String params,String strRequestMethod,HttpEntity data) throws ClientProtocolException, IOException, InvalidParameterException, AuthenticationException{
		// Same as the overload above, but posts the caller's entity; the string parameters still
		// go into the URL.
		return send(strUrl, StrHelper.toNameValuePairList(params), defaultHeader,strRequestMethod, data);
	}

	/**
	 * 发送请求
	 */
	public ResponsedResult send(String strUrl, List<NameValuePair> params,
			String strRequestMethod, HttpEntity data)
			throws ClientProtocolException, IOException,
			InvalidParameterException, AuthenticationException {
		// Uses this instance's default headers.
		return send(strUrl, params, defaultHeader, strRequestMethod, data);
	}


	/**
	 * 发送请求
	 */
	public ResponsedResult send(String strUrl, List<NameValuePair> params,
			Map<String, String> headers, String strRequestMethod,
			HttpEntity data) throws ClientProtocolException, IOException,
			InvalidParameterException, AuthenticationException {
		// Parameters always go into the query string, for POST as well as GET; data is used only
		// as the POST body.
		strUrl = joinUrlParams(strUrl, params);
		Log.d(TAG, "GET:" + strUrl);
		ResponsedResult responsedResult = null;
		// The method name is matched ignoring case, so "get" and "Post" are accepted; any other
		// name throws InvalidParameterException before any network call.
		if (strRequestMethod.equalsIgnoreCase(RequestMethod.GET)) {
			responsedResult = get(strUrl, headers);
		} else if (strRequestMethod.equalsIgnoreCase(RequestMethod.POST)) {
			responsedResult = post(strUrl, data, headers);
		} else {
			throw new InvalidParameterException(
					"The requestMethod must be POST or GET");
		}

		return responsedResult;
	}

	protected ResponsedResult send(final HttpUriRequest request,
			Map<String, String> headers) throws ClientProtocolException,
			IOException, AuthenticationException {

		// Both headers are set before setHeaders runs, so a matching entry in the headers map
		// overwrites them.
		request.setHeader("User-Agent",USER_AGENT);
		// Every request carries an empty Cookie header unless the headers map supplies one.
		request.setHeader("Cookie", "");
		// only header names are logged, values may carry credentials
		Log.d(TAG, "headers:"+headers.keySet().toString());
		setHeaders(request, headers);
		HttpResponse response;
		try {
			response = client.execute(request);
			// The listener sees the raw response and may return another one to use instead; if it
			// returns null, the original is kept.
			if (responseListener != null) {
				HttpResponse httpResponse = responseListener.onResponsed(client,
						request, response);
				if (httpResponse != null) {
					response = httpResponse;
				}
			}
			StatusLine status = response.getStatusLine();
			int statusCode = status.getStatusCode();
			String reasonPhrase = status.getReasonPhrase();
			Log.d(TAG, "statuscode = "+ statusCode +",statusDescription="+reasonPhrase);
			// The response body is not read here; the result keeps the request so that it can be
			// aborted once the body is read or the result is closed.
			return new ResponsedResult(response, request);
		} catch (ClientProtocolException e) {
			// Failures are logged and rethrown unchanged, so callers still see the original
			// exception type.
			Log.e(TAG, e.toString());
			throw e;
		} catch (IOException e) {
			Log.e(TAG, e.toString());
			throw e;
		}

	}

	public void setDefaultHeader(Map<String, String> headers) {
		// Merges into the existing default map, so that map must be mutable; entries with the same
		// name are replaced.
		defaultHeader.putAll(headers);
	}

	protected HttpUriRequest setHeaders(HttpUriRequest method,
			Map<String, String> headers) {

		// Applied in map order with setHeader, so each entry replaces any header of the same name
		// already on the request.
		for (Map.Entry<String, String> entry : headers.entrySet()) {
			method.setHeader(entry.getKey(), entry.getValue());
		}

		return method;
	}

	public void setResponseListener(OnResponsedListener responseListener) {
		this.responseListener = responseListener;
	}


	public ResponsedResult upload(String url, List<NameValuePair> params,
			File file, long startPosition, UploadProgressListener listener)
			throws ClientProtocolException, IOException,
			AuthenticationException {
		// Upload parameters travel in the query string, and the file is the request body.
		url = joinUrlParams(url, params);
		File startPositionFile = file;

		// To resume, the part of the file from startPosition on is handed to IOHelper.trancStart
		// with a ".tmp" name next to the original; for example, a 1000-byte file resumed at 400
		// passes a length of 600 and an offset of 400, and the file it returns is uploaded.
		if (startPosition != 0) {
					
					String newFileName = file.getPath() + ".tmp";		
					FileInputStream fileIn = new FileInputStream(file);
					startPositionFile = IOHelper.trancStart(newFileName,
						     fileIn ,
						     file.length()-startPosition, startPosition);

		}
		// Progress reported to the listener counts the bytes of this request body only, starting
		// from zero.
		NdFileEntity data = new NdFileEntity(startPositionFile,
				"binary/octet-stream", startPosition, listener);
		// Posts with the default headers.
		return post(url, data, defaultHeader);
	}

}
