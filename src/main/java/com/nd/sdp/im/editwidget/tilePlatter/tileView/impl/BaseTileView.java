/*
 * Root of the tile views here: a RelativeLayout that builds itself in its constructor and is then
 * bound to one tile. Construction inflates the subclass layout, sets the background and sizes the
 * view. setData then stores the tile, gives the tile a back reference to this view, and runs
 * initData followed by initEvent, which subclasses override to fill content and attach listeners.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.nd.sdp.im.editwidget.R;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 基本的tileView，所有的view都必须继承这类
 */
public abstract class BaseTileView extends RelativeLayout implements ITileView {
    /**
     * Shared with every subclass; null until setData.
     */
    protected BaseTile mTile = null;

    public BaseTileView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseTileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs inside the constructor, before subclass field initializers. A subclass
        // field set in initView must therefore have no initializer, or it will be overwritten
        // afterwards.
        initView();
    }

    @Override
    public void destory() {

    }

    /**
     * **********************
     * <p>
     * init methods
     * <p>
     * *********************
     */
    @LayoutRes
    protected abstract int getLayoutId();

    protected void initEvent() {

    }

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        this.setBackgroundResource(R.color.editwidget_msg_file_item_bg);
        initViewSize();
    }

    protected void initViewSize() {
        // Height equals a third of the screen width minus the padding dimension, e.g. 1080 px wide
        // with 24 px padding gives 336 px; width fills the parent.
        int targetWidth = getResources().getDisplayMetrics().widthPixels / 3 - getResources().getDimensionPixelSize(R.dimen.editwidget_windows_left_right_padding);
        // Any existing params must be AbsListView.LayoutParams or the cast throws; a freshly
        // constructed view has none, so new ones are created.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) getLayoutParams();
        if (params == null) {
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, targetWidth);
        } else {
            params.height = targetWidth;
        }
        this.setLayoutParams(params);
    }

    /**
     * **********************
     * <p>
     * implements methods
     * <p>
     * *********************
     */
    @Override
    public void setData(@NonNull BaseTile tile) {
        this.mTile = tile;
        mTile.setView(this);
        initData();
        initEvent();
    }

    @Override
    public void setEditable(boolean editable) {

    }
}
