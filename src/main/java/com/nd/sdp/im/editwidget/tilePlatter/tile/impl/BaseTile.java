/*
 * Root of the tile hierarchy. It holds the Context, the IPlatter container, the bound ITileView
 * and an edit flag, and gives empty lifecycle and click hooks for subclasses to override. The
 * context, container and view fields are transient, so Java serialization keeps only mEditMode of
 * this class's fields. setView here does the final null check that each subclass override reaches
 * through super.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileClickable;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Tile基类,所有Tile扩展方案的基类
 *
 */
public abstract class BaseTile implements ITile, ITileClickable, Serializable, Comparable<BaseTile> {

    /**
     * 当前tile是否可编辑
     */
    protected boolean mEditMode = false;

    /**
     * 当前Tile所绑定的View
     */
    protected transient ITileView mView = null;

    /**
     * Tile运行上下文Context
     */
    protected transient Context mContext = null;

    /**
     * 容器
     */
    protected transient IPlatter mContainer = null;

    /**
     * ParamUtils rejects a null context or container.
     */
    public BaseTile(@NonNull Context context, @NonNull IPlatter container) {
        mContext = ParamUtils.checkNotNull(context, "Context can not be null");
        mContainer = ParamUtils.checkNotNull(container, "Container can not be null");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compareTo(BaseTile another) {
        // Every pair compares as equal, so a stable sort keeps tiles in their current order.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // BaseTile's superclass is Object, so this is identity equality.
        return super.equals(o);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public ITileView getView() {
        return mView;
    }

    @Override
    public void initData() {
        //do nothing, please inherit me and do your job
    }

    @Override
    public boolean isEditable() {
        return mEditMode;
    }

    @Override
    public void onClick(View v) {
        //do nothing,please inherit me
    }

    @Override
    public void onDestory() {
        // The view is destroyed only if one is bound, and the reference to it is kept.
        if (mView != null) {
            mView.destory();
        }
    }

    @Override
    public void onPause() {
        //do nothing, please inherit me
    }

    @Override
    public void onResume() {
        //do nothing, please inherit me
    }

    @Override
    public void onStart() {
        //do nothing, please inherit me
    }

    @Override
    public void onStop() {
        //do nothing, please inherit me
    }

    /**
     * Unlike the constructor, this setter accepts null.
     */
    public void setContainer(IPlatter container) {
        mContainer = container;
    }

    @Override
    public void setEditable(boolean editable) {
        mEditMode = editable;
    }

    public void setView(ITileView view) {
        // A null view is rejected here after all subclass type checks have passed.
        mView = ParamUtils.checkNotNull(view, "View Can not be null");
    }
}
