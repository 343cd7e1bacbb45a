/*
 * Shows an image tile's thumbnail and forwards clicks anywhere on the view to the tile. initData
 * tries the cached thumbnail file first, then the tile's local image. If neither is on disk, it
 * shows the default image and downloads the thumbnail. ImageThumbSubscriber calls
 * initDeleteListener again to display the downloaded file.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.group.invitation.ImageLoaderUtils2;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultImageTileView;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvitationImageTileView extends DefaultImageTileView implements View.OnClickListener {

    public InvitationImageTileView(@NonNull Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    final InvitationImageTile getTile(){
        // Casts mTile; InvitationViewFactory creates this view for InvitationImageTile.
        return (InvitationImageTile) mTile;
    }

    @Override
    public void initData() {
        super.initData();

        setEditable(getTile().isEditable());

        // initDeleteListener displays the cached thumbnail and returns true if its file existed.
        // The download only starts when neither that file nor the local image exists.
        if (!initDeleteListener()) {
            if (!loadLocalFile()) {
                mThumb.setImageResource(R.drawable.editwidget_thumb_image_default);
                downloadThumb();
            }
        }
    }


    private boolean loadLocalFile(){

        // An empty path or a missing file returns false, so the caller moves on to downloading.
        if(!TextUtils.isEmpty(getTile().getPath())){
            File localFile = new File(getTile().getPath());

            if(localFile.exists()){
                ImageLoaderUtils2.displayImageWithDefault(ImageDownloader.Scheme.FILE.wrap(localFile.getAbsolutePath()),
                        mThumb, null);
                return true;
            }

        }
        return false;
    }

    final boolean initDeleteListener(){

        // Needs a thumbnail object with a non-empty path whose file exists. ImageThumbSubscriber
        // calls this again after a download completes.
        if (getTile().getThumbFile() != null && !TextUtils.isEmpty(getTile().getThumbFile().getPath())) {
            File file = new File(getTile().getThumbFile().getPath());

            if (file.exists()) {
                ImageLoaderUtils2.displayImageWithDefault(ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath()),
                        mThumb, null);
                return true;
            }
        }

        return false;
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The listener sits on the whole view, so a tap anywhere reaches the tile's onClick.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks while no tile is bound.
        if(mTile != null){
            mTile.onClick(this);
        }
    }

    private void downloadThumb(){
        if (getTile().getThumbFile() != null) {

            // The download runs on the io scheduler and results arrive on the main thread, where
            // the subscriber touches the ImageView.
            getTile().getPreviewDownloadObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ImageThumbSubscriber(this));

        }
    }
}
