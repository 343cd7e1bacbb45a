/*
 * Describes the TLS settings of an HTTP client, an SSLSocketFactory plus a HostnameVerifier, and
 * serves as the key under which NetworkClientManager caches clients. When built from a protocol
 * and algorithm, the factory is created up front and a hash of those two strings is stored. Two
 * instances built from the same pair therefore compare equal even though they hold different
 * factory objects. The verifier is compared by reference.
 */
package com.nd.android.smartcan.network;

import com.nd.android.smartcan.network.util.SSLSocketFactoryUtils;
import com.nd.sdp.imapp.fix.Hack;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class HttpExtendInfo {
	/**
	 * 默认defaultHashCode值
	 */
	private static final int defaultHashCode = -1;
	
	private SSLSocketFactory sslSocketFactory = null;
	private HostnameVerifier hostnameVerifier = null;
	
	/**
	 * Stays -1 unless the two-argument constructor got a non-null factory; -1 tells equals and
	 * hashCode to fall back to the factory object itself.
	 */
	private int sslSocketFactoryHashCode = defaultHashCode;
	
	public HttpExtendInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 设置,protocol,algorithm信息并预生成SSLSocketFactory
	 * @param protocol
	 * @param algorithm
	 */
	public HttpExtendInfo(String protocol,String algorithm) {
		sslSocketFactory = SSLSocketFactoryUtils.createSSLSocketFactory(protocol,algorithm);
		if (sslSocketFactory != null){
			// A blank algorithm is set to "SSL" before hashing, so (p, null), (p, "") and (p,
			// "SSL") all give the same stored code.
			if (algorithm == null || algorithm.trim().length() == 0){
				algorithm = "SSL";
			}
			sslSocketFactoryHashCode = protocol.hashCode() * 31 + algorithm.hashCode();
		}
	}

	/**
	 * 对象相等判断
	 * 
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (o instanceof HttpExtendInfo){
			HttpExtendInfo httpsExtendInfo = (HttpExtendInfo)o;
			
			// Goes on unless this side has no factory while the other has one; in that case the
			// result is false.
			if (this.getSslSocketFactory() != null || httpsExtendInfo.getSslSocketFactory() == null){
				boolean sameFactory;
				if (sslSocketFactoryHashCode != defaultHashCode){
					sameFactory = this.sslSocketFactoryHashCode == httpsExtendInfo.sslSocketFactoryHashCode;
				}else if (this.getSslSocketFactory() == null){
					// 双方都没有SSLSocketFactory
					sameFactory = true;
				}else{
					sameFactory = this.getSslSocketFactory().equals(httpsExtendInfo.getSslSocketFactory());
				}
				return sameFactory && this.getHostnameVerifier() == httpsExtendInfo.getHostnameVerifier();
			}			
		
		}
		return false;
	}

	/**
	 * @return the hostnameVerifier
	 */
	public HostnameVerifier getHostnameVerifier() {
		return hostnameVerifier;
	}


	/**
	 * @return the sslSocketFactory
	 */
	public SSLSocketFactory getSslSocketFactory() {
		return sslSocketFactory;
	}

	@Override
	public int hashCode() {
		// Mirrors equals: the stored protocol code comes first, else the factory's own hash, else
		// a constant for no factory; the verifier is then mixed in with the multiplier 31.
		int result = (sslSocketFactoryHashCode != defaultHashCode ? sslSocketFactoryHashCode
				: (sslSocketFactory != null ? sslSocketFactory.hashCode():"sslSocketFactory".hashCode()));
		result = 31 * result + (hostnameVerifier != null ? hostnameVerifier.hashCode():"hostnameVerifier".hashCode());
		return result;
	}
	
	/**
	 * 设置HostnameVerifier
	 * @param hostnameVerifier 
	 */
	public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
		this.hostnameVerifier = hostnameVerifier;
	}

}
