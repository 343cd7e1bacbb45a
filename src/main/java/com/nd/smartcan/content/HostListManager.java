/*
 * Keeps a lazily created, process-wide singleton that holds a host-to-time map, which onDestory
 * clears, and returns the monotonic boot clock.
 */
package com.nd.smartcan.content;

import android.os.SystemClock;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public final class HostListManager {
	
	private static volatile HostListManager mManager;
	private Map<String, Long> hostCache = new HashMap<String, Long>();
	
	private HostListManager(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private void changeData(String host, long lastTestTime) {
		hostCache.put(host, lastTestTime);
	}
	
	/**
	 * Double-checked locking: the volatile field lets callers skip the lock once the instance
	 * exists, and the second null check inside the lock stops two threads from each creating one.
	 */
	public static HostListManager instance() {
		if(mManager == null) {
			synchronized(HostListManager.class) {
				if(mManager == null) {
					mManager = new HostListManager();
				}
			}
		}
		
		return mManager;
	}
	
	public void dealNetChange(boolean netAvilable, boolean sdcardWriteable) {
		;
	}
	
	public long startDevLostTime() {
		// elapsedRealtime counts milliseconds since boot, including deep sleep, so differences
		// stay valid when the wall clock changes.
		return SystemClock.elapsedRealtime();
	}
	
	String getLatestHost(String mainUrl) {
		return null;
	}
	
	public boolean onDestory() {
		hostCache.clear();
		return true;
	}
}
