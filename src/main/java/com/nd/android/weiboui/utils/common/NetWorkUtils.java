/*
 * Answers connectivity questions from the active network reported by ConnectivityManager: whether
 * one is available, whether it is Wi-Fi, whether it is a slow GPRS link, and which carrier group
 * its APN name belongs to. Nothing is cached; isLowerRateNetWork takes its context from SdkManager
 * instead of a parameter.
 */
package com.nd.android.weiboui.utils.common;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.nd.smartcan.datalayer.manager.SdkManager;

public class NetWorkUtils {
	/**
	 * Lower-cases the APN name and matches it against three fixed sets, returning 1, 2 or 3; no
	 * active network, a non-mobile network or an unlisted name gives -1, so CMWAP gives 1 and a
	 * Wi-Fi network gives -1.
	 */
	public static int getAPNType(Context context) {
		final int CMCC = 1; // 移动
		final int CUCC = 2; // 联通
		final int CTCC = 3; // 电信
		int apnType = -1;// 没有网络
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
		if (null != activeNetInfo) {
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				// getExtraInfo can be null on some mobile networks; it is then treated as an
				// unknown APN.
				String extraInfo = activeNetInfo.getExtraInfo() == null ? ""
						: activeNetInfo.getExtraInfo().toLowerCase();
				if (extraInfo.equals("cmnet") || extraInfo.equals("cmwap")) {
					apnType = CMCC;
				} else if (extraInfo.equals("3gwap")
						|| extraInfo.equals("3gnet")
						|| extraInfo.equals("uniwap")
						|| extraInfo.equals("uninet")) {
					apnType = CUCC;
				} else if (extraInfo.equals("ctwap")
						|| extraInfo.equals("ctnet")) {
					apnType = CTCC;
				}
			}
		}
		return apnType;
	}
	
	/**
	 * These class constants are shadowed inside getAPNType by locals of the same values.
	 */
	private static final int CMCC = 1; // 移动
	private static final int CUCC = 2; // 联通
	private static final int CTCC = 3; // 电信
	
	/**
	 * 检查当前网络是否为低速网络（移动网络下的GPRS），无法获取网络信息时也视为低速网络
	 * @return is lower rate net work.
	 */
	public static boolean isLowerRateNetWork(){
		// Starts true so each early exit (no application, context or active network) reports a
		// slow link; afterwards only the mobile GPRS subtype stays true.
		boolean result = true;
		Application app = SdkManager.sharedManager().getApp();
		if (app == null) {
			return result;
		}
		Context context = app
				.getApplicationContext();
		if (null == context) {
			return result;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (null == activeNetInfo) {
			return result;
		}
		int netType = activeNetInfo.getType();
		if(ConnectivityManager.TYPE_MOBILE == netType){
			int netSubType = activeNetInfo.getSubtype();
			switch (netSubType) {
			case TelephonyManager.NETWORK_TYPE_GPRS: 
				result = true;
				break;
			default:
				result = false;
				break;
			}
		} else {
			result = false;
		}
		return result;
	}
	
	public static boolean isWifi(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
		if (null == activeNetInfo) {
			return false;
		}
		return (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI);
	}
	
	 /**
	  * 检测网络状态
	  * @param context the context
	  * @return boolean
	  */  
	public static boolean judgeNetWorkStatus(Context context) {  
		// Reports isAvailable of the active network; a null context or no active network gives
		// false.
		boolean result = false;  
		if (null != context) {
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
			if (null == activeNetInfo) {
				return result;
			}
			result = activeNetInfo.isAvailable();
		}
		return result;
	}

}
