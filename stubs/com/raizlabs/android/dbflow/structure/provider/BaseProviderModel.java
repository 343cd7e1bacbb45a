// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.structure.provider;

import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A model whose table is also served by a content provider. Writes go to the table's database
 * directly and then notify the model's URIs, so they work with or without the provider registered.
 */
public abstract class BaseProviderModel<TProviderModel extends BaseProviderModel> extends BaseModel {

    public abstract Uri getDeleteUri();

    public abstract Uri getInsertUri();

    public abstract Uri getUpdateUri();

    public abstract Uri getQueryUri();

    @Override
    public void save() {
        super.save();
        notifyChange(getUpdateUri());
    }

    @Override
    public void insert() {
        super.insert();
        notifyChange(getInsertUri());
    }

    @Override
    public void update() {
        super.update();
        notifyChange(getUpdateUri());
    }

    @Override
    public void delete() {
        super.delete();
        notifyChange(getDeleteUri());
    }

    private static void notifyChange(Uri uri) {
        if (uri != null) {
            FlowManager.getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}
