/*
 * Exposes the download API as a single enum constant shared by the whole process. start first
 * checks on an io thread whether the key already has a finished file on disk. If it does,
 * listeners get a FINISHED event; in either case the result goes on to StartDownloadAction. pause,
 * pauseAll and cancel forward to DownloadService, and listeners register on one lazily created
 * DownloadObserver. The query methods read the downloads table row whose url equals the key. init
 * stores the application context and the DataProcessor class that getDataProcessor instantiates.
 */
package com.nd.android.sdp.dm;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.util.Pair;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.processor.DataProcessor;
import com.nd.android.sdp.dm.provider.DownloadDbHelper;
import com.nd.android.sdp.dm.provider.model.DownloadRecord;
import com.nd.android.sdp.dm.service.DownloadService;
import com.nd.android.sdp.dm.state.State;

import java.io.File;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The download manager: starts, pauses and cancels downloads keyed by url and answers what is
 * known about them from the downloads table.
 */
public enum DownloadManager implements IDownloadManager {
    INSTANCE;

    /**
     * Set by init. start calls init with its own context while this is still null.
     */
    private Context mContext;
    /**
     * Defaults to the base DataProcessor, so getDataProcessor works even before init.
     */
    private Class<? extends DataProcessor> mDataProcessorClass = DataProcessor.class;
    private DownloadObserver mObserver;

    @Override
    public void init(Context context) {
        init(context, DataProcessor.class);
    }

    @Override
    public void init(Context context, Class<? extends DataProcessor> dataProcessorClass) {
        mContext = context.getApplicationContext();
        mDataProcessorClass = dataProcessorClass;
    }

    /**
     * Builds a new instance on every call by reflection. The class needs an accessible no-argument
     * constructor, otherwise one of the declared exceptions is thrown.
     */
    public DataProcessor getDataProcessor() throws InstantiationException, IllegalAccessException {
        return mDataProcessorClass.newInstance();
    }

    /**
     * Synchronized so that concurrent first calls create only one observer. Every download event
     * and every listener goes through this instance.
     */
    public synchronized DownloadObserver getObserver() {
        if (mObserver == null) {
            mObserver = new DownloadObserver();
        }
        return mObserver;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void start(@NonNull final Context context, @NonNull final String key, @Nullable String fileName,
                      @NonNull DownloadOptions options) {
        if (mContext == null) {
            init(context);
        }
        // The map emits true only when no finished file exists, so StartDownloadAction learns
        // whether a download is still needed. For a finished 2048-byte file, listeners get
        // FINISHED with current and total both 2048, and false is passed on. subscribeOn io keeps
        // the table lookup and the file check off the caller's thread.
        Observable.just(key)
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String url) {
                        File file = getDownloadedFile(context, url);
                        if (file != null) {
                            getObserver().notifyChange(new BaseDownloadInfo(url, State.FINISHED, null,
                                    file.getAbsolutePath(), file.length(), file.length()));
                        }
                        return file == null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new StartDownloadAction(this, context, key, fileName, options), new ErrorPrintAction(this));
    }

    @Override
    public void start(Context context, String key, DownloadOptions options) {
        // Same as the four-argument start with a null file name.
        start(context, key, null, options);
    }

    @Override
    public void pauseAll(@NonNull Context context) {
        DownloadService.pauseAll(context);
    }

    @Override
    public void pause(@NonNull Context context, @NonNull String key) {
        DownloadService.pause(context, key);
    }

    @Override
    public void cancel(@NonNull Context context, @NonNull String key) {
        DownloadService.cancel(context, key);
    }

    @Override
    public void registerDownloadListener(@NonNull Context context, @NonNull DownloadObserver.OnDownloadLisener lisener) {
        getObserver().register(lisener);
    }

    @Override
    public void unregisterDownloadListener(@NonNull DownloadObserver.OnDownloadLisener lisener) {
        getObserver().unregister(lisener);
    }

    @Nullable
    private DownloadRecord getRecord(Context context, String key) {
        Cursor cursor = DownloadDbHelper.getInstance(context).getReadableDatabase().query(DownloadRecord.TABLE, null,
                DownloadRecord.URL + "=?", new String[]{key}, null, null, null);
        try {
            return cursor.moveToFirst() ? new DownloadRecord(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    @Nullable
    @Override
    public File getDownloadedFile(@NonNull Context context, @NonNull String key) {
        DownloadRecord record = getRecord(context, key);
        // A key counts as downloaded only when its row is FINISHED, has a path, and the file still
        // exists. A FINISHED row whose file has been deleted yields null.
        if (record == null || record.getState() != State.FINISHED.getValue() || record.getFilePath() == null) {
            return null;
        }
        File file = new File(record.getFilePath());
        return file.exists() ? file : null;
    }

    @Nullable
    @Override
    public IDownloadInfo getDownloadInfo(@NonNull Context context, @NonNull Class<? extends IDownloadInfo> infoCls,
                                         @NonNull String key) throws IllegalAccessException, InstantiationException {
        DownloadRecord record = getRecord(context, key);
        if (record == null) {
            return null;
        }
        // infoCls needs an accessible no-argument constructor. Each field is copied from the
        // record, and a NULL http_state column becomes 0.
        IDownloadInfo info = infoCls.newInstance();
        info.setUrl(record.getUrl());
        info.setFilePath(record.getFilePath());
        info.setState(State.fromInt(record.getState()));
        info.setCurrentSize(record.getCurrentSize());
        info.setTotalSize(record.getTotalSize());
        info.setMd5(record.getMd5());
        info.setHttpState(record.getHttpState() == null ? 0 : record.getHttpState());
        return info;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public ArrayMap<String, IDownloadInfo> getDownloadInfos(@NonNull Context context,
                                                            @NonNull Class infoCls,
                                                            @NonNull String... keys)
            throws IllegalAccessException, InstantiationException {
        // Keys without a row are left out, so the map can be smaller than keys. A repeated key is
        // looked up again and lands on the same entry.
        ArrayMap<String, IDownloadInfo> result = new ArrayMap<String, IDownloadInfo>();
        for (String key : keys) {
            IDownloadInfo info = getDownloadInfo(context, infoCls, key);
            if (info != null) {
                result.put(key, info);
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<Pair<Boolean, File>> getDownloadedFileObs(@NonNull Context context, @NonNull String key) {
        // Observable.create defers the lookup until subscription. Its output is turned into a pair
        // by FileToPairMapper.
        return Observable.create(new DownloadedFileOnSubscribe(this, context, key)).map(new FileToPairMapper(this));
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public Observable<Pair<Boolean, IDownloadInfo>> getDownloadInfoObs(@NonNull Context context,
                                                                       @NonNull Class<? extends IDownloadInfo> infoCls,
                                                                       @NonNull String key) {
        // Nothing runs until a subscriber arrives; the work is done by GetDownloadInfoOnSubscribe.
        return Observable.create(new GetDownloadInfoOnSubscribe(this, context, infoCls, key));
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Observable<Map<String, IDownloadInfo>> getDownloadInfosObs(@NonNull Context context,
                                                                      @NonNull Class<? extends IDownloadInfo> infoCls,
                                                                      @NonNull String... keys) {
        return Observable.create(new GetDownloadInfosOnSubscribe(this, context, infoCls, keys));
    }
}
