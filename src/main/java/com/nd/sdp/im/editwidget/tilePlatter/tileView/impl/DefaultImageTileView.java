/*
 * Image tile that inflates default_image_tile_view and exposes its iv_picture image view as mThumb
 * for subclasses to load pictures into; its parent ignores thumbnail events.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.widget.ImageView;

import com.nd.sdp.im.editwidget.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 默认图片TileView
 */
public class DefaultImageTileView extends BaseIgnoreThumbProgressView {

    public ImageView mThumb;

    public DefaultImageTileView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.default_image_tile_view;
    }

    public ImageView getThumbView() {
        return mThumb;
    }

    @Override
    protected void initView() {
        super.initView();
        // Looked up only after super.initView has inflated the layout.
        mThumb = (ImageView) findViewById(R.id.iv_picture);
    }

}
