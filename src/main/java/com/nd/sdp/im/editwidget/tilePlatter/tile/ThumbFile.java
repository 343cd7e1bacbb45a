/*
 * Describes one file on the CS service, either a local file to upload or a remote entry to
 * download, optionally at a thumbnail size. initWithFile sets a local file's folder, name and
 * size; initWithDentryID sets a remote entry's dentry ID. The thumbnail size chooses which URL
 * getDownloadUrl builds. Uploads and downloads go through FileTransmitter, which receives this
 * object. The owning tile and the session observables are transient, so Java serialization keeps
 * only the file fields, thumbnail size, scope and dentry ID.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.editwidget.filetransmit.Downloadable;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.filetransmit.FileTransmitter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTransmittableTile;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.io.Serializable;

import rx.Observable;
import rx.Subscriber;

/**
 * 用于控制某一个特定ThumbSize下的上传或者下载事件.
 * 只是使用不同的CS接口
 */
public class ThumbFile implements Downloadable, Uploadable, Serializable {
    /** 上传的本地文件完整的Md5信息 */
	private String md5 = "";
	/** 文件的字节大小 */
    private long size = 0;
    /** 本地存储的文件夹地址 */
    private String storeFolder = "";
    /** 本地存储的文件名 */
    private String storeName = "";
    /** Transmittable类型文件在CS上存的DentryID属性 */
    private String dentryID = "";
	/** Downloadable */
	private transient Observable<CSSession> downloadSessionObservable = null;
	/** Uploadable */
	private transient Observable<CSSession> uploadSessionObservable = null;
	/** 所属的Tile */
	protected transient ITile mTile = null;
	/** CS上的缩略图尺寸，小于等于0时下载不带尺寸的地址 */
	private int thumbSize = 0;
	/**
	 * 文件在csm的可读范围,(公开/私有等)
	 */
	private int scope = Uploadable.CSScope.Public.getValue();

	public ThumbFile(@NonNull BaseTransmittableTile tile, @NonNull File file) {
		setTile(tile);
		initWithFile(file);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ThumbFile(@NonNull BaseTransmittableTile tile, @NonNull String dentryID) {
		setTile(tile);
		initWithDentryID(dentryID);
	}

	public ThumbFile(@NonNull BaseTransmittableTile tile, @NonNull String dentryID, int thumbSize) {
		setTile(tile);
		// Zero is rejected too, so this constructor always gives a sized thumbnail; the
		// two-argument constructor gives the unsized address.
		if(thumbSize <= 0) {
			throw new IllegalArgumentException("ThumbSize can not less then 0");
		}
		initWithDentryID(dentryID, thumbSize);
	}

	public static String makeDownloadThumbUrl(String dentryID, String thumbSize) {
		// Static form of the sized branch of getDownloadUrl, with the size passed as text.
		return CsManager.getDownCsUrlByRange(dentryID, null, null, thumbSize, null, null, null);
	}

	@Override
	public String getDentryID() {
		return dentryID;
	}

	@Override
	public Observable<DownloadProgress> getDownloadObservable(Context context) {
		return FileTransmitter.INSTANCE.download(this, context);
	}

	@Override
	public Observable<CSSession> getDownloadSessionObservable() {
		// With no session set, this emits a single null and completes rather than emitting
		// nothing.
		return downloadSessionObservable == null ? Observable.just(null) : downloadSessionObservable;
	}

	@Override
	public String getDownloadUrl() {
		// Example: an empty dentry ID gives "". A set dentry ID with thumbSize 0 gives the URL
		// without a size, and thumbSize 80 passes "80" as the size argument.
		if(TextUtils.isEmpty(dentryID)) {
			return "";
		} else {
			if(thumbSize <= 0) {
				return CsManager.getDownCsUrlByRange(dentryID, null, null, null, null, null, null);
			} else {
				return CsManager.getDownCsUrlByRange(dentryID, null, null, String.valueOf(thumbSize), null, null, null);
			}
		}
	}

	@Override
	public String getMD5() {
		return md5;
	}

	public String getPath() {
		// Example: folder /a/b and name c.jpg give /a/b/c.jpg. If either part is empty, the result
		// is "".
		if(TextUtils.isEmpty(getStoreFolder()) || TextUtils.isEmpty(getStoreName())) {
			return "";
		} else {
			return getStoreFolder() + File.separator + getStoreName();
		}
	}

	@Override
	public int getScope() {
		return scope;
	}

	@Override
	public long getSize() {
		return size;
	}

	@Override
	public String getStoreFolder() {
		return storeFolder;
	}

	@Override
	public String getStoreName() {
		return storeName;
	}

	public int getThumbSize() {
		return thumbSize;
	}

	@Override
	public Observable<UploadProgress> getUploadObservable(Context context) {
		// A null context gives an error observable instead of throwing. Otherwise the first
		// observable completes at once with no items, and concatWith then subscribes to the
		// FileTransmitter upload, so subscribers see only the transmitter's progress.
		return context == null ? Observable.error(new RuntimeException("Upload need a not null Context")) :
				Observable.create(new Observable.OnSubscribe<UploadProgress>() {
					@Override
					public void call(Subscriber<? super UploadProgress> subscriber) {
						//若是需要先处理一部分数据，最好在此完成
						subscriber.onCompleted();
					}
				}).concatWith(FileTransmitter.INSTANCE.upload(this, context));
	}

	@Override
	public Observable<CSSession> getUploadSessionObservable() {
		return uploadSessionObservable == null ? Observable.just(null) : uploadSessionObservable;
	}

	public void initWithDentryID(@NonNull String dentryID) {
		// The stored value is the one returned by ParamUtils.checkStringNotEmpty with the given
		// message.
		this.dentryID = ParamUtils.checkStringNotEmpty(dentryID, "DentryID can not be empty");
	}

	public void initWithDentryID(@NonNull String dentryID, int thumbSize) {
		this.dentryID = ParamUtils.checkStringNotEmpty(dentryID, "DentryID can not be empty");
		// Unlike the three-argument constructor, this does no range check; a value of 0 or less
		// makes getDownloadUrl use the unsized address.
		this.thumbSize = thumbSize;
	}

	public void initWithFile(@NonNull File file) {
		ParamUtils.checkFileExist(file, "File Must be Exist");
		// The folder is the parent's absolute path. The md5 is not computed here and stays ""
		// unless setMd5 is called.
		this.storeFolder = file.getParentFile().getAbsolutePath();
		this.storeName = file.getName();
		this.size = file.length();
	}

	@Override
	public void setDentryID(String dentryID) {
		// Has no emptiness check, unlike initWithDentryID.
		this.dentryID = dentryID;
	}

	public void setDownloadSessionObservable(Observable<CSSession> downloadSessionObservable) {
		this.downloadSessionObservable = downloadSessionObservable;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setScope(int scope) {
		this.scope = scope;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setStoreFolder(@NonNull String storeFolder) {
		this.storeFolder = storeFolder;
	}

	public void setStoreName(@NonNull String storeName) {
		this.storeName = storeName;
	}

	public void setThumbSize(int thumbSize) {
		this.thumbSize = thumbSize;
	}

	public void setTile(ITile tile) {
		this.mTile = tile;
	}

	public void setUploadSessionObservable(Observable<CSSession> uploadSessionObservable) {
		this.uploadSessionObservable = uploadSessionObservable;
	}
}
