/*
 * Loader whose result is the raw Cursor from the ActiveAndroid content provider for a model class,
 * handed to the listener without conversion. The query uses the table URI of the model class
 * together with the projection, selection, arguments and sort order held by AbsLoader.
 */
package com.nd.hy.android.hermes.frame.loader;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.activeandroid.Model;
import com.activeandroid.content.ContentProvider;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.nd.sdp.imapp.fix.Hack;

/**
 *
 * <p> 基础游标载入器. 该载入器返回ContentProvider的数据游标
 *
 */
public class BasicCursorLoader<T extends Model> extends AbsLoader<Cursor> {
    private Class<T> mClazz;

 {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BasicCursorLoader(Class<T> clazz, IUpdateListener<Cursor> listener) {
        super(listener);
        this.mClazz = clazz;
    }

    public BasicCursorLoader(Class<T> clazz, IUpdateListener<Cursor> listener, ProviderCriteria criteria) {
        super(listener, criteria);
        this.mClazz = clazz;
    }

    /**
     * Returns the cursor as is, so the listener receives the same Cursor that the CursorLoader
     * manages, and receives null on reset.
     */
    @Override
    public Cursor convertData(Cursor cursor) {
        return cursor;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // createUri is given a null id, which yields the URI of the whole table rather than one
        // row. The query fields are read at this point, so reassigning them later does not change
        // a loader that already exists.
        return new CursorLoader(getAppContext(), ContentProvider.createUri(mClazz, null), // URI
                getProjection(), // Projection
                getSelection(), // Selection
                getArguments(), // Selection args
                getSortOrder() // Sort order
        );
    }

}
