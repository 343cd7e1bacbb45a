/*
 * Fluent builder for one HTTP request: URL, method code, body, headers, connect and read timeouts,
 * retry policy, and whether the URL may be rewritten. Setters return this for chaining, except
 * output, which returns its argument. NetworkClientImpl reads these getters again on each attempt,
 * including retries.
 */
package com.nd.android.smartcan.network;

import android.net.Uri;

import com.nd.android.smartcan.network.mime.TypedFormUrlEncoded;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.android.smartcan.network.retry.RetryPolicy;
import com.nd.sdp.imapp.fix.Hack;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 网络请求封装，设置 methond，头信息，超时时间等
 * 
 */
@SuppressWarnings("SameParameterValue")
public class NetworkRequest {
    /**
     * Defaults are 15000 ms to connect and 20000 ms to read, passed as they are to
     * setConnectTimeout and setReadTimeout.
     */
    private static final int DEFAULT_CONNECT_TIMEOUT_MS = 15 * 1000;
    private static final int DEFAULT_READ_TIMEOUT_MS = 20 * 1000;
    
	private String url;
	/**
	 * Codes read by NetworkClientImpl: 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE,
	 * 7 PATCH; -1 sends POST only when a body is present.
	 */
	private int method = 0; // GET
	private TypedOutput output;
	/**
	 * When true and a UrlConverter is set, plain http URLs are rewritten before connecting.
	 */
	private boolean optimizeDns = true;

    private int timeoutMs = DEFAULT_CONNECT_TIMEOUT_MS; //连接超时
    private int readTimeoutMs = DEFAULT_READ_TIMEOUT_MS;
	private List<Header> headers = new ArrayList<Header>();
	private RetryPolicy retryPolicy = RetryPolicy.NONE.clone();

	public NetworkRequest() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/* 公共方法 */
	/**
	 * 用指定的URL创建请求。
	 */
	public static NetworkRequest url(String url) {
		NetworkRequest request = new NetworkRequest();
		request.url = url;
		return request;
	}

	/* 添加Header方法集 */
	/**
	 * 添加HTTP头。
	 */
	public NetworkRequest addHeader(String name, String value) {
		// A null name or value is ignored here, leaving any existing header with that name in
		// place.
		if (name != null && value != null) {
			addHeader(new BasicHeader(name, value));
		}
		return this;
	}

	/**
	 * 添加HTTP头。
	 */
	public NetworkRequest addHeader(Header header) {
		if (header != null && header.getName() != null&& header.getName() != "") {
			// Names match case-sensitively through equals, so "Accept" and "accept" can both stay.
			removeHeader(header.getName()); // 按请求参数名过滤掉已有的头信息，避免重复添加
			// A header with a null value removes the old entry and adds nothing, so it works as a
			// delete.
			if (header.getValue() != null) {
				headers.add(header);
			}
		}
		return this;
	}

	/**
	 * 添加HTTP头。
	 */
	public NetworkRequest addHeaders(List<Header> headers) {
		if (headers != null) {
			for (Header header : headers) {
				removeHeader(header.getName()); // 按请求参数名过滤掉已有的头信息，避免重复添加
				addHeader(header);
			}
		}
		return this;
	}

	public NetworkRequest removeHeader(String name) {
		if (name == null || name =="") {
			return this;
		}
		// Walks backward so removals do not shift indexes still to be visited; every header with
		// that name is removed.
		for (int i = headers.size() - 1; i >= 0; i--) {
			Header header = headers.get(i);
			if (name.equals(header.getName())) {
				headers.remove(header);
			}
		}
		return this;
	}

	/* getter、setter方法集 */
	/**
	 * 获取请求的body内容类型
	 * 
	 */
	public String getBodyContentType() {
		return output.mimeType();
	}

	/**
	 * 获取HTTP标头的列表。
	 */
	public List<Header> getHeaders() {
		// Returns the live list, so changes made through it show up in the request.
		return headers;
	}

	/**
	 * 返回用于此请求的HTTP方法。
	 */
	public int getMethod() {
		return method;
	}

	/**
	 * 获取此请求的输出和内容类型。
	 */
	public TypedOutput getOutput() {
		// Lazily creates an empty form-encoded body, so callers and NetworkClientImpl never see
		// null here.
		if (output == null) {
			output = new TypedFormUrlEncoded();
		}
		return this.output;
	}

	/**
	 * 获取读取超时。
	 * 
	 *@return the read timeout, in milliseconds.
	 */
	public int getReadTimeoutMs() {
		return readTimeoutMs;
	}

	/**
	 * 返回此请求的 {@link RetryPolicy}。
	 */
	public RetryPolicy getRetryPolicy() {
		return retryPolicy;
	}

	/**
	 * 获取连接超时。
	 * 
	 *@return the connection timeout, in milliseconds.
	 */
	public int getTimeoutMs() {
		return timeoutMs;
	}

	/**
	 * 返回此请求的URL。
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * 如果URL需要优化 return true.
	 */
	public boolean isOptimizeDns() {
		return optimizeDns;
	}

	/**
	 * 设置用于此请求的HTTP方法。
	 */
	public NetworkRequest method(int method) {
		this.method = method;
		return this;
	}

	/**
	 * 是否优化此请求的URL。
	 */
	public NetworkRequest optimizeDns(boolean optimize) {
		this.optimizeDns = optimize;
		return this;
	}

	/**
	 * Returns the argument with its own type, so a caller can go on configuring the body it just
	 * set.
	 */
	public <T extends TypedOutput> T output(T output) {
		this.output = output;
		return output;
	}
	
	public TypedFormUrlEncoded outputParams(){
		TypedOutput to = this.getOutput();
		// Throws when a different body type was set through output; otherwise returns the existing
		// or newly created form body.
		if(!(to instanceof TypedFormUrlEncoded)){
			throw new IllegalArgumentException("TypedOutput Type Error");
		}
		return (TypedFormUrlEncoded) to;
	}


	/**
	 * 设置此请求调用的读取超时值。
	 * 
	 */
	public NetworkRequest readTimeoutMs(int readTimeoutMs) {
		this.readTimeoutMs = readTimeoutMs;
		return this;
	}

	/**
	 * 修改非最终请求的url
	 * 
	 * @param newUrl
	 * @return
	 */
	public NetworkRequest resetUrl(String newUrl) {
		// Takes effect the next time the request is connected, including on a retry.
		this.url = newUrl;
		return this;
	}

	/**
	 * 性能失败时使用的重试策略。
	 */
	public NetworkRequest retryPolicy(RetryPolicy retryPolicy) {
		this.retryPolicy = retryPolicy;
		return this;
	}

	/**
	 * 设置此请求调用的连接超时值。
	 * 
	 */
	public NetworkRequest timeoutMs(int timeoutMs) {
		this.timeoutMs = timeoutMs;
		return this;
	}

	/* 私有方法 */
	/**
	 * parameters重新编码
	 * 
	 * @param params
	 * @param paramsEncoding
	 * @return
	 */
	private byte[] encodeParameters(Map<String, String> params,
			String paramsEncoding) {
		StringBuilder encodedParams = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String key = entry.getKey();
				encodedParams.append(Uri.encode(key, paramsEncoding));
				encodedParams.append('=');
				String value = entry.getValue();
				encodedParams.append(Uri.encode(value, paramsEncoding));
				encodedParams.append('&');
			}
			encodedParams.deleteCharAt(encodedParams.length() - 1);
			return encodedParams.toString().getBytes(paramsEncoding);
		} catch (UnsupportedEncodingException uee) {
			throw new RuntimeException("Encoding not supported: "
					+ paramsEncoding, uee);
		}
	}

}
