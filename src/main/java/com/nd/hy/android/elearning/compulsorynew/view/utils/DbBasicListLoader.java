/*
 * Acts as a cursor-backed list loader. onCreateLoader queries the model's content URI with the
 * base loader's projection, selection, arguments and sort order, and convertData maps every cursor
 * row into a model instance. The two static helpers are also used by the single-row loader in the
 * same package.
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
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the rows of a DBFlow provider model through its content URI and watches them.
 */
public class DbBasicListLoader<T extends BaseProviderModel> extends AbsLoader<List<T>> {
    private final Class<T> mClazz;

    public DbBasicListLoader(Class<T> clazz, IUpdateListener<List<T>> listener) {
        super(listener);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mClazz = clazz;
    }

    public DbBasicListLoader(Class<T> clazz, IUpdateListener<List<T>> listener, ProviderCriteria criteria) {
        super(listener, criteria);
        mClazz = clazz;
    }

    @Override
    public List<T> convertData(Cursor cursor) {
        return listFromCursor(cursor, mClazz);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(AppContextUtil.getContext(), queryUri(mClazz), getProjection(), getSelection(),
                getArguments(), getSortOrder());
    }

    /**
     * A fresh model instance is built only to ask it for its query URI.
     */
    static android.net.Uri queryUri(Class<? extends BaseProviderModel> clazz) {
        return FlowManager.getModelAdapter(clazz).newInstance().getQueryUri();
    }

    /**
     * Returns null for a null cursor and an empty list for a cursor with no rows.
     */
    static <T> List<T> listFromCursor(Cursor cursor, Class<T> clazz) {
        if (cursor == null) {
            return null;
        }
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(clazz);
        List<T> list = new ArrayList<>();
        // Rewinds before the loop, so a cursor that was already moved, or was delivered again, is
        // still read from its first row.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            // Each row gets a new instance from the adapter, so list entries never share state.
            T model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            list.add(model);
        }
        return list;
    }
}
