/*
 * Handles requests the same way as NetworkClientImpl but opens connections through OkHttp's
 * OkUrlFactory instead of the platform handler. Only createConnection is overridden.
 */
package com.nd.android.smartcan.network;

import com.nd.sdp.imapp.fix.Hack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class NetworkClientOkImpl extends NetworkClientImpl {
	
	/**
	 * Each instance wraps its own OkHttpClient, created here and used for every connection this
	 * client opens.
	 */
	private OkUrlFactory factory = new OkUrlFactory(new OkHttpClient());
	/**
	 * 创建具有默认池的新HurlStack。
	 */
	public NetworkClientOkImpl() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 使用默认的HttpUrlConnectionFactory创建一个新的HttpClient。
	 * 
	 * 其它一些证书校验相关
	 */
	public NetworkClientOkImpl(SSLSocketFactory sslSocketFactory,HostnameVerifier verifier) {
		super(sslSocketFactory,verifier);
	}
	
	@Override
	protected HttpURLConnection createConnection(URL url) throws IOException {
		return factory.open(url);
	}

}
