package com.nd.smartcan.content.s3.upload;

import android.util.Log;

import com.nd.android.smartcan.network.NetworkOptions;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.base.ByteArrayPool;
import com.nd.android.smartcan.network.base.PoolingByteArrayOutputStream;
import com.nd.android.smartcan.network.exception.NetworkException;
import com.nd.android.smartcan.network.exception.NoConnectionException;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.exception.ServerException;
import com.nd.android.smartcan.network.exception.TimeoutException;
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

public class S3NetworkClientImpl {
	protected final ByteArrayPool mPool;
	private final SSLSocketFactory mSslSocketFactory;
	private final HostnameVerifier mHostnameVerifier;
	private int retries408 = 0;

	/**
	 * Creates a new client using the platform's default SSL socket factory
	 * and hostname verifier.
	 */
	public S3NetworkClientImpl() {
		this((SSLSocketFactory) null,
				(HostnameVerifier) null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Creates a new client using the specified SSL socket factory for HTTPS
	 * connections.
	 * 
	 * @param sslSocketFactory
	 *            factory used for HTTPS connections
	 */
	public S3NetworkClientImpl(SSLSocketFactory sslSocketFactory) {
		this(sslSocketFactory, (HostnameVerifier) null);
	}

	/**
	 * Passing null for either argument keeps the platform default for it.
	 */
	public S3NetworkClientImpl(SSLSocketFactory sslSocketFactory,
			HostnameVerifier hostnameVerifier) {
		super();
		mHostnameVerifier = hostnameVerifier;
		mSslSocketFactory = sslSocketFactory;
		// The pool holds at most 4096 bytes of reusable buffers.
		mPool = new ByteArrayPool(4096);
	}

	/**
	 * Adds a body to the request if one exists.
	 */
	private static void addBodyIfExists(HttpURLConnection connection,
			TypedOutput output) throws IOException {
		// An empty output sends no body and leaves output disabled on the connection.
		if (output.length() > 0) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "");
			DataOutputStream out = new DataOutputStream(
					connection.getOutputStream());
			output.writeTo(out);
			out.close();
		}
	}

	/**
	 * Attempts to prepare the request for a retry. If there are no more
	 * attempts remaining in the request's retry policy, the policy's
	 * exception is thrown.
	 * 
	 * @param request
	 *            The request to use.
	 */
	private static void attemptRetryOnException(NetworkRequest request,
			PerformException perfException) throws PerformException {
		RetryPolicy retryPolicy = request.getRetryPolicy();
		// retry returns normally when another attempt is allowed and throws once attempts are used
		// up.
		try {
			retryPolicy.retry(perfException);
		} catch (PerformException e) {
			throw e;
		}
	}

	/** Reads the contents of HttpURLConnection and wraps as an HttpEntity. */
	private static HttpEntity entityFromConnection(HttpURLConnection connection) {
		BasicHttpEntity entity = new BasicHttpEntity();
		InputStream inputStream;
		try {
			// getInputStream throws for error statuses, so the body is read from the error stream
			// instead. That stream can be null, which entityToBytes reports as a ServerException.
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

	/**
	 * Reads the contents of an HttpEntity into a byte[].
	 */
	private byte[] entityToBytes(HttpEntity entity) throws IOException,
			ServerException {
		PoolingByteArrayOutputStream bytes = new PoolingByteArrayOutputStream(
				mPool, (int) entity.getContentLength());
		byte[] buffer = null;
		try {
			InputStream in = entity.getContent();
			if (in == null) {
				throw new ServerException();
			}
			// The buffer goes back to the pool in the finally block, even when reading fails.
			buffer = mPool.getBuf(1024);
			int count;
			while ((count = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			return bytes.toByteArray();
		} finally {
			try {
				entity.consumeContent();
			} catch (IOException e) {
				Log.v("NetworkClient",
						"Error occured when calling consumingContent");
			}
			mPool.returnBuf(buffer);
			bytes.close();
		}
	}

	/**
	 * A null URL counts as non-http.
	 */
	private boolean isHttpProtocol(URL url) {
		return (null != url && "http".equals(url.getProtocol()));
	}

	/**
	 * Opens an {@link HttpURLConnection} with parameters.
	 * 
	 * @param url
	 * @return an open connection
	 * @throws IOException
	 */
	private HttpURLConnection openConnection(URL url, NetworkRequest request)
			throws IOException {
		HttpURLConnection connection = createConnection(url);

		connection.setConnectTimeout(request.getTimeoutMs());
		connection.setReadTimeout(request.getReadTimeoutMs());
		connection.setUseCaches(false);
		connection.setDoInput(true);

		// use caller-provided custom SslSocketFactory, if any, for HTTPS
		if ("https".equals(url.getProtocol())) {
			if (null != mSslSocketFactory) {
				((HttpsURLConnection) connection)
						.setSSLSocketFactory(mSslSocketFactory);
			}
			if (null != mHostnameVerifier) {
				((HttpsURLConnection) connection)
						.setHostnameVerifier(mHostnameVerifier);
			}
		}
		return connection;
	}

	private void printErrorLog(HttpURLConnection connection, String url,
			String status) {
		if (null != connection) {
			try {
				StringBuffer errorInfo = new StringBuffer();
				errorInfo.append("status " + status + "\n");
				errorInfo.append("原始的url是 " + url + "\n");
				errorInfo.append("connection.getURL()是 "
						+ connection.getURL() + "\n");
				Logger.e("NetworkClientImpl", errorInfo.toString());
			} catch (Exception e) {
				Logger.w("NetworkClientImpl", "打印请求日志信息异常，对业务没有影响"
						+ e.getMessage());
			}
		}
	}

	/**
	 * Create an {@link HttpURLConnection} for the specified URL.
	 * @param url 
	 * @return a connection for the specified URL
	 * @throws IOException
	 */
	protected HttpURLConnection createConnection(URL url) throws IOException {
		return (HttpURLConnection) url.openConnection();
	}

	static void setConnectionParametersForRequest(
			HttpURLConnection connection, NetworkRequest request)
			throws IOException {
		TypedOutput output = request.getOutput();
		switch (request.getMethod()) {
		// Legacy method code: an empty body leaves the default GET, and a non-empty body turns the
		// request into a POST.
		case -1:
			// This is the deprecated way that needs to be handled for backwards
			// compatibility.
			// If the request's post body is empty, the connection stays on its
			// default GET. Otherwise, the request is sent as a POST.
			if (output.length() > 0) {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
            	connection.setRequestProperty("Content-Type", "");

				DataOutputStream dos = new DataOutputStream(
						connection.getOutputStream());
				request.getOutput().writeTo(dos);
				dos.close();
			}
			break;
		case 0:
			// Not necessary to set the request method because connection
			// defaults to GET but
			// being explicit here.
			connection.setRequestMethod("GET");
			break;
		case 3:
			connection.setRequestMethod("DELETE");
			break;
		case 1:
			connection.setRequestMethod("POST");
			addBodyIfExists(connection, output);
			break;
		case 2:
			connection.setRequestMethod("PUT");
			addBodyIfExists(connection, output);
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
			addBodyIfExists(connection, output);
			break;
		default:
			throw new IllegalStateException("Unknown method type.");
		}
	}

	/**
	 * Construct and perform an Http request.
	 *
	 * @param request
	 * @return an Http Response
	 * @throws PerformException
	 */
	public HttpResponse performRequest(NetworkRequest request)
			throws PerformException {

		// The counter lives on the instance and is reset per call, so every performRequest gets
		// its one extra 408 attempt. It is not reset when a timeout leads to another pass.
		retries408 = 0;

		while (true) {
			BasicHttpResponse response = null;
			try {
				response = startHttpConnect(request);

				final int responseCode = response.getStatusLine()
						.getStatusCode();

				if (responseCode >= 200 && responseCode <= 299) {
					// 请求成功，返回
					return response;
				}

				NetworkException requestException = new NetworkException(
						response);
				// Any non-2xx status other than 408 fails at once. A 408 is retried once: the
				// first raises the counter to 1, and a second 408 on the same call throws.
				if (responseCode != 408 || retries408 >= 1) {
					throw requestException;
				}
				// 408 时重试一次
				retries408++;

			} catch (SocketTimeoutException e) {
				// Timeouts go to the request's retry policy. If the policy allows another attempt
				// the loop sends the request again; otherwise its exception ends the call.
				attemptRetryOnException(request, new TimeoutException());
			} catch (ConnectTimeoutException e) {
				attemptRetryOnException(request, new TimeoutException());
			} catch (MalformedURLException e) {
				throw new RuntimeException("Bad URL " + request.getUrl(), e);
			} catch (IOException e) {
				// A null response means the failure happened before any status was read, such as
				// connecting, a rewrite block or a missing response code.
				if (response != null) {
					throw new NetworkException(response, e);
				} else {
					throw new NoConnectionException(e);
				}
			}
		}
	}

	/**
	 *
	 * @param request
	 * @return the response built from the connection
	 * @throws IOException
	 */
	private BasicHttpResponse startHttpConnect(NetworkRequest request)
			throws IOException {
		String host = null;
		String apiPath = request.getUrl();
		URL url = new URL(apiPath);
		host = url.getHost();
		int port = url.getPort();
		// URL rewriting only applies to plain "http" URLs, when a converter is configured and the
		// request opts in. https is never rewritten.
		boolean bop = NetworkOptions.getUrlConverter() != null
				&& request.isOptimizeDns() && isHttpProtocol(url);

		if (bop) {
			String newUrl = NetworkOptions.getUrlConverter().convertUrl(apiPath);
			if (newUrl == null) {
				// A null from the converter stops the request. The caller then sees it as a
				// NoConnectionException.
				throw new IOException("URL blocked by rewriter: " + apiPath);
			} else {
				url = new URL(newUrl);
			}
		}

		HttpURLConnection connection = openConnection(url, request);
		List<Header> headerArr = request.getHeaders();

		for (Header head : headerArr) {
			connection.addRequestProperty(head.getName(), head.getValue());
		}

    		// This runs after the caller's headers, so it replaces any Content-Type they supplied.
    		connection.setRequestProperty("Content-Type", "");

		// 发送请求时带Host头域，代表原始请求的域名
		connection.setRequestProperty("Host",
				port < 0 ? host : host + ":" + port);

		if (bop) {
			connection.setRequestProperty("FiddlerHost",
					port < 0 ? host : host + ":" + port);
			connection.setRequestProperty("x-online-host",
					port < 0 ? host : host + ":" + port);

		}

		// The method and body must be set after all headers. Opening the output stream sends the
		// headers, and later header changes are rejected.
		setConnectionParametersForRequest(connection, request);
		// Initialize HttpResponse with data from the
		// HttpURLConnection.
		ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
		// This call performs the request. The later getResponseCode call returns the same cached
		// value.
		int responseCode = connection.getResponseCode();
		if (responseCode < 200 || responseCode >= 300) {
			printErrorLog(connection, apiPath, responseCode + "");
		}

		if (responseCode == -1) {
			// -1 is returned by getResponseCode() if the response code could
			// not be retrieved.
			// Signal to the caller that something was wrong with the
			// connection.
			throw new IOException(
					"Could not retrieve response code from HttpUrlConnection.");
		}

		BasicStatusLine responseStatus = new BasicStatusLine(protocolVersion,
				connection.getResponseCode(), connection.getResponseMessage());
		BasicHttpResponse response = new BasicHttpResponse(responseStatus);
		response.setEntity(entityFromConnection(connection));

		Map<String, List<String>> headerCollection = connection
				.getHeaderFields();

		for (Map.Entry<String, List<String>> entry : headerCollection
				.entrySet()) {
			// Skip the status line, which is reported with a null key.
			if (entry.getKey() != null) {
				// Only the first value of a repeated header is kept.
				Header h = new BasicHeader(entry.getKey(), entry.getValue()
						.get(0));
				response.addHeader(h);
			}
		}

		return response;

	}

	
	/**
	 * A TypedInput over a fixed stream. in() returns the same stream on every call, so it can only
	 * be read through once.
	 */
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

		public String mimeType() {
			return mimeType;
		}

		public long length() {
			return length;
		}

		public InputStream in() throws IOException {
			return stream;
		}
	}

}
