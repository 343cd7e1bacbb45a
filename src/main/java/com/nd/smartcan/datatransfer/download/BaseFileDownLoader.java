package com.nd.smartcan.datatransfer.download;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.nd.android.smartcan.datacollection.EventUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.datatransfer.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides retrieving of stream of file depending on scheme of URI: HTTP ("http") and HTTPS ("https") are loaded
 * through {@link HttpURLConnection}; other schemes are not supported by default.
 */
public class BaseFileDownLoader implements IFileDownloader {

	/** {@value} */
	public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000; // milliseconds
	/** {@value} */
	public static final int DEFAULT_HTTP_READ_TIMEOUT = 20 * 1000; // milliseconds
	/** {@value} */
	protected static final int BUFFER_SIZE = 32 * 1024; // 32 Kb
	/** {@value} */
	protected static final int MAX_REDIRECT_COUNT = 5;
	/** {@value} */
	protected static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

	private static final String ERROR_UNSUPPORTED_SCHEME = "UIL doesn't support scheme(protocol) by default [%s]. " +
			"You should implement this support yourself (BaseFileDownLoader.getStreamFromOtherSource(...))";

	private static final String TAG = "BaseFileDownLoader";

	private final int connectTimeout;
	private final int readTimeout;

	private Context mContext;

	public BaseFileDownLoader() {

		this.connectTimeout = DEFAULT_HTTP_CONNECT_TIMEOUT;
		this.readTimeout = DEFAULT_HTTP_READ_TIMEOUT;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public BaseFileDownLoader(Context context) {

		this.connectTimeout = DEFAULT_HTTP_CONNECT_TIMEOUT;
		this.readTimeout = DEFAULT_HTTP_READ_TIMEOUT;
		this.mContext = context;
	}

	/**
	 * @param url
	 *            file URL
	 * @param extra
	 *            Auxiliary object; can be null
	 * @param headerMap
	 *            request headers; can be null
	 * @return {@link HttpURLConnection} for incoming URL with connect and read timeouts set.
	 * @throws IOException
	 *             if some I/O error occurs while creating the connection
	 */
	protected HttpURLConnection createConnection(String url, Object extra, Map<String, Object> headerMap) throws IOException {
		// === HttpUrlConnection support start
		// 编码URL，ALLOWED_URI_CHARS中的字符不再编码
		url = Uri.encode(url, ALLOWED_URI_CHARS);
		URL url1 = new URL(url);
		HttpURLConnection httpConn = (HttpURLConnection) url1.openConnection();
		// === HttpUrlConnection support end

		if (headerMap != null && headerMap.size() > 0) {
			for (Map.Entry<String, Object> oneHead : headerMap.entrySet()) {
				httpConn.setRequestProperty(oneHead.getKey(), (String) oneHead.getValue());
			}
		}

		httpConn.setConnectTimeout(connectTimeout);
		httpConn.setReadTimeout(readTimeout);

		return httpConn;
	}

	/**
	 * Returns the stream for the incoming URI, chosen by its scheme.
	 */
	@Override
	public ContentLengthInputStream getStream(String imageUri, Object extra, Map<String, Object> headerMap) throws IOException {
		ContentLengthInputStream contentLengthInputStream = null;
		// Scheme matching ignores case; anything other than http or https goes to
		// getStreamFromOtherSource, which throws by default.
		switch (Scheme.ofUri(imageUri)) {
			case HTTP:
			case HTTPS:
				contentLengthInputStream = getStreamFromNetwork(imageUri, extra, headerMap);
				break;
			default:
				contentLengthInputStream = getStreamFromOtherSource(imageUri, extra);
				break;
		}
		return contentLengthInputStream;
	}

	/**
	 * @param imageUri
	 *            file URI
	 * @param extra
	 *            Auxiliary object; can be null
	 * @param headerMap
	 *            request headers; can be null
	 * @return {@link ContentLengthInputStream} with input stream of file from incoming URL
	 * @throws IOException
	 *             if some I/O error occurs during network request or if no InputStream could be created for URL.
	 */
	protected ContentLengthInputStream getStreamFromNetwork(String imageUri, Object extra, Map<String, Object> headerMap)
			throws IOException {
		HttpURLConnection conn = createConnection(imageUri, extra, headerMap);

		int redirectCount = 0;
		// Follows at most MAX_REDIRECT_COUNT 3xx hops using the Location header; after 5 the last
		// 3xx connection is used as is.
		while (conn.getResponseCode() / 100 == 3 && redirectCount < MAX_REDIRECT_COUNT) {
			conn = createConnection(conn.getHeaderField("Location"), extra, headerMap);
			redirectCount++;
		}

		InputStream imageStream;
		// The status is read before the stream, so an error status such as 404 is kept in the
		// thrown exception.
		int responseCode = -1;
		try {
			responseCode = conn.getResponseCode();
			imageStream = conn.getInputStream();
		}
		catch (IOException e) {
			Map<String, Object> data = new HashMap<String, Object>();
			Map<String, Object> requestMap = new HashMap<String, Object>();
			requestMap.put("url", imageUri);
			requestMap.put("headers", conn.getHeaderFields());
			data.put("request", requestMap);
			data.put("error", Log.getStackTraceString(e));
			EventUtil.e(mContext, "appfactoryfile", TAG, data);

			// Read all data to allow reuse connection
			IoUtils.readAndCloseStream(conn.getErrorStream());
			SelfIOException selfException = new SelfIOException(e.getMessage(), e.getCause());
			selfException.setResponseCode(responseCode);
			selfException.setExtendMessage(conn.getResponseMessage());
			throw selfException;
		}
		// getContentLength() returns -1 when the server sends no length, and that value is then
		// what available() reports.
		return new ContentLengthInputStream(new BufferedInputStream(imageStream, BUFFER_SIZE), conn.getContentLength());
	}

	/**
	 * Override this method if your application needs to download from a non-network source. By default this method
	 * throws {@link UnsupportedOperationException}
	 * 
	 * @param imageUri
	 *            file URI
	 * @param extra
	 *            Auxiliary object; can be null
	 * @return {@link ContentLengthInputStream} with input stream of file from incoming URI
	 * @throws IOException
	 *             if some I/O error occurs reading from file system
	 * @throws UnsupportedOperationException
	 *             if URI has a scheme(protocol) which isn't supported
	 */
	protected ContentLengthInputStream getStreamFromOtherSource(String imageUri, Object extra)
			throws IOException {
		throw new UnsupportedOperationException(String.format(ERROR_UNSUPPORTED_SCHEME, imageUri));
	}

}
