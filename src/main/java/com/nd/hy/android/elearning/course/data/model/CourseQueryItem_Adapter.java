/*
 * Maps CourseQueryItem objects to and from rows of the SQLite table course_query_list for the
 * DBFlow ORM. On the write side, bindToInsertStatement fills the eleven placeholders of the INSERT
 * text, and bindToInsertValues fills a ContentValues keyed by the column properties in
 * CourseQueryItem_Table. On the read side, loadFromCursor copies each column back onto a model.
 * The _id column is the only key: getPrimaryConditionClause matches on it and exists counts rows
 * against that clause. The column order must stay the same in the INSERT text, the CREATE text,
 * the binding code and getAllColumnProperties.
 */
package com.nd.hy.android.elearning.course.data.model;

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

public final class CourseQueryItem_Adapter extends ModelAdapter<CourseQueryItem> {
    public CourseQueryItem_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Delegates to bindToInsertValues, so a ContentValues built here holds every column including
     * _id.
     */
    public final void bindToContentValues(ContentValues values, CourseQueryItem model) {
        bindToInsertValues(values, model);
    }

    /**
     * Binds columns to placeholders start+1 through start+11 in the order of
     * getInsertStatementQuery; with start 0, _id goes to placeholder 1 and total to 11. A null
     * string becomes SQL NULL, while the two int fields are always bound, so they are stored as a
     * number and never NULL.
     */
    public final void bindToInsertStatement(DatabaseStatement stmt, CourseQueryItem model, int start) {
        if (model.getId() != null) {
            stmt.bindString(start + 1, model.getId());
        } else {
            stmt.bindNull(start + 1);
        }

        if (model.getTitle() != null) {
            stmt.bindString(start + 2, model.getTitle());
        } else {
            stmt.bindNull(start + 2);
        }

        if (model.getPicId() != null) {
            stmt.bindString(start + 3, model.getPicId());
        } else {
            stmt.bindNull(start + 3);
        }

        if (model.getPicUrl() != null) {
            stmt.bindString(start + 4, model.getPicUrl());
        } else {
            stmt.bindNull(start + 4);
        }

        if (model.getVideoId() != null) {
            stmt.bindString(start + 5, model.getVideoId());
        } else {
            stmt.bindNull(start + 5);
        }

        if (model.getVideoUrl() != null) {
            stmt.bindString(start + 6, model.getVideoUrl());
        } else {
            stmt.bindNull(start + 6);
        }

        if (model.getUserSuit() != null) {
            stmt.bindString(start + 7, model.getUserSuit());
        } else {
            stmt.bindNull(start + 7);
        }

        if (model.getDescription() != null) {
            stmt.bindString(start + 8, model.getDescription());
        } else {
            stmt.bindNull(start + 8);
        }

        // The int total time is widened to long because bindLong is the statement's integer
        // binder; values keep their sign and size.
        stmt.bindLong(start + 9, (long) model.getTotalTime());

        if (model.getCreateTime() != null) {
            stmt.bindString(start + 10, model.getCreateTime());
        } else {
            stmt.bindNull(start + 10);
        }

        stmt.bindLong(start + 11, (long) model.getTotal());
    }

    /**
     * Keys come from each property's cursor key, so they match the column names used by
     * loadFromCursor. A null string is written with putNull rather than skipped, so using these
     * values for an update sets that column to NULL instead of leaving the stored value.
     */
    public final void bindToInsertValues(ContentValues values, CourseQueryItem model) {
        if (model.getId() != null) {
            values.put(CourseQueryItem_Table._id.getCursorKey(), model.getId());
        } else {
            values.putNull(CourseQueryItem_Table._id.getCursorKey());
        }

        if (model.getTitle() != null) {
            values.put(CourseQueryItem_Table.title.getCursorKey(), model.getTitle());
        } else {
            values.putNull(CourseQueryItem_Table.title.getCursorKey());
        }

        if (model.getPicId() != null) {
            values.put(CourseQueryItem_Table.pic_id.getCursorKey(), model.getPicId());
        } else {
            values.putNull(CourseQueryItem_Table.pic_id.getCursorKey());
        }

        if (model.getPicUrl() != null) {
            values.put(CourseQueryItem_Table.pic_url.getCursorKey(), model.getPicUrl());
        } else {
            values.putNull(CourseQueryItem_Table.pic_url.getCursorKey());
        }

        if (model.getVideoId() != null) {
            values.put(CourseQueryItem_Table.video_id.getCursorKey(), model.getVideoId());
        } else {
            values.putNull(CourseQueryItem_Table.video_id.getCursorKey());
        }

        if (model.getVideoUrl() != null) {
            values.put(CourseQueryItem_Table.video_url.getCursorKey(), model.getVideoUrl());
        } else {
            values.putNull(CourseQueryItem_Table.video_url.getCursorKey());
        }

        if (model.getUserSuit() != null) {
            values.put(CourseQueryItem_Table.user_suit.getCursorKey(), model.getUserSuit());
        } else {
            values.putNull(CourseQueryItem_Table.user_suit.getCursorKey());
        }

        if (model.getDescription() != null) {
            values.put(CourseQueryItem_Table.description.getCursorKey(), model.getDescription());
        } else {
            values.putNull(CourseQueryItem_Table.description.getCursorKey());
        }

        // The int is boxed to Integer to pick ContentValues' Integer overload.
        values.put(CourseQueryItem_Table.total_time.getCursorKey(), Integer.valueOf(model.getTotalTime()));

        if (model.getCreateTime() != null) {
            values.put(CourseQueryItem_Table.create_time.getCursorKey(), model.getCreateTime());
        } else {
            values.putNull(CourseQueryItem_Table.create_time.getCursorKey());
        }

        values.put(CourseQueryItem_Table.total.getCursorKey(), Integer.valueOf(model.getTotal()));
    }

    /**
     * Uses offset 0, so binding starts at the statement's first placeholder.
     */
    public final void bindToStatement(DatabaseStatement stmt, CourseQueryItem model) {
        bindToInsertStatement(stmt, model, 0);
    }

    /**
     * Runs SELECT COUNT(*) FROM course_query_list with the _id condition. Because _id is the
     * primary key, the count is 0 or 1, and the method is true only for 1.
     */
    public final boolean exists(CourseQueryItem model, DatabaseWrapper wrapper) {
        Select select = new Select(new IProperty[]{Method.count()});
        return select.from(CourseQueryItem.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    public final IProperty[] getAllColumnProperties() {
        return CourseQueryItem_Table.getAllColumnProperties();
    }

    /**
     * The same text as getInsertStatementQuery: a plain INSERT with eleven placeholders and no
     * conflict clause.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `course_query_list`(`_id`,`title`,`pic_id`,`pic_url`,`video_id`,`video_url`,`user_suit`,`description`,`total_time`,`create_time`,`total`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    public final String getCreationQuery() {
        // _id is declared as a TEXT primary key. A plain INSERT of a second row with an existing
        // _id therefore breaks the key constraint instead of replacing the row.
        return "CREATE TABLE IF NOT EXISTS `course_query_list`(`_id` TEXT,`title` TEXT,`pic_id` TEXT,`pic_url` TEXT,`video_id` TEXT,`video_url` TEXT,`user_suit` TEXT,`description` TEXT,`total_time` INTEGER,`create_time` TEXT,`total` INTEGER, PRIMARY KEY(`_id`));";
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `course_query_list`(`_id`,`title`,`pic_id`,`pic_url`,`video_id`,`video_url`,`user_suit`,`description`,`total_time`,`create_time`,`total`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    public final Class<CourseQueryItem> getModelClass() {
        return CourseQueryItem.class;
    }

    /**
     * Builds the single condition `_id` = model id, which exists uses to find the model's row.
     */
    public final ConditionGroup getPrimaryConditionClause(CourseQueryItem model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(CourseQueryItem_Table._id.eq(model.getId()));
        return clause;
    }

    /**
     * Delegates to the table class, which throws IllegalArgumentException for a name that is not
     * one of the eleven columns.
     */
    public final BaseProperty getProperty(String name) {
        return CourseQueryItem_Table.getProperty(name);
    }

    public final String getTableName() {
        return "`course_query_list`";
    }

    /**
     * Every field is assigned, so a model that is reused keeps none of its earlier values; a query
     * that selects only _id and title leaves the other string fields null and both ints 0.
     */
    public final void loadFromCursor(Cursor cursor, CourseQueryItem model) {
        // Missing or NULL columns fall back to null / 0
        int index = cursor.getColumnIndex("_id");
        // getColumnIndex returns -1 when the cursor has no such column, and that is checked before
        // isNull so the cursor is never read at an invalid index.
        if (index != -1 && !cursor.isNull(index)) {
            model.setId(cursor.getString(index));
        } else {
            model.setId(null);
        }

        index = cursor.getColumnIndex("title");
        if (index != -1 && !cursor.isNull(index)) {
            model.setTitle(cursor.getString(index));
        } else {
            model.setTitle(null);
        }

        index = cursor.getColumnIndex("pic_id");
        if (index != -1 && !cursor.isNull(index)) {
            model.setPicId(cursor.getString(index));
        } else {
            model.setPicId(null);
        }

        index = cursor.getColumnIndex("pic_url");
        if (index != -1 && !cursor.isNull(index)) {
            model.setPicUrl(cursor.getString(index));
        } else {
            model.setPicUrl(null);
        }

        index = cursor.getColumnIndex("video_id");
        if (index != -1 && !cursor.isNull(index)) {
            model.setVideoId(cursor.getString(index));
        } else {
            model.setVideoId(null);
        }

        index = cursor.getColumnIndex("video_url");
        if (index != -1 && !cursor.isNull(index)) {
            model.setVideoUrl(cursor.getString(index));
        } else {
            model.setVideoUrl(null);
        }

        index = cursor.getColumnIndex("user_suit");
        if (index != -1 && !cursor.isNull(index)) {
            model.setUserSuit(cursor.getString(index));
        } else {
            model.setUserSuit(null);
        }

        index = cursor.getColumnIndex("description");
        if (index != -1 && !cursor.isNull(index)) {
            model.setDescription(cursor.getString(index));
        } else {
            model.setDescription(null);
        }

        index = cursor.getColumnIndex("total_time");
        if (index != -1 && !cursor.isNull(index)) {
            // A stored 0 and a missing or NULL column both leave totalTime at 0, so the model
            // cannot tell them apart.
            model.setTotalTime(cursor.getInt(index));
        } else {
            model.setTotalTime(0);
        }

        index = cursor.getColumnIndex("create_time");
        if (index != -1 && !cursor.isNull(index)) {
            model.setCreateTime(cursor.getString(index));
        } else {
            model.setCreateTime(null);
        }

        index = cursor.getColumnIndex("total");
        if (index != -1 && !cursor.isNull(index)) {
            model.setTotal(cursor.getInt(index));
        } else {
            model.setTotal(0);
        }
    }

    /**
     * Returns an empty model with default field values, ready to be filled by loadFromCursor.
     */
    public final CourseQueryItem newInstance() {
        return new CourseQueryItem();
    }
}
