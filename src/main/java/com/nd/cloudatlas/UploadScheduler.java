/*
 * Queues uploads of the pending batch onto one background ca_helper thread, so upload work runs
 * off the caller's thread. Each queued run takes the pending batch from SessionStore and passes it
 * to a JniUploader. After success the batch is cleared; after failure it goes back to pending.
 * initUploader must run first, and until then triggerUpload does nothing.
 */
package com.nd.cloudatlas;

import android.os.Handler;
import android.os.HandlerThread;

import com.nd.cloudatlas.collect.CollectedData;
import com.nd.cloudatlas.debug.DebugConfig;
import com.nd.cloudatlas.upload.JniUploader;
import com.nd.cloudatlas.upload.Uploader;
import com.nd.cloudatlas.utils.ErrorHelper;
import com.nd.sdp.imapp.fix.Hack;

public final class UploadScheduler {
    private static boolean initialized;
    private static Handler handler;
    private static Uploader uploader;
    private static UploadStrategy uploadStrategy = UploadStrategy.UPLOAD_ON_START;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void initUploader() {
        if (!initialized) {
            HandlerThread workerThread = new HandlerThread("ca_helper");
            workerThread.start();
            handler = new Handler(workerThread.getLooper());
            uploader = new JniUploader();
            initialized = true;
        }
    }

    public static void setUploadStrategy(UploadStrategy uploadStrategy) {
        if (uploadStrategy != null) {
            UploadScheduler.uploadStrategy = uploadStrategy;
        }
    }

    /**
     * Called by PageTracker after each session rollover. Runs execute in order on the single
     * worker thread, so two uploads never overlap; a later run picks up whatever was rotated in
     * between, or nothing.
     */
    public static void triggerUpload() {
        if (!initialized || uploader == null) {
            return;  // Not initialized yet or no Uploader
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
                        // A null result means nothing was pending, and when hasData is false no
                        // upload is attempted.
                        CollectedData data = SessionStore.takePendingSession();
                        if (data != null) {
                            if (data.hasData()) {
                                if (uploader.upload(data)) {
                                    SessionStore.clearUploadingSession();
                                } else {
                                    SessionStore.restorePending();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures are stored as a type 3 error and reported with code 15. In debug
                    // mode the rethrown exception is uncaught on this worker thread.
                    PageTracker.recordThrowable(3, e);
                    ErrorHelper.reportError(15);
                    if (DebugConfig.isDebug()) {
                        throw e;
                    }
                }
            }

        });
    }

}
