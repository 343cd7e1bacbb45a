/*
 * Runs one HTTP request on HttpURLConnection and returns an Apache HttpResponse. performRequest
 * loops over startHttpConnect. That method parses the URL, may rewrite it through the converter in
 * NetworkOptions, opens the connection, adds headers and writes method and body, then wraps
 * status, body stream and headers. Non-2xx statuses become NetworkException, with one retry on
 * 408; timeouts go to the request's RetryPolicy, and other I/O errors become
 * NoConnectionException. The SSL factory and hostname verifier given at construction are applied
 * to every https connection.
 */
package com.nd.android.smartcan.network;

import android.util.Log;

import com.nd.android.smartcan.network.base.ByteArrayPool;
import com.nd.android.smartcan.network.base.PoolingByteArrayOutputStream;
import com.nd.android.smartcan.network.exception.NetworkException;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.mime.TypedInput;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.android.smartcan.network.retry.RetryPolicy;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * {@link NetworkClient}的{@link HttpURLConnection}实现。
 * 
 */
public class NetworkClientImpl implements NetworkClient {

	private static final String TAG = "NetworkClient";
	private static final String HEADER_CONTENT_TYPE = "Content-Type";
	private static final int DEFAULT_POOL_SIZE = 4096;

	private static final int DEFAULT_MAX_NUM_408_RETRIES = 1;

	/**
	 * Counts 408 retries for the current performRequest call, which resets it at its start.
	 */
	private int retries408 = 0;

	private final HostnameVerifier mHostnameVerifier;
	private final SSLSocketFactory mSslSocketFactory;

	protected final ByteArrayPool mPool;

	/**
	 * 创建具有默认池的新HurlStack。
	 */
	public NetworkClientImpl() {
		this((SSLSocketFactory) null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 使用默认的HttpUrlConnectionFactory创建一个新的HttpClient。
	 */
	public NetworkClientImpl(SSLSocketFactory sslSocketFactory) {
		this(sslSocketFactory, (HostnameVerifier) null);

	}

	/**
	 * 使用默认的HttpUrlConnectionFactory创建一个新的HttpClient。
	 * 
	 * 其它一些证书校验相关
	 */
	public NetworkClientImpl(SSLSocketFactory sslSocketFactory, HostnameVerifier verifier) {

		mHostnameVerifier = verifier;
		mSslSocketFactory = sslSocketFactory;
		mPool = new ByteArrayPool(DEFAULT_POOL_SIZE);

	}

	private static void addBodyIfExists(HttpURLConnection connection,
			TypedOutput out) throws IOException {
		// An empty body writes nothing and sets no Content-Type. Otherwise setDoOutput must come
		// before getOutputStream, which connects, so all headers have to be set before this runs.
		if (out.length() > 0) {
			connection.setDoOutput(true);
			connection.addRequestProperty(HEADER_CONTENT_TYPE, out.mimeType());
			DataOutputStream dataOutputStream = new DataOutputStream(
					connection.getOutputStream());
			out.writeTo(dataOutputStream);
			dataOutputStream.close();
		}
	}

	private static void attemptRetryOnException(NetworkRequest request,
			PerformException exception) throws PerformException {
		RetryPolicy retryPolicy = request.getRetryPolicy();
		try {
			// The policy either returns, letting performRequest loop and connect again, or throws
			// PerformException, which ends the request.
			retryPolicy.retry(exception);
		} catch (PerformException e) {
			throw e;
		}
	}

	private static HttpEntity entityFromConnection(HttpURLConnection connection) {
		BasicHttpEntity entity = new BasicHttpEntity();
		InputStream inputStream;
		try {
			// getInputStream throws for error statuses such as 404, so the error stream is used
			// instead; it may be null when the server sent no body.
			inputStream = connection.getInputStream();
		} catch (IOException ioe) {
			inputStream = connection.getErrorStream();
		}
		entity.setContent(inputStream);
		entity.setContentLength(connection.getContentLength());
		entity.setContentEncoding(connection.getContentEncoding());
		entity.setContentType(connection.getContentType());
		return entity;
	}

	private byte[] entityToBytes(HttpEntity entity) throws IOException,
			com.nd.android.smartcan.network.exception.ServerException {
		// 使用池化的输入流身体，收集内容
		PoolingByteArrayOutputStream bytes = new PoolingByteArrayOutputStream(
				mPool, (int) entity.getContentLength());
		byte[] buffer = null;
		try {
			InputStream in = entity.getContent();
			if (in == null) {
				throw new com.nd.android.smartcan.network.exception.ServerException();
			}
			buffer = mPool.getBuf(1024);
			int count;

			while ((count = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			return bytes.toByteArray();
		} finally {
			try {
				// 关闭掉HttpEntity的流
				entity.consumeContent();
			} catch (IOException e) {
				Log.v(TAG, "Error occured when calling consumingContent");
			}
			mPool.returnBuf(buffer);
			bytes.close();
		}
	}

	/**
	 * 如果指定的URL是http协议返回true。
	 */
	private boolean isHttpProtocol(URL url) {
		if (url == null) {
			return false;
		}
		// Only plain http URLs qualify, so https URLs are never passed to the URL converter.
		return "http".equals(url.getProtocol());
	}

	/**
	 * Opens an {@link HttpURLConnection} with parameters.
	 * 
	 * 主要对HttpsURLConnection的一些相关参数进行配置
	 * 
	 * @param url
	 * @return an open connection
	 * @throws IOException
	 */
	private HttpURLConnection openConnection(URL url, NetworkRequest request)
			throws IOException {
		// createConnection is the hook subclasses override; the timeouts and TLS settings below
		// apply to whatever connection it returns.
		HttpURLConnection connection = createConnection(url);
		connection.setConnectTimeout(request.getTimeoutMs());
		connection.setReadTimeout(request.getReadTimeoutMs());
		connection.setUseCaches(false);
		connection.setDoInput(true);

		// 设置TLS／SSL信任
		if ("https".equals(url.getProtocol())) {
			// The cast holds only for https URLs, which is why both settings sit behind the
			// protocol check; a null field leaves that connection's default in place.
			if (mSslSocketFactory != null) {
				((HttpsURLConnection) connection)
						.setSSLSocketFactory(mSslSocketFactory);
			}
			if (mHostnameVerifier != null) {
				((HttpsURLConnection) connection)
						.setHostnameVerifier(mHostnameVerifier);
			}
		}

		return connection;
	}

	/**
	 * 出错情况下，输出log
	 * 
	 * @param connection
	 * @param requestUrl
	 * @param statusCodeRead
	 */
	private void printErrorLog(HttpURLConnection connection,
			String requestUrl, String statusCodeRead) {
		// Logs the status with both the request URL and connection.getURL(), which can differ
		// after rewriting; an exception while building the message is logged as a warning and
		// swallowed.
		if (connection != null) {
			try {
				StringBuffer sb = new StringBuffer();
				sb.append("status " + statusCodeRead + "\n")
						.append("原始的url是 " + requestUrl + "\n")
						.append("connection.getURL()是 " + connection.getURL()
								+ "\n");
				Logger.e("NetworkClientImpl", sb.toString());
			} catch (Exception e) {
				Logger.w("NetworkClientImpl", "打印请求日志信息异常，对业务没有影响" + e.getMessage());
			}
		}
	}

	/**
	 * 配置HttpURLConnection的一些请求参数。
	 */
	@SuppressWarnings("deprecation")
	static void setConnectionParametersForRequest(
			HttpURLConnection connection, NetworkRequest request)
			throws IOException {
		// getOutput creates an empty form body when none was set, so out is never null here.
		TypedOutput out = request.getOutput();
		// Only POST, PUT and PATCH (and -1 with a non-empty body) write a body; the other methods
		// ignore any output. A code outside -1..7 throws IllegalStateException.
		switch (request.getMethod()) {
		case -1:
			// 未指定方法：有请求体时按POST发送
			if (out.length() > 0) {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.addRequestProperty("Content-Type",
						request.getBodyContentType());
				DataOutputStream dataOutputStream = new DataOutputStream(
						connection.getOutputStream());
				request.getOutput().writeTo(dataOutputStream);
				dataOutputStream.close();
			}
			break;
		case 0:
            // Not necessary to set the request method because connection defaults to GET but
            // being explicit here.
			connection.setRequestMethod("GET");
			break;
		case 3:
			connection.setRequestMethod("DELETE");
			break;
		case 1:
			connection.setRequestMethod("POST");
			addBodyIfExists(connection, out);
			break;
		case 2:
			connection.setRequestMethod("PUT");
			addBodyIfExists(connection, out);
			break;
		case 4:
			connection.setRequestMethod("HEAD");
			break;
		case 5:
			connection.setRequestMethod("OPTIONS");
			break;
		case 6:
			connection.setRequestMethod("TRACE");
			break;
        case 7:
            connection.setRequestMethod("PATCH");
            addBodyIfExists(connection, out);
            break;
		default:
			throw new IllegalStateException("Unknown method type.");
		}
	}

	private BasicHttpResponse startHttpConnect(
			com.nd.android.smartcan.network.NetworkRequest request)
			throws IOException {
		String originalUrl = request.getUrl();
		URL parsedUrl = new URL(originalUrl);
		String host = parsedUrl.getHost();
		int port = parsedUrl.getPort();

		// Determine the connect URL and rewrite as needed.
		boolean converted = false;
		// Rewriting needs all three: a converter registered in NetworkOptions, optimizeDns left
		// true on the request, and an http URL. A null result from the converter rejects the
		// request with IOException.
		if (NetworkOptions.getUrlConverter() != null
				&& request.isOptimizeDns() && isHttpProtocol(parsedUrl)) {
			String newURL = NetworkOptions.getUrlConverter().convertUrl(
					originalUrl);
			if (newURL == null) {
				throw new IOException("URL blocked by rewriter: " + originalUrl);
			}
			parsedUrl = new URL(newURL);
			converted = true;
		}

		// host and port were read from the original URL above, so the headers below keep naming
		// the original server after a rewrite.
		HttpURLConnection connection = openConnection(parsedUrl, request);
		// Caller headers go first, so a Host header given by the caller is replaced by
		// setRequestProperty below.
		for (Header header : request.getHeaders()) {
			connection.addRequestProperty(header.getName(), header.getValue());
		}

		connection
				.setRequestProperty("Host", port < 0 ? host : (host + ":" + port));

		// URL经过转换时，另外带上原始的主机信息
		if (converted) {
			connection
					.setRequestProperty("FiddlerHost",
							port < 0 ? host : (host + ":" + port));
			connection
					.setRequestProperty("x-online-host",
							port < 0 ? host : (host + ":" + port));
			connection
					.setRequestProperty("SDPHost", (port < 0 ? host : (host
							+ ":" + port)));
		}

		// Must follow all header calls, because writing a body opens the output stream and
		// connects, after which request properties can no longer be set.
		setConnectionParametersForRequest(connection, request);

		// Initialize HttpResponse with data from the HttpURLConnection.
		ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
		// Sends the request if the body step did not already; any status outside 200..299,
		// including -1, is logged before the -1 check.
		int responseCode = connection.getResponseCode();
		if (responseCode < 200 || responseCode >= 300) {
			printErrorLog(connection, originalUrl, responseCode + "");
		}
		if (responseCode == -1) {
			// -1 is returned by getResponseCode() if the response code could not
			// be
			// retrieved. Signal to the caller that something was wrong with the
			// connection.
			throw new IOException(
					"Could not retrieve response code from HttpUrlConnection.");
		}

		BasicStatusLine responseStatus = new BasicStatusLine(protocolVersion,
				connection.getResponseCode(), connection.getResponseMessage());
		BasicHttpResponse response = new BasicHttpResponse(responseStatus);
		response.setEntity(entityFromConnection(connection));
		// The null key holds the status line and is skipped; only the first value of each header
		// is kept, so a repeated header ends up with one entry.
		for (Map.Entry<String, List<String>> entry : connection
				.getHeaderFields().entrySet()) {
			if (entry.getKey() != null) {
				Header h = new BasicHeader(entry.getKey(), entry.getValue()
						.get(0));
				response.addHeader(h);
			}
		}
		return response;
	}

	/**
	 * Create an {@link HttpURLConnection} for the specified {@code url}.
	 */
	protected HttpURLConnection createConnection(URL url) throws IOException {
		return (HttpURLConnection) url.openConnection();
	}

	@Override
	public HttpResponse performRequest(NetworkRequest request)
			throws com.nd.android.smartcan.network.exception.PerformException {
		HttpResponse response = null;
		// Reset so each call may retry a 408 once, whatever earlier calls did.
		retries408 = 0; // reset which before every network request.
		while (true) {
			try {
				response = startHttpConnect(request); // 对URLConnection 进行打开
				int statusCode = response.getStatusLine().getStatusCode();
				// Some 4xx and 5xx response codes are considered errors
				if (statusCode < 200 || statusCode > 299) {
					NetworkException exception = new NetworkException(response);
					// Retry 408 error for one time
					if (statusCode == 408
							&& retries408 < DEFAULT_MAX_NUM_408_RETRIES) {
						// With the limit of 1, a 408 followed by another 408 runs like this: the
						// first 408 retries, and the second throws NetworkException carrying that
						// response.
						retries408++;
						continue;
					} else {
						throw exception;
					}
				}
				return response;
			} catch (SocketTimeoutException e) {
				// Both timeout kinds reach the retry policy as TimeoutException; if it does not
				// throw, the loop reconnects with the same request.
				attemptRetryOnException(request,
						new com.nd.android.smartcan.network.exception.TimeoutException());
			} catch (ConnectTimeoutException e) {
				attemptRetryOnException(request,
						new com.nd.android.smartcan.network.exception.TimeoutException());
			} catch (MalformedURLException e) {
				// MalformedURLException must be caught before IOException, its superclass; a bad
				// URL becomes an unchecked exception and is never retried.
				throw new RuntimeException("Bad URL " + request.getUrl(), e);
			} catch (IOException e) {
				// Any other I/O failure, including a converter rejection or a missing response
				// code, ends the request without asking the retry policy.
				throw new com.nd.android.smartcan.network.exception.NoConnectionException(e);
			}
		}
	}

	private static class TypedInputStream implements TypedInput {
		private final String mimeType;
		private final long length;
		private final InputStream stream;

		private TypedInputStream(String mimeType, long length,
				InputStream stream) {
			this.mimeType = mimeType;
			this.length = length;
			this.stream = stream;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public String mimeType() {
			return mimeType;
		}

		@Override
		public long length() {
			return length;
		}

		@Override
		public InputStream in() throws IOException {
			return stream;
		}

	}

}
