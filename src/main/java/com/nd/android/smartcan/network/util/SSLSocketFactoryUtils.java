/*
 * Builds an SSL socket factory that trusts one CA certificate supplied as Base64-encoded X.509
 * data. The certificate is decoded and stored under the alias "ca" in an empty in-memory key
 * store. That store is turned into trust managers, which initialize an SSLContext for the
 * requested protocol. Any failure is logged and yields null rather than an exception.
 */
package com.nd.android.smartcan.network.util;

import android.util.Base64;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class SSLSocketFactoryUtils {
	public static final String DEFAULT_PROTOCOL = "SSL";

	public SSLSocketFactoryUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static SSLSocketFactory createSSLSocketFactory(String caContent, String protocol) {
		SSLSocketFactory sslSocketFactory = null;		
		
		// Null, empty or whitespace-only content skips all work and returns null; a blank protocol
		// falls back to SSL.
		if (null != caContent && caContent.trim().length() != 0) {
			if(protocol == null || protocol.trim().length() == 0) {
				Logger.w("SSLSocketFactoryUtils", "没有设置协议 protocol 使用默认协议SSL");
				protocol = DEFAULT_PROTOCOL;
			}
			
			try {
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				InputStream cain = new ByteArrayInputStream(
						Base64.decode(caContent, Base64.DEFAULT));
				Certificate ca;
				try {
					ca = cf.generateCertificate(cain);
					Logger.i("SSLSocketFactoryUtils",
							"ca=" + ((X509Certificate) ca).getSubjectDN());
				} finally {
					// Closing in finally releases the stream even when parsing the certificate
					// throws.
					cain.close();
				}
				String keyStoreType = KeyStore.getDefaultType();
				KeyStore keyStore = KeyStore.getInstance(keyStoreType);
				// Loading from a null stream creates an empty store, so the supplied CA is the
				// only trust anchor.
				keyStore.load(null, null);
				keyStore.setCertificateEntry("ca", ca);
				String tmfAlgorithm = TrustManagerFactory
						.getDefaultAlgorithm();
				TrustManagerFactory tmf = TrustManagerFactory
						.getInstance(tmfAlgorithm);
				tmf.init(keyStore);

				TrustManager[] trustManagers = tmf.getTrustManagers();

				SSLContext context = SSLContext.getInstance(protocol);
				// No key managers means no client certificate is offered; a null SecureRandom uses
				// the default source.
				context.init(null, trustManagers, null);				
				sslSocketFactory  = context.getSocketFactory();
			} catch (Exception e) {
				Logger.w("SSLSocketFactoryUtils", "获取证书失败" + e.getMessage());
			}
		} else {
			Logger.w("SSLSocketFactoryUtils", "证书内容是空-----------");
		}		
		
		return sslSocketFactory;
	}
}
