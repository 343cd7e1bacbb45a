/*
 * Adds single-file upload to a downloadable tile. A tile built from a File copies its path,
 * folder, name and size into the fields the transfer code reads. getUploadObservable locks
 * editing, tells the view the upload has started, runs FileTransmitter's upload and reports
 * progress, error and completion through overridable hooks. setView requires an
 * ITileViewUploadProgress view.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.editwidget.filetransmit.FileTransmitter;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileViewUploadProgress;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 带文件上传的Tile基类, 仅支持单文件上传
 *
 */
public abstract class BaseTransmittableTile extends BaseDownloadableTile implements Uploadable {

    public static final String TAG = "BaseTransmittableTile";
    /**
     * Absolute path recorded by initWithFile; stays "" for tiles built from a dentry ID.
     */
    protected String mFilePath = "";

    /**
     * Uses the superclass constructor without an ID, so mDentryID stays "" until setDentryID.
     */
    public BaseTransmittableTile(@NonNull Context context, @NonNull IPlatter container, @NonNull File file) {
        super(context, container);
        initWithFile(file);
    }

    public BaseTransmittableTile(@NonNull Context context, @NonNull IPlatter container, @NonNull File file, @NonNull ITileRemovedListener listener) {
        super(context, container, listener);
        initWithFile(file);
    }

    public BaseTransmittableTile(@NonNull Context context, @NonNull IPlatter container, @NonNull String dentryID) {
        super(context, container, dentryID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseTransmittableTile(@NonNull Context context, @NonNull IPlatter container, @NonNull String dentryID, @NonNull ITileRemovedListener listener) {
        super(context, container, dentryID, listener);
    }

    /**
     * The first step, subscribed on an io thread, turns off editing and emits one null. Its
     * completion, observed on the main thread, triggers onUploadStart, and only then does
     * concatWith subscribe to the transfer. The null also passes the later doOnNext, where
     * onUploadProgress drops it. onUploadError covers failures from either step, and
     * onUploadCompleted fires after the transfer completes.
     */
    @Override
    public Observable<UploadProgress> getUploadObservable(@NonNull Context context) {
        return Observable
                .create(new Observable.OnSubscribe<UploadProgress>() {
                    @Override
                    public void call(Subscriber<? super UploadProgress> subscriber) {
                        // The tile is made non-editable before the transfer starts; this chain
                        // never turns editing back on.
                        setEditable(false);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        onUploadStart();
                    }
                })
                .concatWith(FileTransmitter.INSTANCE.upload(BaseTransmittableTile.this, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<UploadProgress>() {
                    @Override
                    public void call(UploadProgress uploadProgress) {
                        onUploadProgress(uploadProgress);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onUploadError(throwable);
                    }
                })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        onUploadCompleted();
                    }
                });
    }

    /**
     * A missing file makes ParamUtils throw. For example, "/sdcard/a/v.amr" gives folder
     * "/sdcard/a", name "v.amr" and the file's length in bytes.
     */
    protected void initWithFile(@NonNull File file) {
        ParamUtils.checkFileExist(file, "can not work with not exist file");
        mFilePath = file.getAbsolutePath();
        mFolderName = file.getParentFile().getAbsolutePath();
        mFileName = file.getName();
        mFileSize = file.length();
    }

    /**
     * 当前tile是否需要上传
     */
    public abstract boolean isNeedUpload();

    /**
     * 上传完成后续处理
     */
    protected void onUploadCompleted() {
        if (getView() != null) {
            ((ITileViewUploadProgress) getView()).onUploadCompleted();
        }
    }

    /**
     * 上传失败后续处理
     */
    protected void onUploadError(Throwable throwable) {
        // The error is logged and forwarded only when a view is bound.
        if (getView() != null) {
            Log.e("platter", "onUploadError:" + throwable.getMessage());
            ((ITileViewUploadProgress) getView()).onUploadError(throwable);
        }
    }

    /**
     * 上传进度回调处理
     */
    protected void onUploadProgress(UploadProgress uploadProgress) {
        // Null items, such as the one from the start step, are skipped.
        if (getView() != null && uploadProgress != null) {
            ((ITileViewUploadProgress) getView()).onUploadProgress(uploadProgress.getProgress());
        }
    }


    /**
     * 开始上传回调处理
     */
    protected void onUploadStart() {
        if (getView() != null) {
            ((ITileViewUploadProgress) getView()).onUploadStart();
        }
    }

    @Override
    public void setDentryID(String dentryID) {
        // Replaces the ID with no emptiness check, unlike the constructors.
        mDentryID = dentryID;
    }

    /**
     * 重写绑定View方法, 带IO操作的Tile,绑定的View必须实现
     * ITileViewUploadProgress 接口,用于进行文件上传回显
     */
    @Override
    public void setView(ITileView view) {
        // Any view that does not implement ITileViewUploadProgress is rejected before the
        // download-level check runs.
        if (view instanceof ITileViewUploadProgress == false) {
            throw new IllegalArgumentException("TransmittbleTile Work with ITileViewUploadProgress");
        }
        super.setView(view);
    }
}
