/*
 * Reads a DBFlow provider table through a CursorLoader on the model's content URI and turns the
 * cursor into one model, the first row. It reuses the list loader's cursor helpers to do so.
 */
package com.nd.hy.android.elearning.compulsorynew.view.utils;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.loader.AbsLoader;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;

import java.util.List;

/**
 * Loads the first row of a DBFlow provider model, or null.
 */
public class DbBasicDataLoader<T extends BaseProviderModel> extends AbsLoader<T> {
    private final Class<T> mClazz;

    public DbBasicDataLoader(Class<T> clazz, IUpdateListener<T> listener) {
        super(listener);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mClazz = clazz;
    }

    /**
     * This constructor hands criteria to the base loader, whose getProjection, getSelection,
     * getArguments and getSortOrder values shape the query.
     */
    public DbBasicDataLoader(Class<T> clazz, IUpdateListener<T> listener, ProviderCriteria criteria) {
        super(listener, criteria);
        mClazz = clazz;
    }

    @Override
    public T convertData(Cursor cursor) {
        // The first row follows the sort order given to the CursorLoader; a null cursor or a
        // cursor with no rows yields null.
        List<T> list = DbBasicListLoader.listFromCursor(cursor, mClazz);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(AppContextUtil.getContext(), DbBasicListLoader.queryUri(mClazz), getProjection(),
                getSelection(), getArguments(), getSortOrder());
    }
}
