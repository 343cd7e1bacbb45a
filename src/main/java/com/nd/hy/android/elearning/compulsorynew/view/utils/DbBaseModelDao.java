/*
 * Rewrites one scope of a DBFlow table. Each update method opens a write transaction, removes the
 * rows matching the conditions given at construction, saves the new models and commits; only then
 * does it tell content observers, so loaders reload committed data. The conditions are fixed per
 * instance, so one instance serves one scope.
 */
package com.nd.hy.android.elearning.compulsorynew.view.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;

import java.util.List;

/**
 * Replaces the rows of one scope (the conditions) by new data, in one transaction, then tells the loaders
 * watching the table's content URI.
 */
public class DbBaseModelDao<T extends BaseModel> {
    private final Class<T> mClazz;
    private final SQLCondition[] mConditions;

    public DbBaseModelDao(Class<T> clazz, SQLCondition... conditions) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mClazz = clazz;
        mConditions = conditions;
    }

    /**
     * A null data just clears the scope. If the delete or save throws, endTransaction runs without
     * setTransactionSuccessful, so the delete is rolled back and notifyChange is skipped while the
     * exception propagates.
     */
    public void update(T data) {
        DatabaseWrapper db = FlowManager.getDatabaseForTable(mClazz).getWritableDatabase();
        db.beginTransaction();
        try {
            SQLite.delete(mClazz).where(mConditions).execute(db);
            if (data != null) {
                data.save(db);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChange();
    }

    public void updateList(List<T> list) {
        DatabaseWrapper db = FlowManager.getDatabaseForTable(mClazz).getWritableDatabase();
        db.beginTransaction();
        try {
            SQLite.delete(mClazz).where(mConditions).execute(db);
            saveAll(list, db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChange();
    }

    /** Replaces only the rows of one page: limit rows from offset, in the scope. */
    public void updateList(List<T> list, int limit, int offset) {
        DatabaseWrapper db = FlowManager.getDatabaseForTable(mClazz).getWritableDatabase();
        db.beginTransaction();
        try {
            // Only the page rows are replaced: with limit 20 and offset 40, rows 41 to 60 of the
            // scope in query order are deleted one by one, then the whole new list is saved.
            List<T> old = SQLite.select().from(mClazz).where(mConditions).limit(limit).offset(offset).queryList(db);
            if (old != null) {
                for (T model : old) {
                    model.delete(db);
                }
            }
            saveAll(list, db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChange();
    }

    /**
     * Builds a throwaway model only to reach its query URI; models that are not provider models
     * get no notification.
     */
    private void notifyChange() {
        T model = FlowManager.getModelAdapter(mClazz).newInstance();
        if (model instanceof BaseProviderModel) {
            FlowManager.getContext().getContentResolver().notifyChange(((BaseProviderModel) model).getQueryUri(), null);
        }
    }

    /**
     * A null list saves nothing, so the update methods then act as a pure delete.
     */
    private void saveAll(List<T> list, DatabaseWrapper db) {
        if (list != null) {
            for (T model : list) {
                model.save(db);
            }
        }
    }
}
