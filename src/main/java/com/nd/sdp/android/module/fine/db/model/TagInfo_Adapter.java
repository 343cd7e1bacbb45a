/*
 * Maps TagInfo objects to and from rows of the SQLite table `TagInfo` through DBFlow's
 * ModelAdapter contract. Writing goes through bindToInsertStatement or bindToInsertValues, which
 * copy all sixteen fields into positional parameters or ContentValues. Reading goes through
 * loadFromCursor, and exists checks for a row by the `id` primary key. Column descriptors and name
 * lookup come from TagInfo_Table. The column order in the INSERT strings, the bind positions and
 * TagInfo_Table.getAllColumnProperties must all stay aligned, since parameters are bound by
 * position, not by name.
 */
package com.nd.sdp.android.module.fine.db.model;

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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class TagInfo_Adapter extends ModelAdapter<TagInfo> {
    /**
     * Builds the WHERE condition `id` = model's id, which exists uses to find the row that matches
     * this model; rows are identified only by this one column.
     */
    public final ConditionGroup getPrimaryConditionClause(TagInfo model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(TagInfo_Table.id.eq(model.getId()));
        return clause;
    }

    /**
     * Only the database definition is handed to the superclass; the holder argument is not read
     * here.
     */
    public TagInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Never runs; keeps the hotfix class referenced
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Uses an offset of 0, so the sixteen values fill parameters 1 through 16 of the insert
     * statement.
     */
    public final void bindToStatement(DatabaseStatement statement, TagInfo model) {
        bindToInsertStatement(statement, model, 0);
    }

    /**
     * SQLite parameters are 1-based, and start shifts every index: with start 0, id goes to
     * parameter 1 and status to 16; with start 4, id goes to 5 and status to 20. Each position
     * must match the column order in getInsertStatementQuery, so adding or reordering a column
     * means changing both. Each String field is bound as SQL NULL when it is null rather than
     * passed to bindString.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, TagInfo model, int start) {
        if (model.getId() != null) {
            statement.bindString(start + 1, model.getId());
        } else {
            statement.bindNull(start + 1);
        }
        // The numeric fields are bound with bindLong and have no null branch, unlike the String
        // fields around them.
        statement.bindLong(start + 2, model.getCreateUserId());
        statement.bindLong(start + 3, model.getCustomOrderBy());
        if (model.getCustomIdTitle() != null) {
            statement.bindString(start + 4, model.getCustomIdTitle());
        } else {
            statement.bindNull(start + 4);
        }
        if (model.getCreateTime() != null) {
            statement.bindString(start + 5, model.getCreateTime());
        } else {
            statement.bindNull(start + 5);
        }
        if (model.getCustomType() != null) {
            statement.bindString(start + 6, model.getCustomType());
        } else {
            statement.bindNull(start + 6);
        }
        if (model.getCustomId() != null) {
            statement.bindString(start + 7, model.getCustomId());
        } else {
            statement.bindNull(start + 7);
        }
        if (model.getTitle() != null) {
            statement.bindString(start + 8, model.getTitle());
        } else {
            statement.bindNull(start + 8);
        }
        if (model.getUpdateTime() != null) {
            statement.bindString(start + 9, model.getUpdateTime());
        } else {
            statement.bindNull(start + 9);
        }
        statement.bindLong(start + 10, model.getUpdateUserId());
        statement.bindLong(start + 11, model.getSortNumber());
        if (model.getCustomIdType() != null) {
            statement.bindString(start + 12, model.getCustomIdType());
        } else {
            statement.bindNull(start + 12);
        }
        if (model.getAppStoreObjectUrl() != null) {
            statement.bindString(start + 13, model.getAppStoreObjectUrl());
        } else {
            statement.bindNull(start + 13);
        }
        statement.bindLong(start + 14, model.getProjectId());
        if (model.getAppStoreObjectId() != null) {
            statement.bindString(start + 15, model.getAppStoreObjectId());
        } else {
            statement.bindNull(start + 15);
        }
        statement.bindLong(start + 16, model.getStatus());
    }

    /**
     * Delegates to bindToInsertValues, so the ContentValues built for any write path carry the
     * same sixteen keys.
     */
    public final void bindToContentValues(ContentValues contentValues, TagInfo model) {
        bindToInsertValues(contentValues, model);
    }

    /**
     * Keys come from each property's getCursorKey, so they follow the same column naming as
     * TagInfo_Table. A null String is stored with putNull, so its key is still present and clears
     * the column rather than being left out.
     */
    public final void bindToInsertValues(ContentValues values, TagInfo model) {
        if (model.getId() != null) {
            values.put(TagInfo_Table.id.getCursorKey(), model.getId());
        } else {
            values.putNull(TagInfo_Table.id.getCursorKey());
        }
        // Numeric fields are boxed with Long.valueOf to pick the Long overload of
        // ContentValues.put.
        values.put(TagInfo_Table.createUserId.getCursorKey(), Long.valueOf(model.getCreateUserId()));
        values.put(TagInfo_Table.customOrderBy.getCursorKey(), Long.valueOf(model.getCustomOrderBy()));
        if (model.getCustomIdTitle() != null) {
            values.put(TagInfo_Table.customIdTitle.getCursorKey(), model.getCustomIdTitle());
        } else {
            values.putNull(TagInfo_Table.customIdTitle.getCursorKey());
        }
        if (model.getCreateTime() != null) {
            values.put(TagInfo_Table.createTime.getCursorKey(), model.getCreateTime());
        } else {
            values.putNull(TagInfo_Table.createTime.getCursorKey());
        }
        if (model.getCustomType() != null) {
            values.put(TagInfo_Table.customType.getCursorKey(), model.getCustomType());
        } else {
            values.putNull(TagInfo_Table.customType.getCursorKey());
        }
        if (model.getCustomId() != null) {
            values.put(TagInfo_Table.customId.getCursorKey(), model.getCustomId());
        } else {
            values.putNull(TagInfo_Table.customId.getCursorKey());
        }
        if (model.getTitle() != null) {
            values.put(TagInfo_Table.title.getCursorKey(), model.getTitle());
        } else {
            values.putNull(TagInfo_Table.title.getCursorKey());
        }
        if (model.getUpdateTime() != null) {
            values.put(TagInfo_Table.updateTime.getCursorKey(), model.getUpdateTime());
        } else {
            values.putNull(TagInfo_Table.updateTime.getCursorKey());
        }
        values.put(TagInfo_Table.updateUserId.getCursorKey(), Long.valueOf(model.getUpdateUserId()));
        values.put(TagInfo_Table.sortNumber.getCursorKey(), Long.valueOf(model.getSortNumber()));
        if (model.getCustomIdType() != null) {
            values.put(TagInfo_Table.customIdType.getCursorKey(), model.getCustomIdType());
        } else {
            values.putNull(TagInfo_Table.customIdType.getCursorKey());
        }
        if (model.getAppStoreObjectUrl() != null) {
            values.put(TagInfo_Table.appStoreObjectUrl.getCursorKey(), model.getAppStoreObjectUrl());
        } else {
            values.putNull(TagInfo_Table.appStoreObjectUrl.getCursorKey());
        }
        values.put(TagInfo_Table.projectId.getCursorKey(), Long.valueOf(model.getProjectId()));
        if (model.getAppStoreObjectId() != null) {
            values.put(TagInfo_Table.appStoreObjectId.getCursorKey(), model.getAppStoreObjectId());
        } else {
            values.putNull(TagInfo_Table.appStoreObjectId.getCursorKey());
        }
        values.put(TagInfo_Table.status.getCursorKey(), Long.valueOf(model.getStatus()));
    }

    /**
     * Each column is looked up by its plain name. When the cursor lacks that column (index -1) or
     * holds NULL there, the field is reset to null for Strings and 0 for longs, so every field of
     * the model is overwritten. For example, a cursor whose projection has only id and title
     * leaves createUserId, status and the other numeric fields at 0 and the other String fields
     * null, whatever they held before.
     */
    public final void loadFromCursor(Cursor cursor, TagInfo model) {
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getString(index_id));
        } else {
            model.setId(null);
        }
        int index_createUserId = cursor.getColumnIndex("createUserId");
        if (index_createUserId != -1 && !cursor.isNull(index_createUserId)) {
            model.setCreateUserId(cursor.getLong(index_createUserId));
        } else {
            // A missing or NULL numeric column reads as 0, which cannot be told apart from a
            // stored 0.
            model.setCreateUserId(0);
        }
        int index_customOrderBy = cursor.getColumnIndex("customOrderBy");
        if (index_customOrderBy != -1 && !cursor.isNull(index_customOrderBy)) {
            model.setCustomOrderBy(cursor.getLong(index_customOrderBy));
        } else {
            model.setCustomOrderBy(0);
        }
        int index_customIdTitle = cursor.getColumnIndex("customIdTitle");
        if (index_customIdTitle != -1 && !cursor.isNull(index_customIdTitle)) {
            model.setCustomIdTitle(cursor.getString(index_customIdTitle));
        } else {
            model.setCustomIdTitle(null);
        }
        int index_createTime = cursor.getColumnIndex("createTime");
        if (index_createTime != -1 && !cursor.isNull(index_createTime)) {
            model.setCreateTime(cursor.getString(index_createTime));
        } else {
            model.setCreateTime(null);
        }
        int index_customType = cursor.getColumnIndex("customType");
        if (index_customType != -1 && !cursor.isNull(index_customType)) {
            model.setCustomType(cursor.getString(index_customType));
        } else {
            model.setCustomType(null);
        }
        int index_customId = cursor.getColumnIndex("customId");
        if (index_customId != -1 && !cursor.isNull(index_customId)) {
            model.setCustomId(cursor.getString(index_customId));
        } else {
            model.setCustomId(null);
        }
        int index_title = cursor.getColumnIndex("title");
        if (index_title != -1 && !cursor.isNull(index_title)) {
            model.setTitle(cursor.getString(index_title));
        } else {
            model.setTitle(null);
        }
        int index_updateTime = cursor.getColumnIndex("updateTime");
        if (index_updateTime != -1 && !cursor.isNull(index_updateTime)) {
            model.setUpdateTime(cursor.getString(index_updateTime));
        } else {
            model.setUpdateTime(null);
        }
        int index_updateUserId = cursor.getColumnIndex("updateUserId");
        if (index_updateUserId != -1 && !cursor.isNull(index_updateUserId)) {
            model.setUpdateUserId(cursor.getLong(index_updateUserId));
        } else {
            model.setUpdateUserId(0);
        }
        int index_sortNumber = cursor.getColumnIndex("sortNumber");
        if (index_sortNumber != -1 && !cursor.isNull(index_sortNumber)) {
            model.setSortNumber(cursor.getLong(index_sortNumber));
        } else {
            model.setSortNumber(0);
        }
        int index_customIdType = cursor.getColumnIndex("customIdType");
        if (index_customIdType != -1 && !cursor.isNull(index_customIdType)) {
            model.setCustomIdType(cursor.getString(index_customIdType));
        } else {
            model.setCustomIdType(null);
        }
        int index_appStoreObjectUrl = cursor.getColumnIndex("appStoreObjectUrl");
        if (index_appStoreObjectUrl != -1 && !cursor.isNull(index_appStoreObjectUrl)) {
            model.setAppStoreObjectUrl(cursor.getString(index_appStoreObjectUrl));
        } else {
            model.setAppStoreObjectUrl(null);
        }
        int index_projectId = cursor.getColumnIndex("projectId");
        if (index_projectId != -1 && !cursor.isNull(index_projectId)) {
            model.setProjectId(cursor.getLong(index_projectId));
        } else {
            model.setProjectId(0);
        }
        int index_appStoreObjectId = cursor.getColumnIndex("appStoreObjectId");
        if (index_appStoreObjectId != -1 && !cursor.isNull(index_appStoreObjectId)) {
            model.setAppStoreObjectId(cursor.getString(index_appStoreObjectId));
        } else {
            model.setAppStoreObjectId(null);
        }
        int index_status = cursor.getColumnIndex("status");
        if (index_status != -1 && !cursor.isNull(index_status)) {
            model.setStatus(cursor.getLong(index_status));
        } else {
            model.setStatus(0);
        }
    }

    /**
     * Runs SELECT COUNT(*) FROM `TagInfo` WHERE `id` = the model's id on the given connection; any
     * count above zero means the row exists.
     */
    public final boolean exists(TagInfo model, DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(TagInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    public final Class<TagInfo> getModelClass() {
        return TagInfo.class;
    }

    /**
     * The name is returned in backticks, the same quoting used in the SQL strings below.
     */
    public final String getTableName() {
        return "`TagInfo`";
    }

    public final IProperty[] getAllColumnProperties() {
        return TagInfo_Table.getAllColumnProperties();
    }

    public final TagInfo newInstance() {
        return new TagInfo();
    }

    /**
     * Same text as getInsertStatementQuery: sixteen placeholders in the order
     * bindToInsertStatement fills them.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `TagInfo`(`id`,`createUserId`,`customOrderBy`,`customIdTitle`,`createTime`,`customType`,`customId`,`title`,`updateTime`,`updateUserId`,`sortNumber`,`customIdType`,`appStoreObjectUrl`,`projectId`,`appStoreObjectId`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public final String getCreationQuery() {
        // IF NOT EXISTS makes this a no-op when the table already exists, so column changes here
        // do not alter a table that is already on disk. `id` is the only key column and has no NOT
        // NULL constraint.
        return "CREATE TABLE IF NOT EXISTS `TagInfo`(`id` TEXT,`createUserId` INTEGER,`customOrderBy` INTEGER,`customIdTitle` TEXT,`createTime` TEXT,`customType` TEXT,`customId` TEXT,`title` TEXT,`updateTime` TEXT,`updateUserId` INTEGER,`sortNumber` INTEGER,`customIdType` TEXT,`appStoreObjectUrl` TEXT,`projectId` INTEGER,`appStoreObjectId` TEXT,`status` INTEGER, PRIMARY KEY(`id`));";
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `TagInfo`(`id`,`createUserId`,`customOrderBy`,`customIdTitle`,`createTime`,`customType`,`customId`,`title`,`updateTime`,`updateUserId`,`sortNumber`,`customIdType`,`appStoreObjectUrl`,`projectId`,`appStoreObjectId`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Delegates to TagInfo_Table.getProperty, so an unknown column name throws
     * IllegalArgumentException.
     */
    public final BaseProperty getProperty(String columnName) {
        return TagInfo_Table.getProperty(columnName);
    }
}
