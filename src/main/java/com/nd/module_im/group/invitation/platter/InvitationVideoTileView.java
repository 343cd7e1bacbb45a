/*
 * Shows a video tile's cover and passes taps on the cover or its mask to the tile, which opens the
 * video viewer. initData shows the cached cover file when it exists. Otherwise it shows the
 * default image and downloads the cover. VideoThumbSubscriber runs initDeleteListener again once
 * that download completes.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.group.invitation.ImageLoaderUtils2;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultVideoTileView;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvitationVideoTileView extends DefaultVideoTileView implements View.OnClickListener {

    public InvitationVideoTileView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    final InvitationVideoTile getTile(){
        // Casts mTile; the factory pairs this view with InvitationVideoTile.
        return (InvitationVideoTile) mTile;
    }

    @Override
    public void initData() {
        super.initData();

        setEditable(getTile().isEditable());

        // Unlike the image view, no local file besides the cover is tried before downloading.
        if(!initDeleteListener()){
            mThumb.setImageResource(R.drawable.editwidget_thumb_image_default);
            downloadThumb();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mThumb.setOnClickListener(this);
        // Both the cover and the mask overlay take clicks, so a tap on either reaches the tile.
        mMask.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passes the tapped child view; the tile finds its own view through getView.
        mTile.onClick(v);
    }

    final boolean initDeleteListener(){

        // Displays the cover only when the thumbnail has a non-empty path whose file exists, and
        // reports whether it did.
        if(getTile().getThumbFile() != null && !TextUtils.isEmpty(getTile().getThumbFile().getPath())){
            File file = new File(getTile().getThumbFile().getPath());

            if(file.exists()){
                ImageLoaderUtils2.displayImageWithDefault(ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath()),mThumb,null);

                return true;
            }
        }

        return false;
    }

    private void downloadThumb(){
        if (getTile().getThumbFile() != null) {

            // The download runs on the io scheduler; the subscriber updates the view on the main
            // thread.
            getTile().getPreviewDownloadObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new VideoThumbSubscriber(this));
        }
    }
}
