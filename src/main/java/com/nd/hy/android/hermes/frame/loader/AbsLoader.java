/*
 * Base for loader callbacks that turn a content-provider Cursor into a typed result and push it to
 * an IUpdateListener. Subclasses implement onCreateLoader, which reads the projection, selection,
 * arguments and sort order held here, and convertData. The LoaderManager then calls
 * onLoadFinished, which runs convertData and passes the result on, and onLoaderReset, which passes
 * null. The query fields must be set before the loader is created, either through the chaining
 * setters or from a ProviderCriteria.
 */
package com.nd.hy.android.hermes.frame.loader;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.nd.sdp.imapp.fix.Hack;

/**
 *
 * <p> 数据载入器抽象类, 所有载入器都必须继承该类.
 *
 */
public abstract class AbsLoader<T> implements LoaderManager.LoaderCallbacks<Cursor> {
    protected IUpdateListener<T> mListener;
    protected String[] mProjection, mArguments;
    protected String mSelection, mSortOrder;

{
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AbsLoader(IUpdateListener<T> listener) {
        this.mListener = listener;
    }

    /**
     * 构造一个带数据源条件的载入器.
     *
     * @param listener 数据更新监听器
     * @param criteria 数据源查询条件
     */
    public AbsLoader(IUpdateListener<T> listener, ProviderCriteria criteria) {
        this.mListener = listener;
        // criteria must not be null, because setProviderCriteria calls its getters directly.
        setProviderCriteria(criteria);
    }


    /**
     * Final, so every subclass delivers results the same way: convertData runs on each finished
     * load, and the listener, if one is set, gets its result, which is null whenever the subclass
     * returns null.
     */
    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (mListener != null) {
            mListener.onUpdate(convertData(data));
        }
    }

    /**
     * Sends null so the listener drops whatever it built from the cursor that is no longer
     * available.
     */
    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        if (mListener != null) {
            mListener.onUpdate(null);
        }
    }


    /**
     * 转换数据游标为业务模型对象.
     *
     * @param cursor 数据游标
     * @return 业务模型对象
     */
    public abstract T convertData(Cursor cursor);

    protected Context getAppContext() {
        return AppContextUtil.getContext();
    }

    public String[] getArguments() {
        return mArguments;
    }

    public String[] getProjection() {
        return mProjection;
    }

    public String getSelection() {
        return mSelection;
    }

    public String getSortOrder() {
        return mSortOrder;
    }

    public AbsLoader<T> setArguments(String[] args) {
        this.mArguments = args;
        return this;
    }

    public AbsLoader<T> setProjection(String[] projection) {
        this.mProjection = projection;
        return this;
    }

    /**
     * Replaces the selection, its arguments and the sort order together, so values set earlier
     * through setSelection or setSortOrder are overwritten; the projection is kept.
     */
    public AbsLoader<T> setProviderCriteria(ProviderCriteria criteria) {
        setSelection(criteria.getWhereClause(), criteria.getWhereParams());
        setSortOrder(criteria.getOrderClause());
        return this;
    }

    public AbsLoader<T> setSelection(String selection) {
        this.mSelection = selection;
        return this;
    }

    /**
     * Sets the where clause and its ? arguments in one call so they stay matched.
     */
    public AbsLoader<T> setSelection(String selection, String[] args) {
        this.mSelection = selection;
        this.mArguments = args;
        return this;
    }

    public AbsLoader<T> setSortOrder(String order) {
        this.mSortOrder = order;
        return this;
    }

}
