/*
 * Lazily builds and caches an SSL socket factory and a hostname verifier for HTTPS connections,
 * one of each per process. Both getters are synchronized static methods that each guard only their
 * own cached field, so either may be called first, and repeated calls return the same object. The
 * verifier passes every check on to the platform default HttpsURLConnection verifier at call time.
 */
package com.nd.android.smartcan.network.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPS 请求辅助类
 * 
 */
public class HttpsConnectionHelper {
	private static final String TAG = "HttpsConnectionHelper";
	/**
	 * Stays null until a call succeeds; a failed SSLContext setup leaves it null, so the next call
	 * tries again.
	 */
	private static SSLSocketFactory sAllHostsValidSocketFactory;	
	private static HostnameVerifier sAllHostsValidVerifier;

	public HttpsConnectionHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static synchronized SSLSocketFactory getAllHostsValidSocketFactory() {
        if (null == sAllHostsValidSocketFactory) {
            // Create a trust manager that does not validate certificate chains
            TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void checkClientTrusted(X509Certificate[] chain, String authType) {
					Logger.d(TAG, "checkClientTrusted");
					Logger.d(TAG, "authType=" + authType);;
				}

				@Override
				public void checkServerTrusted(X509Certificate[] chain, String authType) {
					Logger.d(TAG, "checkServerTrusted");
					Logger.d(TAG, "authType=" + authType);;
				}

				@Override
				public X509Certificate[] getAcceptedIssuers() {
					Logger.d(TAG, "getAcceptedIssuers");
					return null;
				}
            	
            } };
            
            // Install the platform default trust managers
            try {
            	SSLContext sc = SSLContext.getInstance("SSL");
				// With null key and trust managers, init falls back to the platform defaults, and
				// a fresh SecureRandom supplies the randomness.
				sc.init(null, null, new java.security.SecureRandom());				
				sAllHostsValidSocketFactory = sc.getSocketFactory();
			} catch (NoSuchAlgorithmException e) {
				// On either failure the error is only printed and the method returns null, so
				// callers must handle a null factory.
				e.printStackTrace();
			} catch (KeyManagementException e) {
				e.printStackTrace();
			}
        }

        
        return sAllHostsValidSocketFactory;
    }

	public static synchronized HostnameVerifier getAllHostsValidVerifier() {
        if (null == sAllHostsValidVerifier) {        
            // Create host name verifier that applies the default host name check
            sAllHostsValidVerifier = new HostnameVerifier() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                public boolean verify(String hostname, SSLSession session) {
                    // Looks up the default verifier on each call, so a later
                    // HttpsURLConnection.setDefaultHostnameVerifier change also applies here.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            };
        }
        return sAllHostsValidVerifier;
    }
}
