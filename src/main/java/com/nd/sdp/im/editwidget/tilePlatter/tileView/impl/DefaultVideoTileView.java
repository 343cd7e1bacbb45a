/*
 * Video tile that inflates default_video_tile_view and keeps both its thumbnail image and its mask
 * overlay image; only the thumbnail is exposed, and its parent ignores thumbnail transfer events.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.widget.ImageView;

import com.nd.sdp.im.editwidget.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 默认视频TileView
 */
public class DefaultVideoTileView extends BaseIgnoreThumbProgressView {

    public ImageView mThumb;
    protected ImageView mMask;

    public DefaultVideoTileView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.default_video_tile_view;
    }

    public ImageView getThumbView() {
        return mThumb;
    }

    @Override
    protected void initView() {
        super.initView();
        // These run during the BaseTileView constructor, after the layout is inflated; neither
        // field has an initializer, so both values survive construction.
        mThumb = (ImageView) findViewById(R.id.iv_video_thumb);
        mMask = (ImageView) findViewById(R.id.iv_video_mask);
    }
}
