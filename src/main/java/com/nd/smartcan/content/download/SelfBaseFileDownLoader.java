package com.nd.smartcan.content.download;

import android.content.Context;
import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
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

/**
 * Base HTTP downloader: builds connections with identity encoding and fixed timeouts and wraps
 * failures in SelfIOException carrying status and error body.
 */
public class SelfBaseFileDownLoader implements IFileDownloader {

	private static final String TAG = SelfBaseFileDownLoader.class.getSimpleName();
	protected static final int BUFFER_SIZE = 32 * 1024; // 32 Kb
	protected static final int MAX_REDIRECT_COUNT = 5;

	public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000; // Milliseconds
	public static final int DEFAULT_HTTP_READ_TIMEOUT = 20 * 1000; // Milliseconds

	/**
	 * Characters left unescaped by Uri.encode so an already formed URL keeps its separators and
	 * percent escapes.
	 */
	protected static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";
	
	private static final String ERROR_UNSUPPORTED_SCHEME = "UIL doesn't support scheme(protocol) by default [%s]. You should implement this support yourself (BaseFileDownLoader.getStreamFromOtherSource(...))";

	private final int connectTimeout = DEFAULT_HTTP_CONNECT_TIMEOUT;
	private final int readTimeout = DEFAULT_HTTP_READ_TIMEOUT;
	private Context mContext;

	public SelfBaseFileDownLoader(Context context) {
		super();
		mContext = context;
	}
	public SelfBaseFileDownLoader() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * inputStream2String 将inputStream转化为String的静态方法
	 * String
	 */

	private static String inputStream2String(InputStream in) {
		// Line breaks are dropped because readLine strips them; the result is one concatenated
		// string.
		StringBuffer out = new StringBuffer();
		InputStreamReader reader = new InputStreamReader(in);
        BufferedReader bufferedReader = new BufferedReader(reader);
		String line = "";
		try {
			while ((line = bufferedReader.readLine()) != null) {
				out.append(line);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if(reader != null) {
					reader.close();
				}
				if(bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}

		return out.toString();
	}

	/**
	 * @param url
	 *            URL to download
	 * @param extra
	 *            Auxiliary object; can be null
	 * @param header
	 *            Request headers to set; can be null
	 * @return {@link HttpURLConnection} for url
	 * @throws IOException
	 */
	protected HttpURLConnection createConnection(String url, Object extra, Map<String, Object> header) throws IOException {
		String encodedUrl = Uri.encode(url, ALLOWED_URI_CHARS);
		Logger.i("download url is", encodedUrl);
		HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
		
		// Identity encoding keeps getContentLength matching the bytes delivered by the stream.
		conn.setRequestProperty("Accept-Encoding", "identity");
		if (header != null && header.size() >0) {
			Iterator iter = header.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry enter = (Map.Entry) iter.next();
				
				// Header keys and values must be Strings; other value types fail with
				// ClassCastException.
				conn.setRequestProperty((String) enter.getKey(), (String) enter.getValue());
			}
		}
		
		// Timeouts are 5 s to connect and 20 s per read; both fields are final, so callers cannot
		// change them.
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		return conn;
	}

	@Override
	public ContentLengthInputStream getStream(String imageUri, Object extra, Map<String, Object> header) throws IOException 
	{
		ContentLengthInputStream stream;
		// Only http and https reach the network; any other scheme goes to
		// getStreamFromOtherSource, which throws by default.
		switch (IFileDownloader.Scheme.ofUri(imageUri)) {
			case HTTP:
			case HTTPS:
				stream = getStreamFromNetwork(imageUri, extra, header);
				break;
			case UNKNOWN:
			default:
				stream = getStreamFromOtherSource(imageUri, extra);
		}
		return stream;
	}

	/**
	 * Retrieves {@link InputStream} by URI from the network, following up to {@link #MAX_REDIRECT_COUNT} redirects.
	 * 
	 * @param imageUri
	 *            URI to download
	 * @param extra
	 *            Auxiliary object; can be null
	 * @param header
	 *            Request headers to set; can be null
	 * @return {@link InputStream} of the response
	 * @throws IOException
	 *             if some I/O error occurs during network request; a {@link SelfIOException} carrying the response code
	 *             and error body if no InputStream could be obtained.
	 */
	protected ContentLengthInputStream getStreamFromNetwork(String imageUri, Object extra, Map<String, Object> header) throws IOException {
		HttpURLConnection conn = createConnection(imageUri, extra, header);

		int redirectCount = 0;
		// Follows at most five 3xx responses; after that the last redirect response itself is
		// read, so getInputStream returns the redirect body or fails.
		while (conn.getResponseCode() / 100 == 3 && redirectCount < MAX_REDIRECT_COUNT) {
			// Each redirect reapplies the same headers and re-encodes the Location value.
			conn = createConnection(conn.getHeaderField("Location"), extra, header);
			redirectCount++;
		}

		InputStream imageStream;
		try {
			imageStream = conn.getInputStream();
		} catch (IOException e) {
			// 读取错误流内容，连同响应码一起放入异常
			  String info = "";
			  // getErrorStream may return null when there is no error body; BufferedInputStream
			  // defers failure until the read.
			  BufferedInputStream eis = new BufferedInputStream(conn.getErrorStream());
			  info = inputStream2String(eis);
			  SelfIOException selfIOException = new SelfIOException(e.getMessage(), e.getCause());
			  // Response code is attached so callers can decide on retry, such as skipping
			  // failover for 404 or 403.
			  selfIOException.setResponseCode(conn.getResponseCode());
			  selfIOException.setExtendMessage(info);
			  throw selfIOException;

		}
		// Length is -1 when the server sends no Content-Length.
		return new ContentLengthInputStream(new BufferedInputStream(imageStream, BUFFER_SIZE), conn.getContentLength());
	}

	/**
	 * Retrieves {@link InputStream} by URI from unhandled {@link IFileDownloader.Scheme scheme}. Should be overriden by inheritors
	 * for special purposes, cause there is the stub implementation.<br />
	 *
	 * @param imageUri
	 *            URI to read
	 * @param extra
	 *            Auxiliary object; can be null
	 * @return {@link InputStream} of the source
	 * @throws IOException
	 *             if some I/O error occurs during reading
	 */
	protected ContentLengthInputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException
	{
		throw new UnsupportedOperationException(String.format(ERROR_UNSUPPORTED_SCHEME, imageUri));
	}
}
