/*
 * Thread subclass that lowers its own priority to the Android background level before running its
 * Runnable, and that appends the thread id to any name it is given.
 */
package com.nd.hy.android.commons.util.thread;

import android.os.Process;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 可设置后台的线程
 * 
 */
public class BackgroundThread extends Thread {

	public BackgroundThread(Runnable r, String name) {
		super(r);
		initName(name);
	}

	public BackgroundThread(String name) {
		super();
		initName(name);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initName(String name) {
		if (!TextUtils.isEmpty(name)) {
			// Appending getId keeps names distinct; for example, name "io" on thread id 12 becomes
			// "io-12". A null or empty name keeps the default thread name.
			setName(name + "-" + getId());
		}
	}

	@Override
	public void run() {
		// This is set inside run, so the priority applies to the new thread itself and not to the
		// thread that created it.
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		super.run();
	}

}
