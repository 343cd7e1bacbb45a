/*
 * The add tile inflates the add-item layout and forwards clicks on itself to its tile. It extends
 * BaseTileView directly, so it has no delete button or progress. Unlike the other tile views, it
 * also offers the attribute-set constructors, so it can be built from XML.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.im.editwidget.R;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 增加按钮，默认是图片，可以自定义成其他根据TileView规则即可.
 */
public class DefaultAddTileView extends BaseTileView implements View.OnClickListener {

    public DefaultAddTileView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DefaultAddTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultAddTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.editwidget_file_add_item_view;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Set again on each setData, replacing the earlier listener; clicks reach the tile only
        // once one is bound.
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mTile != null) {
            mTile.onClick(v);
        }
    }

    @Override
    public void setData(@NonNull BaseTile tile) {
        super.setData(tile);
    }

}
