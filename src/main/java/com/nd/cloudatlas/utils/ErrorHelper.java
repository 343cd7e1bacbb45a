/*
 * Delivers internal error codes to an app-supplied CloudAtlasErrorCallback on a background thread
 * named "exp_helper". initHandler must run first, and until then reportError drops every code. The
 * callback is swapped under a write lock and read under a read lock. reportError checks it once on
 * the caller's thread and again on the handler thread, so a callback cleared in between is not
 * called. The code reaches the callback as its decimal string.
 */
package com.nd.cloudatlas.utils;

import android.os.Handler;
import android.os.HandlerThread;

import com.nd.cloudatlas.CloudAtlasErrorCallback;
import com.nd.cloudatlas.debug.DebugConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ErrorHelper {
    private static CloudAtlasErrorCallback errorCallback;

    private static Handler handler;
    private static boolean initialized = false;

    private static ReadWriteLock lock = new ReentrantReadWriteLock(false);

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void initHandler() {
        // Repeat calls after the first do nothing, so the existing thread and Handler are kept.
        if (!initialized) {
            HandlerThread handlerThread = new HandlerThread("exp_helper");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
            initialized = true;
        }
    }

    public synchronized static void reportError(final int errorCode) {
        if (!initialized) {
            return;
        }

        CloudAtlasErrorCallback callback;
        try {
            lock.readLock().lock();
            callback = errorCallback;
        } finally {
            lock.readLock().unlock();
        }

        // With no callback set, nothing is posted and the handler thread stays idle.
        if (callback == null) {
            return;
        }

        handler.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    synchronized (this) {
                        try {
                            lock.readLock().lock();

                            if (errorCallback != null) {
                                // For example, errorCode 1, which JsonBuilder sends on a
                                // conversion failure, reaches the callback as "1".
                                String info = errorCode + "";
                                try {
                                    errorCallback.reportInnerError(info);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Callback exceptions are printed and swallowed unless debug
                                    // mode is on, in which case they are rethrown on the handler
                                    // thread.
                                    if (DebugConfig.isDebug()) {
                                        throw e;
                                    }
                                }
                            }
                        } finally {
                            lock.readLock().unlock();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (DebugConfig.isDebug()) {
                        throw e;
                    }
                }
            }
        });
    }

    public synchronized static void setErrorCallback(CloudAtlasErrorCallback callback) {
        try {
            lock.writeLock().lock();
            errorCallback = callback;
        } finally {
            lock.writeLock().unlock();
        }
    }
}
