/*
 * Shows the picture for a tile that must be a BaseThumbTile, on top of the delete button and
 * download progress it inherits. When data is set, initData first tries the local thumbnail file
 * and then the raw image file. Whichever exists is loaded into mThumb as a file URI. If neither
 * exists, it shows a default drawable and starts the tile's preview download. A click anywhere on
 * the view is passed to the tile.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.im.editwidget.R;
import com.nd.sdp.im.editwidget.util.ImageLoaderUtils2;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseThumbTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * IM上传下载的image类型base，包括raw，thumb
 */
public class BaseIMImageTileView extends DefaultImageTileView implements View.OnClickListener {
    public BaseIMImageTileView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Casts the shared mTile, so it returns null before setData and throws ClassCastException if
     * the stored tile is not a BaseThumbTile.
     */
    final BaseThumbTile getTile() {
        return ((BaseThumbTile) mTile);
    }

    /**
     * Returns true only when the raw path is non-empty and that file exists on disk, and only then
     * asks the image loader to show it; otherwise mThumb is left as it was.
     */
    protected boolean displayRaw() {
        if (!TextUtils.isEmpty(getRawImageFilePath())) {
            File file = new File(getRawImageFilePath());
            if (file.exists()) {
                ImageLoaderUtils2.displayImageWithDefault(ImageDownloader.Scheme.FILE.wrap(
                        file.getAbsolutePath()), mThumb, null);
                return true;
            }
        }
        return false;
    }

    protected boolean displayThumb() {
        if (!TextUtils.isEmpty(getThumbFilePath())) {
            File file = new File(getThumbFilePath());
            if (file.exists()) {
                ImageLoaderUtils2.displayImageWithDefault(ImageDownloader.Scheme.FILE.wrap(
                        file.getAbsolutePath()), mThumb, null);
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when the tile has no thumb file. The preview download runs on the IO scheduler
     * and reports on the main thread, but this subscriber ignores every event, so a finished
     * download does not update mThumb here.
     */
    protected void downloadThumb() {
        if (getTile().getThumbFile() != null) {
            getTile().getPreviewDownloadObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                        }
                    });
        }
    }

    protected int getDefaultImageResID() {
        return R.drawable.editwidget_thumb_image_default;
    }

    /**
     * Gives an empty string rather than null when no tile is bound, so TextUtils.isEmpty in
     * displayRaw handles both the same way.
     */
    protected String getRawImageFilePath() {
        return getTile() == null ? "" : getTile().getPath();
    }

    protected String getThumbFilePath() {
        return getTile() == null || getTile().getThumbFile() == null ? "" : getTile().getThumbFile().getPath();
    }

    @Override
    public void initData() {
        super.initData();
        // Syncs the delete button and progress visibility with the tile's editable flag before the
        // picture is chosen.
        setEditable(getTile().isEditable());

        // 缩略图和原图都无法显示时
        if (!displayThumb() && !displayRaw()) {
            // 设置默认图，再下载缩略图
            mThumb.setImageResource(getDefaultImageResID());
            downloadThumb();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // super.initEvent comes first so the delete button listener is still attached; this
        // listener covers the rest of the view.
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mTile != null) {
            mTile.onClick(this);
        }
    }

    @Override
    public void setData(@NonNull BaseTile tile) {
        super.setData(tile);
        // The type check runs only after super.setData has already stored the tile and run
        // initData and initEvent.
        if (!(tile instanceof BaseThumbTile)) {
            throw new IllegalArgumentException("");
        }
    }
}
