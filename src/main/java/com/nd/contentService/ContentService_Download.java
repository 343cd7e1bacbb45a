/*
 * Downloads a content-service file to a local path on a background thread and reports progress,
 * success and failure to caller-supplied listeners. One entry point takes an entity and checks or
 * refreshes its session through the listener's onRefreshSession, both before downloading and once
 * more after a 403. The other takes an explicit session UUID and does no session handling. Both
 * delete the target file first and count completion as success only when the file then exists with
 * a nonzero length. Failures go to the exception listener when one is given, otherwise to the
 * transmit listener's onFail, and the instance-wide mRetryTime counter caps session refreshes.
 */
package com.nd.contentService;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.UUID;

public class ContentService_Download {
    private static final String TAG = "ContentService_Download";
    private static final int NOTIFY_LIMIT = 4;
    /**
     * Shared by every download on this instance and raised only in checkSessionValid's
     * empty-session branch; nothing here lowers it, so once it reaches 1, later non-scope-1
     * session checks throw and the 403 retry branches are skipped.
     */
    private int mRetryTime = 0;

    public ContentService_Download() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 是否是session失效
     */
    private boolean checkIsSessionInValid(Exception e) {
        // Only a DaoException or ResourceException whose status code is 403 counts as an expired
        // session; null, other exception types and a missing status all give false. Both callers
        // clear entity.session when this returns true.
        boolean isInvalid = false;
        if (e != null) {
            if (e instanceof DaoException) {
                DaoException exception = (DaoException) e;
                if (exception.getStatus() != null && exception.getStatus().getCode() == 403) {
                    isInvalid = true;
                }
            } else if (e instanceof ResourceException) {
                ResourceException exception = (ResourceException) e;
                if (exception.getStatus() != null && exception.getStatus().getCode() == 403) {
                    isInvalid = true;
                }
            }
        }
        return isInvalid;
    }

    /**
     * 下载
     */
    private void download(final Context context, final ContentServiceUploadEntity entity,
            final ContentServiceTransmitListener listener, final ContentServiceExceptionListener exceptionListener)
            throws Exception {
        // With isSync true the listener is always asked to refresh the session first when scope is
        // not 1; checkSessionValid returns true or throws.
        boolean isValid = checkSessionValid(context, entity, listener, true);
        if (!isValid) {
            Logger.e(TAG, "checkSessionValid error");
            throw new ContentServiceException(getFailMsg(context));
        }

        // UUID.fromString throws IllegalArgumentException for a malformed dentryId or session;
        // thrown from here or from the first download call, it propagates to startDownload, which
        // hands it to noticeException.
        final Dentry dentry = new Dentry.DentryBuilder()
                .setPath(entity.path)
                .setDentryId(UUID.fromString(entity.dentryId))
                .build();
        // Any old file is removed so the length check in onNotifyPostExecute can pass only for
        // bytes written by this download.
        final File file = new File(entity.file.getAbsolutePath());
        if (file.exists())
            file.delete();

        // The same listener object is passed to the retry download, so notifySize keeps its last
        // reported value across both attempts.
        final IDataProcessListener iListener = new IDataProcessListener() {
            long notifySize = 0;

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
                Log.e("xxxxxx", "onNotifyBeginExecute");
            }

            @Override
            public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
                Log.e("xxxxxx", "onNotifyPostExecute");
                // Completion alone is not success: the target must be an existing regular file
                // with at least one byte, otherwise a failure carrying the localized message is
                // reported.
                if (file.exists() && file.isFile() && file.length() > 0) {
                    if (listener != null) {
                        listener.onSuccess(entity.url, entity.file.getAbsolutePath(), "");
                    }
                } else {
                    if (exceptionListener != null) {
                        exceptionListener.onException(entity.url, "", true,
                                new ContentServiceException(getFailMsg(null)));
                    } else if (listener != null) {
                        listener.onFail(entity.url, getFailMsg(null), 0);
                    }
                }
            }

            @Override
            public void onNotifyPostFail(final String remoteUrl, String localFilePath, boolean isDownFile, final Exception e) {
                Log.e("xxxxxx", "onNotifyPostFail");
                //session处理
                if (checkIsSessionInValid(e)) {
                    entity.session = "";//清空session
                    if (mRetryTime < 1) {
                        final IDataProcessListener currentListener = this;
                        // 异步
                        new Thread(new Runnable() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void run() {
                                try {
                                    boolean isValid = checkSessionValid(context, entity, listener, false);
                                    if (isValid) {
                                        Dentry.download(entity.file.getAbsolutePath(), dentry,
                                                entity.size, false, UUID.fromString(entity.session), currentListener);
                                    }
                                } catch (Exception ex) {
                                    noticeException(context, ex, entity, listener, exceptionListener);
                                }
                            }
                        }).start();
                        return;
                    }
                }
                // Reporting prefers exceptionListener, which gets the raw exception; only without
                // it does listener.onFail get the exception's message, or the localized text when
                // e is null.
                String failMsg = getFailMsg(context);
                if (e != null) {
                    failMsg = e.getMessage();
                }
                if (exceptionListener != null) {
                    exceptionListener.onException(entity.url, "", true, e);
                } else if (listener != null) {
                    listener.onFail(entity.url, failMsg, 0);
                }
            }

            @Override
            public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long currentBytes, long totalBytes) {
                Log.e("xxxxxx", " onNotifyProgress:" + currentBytes + "total:" + totalBytes);
                // Throttles progress callbacks. Shifting left by NOTIFY_LIMIT (4) multiplies by
                // 16, so a callback fires only once the bytes since the last report exceed 1/16 of
                // the total. For example, with totalBytes = 1600 it needs more than 100 new bytes.
                // notifySize starts at 0, so the first callback always passes.
                if (notifySize == 0 || (currentBytes - notifySize) << NOTIFY_LIMIT > totalBytes) {
                    if (listener != null) {
                        listener.onProgressed(entity.url, currentBytes, totalBytes);
                    }
                    notifySize = currentBytes;
                }
            }
        };

        try {
            Dentry.download(entity.file.getAbsolutePath(), dentry, entity.size, false, UUID.fromString(entity.session), iListener);
        } catch (Exception e) {
            // A 403 thrown synchronously by the first download call refreshes the session once and
            // starts the download again. Any exception from the refresh or the second download
            // propagates to the caller.
            if (checkIsSessionInValid(e)) {
                entity.session = "";
                //session无效
                if (mRetryTime < 1) {
                    checkSessionValid(context, entity, listener, false);
                    Dentry.download(entity.file.getAbsolutePath(), dentry, entity.size, false, UUID.fromString(entity.session), iListener);
                    return;
                }
            }

            if (e == null) {
                e = new ContentServiceException(getFailMsg(context));
            }

            throw e;

        }
    }

    /**
     * Downloads with a caller-supplied session UUID and has no session check and no 403 retry.
     * Progress and completion reports carry url, while the failure fallback to listener.onFail
     * passes filePath as its first argument.
     */
    private void download(String path, UUID uuid, final String filePath,
                          final int size, final UUID sessionUUid, final ContentServiceTransmitListener listener,
                          final ContentServiceExceptionListener exceptionListener, final String url) throws Exception {
        final Dentry dentry = new Dentry.DentryBuilder()
                .setPath(path)
                .setDentryId(uuid)
                .build();
        // As in the entity-based download, deleting first keeps a stale file from passing the
        // length check.
        final File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        //下载
        Dentry.download(filePath, dentry, size, false, sessionUUid, new IDataProcessListener() {
            long notifySize = 0;

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
                Log.e("xxxxxx", "onNotifyBeginExecute");
            }

            @Override
            public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long currentBytes, long totalBytes) {
                Log.e("xxxxxx", " onNotifyProgress:" + currentBytes + "total:" + totalBytes);
                // Same one-sixteenth-of-total throttle as the entity-based progress callback, with
                // the first callback always reported.
                if (notifySize == 0 || (currentBytes - notifySize) << NOTIFY_LIMIT > totalBytes) {
                    if (listener != null) {
                        listener.onProgressed(url, currentBytes, totalBytes);
                    }
                    notifySize = currentBytes;
                }
            }

            @Override
            public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
                // Logging picks the most specific text: extra error info for a ResourceException
                // or DaoException when present, else its toString, else the plain message, or a
                // fixed note when the message is empty.
                if (e == null) {
                    Logger.e(TAG, "onNotifyPostFail : message is null");
                } else if (e instanceof ResourceException) {
                    if (((ResourceException) e).getExtraErrorInfo() != null) {
                        Logger.e(TAG, "onNotifyPostFail ResourceException :" + ((ResourceException) e).getExtraErrorInfo().getMessage());
                    } else {
                        Logger.e(TAG, "onNotifyPostFail ResourceException :" + e.toString());
                    }
                } else if (e instanceof DaoException) {
                    if (((DaoException) e).getExtraErrorInfo() != null) {
                        Logger.e(TAG, "onNotifyPostFail DaoException :" + ((DaoException) e).getExtraErrorInfo().getMessage());
                    } else {
                        Logger.e(TAG, "onNotifyPostFail DaoException :" + e.toString());
                    }
                } else {
                    String msg = e.getMessage();
                    if (TextUtils.isEmpty(msg)) {
                        Logger.e(TAG, "onNotifyPostFail : message is null");
                    } else {
                        Logger.e(TAG, "onNotifyPostFail : " + msg);
                    }
                }

                // Failure goes to exceptionListener with the values the data layer supplied;
                // otherwise listener.onFail gets the exception's message.
                if (exceptionListener != null) {
                    exceptionListener.onException(remoteUrl, localFilePath, isDownFile, e);
                } else if (listener != null) {
                    listener.onFail(filePath, e.getMessage(), 0);
                }
            }

            @Override
            public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
                Log.e("xxxxxx", "onNotifyPostExecute");
                if (file.exists() && file.isFile() && file.length() > 0) {
                    listener.onSuccess(url, filePath, "");
                } else {
                    if (exceptionListener != null) {
                        exceptionListener.onException(url, "", true, new ContentServiceException(getFailMsg(null)));
                    } else if (listener != null) {
                        listener.onFail(url, getFailMsg(null), 0);
                    }
                }
            }
        });
    }

    /**
     * Reports an exception from the entity-based path after printing its stack trace.
     * exceptionListener gets it unchanged; otherwise listener.onFail gets the server's extra error
     * message for a DaoException or ResourceException when present, and the localized
     * download-failure text in every other case.
     */
    private void noticeException(Context context, Exception e, ContentServiceUploadEntity entity, ContentServiceTransmitListener listener, ContentServiceExceptionListener exceptionListener) {
        e.printStackTrace();
        if (exceptionListener != null) {
            exceptionListener.onException(entity.url, "", true, e);
        } else if (listener != null) {
            if (e instanceof DaoException) {
                if (((DaoException) e).getExtraErrorInfo() != null) {
                    listener.onFail(entity.url, ((DaoException) e).getExtraErrorInfo().getMessage(), 0);
                } else {
                    listener.onFail(entity.url, getFailMsg(context), 0);
                }
            } else if (e instanceof ResourceException) {
                if (((ResourceException) e).getExtraErrorInfo() != null) {
                    listener.onFail(entity.url, ((ResourceException) e).getExtraErrorInfo().getMessage(), 0);
                } else {
                    listener.onFail(entity.url, getFailMsg(context), 0);
                }
            } else
                listener.onFail(entity.url, getFailMsg(context), 0);
        }
    }

    public boolean checkSessionValid(Context context, ContentServiceUploadEntity entity,
                                     ContentServiceTransmitListener listener, boolean isSync) throws Exception {
        // isValid is never changed, so the method either returns true or throws
        // ContentServiceException or the ResourceException from onRefreshSession.
        boolean isValid = true;
        // Scope 1 skips all session handling and returns true at once.
        if (entity.scope != 1) {
            // A count of 1 or more means an empty-session refresh already ran on this instance, so
            // no further refresh is attempted.
            if (mRetryTime >= 1) {
                Logger.e(TAG, "onRefreshSession , session is empty \uff0c retryTime = " + mRetryTime);
                throw new ContentServiceException(getFailMsg(context));
            }

            // Refreshing needs the listener's onRefreshSession, so a null listener ends the
            // download before any network call.
            if (listener == null) {
                throw new ContentServiceException(getFailMsg(context));
            }

            // The first download passes isSync true and always asks for a refresh; the retry paths
            // pass false and rely on the session they cleared to trigger the refresh below.
            if (isSync) {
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

            // The counter is raised before the call, so even a refresh that throws uses up the
            // single retry. entity.session gets a non-empty value first, so the check below fails
            // only if onRefreshSession leaves the session empty.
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

            // A refresh that leaves the session empty ends the download with the localized failure
            // message.
            if (TextUtils.isEmpty(entity.session)) {
                Logger.e(TAG, "after onRefreshSession , session is empty");
                throw new ContentServiceException(getFailMsg(context));
            }
        }
        return isValid;
    }

    /**
     * A null context falls back to the application context from SdkManager. If the string lookup
     * throws, that exception's message is returned instead, so the result can be null.
     */
    public String getFailMsg(Context context) {
        String msg = "";
        if (context == null) {
            context = SdkManager.sharedManager().getApp().getApplicationContext();
        }
        try {
            msg = context.getString(R.string.contentservicesdk_is_download_fail);
        } catch (Exception e) {
            msg = e.getMessage();
        }
        return msg;
    }

    /**
     * Runs the entity-based download on a new thread, so session refreshes run off the caller's
     * thread. Exceptions thrown there, including from the synchronous retry, reach
     * noticeException.
     */
    void startDownload(final Context context, final ContentServiceUploadEntity entity,
                       final ContentServiceTransmitListener listener, final ContentServiceExceptionListener exceptionListener) {
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                Log.v("xxxxxx", "url:" + entity.path + " size:" + entity.size);
                try {
                    download(context, entity, listener, exceptionListener);
                } catch (Exception e) {
                    noticeException(context, e, entity, listener, exceptionListener);
                }
            }
        }).start();
    }

    /**
     * dentryId is parsed inside the try, so a malformed id reaches the listeners rather than the
     * caller. The dentry is built with a null path and the parsed id. Error mapping matches
     * noticeException but uses the given url and the application-context failure text.
     */
    void startDownload(final String url, final String dentryId, final int size, final UUID session,
                       final String filePath, final ContentServiceTransmitListener listener,
                       final ContentServiceExceptionListener exceptionListener) {
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                Log.v("xxxxxx", "url:" + url + " size:" + size);
                try {
                    download(null, UUID.fromString(dentryId), filePath, size, session, listener, exceptionListener, url);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (exceptionListener != null) {
                        exceptionListener.onException(url, "", true, e);
                    } else if (listener != null) {
                        if (e instanceof DaoException) {
                            if (((DaoException) e).getExtraErrorInfo() != null) {
                                listener.onFail(url, ((DaoException) e).getExtraErrorInfo().getMessage(), 0);
                            } else {
                                listener.onFail(url, getFailMsg(null), 0);
                            }
                        } else if (e instanceof ResourceException) {
                            if (((ResourceException) e).getExtraErrorInfo() != null) {
                                listener.onFail(url, ((ResourceException) e).getExtraErrorInfo().getMessage(), 0);
                            } else {
                                listener.onFail(url, getFailMsg(null), 0);
                            }
                        } else
                            listener.onFail(url, getFailMsg(null), 0);
                    }
                }
            }
        }).start();
    }
}
