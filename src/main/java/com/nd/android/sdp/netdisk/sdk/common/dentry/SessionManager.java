/*
 * Process-wide holder of the current netdisk Session; sessions are loaded through
 * DentryApi.fetchSession and the current one's id is read back with getSessionUuid.
 */
package com.nd.android.sdp.netdisk.sdk.common.dentry;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.Session;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class SessionManager {

	private Session session;

	private static SessionManager instance;

	private SessionManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Double-checked locking builds one instance on first use.
	 */
	public static SessionManager getInstance() {
		if (instance == null) {
			synchronized (SessionManager.class) {
				if (instance == null) {
					instance = new SessionManager();
				}
			}
		}
		return instance;
	}

	/**
	 * force refresh session
	 */
	public Session refreshSession() throws DaoException {
		// This behaves the same as loadSession: each call fetches from the service and never
		// reuses the cached field.
		session = loadSession();
		return session;
	}

	/**
	 * load session
	 */
	public Session loadSession() throws DaoException {
		session = DentryApi.fetchSession();
		return session;
	}

	/**
	 * 清除session
	 */
	public void clearSession() {
		// Also drops the singleton, so the next getInstance builds a fresh manager.
		session = null;
		instance = null;
	}

	public String getSessionUuid() {
		// Returns an empty string until a session has been loaded.
		return session != null ? session.strUUID : "";
	}
}
