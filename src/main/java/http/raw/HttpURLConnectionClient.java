/*
 * Builds and sends HTTP requests over HttpURLConnection. Chained setters store their values in
 * fields and return this. Every send path goes through sendForHttpURLConnection, which builds the
 * URL with getUriWithQueryString, opens the connection, applies method, timeouts and headers, and
 * writes bodyString. sendForString then reads the body through readResult, and the typed and list
 * variants deserialize that string with JSONHelper. sendAsyncForString and its typed wrappers run
 * on a new thread and post their callbacks to the main looper, while sendAsync(listener) calls
 * back on the worker thread. Query parameters, headers and appendUrl accumulate across calls, so
 * later sends reuse them.
 */
package http.raw;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.erp.common.util.JSONHelper;
import com.erp.common.util.net.IResponseInfo;
import com.nd.sdp.imapp.fix.Hack;

import http.HTTPException;
import http.HTTPMethod;
import http.IHTTPListener;
import http.IHttpClient;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;

public class HttpURLConnectionClient implements IHttpClient {

	/**
	 * setAppendUrl concatenates onto this value rather than replacing it: calling it with "a" and
	 * then "/b" gives "a/b".
	 */
	private String appendUrl = "";
	private String bodyString;
	private Object entity;
	/**
	 * When non-null, this URI is used as-is by getUri, and serverUrl and appendUrl are ignored.
	 */
	private Uri fullUri;
	private Map<String, String> headers = new HashMap<String, String>();
	private HTTPMethod httpMethod = HTTPMethod.GET;
	/**
	 * Both timeouts default to 0 and are passed unchanged to HttpURLConnection, where 0 means wait
	 * indefinitely.
	 */
	private int readTimeout;
	private int connectTimeout;
	private List<NameValuePair> queryStrings = new ArrayList<NameValuePair>();
	private String serverUrl;

	public HttpURLConnectionClient() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public IHttpClient setFullUrl(final Uri uri) {
		this.fullUri = uri;
		return this;
	}

	@Override
	public IHttpClient setFullUrl(final String uri) {
		this.fullUri = Uri.parse(uri);
		return this;
	}

	@Override
	public IHttpClient setConnectTimeout(final int timeout) {
		this.connectTimeout = timeout;
		return this;
	}

	@Override
	public IHttpClient setHeader(final String name, final String value) {
		this.headers.put(name, value);
		return this;
	}

	@Override
	public IHttpClient setHeaders(final Map<String, String> headers) {
		this.headers.putAll(headers);
		return this;
	}

	@Override
	public IHttpClient setHttpMethod(final HTTPMethod httpMethodType) {
		this.httpMethod = httpMethodType;
		return this;
	}

	@Override
	public IHttpClient setJsonBody(final Object entity) {
		this.entity = entity;
		return this;
	}

	@Override
	public IHttpClient setReadTimeout(final int timeout) {
		this.readTimeout = timeout;
		return this;
	}

	@Override
	public IHttpClient setServerUrlPrefix(final String url) {
		this.serverUrl = url;
		return this;
	}

	@Override
	public IHttpClient setBodyString(final String bodyString) {
		// This string is the only request body written by sendForHttpURLConnection; null or empty
		// means no body is sent.
		this.bodyString = bodyString;
		return this;
	}

	@Override
	public IHttpClient setQueryString(final String name, final String value) {
		this.queryStrings.add(new BasicNameValuePair(name, value));
		return this;
	}

	@Override
	public IHttpClient setQueryStrings(final List<NameValuePair> queryStrings) {
		this.queryStrings.addAll(queryStrings);
		return this;
	}

	/** 将key-value的map转换为List<NameValuePair> */
	@Override
	public IHttpClient setQueryStrings(final Map<String, String> queryStrings) {
		// Entries are appended, not merged, so a name already added earlier is sent twice; their
		// order follows the map's key iteration.
		for (String key : queryStrings.keySet()) {
			this.queryStrings.add(new BasicNameValuePair(key, queryStrings.get(key)));
		}
		return this;
	}

	@Override
	public IHttpClient setAppendUrl(final String appendUrl) {
		this.appendUrl += appendUrl;
		return this;
	}

	@Override
	public IResponseInfo send() throws HTTPException {
		try {
			// The returned connection is already connected and any body is written. Nothing here
			// reads the response or disconnects it.
			HttpURLConnection conn = sendForHttpURLConnection();
			return new HttpUrlConnectionResponseInfo(conn);
		} catch (HTTPException e) {
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public <T> T send(final Class<T> clazz) throws HTTPException {
		// sendForString throws instead of returning null, so deserialize always receives the read
		// body text.
		return JSONHelper.deserialize(clazz, sendForString());
	}

	@Override
	public void sendAsync(final IHTTPListener<IResponseInfo> listener) {
		new Thread(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				try {
					HttpUrlConnectionResponseInfo response = new HttpUrlConnectionResponseInfo(
							sendForHttpURLConnection());
					// Runs on the worker thread, not the main looper, and passes null as the id.
					listener.onSuccess(null, response);
				} catch (HTTPException e) {
					e.printStackTrace();
					listener.onException(null, e);
				}
			}
		}).start();
	}

	@Override
	public <T> void sendAsync(final Class<T> clazz, final IHTTPListener<T> listener) throws HTTPException {
		sendAsyncForString(new IHTTPListener<String>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onException(Object id, HTTPException e) {
				listener.onException(id, e);
			}

			@Override
			public void onSuccess(Object id, String data) {
				// Deserialization runs on the main thread, because sendAsyncForString posts this
				// callback through a main-looper Handler.
				listener.onSuccess(id, JSONHelper.deserialize(clazz, data));
			}
		});
	}

	@Override
	public <T> void sendAsyncForList(final Class<T> clazz, final IHTTPListener<List<T>> listener)
			throws HTTPException {
		sendAsyncForString(new IHTTPListener<String>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onException(Object id, HTTPException e) {
				listener.onException(id, e);
			}

			@Override
			public void onSuccess(Object id, String data) {
				listener.onSuccess(id, JSONHelper.deserializeArray(clazz, data));
			}
		});
	}

	@Override
	public void sendAsyncForString(final IHTTPListener<String> listener) throws HTTPException {
		new Thread(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				// Binding to the main looper makes both callbacks below run on the UI thread,
				// whichever thread did the network work.
				final Handler handler = new Handler(Looper.getMainLooper());
				try {
					final String result = sendForString();
					handler.post(new Runnable() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void run() {
							listener.onSuccess(null, result);
						}
						
					});
				} catch (final HTTPException e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void run() {
							listener.onException(null, e);
						}
						
					});
				}
			}
		}).start();
	}

	protected HttpURLConnection sendForHttpURLConnection() throws HTTPException {
		try {
			String method = getMethod();
			String url = getUriWithQueryString().toString();
			URL u = new URL(url);
			HttpURLConnection httpURLConnection = (HttpURLConnection) u.openConnection();

			httpURLConnection.setDoInput(true);
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setInstanceFollowRedirects(false);
			httpURLConnection.setRequestMethod(method);

			// The values are applied at send time, so setters called after a send only affect
			// later sends.
			httpURLConnection.setConnectTimeout(connectTimeout);
			httpURLConnection.setReadTimeout(readTimeout);

			httpURLConnection.setRequestProperty("Charset", "UTF-8");

			// Only POST gets output enabled and a JSON content type.
			if (method.equals("POST")) {
				httpURLConnection.setDoOutput(true);
				httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
				httpURLConnection.setRequestProperty("Content-type", "application/json");
			}

			// Custom headers are applied after the defaults above, so a header set with the same
			// key through setHeader replaces the default value.
			if (headers != null) {
				for (String key : headers.keySet()) {
					httpURLConnection.setRequestProperty(key, headers.get(key));
				}
			}

			httpURLConnection.connect();

			// The body is written after connect(). getBytes() uses the platform default charset,
			// not the Charset header set earlier.
			if (!TextUtils.isEmpty(bodyString)) {
				DataOutputStream dos = new DataOutputStream(httpURLConnection.getOutputStream());
				dos.write(bodyString.getBytes());
				dos.flush();
				dos.close();
			}
			return httpURLConnection;
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			throw new HTTPException(40001, "请求链接超时");

		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw new HTTPException(40002, "数据读取超时");
		} catch (IOException e) {
			e.printStackTrace();
			throw new HTTPException(40003, "请求失败");
		}
	}

	@Override
	public <T> List<T> sendForList(final Class<T> clazz) throws HTTPException {
		return JSONHelper.deserializeArray(clazz, sendForString());
	}

	@Override
	public String sendForString() throws HTTPException {
		try {
			HttpURLConnection conn = sendForHttpURLConnection();
			String result = readResult(conn);
			// A null result means reading failed with an IOException. A status of 400 or more
			// makes getInputStream throw, so such responses also end here as 40003.
			if (result == null) {
				throw new HTTPException(40003, "请求失败");
			}
			return result;
		} catch (HTTPException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Lines are joined without separators, so newlines in the body are lost. A read error yields
	 * null. The connection is always disconnected afterwards, so it
	 * cannot be reused.
	 */
	private String readResult(HttpURLConnection httpURLConnection) {
		String result = "";
		InputStream inputStream = null;
		BufferedReader reader = null;
		try {
			inputStream = httpURLConnection.getInputStream();
			String contentEncodeong = httpURLConnection.getContentEncoding();
			// Only an exact "gzip" Content-Encoding is decompressed; any other value is read raw.
			if (contentEncodeong != null && contentEncodeong.equals("gzip")) {
				inputStream = new GZIPInputStream(inputStream);
			}
			// No charset is given, so bytes are decoded with the platform default.
			reader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuilder preResult = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				preResult.append(line);
			}
			result = preResult.toString();
		} catch (IOException e) {
			e.printStackTrace();
			result = null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (httpURLConnection != null) {
				// Runs in finally, so the connection is released on both the success and the
				// failure path.
				httpURLConnection.disconnect();
			}
		}

		return result;
	}

	/**
	 * Any method other than POST, including the default, is sent as GET.
	 */
	protected String getMethod() {
		if (httpMethod.equals(HTTPMethod.POST)) {
			return "POST";
		} else {
			return "GET";
		}
	}

	protected Uri getUri() {
		Uri baseUri = null;
		if (null == fullUri) {
			if (!TextUtils.isEmpty(serverUrl) && !TextUtils.isEmpty(appendUrl) &&!serverUrl.substring(serverUrl.length() - 1).equals("/")) {
				serverUrl = serverUrl + "/";
			}

			// Only one leading slash is removed, so "//x" still yields "/x".
			if (!TextUtils.isEmpty(appendUrl) && appendUrl.substring(0, 1).equals("/")) {
				appendUrl = appendUrl.substring(1, appendUrl.length());
			}

			baseUri = Uri.parse(serverUrl + appendUrl);
		} else {
			baseUri = fullUri;
		}
		return baseUri;
	}

	@Override
	public Uri getUriWithQueryString() {
		// 新建一个Uri.Builder,将queryStrings写入uri的参数
		Uri.Builder builder = new Uri.Builder();
		Uri uri = getUri();
		// Scheme, authority, path and query are copied from the base URI, so any fragment
		// already present in a full URL is dropped; further parameters are appended from
		// queryStrings.
		builder.scheme(uri.getScheme()).encodedAuthority(uri.getEncodedAuthority())
				.encodedPath(uri.getEncodedPath()).encodedQuery(uri.getEncodedQuery());
		// appendQueryParameter percent-encodes each name and value, so ("q", "a b") becomes
		// q=a%20b after any query already in the base URI.
		for (NameValuePair nameValuePair : queryStrings) {
			builder.appendQueryParameter(nameValuePair.getName(), nameValuePair.getValue());
		}
		return builder.build();
	}
}
