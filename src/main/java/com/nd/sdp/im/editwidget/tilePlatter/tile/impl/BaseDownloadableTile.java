/*
 * Adds download and local-file handling to a removable tile. It holds the remote dentry ID plus
 * the local folder, name, size and MD5 that the transfer code reads through the Downloadable
 * getters. getDownloadObservable chains a start step with FileTransmitter's download and routes
 * progress, errors and completion to overridable hooks that update the view. onClick chooses
 * procClickOnExistFile or procClickOnNotExistFile by whether getPath names an existing file;
 * subclasses fill in these hooks. setView requires an ITileViewDownloadProgress view.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.editwidget.filetransmit.Downloadable;
import com.nd.sdp.im.editwidget.filetransmit.FileTransmitter;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileViewDownloadProgress;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Downloadable Tile 基类,用于下载类型的数据
 */
public abstract class BaseDownloadableTile extends BaseRemovableTile implements Downloadable {

    /**
     * file 对应的dentryID, 用于获取下载URL
     */
    protected String mDentryID = "";

    /**
     * file 所在目录
     */
    public String mFolderName = "";

    /**
     * file 文件名
     */
    protected String mFileName = "";


    /**
     * file 所占空间大小
     */
    protected long mFileSize = 0;

    /**
     * file MD5
     */
    protected String mMd5 = "";


    /**
     * ParamUtils rejects an empty dentryID, so this constructor and the listener variant start
     * with a usable ID.
     */
    public BaseDownloadableTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String dentryID) {
        super(context, platter);
        mDentryID = ParamUtils.checkStringNotEmpty(dentryID, "BaseDownloadableTile Can not work with empty dentry id");
    }

    public BaseDownloadableTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String dentryID, @NonNull ITileRemovedListener listener) {
        super(context, platter, listener);
        mDentryID = ParamUtils.checkStringNotEmpty(dentryID, "BaseDownloadableTile Can not work with empty dentry id");
    }

    /**
     * No dentry ID is given, so mDentryID stays "" and getDownloadUrl returns "" until the ID is
     * set elsewhere.
     */
    public BaseDownloadableTile(@NonNull Context context, @NonNull IPlatter platter) {
        super(context, platter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseDownloadableTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull ITileRemovedListener listener) {
        super(context, platter, listener);
    }

    public String getDentryID() {
        return mDentryID;
    }

    /**
     * The start step calls onDownloadStart and emits one null item on the main thread, so
     * subscribers first receive null. concatWith subscribes to the download only after that step
     * completes, so the view hears of the start before any progress. The download Observable
     * itself is built when this method is called. The progress, error and completion hooks are
     * attached only to the download part.
     */
    @Override
    public Observable<DownloadProgress> getDownloadObservable(@NonNull Context context) {
        return Observable
                .create(new Observable.OnSubscribe<DownloadProgress>() {
                    @Override
                    public void call(Subscriber<? super DownloadProgress> subscriber) {
                        onDownloadStart();
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .concatWith(FileTransmitter.INSTANCE.download(BaseDownloadableTile.this, context).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Action1<DownloadProgress>() {
                            @Override
                            public void call(DownloadProgress downloadProgress) {
                                onDownloadProgress(downloadProgress);
                            }
                        })
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onDownloadError(throwable);
                            }
                        })
                        .doOnCompleted(new Action0() {
                            @Override
                            public void call() {
                                onDownloadCompleted();
                            }
                        }));
    }

    @Override
    public Observable<CSSession> getDownloadSessionObservable() {
        // Emits a single null session; this class supplies no session.
        return Observable.just(null);
    }

    @Override
    public String getDownloadUrl() {
        // An empty ID gives an empty URL. Otherwise the URL comes from the dentry ID with every
        // range argument passed as null.
        return TextUtils.isEmpty(mDentryID) ? "" : CsManager.getDownCsUrlByRange(mDentryID, null, null, null, null, null, null);
    }

    @Override
    public String getMD5() {
        return mMd5;
    }

    /**
     * 获取文件在本地磁盘的完整路径
     */
    public String getPath() {
        // For example, folder "/a/b" and name "c.amr" give "/a/b/c.amr". If either part is empty
        // the result is "", which onClick treats as a missing file.
        return TextUtils.isEmpty(getStoreFolder()) || TextUtils.isEmpty(getStoreName()) ? "" : getStoreFolder() + File.separator + getStoreName();
    }

    @Override
    public long getSize() {
        return mFileSize;
    }

    @Override
    public String getStoreFolder() {
        return mFolderName;
    }

    @Override
    public String getStoreName() {
        return mFileName;
    }

    @Override
    public void onClick(View view) {
        // getPath is rebuilt from the folder and name fields on each call, so it follows any
        // change a subclass makes to mFolderName.
        if (!TextUtils.isEmpty(getPath()) && new File(getPath()).exists()) {
            procClickOnExistFile(getPath());
        } else {
            procClickOnNotExistFile();
        }
    }

    /**
     * 文件下载完成后续处理
     */
    protected void onDownloadCompleted() {
        // Runs only when a view is bound; the subclass hook runs before the view is told of
        // completion.
        if (getView() != null) {
            procFileDownloadCompleted();
            ((ITileViewDownloadProgress) getView()).onDownloadCompleted();
        }
    }

    /**
     * 下载失败处理
     */
    protected void onDownloadError(Throwable throwable) {
        if (getView() != null) {
            ((ITileViewDownloadProgress) getView()).onDownloadError(throwable);
        }
    }

    /**
     * 下载进度处理
     */
    protected void onDownloadProgress(DownloadProgress downloadProgress) {
        // Null progress items are ignored.
        if (getView() != null && downloadProgress != null) {
            ((ITileViewDownloadProgress) mView).onDownloadProgress(downloadProgress.getProgress());
        }
    }

    /**
     * 开始下载
     */
    protected void onDownloadStart() {
        ((ITileViewDownloadProgress) mView).onDownloadStart();
    }

    /**
     * 当前展示文件本地不存在
     */
    protected void procClickOnNotExistFile() {
        //do nothing
    }

    /**
     * onClick calls this with the full local path once the file is known to exist; the default
     * does nothing.
     */
    protected void procClickOnExistFile(String path) {
        //do nothing
    }

    /**
     * 单独处理下载成功之后的后续工作,
     */
    protected void procFileDownloadCompleted() {
        //do nothing
    }

    @Override
    public void setView(ITileView view) {
        // Any view that does not implement ITileViewDownloadProgress is rejected before the
        // superclass binds it.
        if (view instanceof ITileViewDownloadProgress == false) {
            throw new IllegalArgumentException("Downloadable Tile Must work with ITileViewDownloadProgress");
        }
        super.setView(view);
    }
}
