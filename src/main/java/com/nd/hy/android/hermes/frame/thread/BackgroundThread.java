/*
 * Thread that drops its own priority to Android's background level when it starts running its
 * task, and tags a non-empty name with its thread id so that threads sharing one name can be told
 * apart.
 */
package com.nd.hy.android.hermes.frame.thread;

import android.os.Process;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public class BackgroundThread extends Thread {

    public BackgroundThread(Runnable runnable, String name) {
        super(runnable);
        initName(name);
    }

    public BackgroundThread(String name) {
        initName(name);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initName(String name) {
        if (!TextUtils.isEmpty(name)) {
            // For example, name "io" on thread id 42 gives "io-42"; a null or empty name keeps the
            // default thread name.
            this.setName(name + "-" + getId());
        }
    }

    @Override
    public void run() {
        // This runs on the new thread itself, so only that thread is lowered, not the one that
        // created it.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
    }
}
