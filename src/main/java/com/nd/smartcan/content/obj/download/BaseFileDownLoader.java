/*
 * Opens an HTTP or HTTPS download and returns a buffered stream paired with the response's content
 * length. getStream dispatches by scheme. getStreamFromNetwork builds each connection through
 * createConnection, which applies encoding, headers and the timeouts fixed in the constructor. It
 * follows at most one redirect and retries while the code is not final. Other schemes reach
 * getStreamFromOtherSource, which throws here.
 */
package com.nd.smartcan.content.obj.download;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.datatransfer.download.IFileDownloader;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class BaseFileDownLoader implements IFileDownloader {

	private final static String TAG = BaseFileDownLoader.class.getSimpleName();

	/**
	 * Bounds the retry loop in getStreamFromNetwork on non-final response codes, not the number of
	 * redirect hops, which is at most one.
	 */
	protected static final int MAX_REDIRECT_COUNT = 3;
	protected static final int BUFFER_SIZE = 32 * 1024;

	/**
	 * Default timeout(milliseconds) for network connection to establish
	 */
	public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000;
	/** {@value} */
	public static final int DEFAULT_HTTP_READ_TIMEOUT = 20 * 1000;

	private static final String ERROR_UNSUPPORTED_SCHEME = "UIL doesn't support scheme(protocol) by default [%s]. You should implement this support yourself (BaseFileDownLoader.getStreamFromOtherSource(...))";

	protected static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

	private final int connectTimeout;
	private final int readTimeout;

	public BaseFileDownLoader() {
		connectTimeout = DEFAULT_HTTP_CONNECT_TIMEOUT;
		readTimeout = DEFAULT_HTTP_READ_TIMEOUT;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * readLine drops line terminators, so "a\nb" becomes "ab". On an IOException the stack trace
	 * is printed and the text read so far is returned.
	 */
	private static String inputStream2String(InputStream is) {

		InputStreamReader inputStreamReader = new InputStreamReader(is);
		BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		StringBuffer stringBuffer = new StringBuffer();

		try {
			String str = null;
			while ((str = bufferedReader.readLine()) != null) {
				stringBuffer.append(str);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStreamReader != null) {
					inputStreamReader.close();
				}
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return stringBuffer.toString();

	}

	protected HttpURLConnection createConnection(String url, Object extra,
			Map<String, Object> header) throws IOException {
		// '%' is among the allowed characters, so "a b.png" becomes "a%20b.png" while an
		// already-escaped "%20" is not encoded again.
		String encodedUrl = Uri.encode(url, ALLOWED_URI_CHARS);
		HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl)
				.openConnection();

		// 请求不压缩的响应内容
		conn.setRequestProperty("Accept-Encoding", "identity");

		if (header != null && header.size() > 0) {
			Iterator<Map.Entry<String, Object>> iter = header.entrySet()
					.iterator();

			while (iter.hasNext()) {
				Map.Entry<String, Object> element = iter.next();
				// Each header value is cast to String, so a non-String value throws
				// ClassCastException.
				conn.setRequestProperty(element.getKey(),
						(String) element.getValue());

			}
		}

		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		return conn;
	}

	protected String getLocation(String url, Object extra,
			Map<String, Object> header) throws IOException {

		HttpURLConnection conn = createConnection(url, extra, header);
		conn.connect();
		conn.setInstanceFollowRedirects(false);
		// Only a 302 is treated as a redirect; any other code returns the input URL. A 302 without
		// a Location header returns null.
		if (conn.getResponseCode() == 302) {
			url = conn.getHeaderField("Location");
		}
		return url;
	}

	@Override
	public ContentLengthInputStream getStream(String uri, Object extra,
			Map<String, Object> header) throws IOException {
		switch (Scheme.ofUri(uri)) {
		case HTTP:
		case HTTPS:
			return getStreamFromNetwork(uri, extra, header);
		default:
			return getStreamFromOtherSource(uri, extra);
		}

	}

	protected ContentLengthInputStream getStreamFromNetwork(String url,
			Object extra, Map<String, Object> header) throws IOException {
		HttpURLConnection conn = createConnection(url, extra, header);
		conn.connect();
		conn.setInstanceFollowRedirects(false);// 默认为true；设置为false，代表手动处理重定向
		// Integer division covers every 3xx code, for example 307 / 100 == 3. Only one hop is
		// taken: if the new location answers 3xx again, the loop below retries that same URL.
		if (conn.getResponseCode() / 100 == 3) {// 重定向
			String location = conn.getHeaderField("Location");
			if (!TextUtils.isEmpty(location)) {
				url = location;
				conn = createConnection(url, extra, header);
				conn.connect();
			}
		}

		int responseCode = conn.getResponseCode();
		int count = 0;
		// getResponseCode connects each new connection implicitly. If the server answers 503 three
		// times and then 200, the loop ends with 200. A 403 or 404 ends the loop at once, and
		// getInputStream then throws.
		while (count < MAX_REDIRECT_COUNT && responseCode != 200
				&& responseCode != 206 /* 支持断点 */
				&& responseCode != 403 /* 无权限 */
				&& responseCode != 404 /* 文件不存在 */) {
			conn = createConnection(url, extra, header);
			responseCode = conn.getResponseCode();
			count++;
		}

		InputStream is = null;
		try {
			is = conn.getInputStream();
		}
		catch (IOException ex) {
			// The error body and status code travel on SelfIOException, so callers see why the
			// request failed.
			String errorMessage = inputStream2String(new BufferedInputStream(
					conn.getErrorStream()));
			SelfIOException selfException = new SelfIOException(
					ex.getMessage(), ex.getCause());
			selfException.setResponseCode(conn.getResponseCode());
			selfException.setExtendMessage(errorMessage);
			throw selfException;
		}

		// getContentLength is -1 when the length is unknown or exceeds Integer.MAX_VALUE.
		return new ContentLengthInputStream(
				new BufferedInputStream(is, BUFFER_SIZE),
				conn.getContentLength());

	}

	protected ContentLengthInputStream getStreamFromOtherSource(String uri,
			Object extra) throws IOException {
		// Subclasses override this to serve other schemes. Here the call always fails, with the
		// URI in the message.
		throw new UnsupportedOperationException(String.format(
				ERROR_UNSUPPORTED_SCHEME, uri));
	}
}
