/*
 * Maps DownloadTask objects to and from rows of the `DownloadTask` table for DBFlow. The write
 * paths bind the same seven non-key columns in one fixed order, to a prepared statement or to
 * ContentValues, and add the auto-increment `_id` in front only for full-row statements. The read
 * path copies a cursor row back into the object's fields. Persistence calls go straight to the
 * ModelAdapter base, except deletion, which first deletes the task's repository and resource
 * children. Column positions in the binding methods must stay in step with the two INSERT strings
 * and with the column list from DownloadTask_Table.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * 下载任务
 */
public final class DownloadTask_Adapter extends ModelAdapter<DownloadTask> {

    public DownloadTask_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return  DownloadTask_Table.getAllColumnProperties();
    }

    /**
     * Binds title, description, fileSize, progress, status, error and extraData to placeholders
     * 1+position through 7+position. With position 0 this fills the seven placeholders of
     * getInsertStatementQuery. bindToStatement passes 1, so the same values land in slots 2 to 8
     * behind `_id`. Null strings are bound as SQL NULL instead of being passed to bindString.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, DownloadTask downloadTask, int position) {
        if (downloadTask.title != null) {
            databaseStatement.bindString(1 + position, downloadTask.title);
        } else {
            databaseStatement.bindNull(1 + position);
        }
        if (downloadTask.description != null) {
            databaseStatement.bindString(2 + position, downloadTask.description);
        } else {
            databaseStatement.bindNull(2 + position);
        }
        // Primitive fields are bound directly, with no null branch.
        databaseStatement.bindLong(3 + position, downloadTask.fileSize);
        databaseStatement.bindLong(4 + position, downloadTask.progress);
        // The enum is stored as its constant name; a null status becomes NULL instead of failing
        // on name().
        String refstatus = null;
        if (downloadTask.status != null) {
            refstatus = downloadTask.status.name();
        }
        if (refstatus != null) {
            databaseStatement.bindString(5 + position, refstatus);
        } else {
            databaseStatement.bindNull(5 + position);
        }
        if (downloadTask.error != null) {
            databaseStatement.bindString(6 + position, downloadTask.error);
        } else {
            databaseStatement.bindNull(6 + position);
        }
        if (downloadTask.extraData != null) {
            databaseStatement.bindString(7 + position, downloadTask.extraData);
        } else {
            databaseStatement.bindNull(7 + position);
        }
    }

    /**
     * Full-row values including the key; bindToInsertValues leaves `_id` out so the database can
     * assign it.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, DownloadTask downloadTask) {
        contentValues.put(DownloadTask_Table._id.getCursorKey(), downloadTask._id);
        bindToInsertValues(contentValues, downloadTask);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, DownloadTask downloadTask) {
        if (downloadTask.title != null) {
            contentValues.put(DownloadTask_Table.title.getCursorKey(), downloadTask.title);
        } else {
            contentValues.putNull(DownloadTask_Table.title.getCursorKey());
        }
        if (downloadTask.description != null) {
            contentValues.put(DownloadTask_Table.description.getCursorKey(), downloadTask.description);
        } else {
            contentValues.putNull(DownloadTask_Table.description.getCursorKey());
        }
        contentValues.put(DownloadTask_Table.fileSize.getCursorKey(), downloadTask.fileSize);
        contentValues.put(DownloadTask_Table.progress.getCursorKey(), downloadTask.progress);
        String refstatus = null;
        if (downloadTask.status != null) {
            refstatus = downloadTask.status.name();
        }
        if (refstatus != null) {
            contentValues.put(DownloadTask_Table.status.getCursorKey(), refstatus);
        } else {
            contentValues.putNull(DownloadTask_Table.status.getCursorKey());
        }
        if (downloadTask.error != null) {
            contentValues.put(DownloadTask_Table.error.getCursorKey(), downloadTask.error);
        } else {
            contentValues.putNull(DownloadTask_Table.error.getCursorKey());
        }
        if (downloadTask.extraData != null) {
            contentValues.put(DownloadTask_Table.extraData.getCursorKey(), downloadTask.extraData);
        } else {
            contentValues.putNull(DownloadTask_Table.extraData.getCursorKey());
        }
    }

    /**
     * Fills all eight placeholders of getCompiledStatementQuery: `_id` goes to slot 1, then the
     * insert columns are shifted by one, for example extraData at 7 + 1 = 8.
     */
    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, DownloadTask downloadTask) {
        databaseStatement.bindLong(1, downloadTask._id);
        bindToInsertStatement(databaseStatement, downloadTask, 1);
    }

    /**
     * Receives the row id produced by an insert and stores it in `_id`, which exists and
     * getPrimaryConditionClause later depend on.
     */
    @Override
    public final void updateAutoIncrement(DownloadTask downloadTask, Number number) {
        downloadTask._id = number.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(DownloadTask downloadTask) {
        return downloadTask._id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "_id";
    }

    /**
     * Looks up each column by name, so a projection that leaves out a column still loads. A
     * missing or NULL column resets its field to 0 or null, so values left over in a reused object
     * are overwritten.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, DownloadTask downloadTask) {
        int index__id = cursor.getColumnIndex("_id");
        if (index__id != -1 && !cursor.isNull(index__id)) {
            downloadTask._id = cursor.getLong(index__id);
        } else {
            downloadTask._id = 0;
        }
        int indextitle = cursor.getColumnIndex("title");
        if (indextitle != -1 && !cursor.isNull(indextitle)) {
            downloadTask.title = cursor.getString(indextitle);
        } else {
            downloadTask.title = null;
        }
        int indexdescription = cursor.getColumnIndex("description");
        if (indexdescription != -1 && !cursor.isNull(indexdescription)) {
            downloadTask.description = cursor.getString(indexdescription);
        } else {
            downloadTask.description = null;
        }
        int indexfileSize = cursor.getColumnIndex("fileSize");
        if (indexfileSize != -1 && !cursor.isNull(indexfileSize)) {
            downloadTask.fileSize = cursor.getLong(indexfileSize);
        } else {
            downloadTask.fileSize = 0;
        }
        int indexprogress = cursor.getColumnIndex("progress");
        if (indexprogress != -1 && !cursor.isNull(indexprogress)) {
            downloadTask.progress = cursor.getInt(indexprogress);
        } else {
            downloadTask.progress = 0;
        }
        int indexstatus = cursor.getColumnIndex("status");
        if (indexstatus != -1 && !cursor.isNull(indexstatus)) {
            // valueOf throws IllegalArgumentException if the stored text is not the name of a
            // DownloadStatus constant.
            downloadTask.status = DownloadStatus.valueOf(cursor.getString(indexstatus));
        } else {
            downloadTask.status = null;
        }
        int indexerror = cursor.getColumnIndex("error");
        if (indexerror != -1 && !cursor.isNull(indexerror)) {
            downloadTask.error = cursor.getString(indexerror);
        } else {
            downloadTask.error = null;
        }
        int indexextraData = cursor.getColumnIndex("extraData");
        if (indexextraData != -1 && !cursor.isNull(indexextraData)) {
            downloadTask.extraData = cursor.getString(indexextraData);
        } else {
            downloadTask.extraData = null;
        }
    }

    /**
     * An `_id` of 0 or less returns false without a query, so an object whose id was never
     * assigned counts as new. Otherwise a COUNT on the primary-key condition decides.
     */
    @Override
    public final boolean exists(DownloadTask downloadTask, DatabaseWrapper databaseWrapper) {
        return downloadTask._id > 0 && new Select(Method.count()).from(DownloadTask.class).where(getPrimaryConditionClause(downloadTask)).count(databaseWrapper) > 0;
    }

    @Override
    public final Class<DownloadTask> getModelClass() {
        return DownloadTask.class;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(DownloadTask downloadTask) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(DownloadTask_Table._id.eq(downloadTask._id));
        return clause;
    }

    @Override
    public final String getInsertStatementQuery() {
        // Seven placeholders, matching bindToInsertStatement at position 0; `_id` is left for
        // AUTOINCREMENT to fill.
        return "INSERT INTO `DownloadTask`(`title`,`description`,`fileSize`,`progress`,`status`,`error`,`extraData`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `DownloadTask`(`_id`,`title`,`description`,`fileSize`,`progress`,`status`,`error`,`extraData`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return DownloadTask_Table.getProperty(columnName);
    }

    @Override
    public final String getTableName() {
        return "`DownloadTask`";
    }

    @Override
    public final DownloadTask newInstance() {
        return new DownloadTask();
    }

    @Override
    public final void save(DownloadTask model) {
        super.save(model);
    }

    @Override
    public final void save(DownloadTask model, DatabaseWrapper wrapper) {
        super.save(model, wrapper);
    }

    /**
     * Children go first. Each repository and each resource is deleted one at a time, the cached
     * lists are dropped, and only then is the task row removed. The wrapper variant below keeps
     * the same order but passes the wrapper to every child delete.
     */
    @Override
    public final void delete(DownloadTask model) {
        if (model.getRepositories() != null) {
            for (BaseModel value : model.getRepositories()) {
                value.delete();
            }
        }
        // Drops the reference to the repositories that were just deleted.
        model.resourceRepositories = null;
        if (model.getResources() != null) {
            for (BaseModel value : model.getResources()) {
                value.delete();
            }
        }
        model.downloadResources = null;
        super.delete(model);
    }

    @Override
    public final void delete(DownloadTask model, DatabaseWrapper wrapper) {
        if (model.getRepositories() != null) {
            for (BaseModel value : model.getRepositories()) {
                value.delete(wrapper);
            }
        }
        model.resourceRepositories = null;
        if (model.getResources() != null) {
            for (BaseModel value : model.getResources()) {
                value.delete(wrapper);
            }
        }
        model.downloadResources = null;
        super.delete(model, wrapper);
    }

    @Override
    public final void insert(DownloadTask model) {
        super.insert(model);
    }

    @Override
    public final void insert(DownloadTask model, DatabaseWrapper wrapper) {
        super.insert(model, wrapper);
    }

    @Override
    public final void update(DownloadTask model) {
        super.update(model);
    }

    @Override
    public final void update(DownloadTask model, DatabaseWrapper wrapper) {
        super.update(model, wrapper);
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `DownloadTask`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`title` TEXT,`description` TEXT,`fileSize` INTEGER,`progress` INTEGER,`status` null,`error` TEXT,`extraData` TEXT);";
    }
}
