package com.nd.smartcan.datatransfer.download;

import android.content.Context;

import com.nd.android.smartcan.datacollection.EventUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.datatransfer.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * Provides retrieving of stream of file from network through {@link DownUpClientResource}.
 * 
 * <h2>Configuration options</h2> Options-with-param:
 * <ul>
 * <li>{@link #BaseFileDownLoaderByMaf(Context)}</li>
 * </ul>
 */
public class BaseFileDownLoaderByMaf implements IFileDownloader {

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

	private static final String TAG = "BaseFileDownLoaderByMaf";

	private final int connectTimeout;
	private final int readTimeout;

	private Context mContext;

	public BaseFileDownLoaderByMaf() {

		this.connectTimeout = DEFAULT_HTTP_CONNECT_TIMEOUT;
		this.readTimeout = DEFAULT_HTTP_READ_TIMEOUT;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public BaseFileDownLoaderByMaf(Context context) {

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
	 * @return {@link DownUpClientResource} for incoming URL with connection and read timeouts set.
	 * @throws IOException
	 *             if some I/O error occurs while creating the resource
	 */
	protected DownUpClientResource createConnection(String url, Object extra, Map<String, Object> headerMap) throws IOException {

		// Unlike BaseFileDownLoader, the URL is passed on unencoded and header values go through
		// String.valueOf, so non-String values are accepted.
		DownUpClientResource download = new DownUpClientResource(url);

		if (headerMap != null && headerMap.size() > 0) {
			for (Map.Entry<String, Object> oneHead : headerMap.entrySet()) {
				download.addHeader(oneHead.getKey(), String.valueOf(oneHead.getValue()));
			}
		}

		download.setConnectionTimeout(connectTimeout);
		download.setReadTimeout(readTimeout);

		return download;
	}

	/**
	 * Always loads the incoming URI from network.
	 */
	@Override
	public ContentLengthInputStream getStream(String imageUri, Object extra, Map<String, Object> headerMap) throws ResourceException, IOException {
		ContentLengthInputStream contentLengthInputStream = null;
		contentLengthInputStream = getStreamFromNetwork(imageUri, extra, headerMap);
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
			throws ResourceException, IOException {
		DownUpClientResource download = createConnection(imageUri, extra, headerMap);
		HttpResponse response = null;
		InputStream imageStream = null;
		try {
			response = download.getDownFileHttpResponse();
		}
		catch (ResourceException e) {
			EventUtil.e(mContext, "appfactoryfile", TAG, headerMap, e, download);
			throw e;
		}
		
		try {
			imageStream = response.getEntity().getContent();
			// The status code is read but not checked, so an error status still returns the entity
			// stream as if it succeeded.
			response.getStatusLine().getStatusCode();
		}
		catch (IOException e) {
			EventUtil.e(mContext, "appfactoryfile", TAG, headerMap, e, download);

			// Any partly opened stream is closed before rethrowing; the response code is always -1
			// here since the status is not kept.
			IoUtils.closeSilently(imageStream);
			SelfIOException selfException = new SelfIOException(e.getMessage(), e.getCause());
			selfException.setResponseCode(-1);
			selfException.setExtendMessage(response != null && response.getStatusLine() != null ? response.getStatusLine().getReasonPhrase()
					: null);
			throw selfException;
		}
		// Entity content length may be negative when unknown, and that value is passed on to the
		// wrapper.
		return new ContentLengthInputStream(new BufferedInputStream(imageStream, BUFFER_SIZE), response.getEntity().getContentLength());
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
