// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.runtime;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * This stub's onCreate calls FlowManager.init whenever a context exists and then also calls
 * initModule when moduleClass is set. DBFlow initialises the module alone when moduleClass is set
 * and calls init only otherwise.
 */
public abstract class BaseContentProvider extends ContentProvider {
    protected Class<? extends DatabaseHolder> moduleClass;

    public interface PropertyConverter {

        IProperty fromName(String columnName);
    }

    protected BaseContentProvider() {
    }

    protected BaseContentProvider(Class<? extends DatabaseHolder> databaseHolderModule) {
        this.moduleClass = databaseHolderModule;
    }

    @Override
    public boolean onCreate() {
        if (getContext() != null) {
            FlowManager.init(getContext());
        }
        if (moduleClass != null) {
            FlowManager.initModule(moduleClass);
        }
        return true;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        DatabaseWrapper database = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase();
        int count = 0;
        database.beginTransaction();
        try {
            for (ContentValues contentValues : values) {
                count += bulkInsert(uri, contentValues);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    protected abstract String getDatabaseName();

    protected abstract int bulkInsert(Uri uri, ContentValues values);
}
