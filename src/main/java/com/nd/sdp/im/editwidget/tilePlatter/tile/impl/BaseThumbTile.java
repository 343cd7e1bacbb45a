/*
 * Adds an optional thumbnail file to a transmittable tile. Separate Observables download or upload
 * only the thumbnail and report to the view's thumbnail callbacks. mThumbFile starts null; while
 * it is null, both Observables emit a single null and complete. The bound view must implement
 * IThumbViewTransmitProgress, which setView checks before the inherited upload and download
 * checks.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.filetransmit.FileTransmitter;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ThumbFile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.IThumbViewTransmitProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Tile扩展方案,带缩略图的Tile
 * 
 */
public abstract class BaseThumbTile extends BaseTransmittableTile {

	/**
	 * Null until a subclass sets it; the preview Observable methods read it at call time.
	 */
	protected ThumbFile mThumbFile = null;
	
	
	public BaseThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String dentryID) {
		super(context, platter, dentryID);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public BaseThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String dentryID, @NonNull ITileRemovedListener listener) {
		super(context, platter, dentryID, listener);
	}

	public BaseThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File file) {
		super(context, platter, file);
	}

	public BaseThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File file, @NonNull ITileRemovedListener listener) {
		super(context, platter, file, listener);
	}

	/**
	 * 获取缩略图预览文件的下载Observable
	 */
	public Observable<DownloadProgress> getPreviewDownloadObservable() {
		// No thumbnail means nothing to fetch: one null item, then completion.
		if (mThumbFile == null) {
			return Observable.<DownloadProgress>just(null);
		}
		// The start step calls onDownloadStart, the main download callback rather than a thumbnail
		// one, then emits null. No schedulers are set in this method, unlike the upload variant.
		// Progress, error and completion of the thumbnail transfer go to the view's thumbnail
		// methods.
		return Observable.create(new Observable.OnSubscribe<DownloadProgress>() {
			@Override
			public void call(Subscriber<? super DownloadProgress> subscriber) {
				onDownloadStart();
				subscriber.onNext(null);
				subscriber.onCompleted();
			}
		}) .concatWith(mThumbFile.getDownloadObservable(getContext())
			.doOnNext(new Action1<DownloadProgress>() {
                @Override
                public void call(DownloadProgress downloadProgress) {
                    ((IThumbViewTransmitProgress) mView).onThumbDownloadProgress(downloadProgress.getProgress());
                }
            })
            .doOnError(new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                	((IThumbViewTransmitProgress) mView).onThumbDownloadError(throwable);
                }
            })
            .doOnCompleted(new Action0() {
                @Override
                public void call() {
                	((IThumbViewTransmitProgress) mView).onThumbDownloadCompleted();
                }
            }));
	}

	/**
	 * 获取缩略图预览文件的上传Observable,用于上传
	 */
	public Observable<UploadProgress> getPreviewUploadObservable() {
		// Same shape as the preview download, but the start step runs on the main thread, the
		// transfer on an io thread and the callbacks on the main thread. The start step calls
		// onUploadStart, the main upload callback. The cast to Uploadable is made when this method
		// is called and throws ClassCastException if the thumbnail does not implement it.
		return mThumbFile == null ? Observable.just(null) :
			Observable.create(new Observable.OnSubscribe<UploadProgress>() {
	            @Override
	            public void call(Subscriber<? super UploadProgress> subscriber) {
	                onUploadStart();
	                subscriber.onNext(null);
	                subscriber.onCompleted();
	            }
	        }).subscribeOn(AndroidSchedulers.mainThread())
	        .concatWith(FileTransmitter.INSTANCE.upload((Uploadable) mThumbFile, getContext())
	                .subscribeOn(Schedulers.io())
	                .observeOn(AndroidSchedulers.mainThread())
	                .doOnNext(new Action1<UploadProgress>() {
	                    @Override
	                    public void call(UploadProgress uploadProgress) {
	                    	((IThumbViewTransmitProgress) mView).onThumbUploadProgress(uploadProgress.getProgress());
	                    }
	                })
	                .doOnError(new Action1<Throwable>() {
	                    @Override
	                    public void call(Throwable throwable) {
	                    	((IThumbViewTransmitProgress) mView).onThumbUploadError(throwable);
	                    }
	                }).doOnCompleted(new Action0() {
	                    @Override
	                    public void call() {
	                    	((IThumbViewTransmitProgress) mView).onThumbUploadCompleted();
	                    }
	                }));
	}
	
	public ThumbFile getThumbFile() {
		return mThumbFile;
	}

	/**
	 * 重写绑定View方法,thumbTile绑定的View,必须实现
	 * 		IThumbViewTransmitProgress
	 */
	@Override
	public void setView(ITileView view) {
		// Rejects a view without the thumbnail callbacks; the calls to super then check the upload
		// and download interfaces and null.
		if (view instanceof IThumbViewTransmitProgress == false) {
			throw new IllegalArgumentException("ThumbTile Must Work with IThumbViewTransmitProgress");
		}
		super.setView(view);
	}
}
