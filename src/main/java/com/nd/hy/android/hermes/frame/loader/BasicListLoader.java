/*
 * Loader that turns the ActiveAndroid content-provider query for a model class into a list of
 * models, one per cursor row, and passes the list to the listener. It differs from BasicDataLoader
 * only in convertData, which hands the cursor to ModelDao.listFromCursor.
 */
package com.nd.hy.android.hermes.frame.loader;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.activeandroid.Model;
import com.activeandroid.content.ContentProvider;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 基础模型列表载入器.
 */
public class BasicListLoader<T extends Model> extends AbsLoader<List<T>> {
    private Class<T> mClazz;

 {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BasicListLoader(Class<T> clazz, IUpdateListener<List<T>> listener) {
        super(listener);
        this.mClazz = clazz;
    }

    public BasicListLoader(Class<T> clazz, IUpdateListener<List<T>> listener, ProviderCriteria criteria) {
        super(listener, criteria);
        this.mClazz = clazz;
    }

    @Override
    public List<T> convertData(Cursor cursor) {
        // Yields null for a null cursor and an empty list for a cursor with no rows. A row whose
        // model cannot be created is logged and left out, so the list can be shorter than the
        // cursor's row count.
        return ModelDao.listFromCursor(cursor, mClazz);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(AppContextUtil.getContext(), ContentProvider.createUri(mClazz, null), // URI
                getProjection(), // Projection
                getSelection(), // Selection
                getArguments(), // Selection args
                getSortOrder()); // Sort order

    }

}
