/*
 * Runs each download as an rx chain keyed by task id (the url). The chain prepares the directory,
 * downloads with retries, collects events in 500 ms buffers, drops empty buffers and reduces each
 * to one info through LastInfoFunc and SaveInfoFunc. onNext then computes the speed and notifies
 * the observer. mTasks holds each live subscription, so a second start is ignored and stop can
 * unsubscribe. mLastInfos keeps the previous event for the speed. Completion, error and stop clear
 * both maps. Cancel deletes the temp file and the row, while pause and error rewrite the row with
 * their state.
 */
package com.nd.android.sdp.dm.service.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.android.sdp.dm.exception.DownloadHttpException;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.provider.DownloadDbHelper;
import com.nd.android.sdp.dm.provider.model.DownloadRecord;
import com.nd.android.sdp.dm.state.State;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Runs the downloads: one rx chain per url, progress throttled, each state saved to the
 * downloads table and handed to the DownloadObserver.
 */
public class DownloadService2 {
    private final Context mContext;
    private final DownloadObserver mObserver;
    /**
     * Subscription of each running task, removed on completion, error or stop.
     */
    private final Map<String, Subscription> mTasks = new ConcurrentHashMap<String, Subscription>();
    /**
     * The last info delivered to onNext for each task. It is used for the next speed and by stop
     * as the report to send.
     */
    private final Map<String, BaseDownloadInfo> mLastInfos = new ConcurrentHashMap<String, BaseDownloadInfo>();

    public DownloadService2(Context context, DownloadObserver observer) {
        mContext = context;
        mObserver = observer;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Appends each url param in insertion order: "?" unless the url already contains one, then
     * "&". Values are UTF-8 URL-encoded and a null value becomes empty, while keys are copied as
     * they are. For example, "/f" with a=1 and b="x y" gives "/f?a=1&b=x+y".
     */
    static String taskUrl(String taskId, DownloadOptions options) {
        StringBuilder sb = new StringBuilder(taskId);
        for (Map.Entry<String, String> param : options.getUrlParams().entrySet()) {
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(param.getKey()).append('=');
            try {
                sb.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(param.getValue());
            }
        }
        return sb.toString();
    }

    /**
     * The temp file lives in parentDirPath under the strategy's name plus ".tmp". stop builds the
     * same name to delete it on cancel.
     */
    File tempFile(DownloadOptions options, String taskId) {
        return new File(options.getParentDirPath(), options.getFileNameStrategy().getTempFileName(taskId) + ".tmp");
    }

    /**
     * Creates the target directory if it is missing, then emits the url unchanged.
     */
    Observable<String> resolveFilePath(String taskId, String url, DownloadOptions options) {
        File dir = new File(options.getParentDirPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return Observable.just(url);
    }

    /**
     * retryCounter is a one-element array so that RetryFunc and RetrySuccessFunc share one mutable
     * count for this download.
     */
    Observable<BaseDownloadInfo> startDownload(String taskId, DownloadOptions options) {
        int[] retryCounter = new int[1];
        return Observable.create(new DownloadOnSubscribe(this, options, taskId))
                .retryWhen(new RetryFunc(this, options, taskId, retryCounter))
                .map(new RetrySuccessFunc(this, retryCounter, options, taskId));
    }

    void saveDownloadInfo(String url, String filePath, String md5, String moduleName, State state,
                          long currentSize, long totalSize) {
        saveDownloadInfo(url, filePath, md5, moduleName, state, currentSize, totalSize, null);
    }

    /**
     * CONFLICT_REPLACE together with the UNIQUE url column replaces the url's earlier row, so the
     * table holds one row per download with its latest state. A null httpState is stored as NULL.
     */
    private void saveDownloadInfo(String url, String filePath, String md5, String moduleName, State state,
                                  long currentSize, long totalSize, Integer httpState) {
        ContentValues values = new ContentValues();
        values.put(DownloadRecord.URL, url);
        values.put(DownloadRecord.FILE_PATH, filePath);
        values.put(DownloadRecord.MD5, md5);
        values.put(DownloadRecord.MODULE_NAME, moduleName);
        values.put(DownloadRecord.STATE, state.getValue());
        values.put(DownloadRecord.CURRENT_SIZE, currentSize);
        values.put(DownloadRecord.TOTAL_SIZE, totalSize);
        values.put(DownloadRecord.HTTP_STATE, httpState);
        DownloadDbHelper.getInstance(mContext).getWritableDatabase()
                .insertWithOnConflict(DownloadRecord.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public boolean isDownloading(String taskId) {
        return mTasks.containsKey(taskId);
    }

    /**
     * A task id already in mTasks is ignored, so repeated start calls never run a second chain for
     * it.
     */
    public void start(final String taskId, final DownloadOptions options) {
        if (mTasks.containsKey(taskId)) {
            return;
        }
        final long startAt = System.currentTimeMillis();
        Subscription subscription = Observable.just(taskId)
                .flatMap(new FilePathFunc(this, taskId, options))
                .flatMap(new DownloadFunc(this, taskId, options))
                .buffer(500, TimeUnit.MILLISECONDS)
                .filter(new NonEmptyFilter(this))
                .map(new LastInfoFunc(this))
                .map(new SaveInfoFunc(this, options))
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseDownloadInfo>() {
                    @Override
                    public void onNext(BaseDownloadInfo info) {
                        BaseDownloadInfo last = mLastInfos.get(taskId);
                        // Speed is in bytes per second. The first event divides the bytes by the
                        // elapsed milliseconds (at least 1) and multiplies by 1000; later events
                        // double the growth since the previous one, which matches the 500 ms
                        // buffers. For example, 50000 bytes after 250 ms gives 200000, and going
                        // from 300000 to 400000 also gives 200000.
                        info.setSpeed(last == null ? info.currentSize * 1000 / Math.max(1, System.currentTimeMillis() - startAt)
                                : (info.currentSize - last.currentSize) * 2);
                        mLastInfos.put(taskId, info);
                        mObserver.notifyChange(info);
                    }

                    @Override
                    public void onCompleted() {
                        // Both maps are cleared so that a later start of the same url can run
                        // again.
                        mTasks.remove(taskId);
                        mLastInfos.remove(taskId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mTasks.remove(taskId);
                        mLastInfos.remove(taskId);
                        // An HTTP error that carries an info reports that info's path and sizes.
                        // Any other failure reports ERROR with zero sizes. md5 is stored as null
                        // on this path.
                        BaseDownloadInfo info = e instanceof DownloadHttpException && ((DownloadHttpException) e).getInfo() != null
                                ? ((DownloadHttpException) e).getInfo()
                                : new BaseDownloadInfo(taskId, State.ERROR, null, null, 0, 0);
                        info.state = State.ERROR;
                        saveDownloadInfo(taskId, info.filePath, null, options.getModuleName(), State.ERROR, info.currentSize,
                                info.totalSize, info.httpState);
                        mObserver.notifyChange(info);
                    }
                });
        mTasks.put(taskId, subscription);
    }

    public void stop(String taskId, State state, DownloadOptions options) {
        // stop also works for an id with no running task, and listeners are still notified.
        Subscription subscription = mTasks.remove(taskId);
        if (subscription != null) {
            subscription.unsubscribe();
        }
        BaseDownloadInfo info = mLastInfos.remove(taskId);
        // Without an earlier event the report has zero sizes and no path.
        if (info == null) {
            info = new BaseDownloadInfo(taskId, state, null, null, 0, 0);
        }
        info.state = state;
        // Cancel deletes the temp file only when options are known, but it always deletes the row.
        // Other states overwrite the row with the last known sizes and path.
        if (state == State.CANCEL) {
            if (options != null) {
                tempFile(options, taskId).delete();
            }
            DownloadDbHelper.getInstance(mContext).getWritableDatabase()
                    .delete(DownloadRecord.TABLE, DownloadRecord.URL + "=?", new String[]{taskId});
        } else {
            saveDownloadInfo(taskId, info.filePath, info.md5, options == null ? null : options.getModuleName(), state,
                    info.currentSize, info.totalSize);
        }
        mObserver.notifyChange(info);
    }
}
