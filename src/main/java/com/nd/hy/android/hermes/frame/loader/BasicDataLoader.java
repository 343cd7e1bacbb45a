/*
 * Loader that turns the ActiveAndroid content-provider query for a model class into a single
 * model: the first row of the cursor, or null when there is no row. onCreateLoader builds the
 * CursorLoader from the query fields held by AbsLoader, and convertData runs on each finished
 * load.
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

/**
 *
 * <p> 基础数据模型载入器. 展示第一条模型数据，无数据时为空
 *
 */
public class BasicDataLoader<T extends Model> extends AbsLoader<T> {
    private Class<T> mClazz;

 {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BasicDataLoader(Class<T> clazz, IUpdateListener<T> listener) {
        super(listener);
        this.mClazz = clazz;
    }

    public BasicDataLoader(Class<T> clazz, IUpdateListener<T> listener, ProviderCriteria criteria) {
        super(listener, criteria);
        this.mClazz = clazz;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T convertData(Cursor cursor) {
        // Stays null when the cursor is null or empty, and also when the model cannot be created,
        // because both caught exceptions are printed and not rethrown. Only the first row is read,
        // so when several rows match, the sort order decides which one is shown.
        T m = null;
        if (cursor != null && cursor.moveToFirst()) {
            try {
                // Requires an accessible no-argument constructor on the model class; otherwise
                // newInstance throws one of the caught exceptions.
                m = mClazz.newInstance();
                m.loadFromCursor(cursor);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return m;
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
