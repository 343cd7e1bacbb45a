/*
 * Downloads a content-service file entry to a local file on a background thread and reports
 * progress, success and failure through the caller's listener. startDownload starts a thread that
 * runs download, which makes sure a session is available through checkSessionValid, deletes any
 * old target file and hands a progress listener to Dentry.download. A 403, whether thrown at once
 * or reported through onNotifyPostFail, clears the session and allows one refresh-and-retry,
 * counted in mRetryTime, which is shared by all downloads on the same instance. Failures end in
 * listener.onException with the original exception or a message from getFailMsg.
 */
package com.nd.contentService.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.contentService.ContentServiceException;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.R;
import com.nd.contentService.interfaces.ContentServiceRequestListener;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.UUID;

public class ContentServiceDownloader {
    private static final String TAG = "ContentServiceDownloader";
    /**
     * Used as a left-shift amount in onNotifyProgress, so progress is reported about once per
     * sixteenth (2^4) of the total size.
     */
    private static final int NOTIFY_LIMIT = 4;
    /**
     * Counts session refreshes made through the empty-session branch of checkSessionValid; once it
     * reaches 1, checkSessionValid throws and no further 403 retry is made. Nothing in this class
     * resets it, so this budget covers every download run on this instance.
     */
    private int mRetryTime = 0;

    public ContentServiceDownloader() {
    }

    /**
     * Returns as soon as the worker thread starts; any exception escaping download reaches
     * listener.onException with entity.url, and is dropped when the listener is null.
     */
    public void startDownload(final Context context,
                              final ContentServiceUploadEntity entity,
                              final ContentServiceRequestListener listener) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                Log.v("xxxxxx", "url:" + entity.path + " size:" + entity.size);
                try {
                    download(context, entity, listener);
                } catch (Exception ex) {
                    if (null != listener) {
                        listener.onException(entity.url, "", true, ex);
                    }
                }

            }
        });
        thread.start();
    }

    private void download(Context context,
                          final ContentServiceUploadEntity entity,
                          final ContentServiceRequestListener listener) throws Exception {
        // Active mode makes the listener refresh the session before the first request; entries
        // with scope 1 skip the session check entirely.
        if (!checkSessionValid(context, entity, listener, true)) {
            Logger.e(TAG, "checkSessionValid error");
            throw new ContentServiceException(getFailMsg(context));
        }
        // UUID.fromString throws IllegalArgumentException for a dentryId that is not in UUID form,
        // which ends the download through the catch in startDownload.
        final Dentry dentry = new Dentry.DentryBuilder()
                .setPath(entity.path)
                .setDentryId(UUID.fromString(entity.dentryId))
                .build();

        final File file = new File(entity.file.getAbsolutePath());
        // Removing a leftover file first makes the success check in onNotifyPostExecute depend
        // only on bytes written by this download.
        if (file.exists()) {
            file.delete();
        }
        IDataProcessListener thisListener = new IDataProcessListener() {
            long notifySize = 0;

            @Override
            public void onNotifyBeginExecute(String arg0, String arg1, boolean arg2) {
                Log.e("xxxxxx", "onNotifyBeginExecute");
            }

            @Override
            public void onNotifyPostExecute(String arg0, String arg1, boolean arg2, Object arg3) {
                Log.e("xxxxxx", "onNotifyPostExecute");
                // Completion alone is not taken as success: the target must be a regular file
                // longer than zero bytes, otherwise the listener gets the download-fail message,
                // looked up from the application context because null is passed.
                if (file.exists() && file.isFile() && file.length() > 0) {
                    if (null != listener) {
                        listener.onDownloadSuccess(entity.url, entity.file.getAbsolutePath(), "");
                    }
                } else {
                    if (null != listener) {
                        listener.onException(entity.url, "", true, new ContentServiceException(getFailMsg(null)));
                    }
                }
            }

            @Override
            public void onNotifyPostFail(String arg0, String arg1, boolean arg2, Exception ex) {
                Log.e("xxxxxx", "onNotifyPostFail");
                // Only a 403 is retried; clearing the session makes checkSessionValid, called with
                // active false, take its refresh branch, increment mRetryTime and ask the listener
                // for a new session.
                if (checkIsSessionInValid(ex)) {
                    entity.session = "";
                    if (mRetryTime < 1) {
                        final IDataProcessListener thisListener = this;
                        // The retry runs on a new thread and reuses this same listener object, so
                        // notifySize carries over, and a second 403 comes back here with
                        // mRetryTime at 1 and goes straight to onException.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (checkSessionValid(context, entity, listener, false)) {
                                        Dentry.download(entity.file.getAbsolutePath(), dentry, entity.size, false,
                                                UUID.fromString(entity.session), thisListener);
                                    }
                                } catch (Exception ex) {
                                    if (null != listener) {
                                        listener.onException(entity.url, "", true, ex);
                                    }
                                }
                            }
                        }).start();
                        return;
                    }
                }
                if (null != listener) {
                    listener.onException(entity.url, "", true, ex);
                }
            }

            @Override
            public void onNotifyProgress(String arg0, String arg1, boolean arg2, long arg3, long arg4) {
                Log.e("xxxxxx", " onNotifyProgress:" + arg3 + "total:" + arg4);
                // Reports the first call, then any call where sixteen times the growth since the
                // last report exceeds the total. With total 1600 and the last report at 50, a
                // value of 140 gives 90*16=1440 and is skipped, while 160 gives 110*16=1760 and is
                // reported. If a reported value is 0, notifySize stays 0 and the next call is
                // reported too.
                if (notifySize == 0 || (arg3 - notifySize) << NOTIFY_LIMIT > arg4) {
                    if (null != listener) {
                        listener.onProgressed(entity.url, arg3, arg4);
                    }
                    notifySize = arg3;
                }
            }
        };
        try {
            Dentry.download(entity.file.getAbsolutePath(), dentry, entity.size, false,
                    UUID.fromString(entity.session), thisListener);
        } catch (Exception ex) {
            // A 403 thrown synchronously gets the same single retry budget; the session is
            // cleared so checkSessionValid refreshes it through its empty-session branch before
            // the one retry.
            if (checkIsSessionInValid(ex)) {
                entity.session = "";
                if (mRetryTime < 1) {
                    if (checkSessionValid(context, entity, listener, false)) {
                        Dentry.download(entity.file.getAbsolutePath(), dentry, entity.size, false,
                                UUID.fromString(entity.session), thisListener);
                    }
                    // Returns without rethrowing: once the retry is handed to Dentry.download, its
                    // outcome arrives only through thisListener.
                    return;
                }
            }
            if (null != ex) {
                throw ex;
            } else {
                throw new ContentServiceException(getFailMsg(context));
            }
        }
    }

    /**
     * True only for a DaoException or ResourceException whose status is present and has code 403;
     * null, other exception types and missing statuses give false.
     */
    private boolean checkIsSessionInValid(Exception ex) {
        if (null != ex) {
            if (ex instanceof DaoException) {
                DaoException daoException = (DaoException) ex;
                if (null != daoException.getStatus()) {
                    if (daoException.getStatus().getCode() == 403) {
                        return true;
                    }
                }
            } else if (ex instanceof ResourceException) {
                ResourceException resException = (ResourceException) ex;
                if (null != resException.getStatus()) {
                    if (resException.getStatus().getCode() == 403) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true or throws; it never returns false. Scope 1 returns before the retry budget or
     * the listener are checked, and a null listener is rejected before any refresh.
     */
    public boolean checkSessionValid(Context context, ContentServiceUploadEntity entity, final ContentServiceRequestListener listener, boolean active) throws Exception {
        // scope 1 does not need a session
        if (entity.scope == 1) {
            return true;
        }

        if (mRetryTime >= 1) {
            Logger.e(TAG, "onRefreshSession , session is empty ， retryTime = " + mRetryTime);
            throw new ContentServiceException(getFailMsg(context));
        }

        if (null == listener) {
            throw new ContentServiceException(getFailMsg(context));
        }

        // Active mode calls the listener once even when a session is already set; a
        // ResourceException from it is logged and rethrown.
        if (active) {
            try {
                listener.onRefreshSession(entity);
            } catch (ResourceException e) {
                e.printStackTrace();
                if (e.getExtraErrorInfo() != null) {
                    Logger.e(TAG, "onRefreshSession error :" + e.getExtraErrorInfo().getMessage());
                } else {
                    Logger.e(TAG, "onRefreshSession error :" + e.toString());
                }
                throw e;
            }
        }
        // Before asking the listener, the attempt is counted and the session is set to a non-empty
        // placeholder, so the check below fails only if the listener leaves the session empty.
        if (TextUtils.isEmpty(entity.session)) {
            try {
                mRetryTime++;
                entity.session = "session";
                listener.onRefreshSession(entity);
            } catch (ResourceException e) {
                e.printStackTrace();
                if (e.getExtraErrorInfo() != null) {
                    Logger.e(TAG, "onRefreshSession error :" + e.getExtraErrorInfo().getMessage());
                } else {
                    Logger.e(TAG, "onRefreshSession error :" + e.toString());
                }
                throw e;
            }
        }

        if (TextUtils.isEmpty(entity.session)) {
            Logger.e(TAG, "after onRefreshSession , session is empty");
            throw new ContentServiceException(getFailMsg(context));
        }

        return true;
    }

    /**
     * A null context falls back to the SDK's application context. If the string lookup throws, the
     * exception's message is returned instead, and that message may be null.
     */
    public String getFailMsg(Context context) {
        if (null == context) {
            context = SdkManager.sharedManager().getApp().getApplicationContext();
        }
        String appName = "";
        try {
            appName = context.getString(R.string.contentservicesdk_is_download_fail);
        } catch (Exception ex) {
            appName = ex.getMessage();
        }

        return appName;
    }
}
