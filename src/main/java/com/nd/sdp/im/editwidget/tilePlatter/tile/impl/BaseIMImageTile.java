/*
 * Image tile that compresses the local picture to JPEG before upload and opens a full-screen photo
 * viewer on click. getUploadObservable reuses a compressed copy if one already exists at the
 * subclass-supplied folder and name. Otherwise getCompressAndUplaodObservable writes that copy
 * first and then runs the inherited upload. In both cases mFolderName is pointed at the compressed
 * folder, while the store name is left unchanged. On click, a tile with no dentry ID opens its
 * local file; any other tile opens the remote full-image URL, and the thumbnail view is handed to
 * the viewer as the target.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseIMImageTileView;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;

/**
 * 封装了图片Tile点击查看大图操作
 */
public abstract class BaseIMImageTile extends BaseAffixThumbTile {
    public BaseIMImageTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File file) {
        super(context, platter, file);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseIMImageTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String dentryID, int bupVolume) {
        super(context, platter, dentryID, bupVolume);
    }

    public BaseIMImageTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String dentryID, int bupVolume, @NonNull ITileRemovedListener listener) {
        super(context, platter, dentryID, bupVolume, listener);
    }

    public BaseIMImageTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File file, @NonNull ITileRemovedListener listener) {
        super(context, platter, file, listener);
    }

    /**
     * 图片压缩+上传接口, 顺序执行
     */
    protected Observable<UploadProgress> getCompressAndUplaodObservable(@NonNull final String filePath, @NonNull final Context context) {
        // Decodes the original from the current store folder and name. If decoding returns null,
        // nothing is written and mFolderName is left alone, but the chain still goes on to the
        // upload.
        return Observable.create(new Observable.OnSubscribe<UploadProgress>() {
            @Override
            public void call(Subscriber<? super UploadProgress> subscriber) {
                Bitmap bitmap = BitmapFactory.decodeFile(getStoreFolder() + File.separator + getStoreName());
                if (bitmap != null) {
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(filePath);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        // mFolderName changes only after the JPEG at quality 80 has been written
                        // into filePath.
                        mFolderName = getCompressImageFolder();
                    } catch (IOException e) {
                        // Opening the output file can throw an IOException, which ends the chain
                        // before the upload is subscribed.
                        subscriber.onError(e);
                        return;
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException ignored) {
                                // closing failure does not affect the compressed result
                            }
                        }
                    }
                }
                // A single null item marks the end of compression, and concatWith then moves on to
                // the upload.
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).concatWith(Observable.defer(new Func0<Observable<UploadProgress>>() {
            @Override
            public Observable<UploadProgress> call() {
                // defer builds the upload only after compression has completed, so it sees the
                // updated mFolderName. Calling the superclass version skips this class's override
                // and so avoids compressing again.
                return BaseIMImageTile.super.getUploadObservable(context);
            }
        }));
    }


    /**
     * compress image folder
     */
    protected abstract String getCompressImageFolder();

    /**
     * compress image file name
     */
    protected abstract String getCompressImageFileName();

    /**
     * get full image url
     */
    protected abstract String getFullImageUrl();

    @Override
    public Observable<UploadProgress> getUploadObservable(@NonNull Context context) {
        // Without a store name there is no source image, so the upload fails at once with an error
        // Observable.
        if (TextUtils.isEmpty(getStoreName())) {
            return Observable.error(new RuntimeException("file name unset while upload image tile"));
        }
        // For example, folder "/x/compress" and name "p.jpg" give "/x/compress/p.jpg".
        String filePath = getCompressImageFolder() + File.separator + getCompressImageFileName();
        // When the compressed copy already exists, compression is skipped and the inherited upload
        // starts straight away.
        if (new File(filePath).exists()) {
            mFolderName = getCompressImageFolder();
        } else {
            return getCompressAndUplaodObservable(filePath, context);
        }
        return super.getUploadObservable(context);
    }

    /**
     * Overridden as empty, so a finished download triggers no extra work for this tile.
     */
    @Override
    protected void procFileDownloadCompleted() {
    }

    @Override
    public void onClick(View view) {
        // The bound view is cast to BaseIMImageTileView, and its thumbnail is returned as the
        // viewer's target view for every position.
        final ImageView imageView = ((BaseIMImageTileView) getView()).getThumbView();
        if (TextUtils.isEmpty(getDentryID())) {
            openLocalImageFile(getPath(), imageView);
        } else {
            String fullImageUrl = getFullImageUrl();
            // An empty full-image URL makes the click do nothing.
            if (!TextUtils.isEmpty(fullImageUrl)) {
                openCsImageFile(fullImageUrl, imageView);
            }
        }
    }

    /**
     * onClick here replaces the inherited exists/not-exists dispatch, and this hook is empty.
     */
    @Override
    protected void procClickOnExistFile(String path) {
    }

    protected void openCsImageFile(final String url, final ImageView thumbnail) {
        // The preview comes from the local thumbnail file's path, while the full image loads from
        // url.
        PicInfo info = PicInfo.newBuilder().previewUrl(getThumbFile().getPath()).url(url).build();
        openImageViewer(info, new Callback() {
            @Override
            public View getTargetView(Info currentInfo, int position) {
                return thumbnail;
            }
        });
    }

    /**
     * The list holds only this one picture, so the viewer shows just this image.
     */
    protected void openImageViewer(Info info, Callback callback) {
        ArrayList<Info> infos = new ArrayList<>();
        infos.add(info);
        PhotoViewOptions options = new PhotoViewOptions.Builder().callback(callback).build();
        PhotoViewPagerManager.startView(StyleUtils.contextThemeWrapperToActivity(getContext()), infos, options);
    }

    protected void openLocalImageFile(String path, final ImageView thumb) {
        // The path is wrapped in Universal Image Loader's file scheme so the viewer loads from
        // disk. The same URI serves as preview, original and display URL.
        String wrapPath = ImageDownloader.Scheme.FILE.wrap(path);
        PicInfo info = PicInfo.newBuilder().previewUrl(wrapPath).origUrl(wrapPath).url(wrapPath).build();
        openImageViewer(info, new Callback() {
            @Override
            public View getTargetView(Info currentInfo, int position) {
                return thumb;
            }
        });
    }
}
