/*
 * Process-wide registry of OkHttp-backed clients. instance() lazily builds the single manager, and
 * getNetworkClient returns one client per distinct TLS setup, creating it on first use and reusing
 * it afterward. Whether two setups count as the same follows HttpExtendInfo.equals and hashCode.
 */
package com.nd.android.smartcan.network;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;

public final class NetworkClientManager {
	/**
	 * volatile makes the double-checked locking in instance() publish a fully built manager.
	 */
	private volatile static NetworkClientManager mManager;
	/**
	 * This map is a plain HashMap, so getNetworkClient locks on it when it is read or
	 * written from several threads.
	 */
	private HashMap<HttpExtendInfo,NetworkClientOkImpl> mOkMap = null;
	private NetworkClientOkImpl mDefault = null;
	
	private NetworkClientManager() {
		mOkMap = new HashMap<HttpExtendInfo, NetworkClientOkImpl>();
		mDefault = new NetworkClientOkImpl();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static NetworkClientManager instance(){
		
		if(mManager == null){
			synchronized (NetworkClientManager.class) {
				if(mManager == null){
					mManager = new NetworkClientManager();
				}
			}	
		}
		
		return mManager;
	}
	
	public NetworkClientOkImpl getNetworkClient(HttpExtendInfo httpsExtendInfo){
		// A null info gets the shared default client, which has no custom factory or verifier.
		if(httpsExtendInfo == null)
			return mDefault;
		
		synchronized (mOkMap) {
			NetworkClientOkImpl client = mOkMap.get(httpsExtendInfo);
			if(client == null){
				client = new NetworkClientOkImpl(httpsExtendInfo.getSslSocketFactory(),httpsExtendInfo.getHostnameVerifier());
				// The key's hash includes the verifier, so setHostnameVerifier should not be
				// called on an info after it is used here, or later lookups will not find this
				// client.
				mOkMap.put(httpsExtendInfo, client);
				Logger.i("NetworkClientManager","创建了一个新的NetworkClientOkImpl--------------------");
			}
			return client;
		}
	}
}
