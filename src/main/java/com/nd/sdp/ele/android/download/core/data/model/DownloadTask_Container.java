/*
 * Binds DownloadTask data held in a ModelContainer to statements, ContentValues and cursors; the
 * container is a map from column name to value, used instead of a DownloadTask object. The
 * constructor registers each column's Java type in columnMap. The bind methods then read values
 * back by column name, using the same order and statement positions as DownloadTask_Adapter, and
 * loadFromCursor fills the container under the same names. toModel copies a container into a new
 * DownloadTask. toForeignKeyContainer cuts a task down to just its key, for use as a foreign-key
 * reference.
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
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * DbFlow下载记录
 */
public final class DownloadTask_Container extends ModelContainerAdapter<DownloadTask> {

    /**
     * The names registered here must match the string keys used by every getter and put below, and
     * the quoted names in DownloadTask_Table. status is registered with its enum type, not as
     * String.
     */
    public DownloadTask_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        columnMap.put("_id", long.class);
        columnMap.put("title", String.class);
        columnMap.put("description", String.class);
        columnMap.put("fileSize", long.class);
        columnMap.put("progress", int.class);
        columnMap.put("status", DownloadStatus.class);
        columnMap.put("error", String.class);
        columnMap.put("extraData", String.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Uses the same slot layout as the object adapter: seven values at 1+position through
     * 7+position, with null strings bound as NULL. progress is read with getIntValue and cast to
     * long for bindLong.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, ModelContainer<DownloadTask, ?> downloadTask, int position) {
        String refTitle = downloadTask.getStringValue("title");
        if (refTitle != null) {
            databaseStatement.bindString(1 + position, refTitle);
        } else {
            databaseStatement.bindNull(1 + position);
        }
        String refDescription = downloadTask.getStringValue("description");
        if (refDescription != null) {
            databaseStatement.bindString(2 + position, refDescription);
        } else {
            databaseStatement.bindNull(2 + position);
        }
        databaseStatement.bindLong(3 + position, downloadTask.getLngValue("fileSize"));
        databaseStatement.bindLong(4 + position, (long) downloadTask.getIntValue("progress"));
        // status is read back from the container as a string and bound in that form.
        String refstatus = downloadTask.getStringValue("status");
        if (refstatus != null) {
            databaseStatement.bindString(5 + position, refstatus);
        } else {
            databaseStatement.bindNull(5 + position);
        }
        String referror = downloadTask.getStringValue("error");
        if (referror != null) {
            databaseStatement.bindString(6 + position, referror);
        } else {
            databaseStatement.bindNull(6 + position);
        }
        String refextraData = downloadTask.getStringValue("extraData");
        if (refextraData != null) {
            databaseStatement.bindString(7 + position, refextraData);
        } else {
            databaseStatement.bindNull(7 + position);
        }
    }

    /**
     * Adds `_id` under its column key before the seven insert values.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, ModelContainer<DownloadTask, ?> downloadTask) {
        contentValues.put(DownloadTask_Table._id.getCursorKey(), downloadTask.getLngValue("_id"));
        bindToInsertValues(contentValues, downloadTask);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, ModelContainer<DownloadTask, ?> downloadTask) {
        String refTitle = downloadTask.getStringValue("title");
        if (refTitle != null) {
            contentValues.put(DownloadTask_Table.title.getCursorKey(), refTitle);
        } else {
            contentValues.putNull(DownloadTask_Table.title.getCursorKey());
        }
        String refDescription = downloadTask.getStringValue("description");
        if (refDescription != null) {
            contentValues.put(DownloadTask_Table.description.getCursorKey(), refDescription);
        } else {
            contentValues.putNull(DownloadTask_Table.description.getCursorKey());
        }
        contentValues.put(DownloadTask_Table.fileSize.getCursorKey(), (Long) downloadTask.getLngValue("fileSize"));
        contentValues.put(DownloadTask_Table.progress.getCursorKey(), (Integer) downloadTask.getIntValue("progress"));
        String refstatus = downloadTask.getStringValue("status");
        if (refstatus != null) {
            contentValues.put(DownloadTask_Table.status.getCursorKey(), refstatus);
        } else {
            contentValues.putNull(DownloadTask_Table.status.getCursorKey());
        }
        String referror = downloadTask.getStringValue("error");
        if (referror != null) {
            contentValues.put(DownloadTask_Table.error.getCursorKey(), referror);
        } else {
            contentValues.putNull(DownloadTask_Table.error.getCursorKey());
        }
        String refextraData = downloadTask.getStringValue("extraData");
        if (refextraData != null) {
            contentValues.put(DownloadTask_Table.extraData.getCursorKey(), refextraData);
        } else {
            contentValues.putNull(DownloadTask_Table.extraData.getCursorKey());
        }
    }

    /**
     * Eight placeholders: `_id` first, then the insert values shifted by one slot.
     */
    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, ModelContainer<DownloadTask, ?> downloadTask) {
        databaseStatement.bindLong(1, downloadTask.getLngValue("_id"));
        bindToInsertStatement(databaseStatement, downloadTask, 1);
    }

    /**
     * Looks up columns by name. When a column is absent or NULL, putDefault is called for that key
     * instead of storing a cursor value.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<DownloadTask, ?> downloadTask) {
        int index__id = cursor.getColumnIndex("_id");
        if (index__id != -1 && !cursor.isNull(index__id)) {
            downloadTask.put("_id", Long.valueOf(cursor.getLong(index__id)));
        } else {
            downloadTask.putDefault("_id");
        }
        int indextitle = cursor.getColumnIndex("title");
        if (indextitle != -1 && !cursor.isNull(indextitle)) {
            downloadTask.put("title", cursor.getString(indextitle));
        } else {
            downloadTask.putDefault("title");
        }
        int indexdescription = cursor.getColumnIndex("description");
        if (indexdescription != -1 && !cursor.isNull(indexdescription)) {
            downloadTask.put("description", cursor.getString(indexdescription));
        } else {
            downloadTask.putDefault("description");
        }
        int indexfileSize = cursor.getColumnIndex("fileSize");
        if (indexfileSize != -1 && !cursor.isNull(indexfileSize)) {
            downloadTask.put("fileSize", Long.valueOf(cursor.getLong(indexfileSize)));
        } else {
            downloadTask.putDefault("fileSize");
        }
        int indexprogress = cursor.getColumnIndex("progress");
        if (indexprogress != -1 && !cursor.isNull(indexprogress)) {
            downloadTask.put("progress", Integer.valueOf(cursor.getInt(indexprogress)));
        } else {
            downloadTask.putDefault("progress");
        }
        int indexstatus = cursor.getColumnIndex("status");
        if (indexstatus != -1 && !cursor.isNull(indexstatus)) {
            // Stores the parsed enum, not the raw text; a name that matches no constant makes
            // valueOf throw.
            downloadTask.put("status", DownloadStatus.valueOf(cursor.getString(indexstatus)));
        } else {
            downloadTask.putDefault("status");
        }
        int indexerror = cursor.getColumnIndex("error");
        if (indexerror != -1 && !cursor.isNull(indexerror)) {
            downloadTask.put("error", cursor.getString(indexerror));
        } else {
            downloadTask.putDefault("error");
        }
        int indexextraData = cursor.getColumnIndex("extraData");
        if (indexextraData != -1 && !cursor.isNull(indexextraData)) {
            downloadTask.put("extraData", cursor.getString(indexextraData));
        } else {
            downloadTask.putDefault("extraData");
        }
    }

    /**
     * A key of 0 or less returns false before any query; otherwise a COUNT over the `_id`
     * condition decides.
     */
    @Override
    public final boolean exists(ModelContainer<DownloadTask, ?> downloadTask, DatabaseWrapper wrapper) {
        return downloadTask.getLngValue("_id") > 0 && new Select(Method.count()).from(DownloadTask.class).where(getPrimaryConditionClause(downloadTask)).count(wrapper) > 0;
    }

    @Override
    public final Class<DownloadTask> getModelClass() {
        return DownloadTask.class;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<DownloadTask, ?> downloadTask) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(DownloadTask_Table._id.eq(downloadTask.getLngValue("_id")));
        return clause;
    }

    @Override
    public final String getTableName() {
        return "`DownloadTask`";
    }

    /**
     * Copies only `_id`, so the result identifies the task without carrying its other columns;
     * ResourceRepository.setDownloadTask stores a container like this.
     */
    @Override
    public final ForeignKeyContainer<DownloadTask> toForeignKeyContainer(DownloadTask downloadTask) {
        ForeignKeyContainer<DownloadTask> foreignKeyContainer = new ForeignKeyContainer<>(DownloadTask.class);
        foreignKeyContainer.put(DownloadTask_Table._id, downloadTask._id);
        return foreignKeyContainer;
    }

    /**
     * Builds a new DownloadTask rather than filling an existing one, reading each field by the
     * column name registered in the constructor.
     */
    @Override
    public final DownloadTask toModel(ModelContainer<DownloadTask, ?> downloadTask) {
        DownloadTask downloadTaskModel = new DownloadTask();
        downloadTaskModel._id = downloadTask.getLngValue("_id");
        downloadTaskModel.title = downloadTask.getStringValue("title");
        downloadTaskModel.description = downloadTask.getStringValue("description");
        downloadTaskModel.fileSize = downloadTask.getLngValue("fileSize");
        downloadTaskModel.progress = downloadTask.getIntValue("progress");
        // valueOf throws when status is unknown; a container without a status converts with a
        // null status.
        String refstatus = downloadTask.getStringValue("status");
        downloadTaskModel.status = refstatus != null ? DownloadStatus.valueOf(refstatus) : null;
        downloadTaskModel.error = downloadTask.getStringValue("error");
        downloadTaskModel.extraData = downloadTask.getStringValue("extraData");
        return downloadTaskModel;
    }
}
