/*
 * Estimates the current server time in seconds from the last known server time and the time that
 * has passed locally since it was received. setCwrokTime records a server time together with the
 * local moment it arrived, in memory and in SharedPreferences. computeServertime then adds the
 * elapsed local seconds. When memory is empty, it reads both values back from the preferences.
 * Both methods need IMSDKGlobalVariable's context to be set.
 */
package nd.sdp.android.im.core.im.imCore.codec;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

public class IMSGlobalVariable {
	private static IMSGlobalVariable instance = new IMSGlobalVariable();
	public static IMSGlobalVariable getInstance() {
		if (instance == null) {
			instance = new IMSGlobalVariable();
		}
		return instance;
	}
	
	
	/**
	 * Server time in seconds, while startUpdateTime is local epoch milliseconds; the two units
	 * meet in computeServertime.
	 */
	private long serverTime = 0;  // 服务器时间
	private long startUpdateTime; // 更新serverTime 的时刻

	public IMSGlobalVariable() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public long computeServertime() {
		long standardTime = serverTime;
		
		// The values read here are used for this call only and are not stored back into the
		// fields. With nothing saved, both default to the local clock, so the result is just the
		// local time in seconds.
		if (serverTime == 0 ) {  // 通过sp存储读取
			SharedPreferences serverTimeSp = IMSDKGlobalVariable.getContext().getSharedPreferences("serverTimeSp", Context.MODE_PRIVATE);
			standardTime = serverTimeSp.getLong("serverTimekey", System.currentTimeMillis() / 1000);
			startUpdateTime = serverTimeSp.getLong("StartUpdateTimeKey", System.currentTimeMillis());
			Log.v("DEBUG", "standardTime2:" + standardTime);
			Log.v("DEBUG", "mStartUpdatetime2:" + startUpdateTime);
		}
		
		
		long nowTime = System.currentTimeMillis();
		// Elapsed milliseconds are truncated to whole seconds, e.g. a stored 1000 s with 5500 ms
		// elapsed gives 1000 + 5 = 1005.
		return standardTime + (nowTime - startUpdateTime) / 1000;
	}
	
	public void setCwrokTime(long servertime) {
		serverTime = servertime;
		startUpdateTime = System.currentTimeMillis();
		Log.v("DEBUG", "cwrokTime:" + servertime);
		Log.v("DEBUG", "mStartUpdatetime:" + startUpdateTime);
		//服务器时间存入sp
		SharedPreferences serverTimeSp = IMSDKGlobalVariable.getContext().getSharedPreferences("serverTimeSp", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = serverTimeSp.edit();
		edit.putLong("serverTimekey", serverTime);
		edit.putLong("StartUpdateTimeKey", startUpdateTime);
		// commit writes synchronously, so the saved pair is on disk before this method returns.
		edit.commit();
	}
}
