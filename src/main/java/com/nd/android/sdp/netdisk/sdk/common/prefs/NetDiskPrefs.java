/*
 * Per-user SharedPreferences store for the netdisk root path and root dentry id, kept as a lazily
 * built singleton.
 */
package com.nd.android.sdp.netdisk.sdk.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.android.sdp.netdisk.sdk.NetdiskSession;
import com.nd.sdp.imapp.fix.Hack;

public class NetDiskPrefs {

	private SharedPreferences prefs;

	private static NetDiskPrefs instance;

	private SharedPreferences.Editor editor;

	/**
	 * The file name includes the user id, so each user's values are kept apart. NetdiskSession
	 * must have its context and user id set before the first getInstance, or prefs and editor are
	 * left null.
	 */
	private NetDiskPrefs() {
		Context context = NetdiskSession.getContext();
		String uid = NetdiskSession.getUserId();
		if (context != null && uid != null) {
			prefs = NetdiskSession.getContext().getSharedPreferences("NETDISKSDK_" + uid, Context.MODE_PRIVATE);
			editor = prefs.edit();
		} else if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static NetDiskPrefs getInstance() {
		if (instance == null) {
			synchronized (NetDiskPrefs.class) {
				if (instance == null) {
					instance = new NetDiskPrefs();
				}
			}
		}
		return instance;
	}

	public void setNetDiskRoot(String netDiskRoot) {
		editor.putString("CUR_USR_NETDISK_ROOT", netDiskRoot);
		// commit writes the value synchronously before returning.
		editor.commit();
	}

	public String getNetDiskRoot() {
		// Returns an empty string when nothing has been stored.
		return prefs.getString("CUR_USR_NETDISK_ROOT", "");
	}

	public void setRootDentryId(String rootDentryId) {
		editor.putString("CUR_USR_NETDISK_ROOT_DENRYID", rootDentryId);
		editor.commit();
	}

	/**
	 * Dropping the instance lets the next getInstance reopen the file for the user id current at
	 * that time.
	 */
	public void clearInstance() {
		instance = null;
	}

	public String getRootDentryId() {
		return prefs.getString("CUR_USR_NETDISK_ROOT_DENRYID", "");
	}
}
