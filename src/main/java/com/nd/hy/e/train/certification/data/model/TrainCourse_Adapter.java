/*
 * Maps TrainCourse objects to and from the SQLite table TrainCourse for DBFlow. Writes go either
 * through the fixed ten-placeholder INSERT text or through ContentValues, and both bind the
 * columns in one order: trainCourseId, trainId, courseId, courseType, title, frontCoverObjectId,
 * frontCoverUrl, summary, hour, finishHour. Reads go through loadFromCursor, which fills an
 * instance from newInstance by column name. Column properties and keys come from
 * TrainCourse_Table, and trainCourseId alone serves as the key for exists and the primary
 * condition.
 */
package com.nd.hy.e.train.certification.data.model;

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

public final class TrainCourse_Adapter extends ModelAdapter<TrainCourse> {
    public TrainCourse_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Never prints, since Boolean.FALSE unboxes to false; only the database definition is
        // passed on to ModelAdapter.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<TrainCourse> getModelClass() {
        return TrainCourse.class;
    }

    @Override
    public final String getTableName() {
        // Backticks quote the name as an SQL identifier, matching the creation and insert queries
        // below.
        return "`TrainCourse`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Column metadata lives in TrainCourse_Table, so a new persisted field needs changes there
        // as well as in every binding and reading method here.
        return TrainCourse_Table.getAllColumnProperties();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return TrainCourse_Table.getProperty(columnName);
    }

    /**
     * Positions are 1-based statement indexes offset by start. With start 0, trainCourseId binds
     * to parameter 1 and finishHour to parameter 10, matching the column order of
     * getInsertStatementQuery.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TrainCourse model,
                                            int start) {
        // Each string column binds SQL NULL when its getter returns null, instead of passing null
        // to bindString.
        if (model.getTrainCourseId() != null) {
            statement.bindString(start + 1, model.getTrainCourseId());
        }
        else {
            statement.bindNull(start + 1);
        }
        if (model.getTrainId() != null) {
            statement.bindString(start + 2, model.getTrainId());
        }
        else {
            statement.bindNull(start + 2);
        }
        if (model.getCourseId() != null) {
            statement.bindString(start + 3, model.getCourseId());
        }
        else {
            statement.bindNull(start + 3);
        }
        // courseType is a primitive int and can never be null, so it binds directly as a long.
        statement.bindLong(start + 4, model.getCourseType());
        if (model.getTitle() != null) {
            statement.bindString(start + 5, model.getTitle());
        }
        else {
            statement.bindNull(start + 5);
        }
        if (model.getFrontCoverObjectId() != null) {
            statement.bindString(start + 6, model.getFrontCoverObjectId());
        }
        else {
            statement.bindNull(start + 6);
        }
        if (model.getFrontCoverUrl() != null) {
            statement.bindString(start + 7, model.getFrontCoverUrl());
        }
        else {
            statement.bindNull(start + 7);
        }
        if (model.getSummary() != null) {
            statement.bindString(start + 8, model.getSummary());
        }
        else {
            statement.bindNull(start + 8);
        }
        // hour and finishHour go in as REAL; a value never set binds 0.0.
        statement.bindDouble(start + 9, model.getHour());
        statement.bindDouble(start + 10, model.getFinishHour());
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, TrainCourse model) {
        // ContentValues reuse the insert mapping, so every column, including the key, is written
        // each time.
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, TrainCourse model) {
        // Null strings are stored with putNull, so the column is explicitly set to NULL rather
        // than left out of the values.
        if (model.getTrainCourseId() != null) {
            values.put(TrainCourse_Table.trainCourseId.getCursorKey(), model.getTrainCourseId());
        }
        else {
            values.putNull(TrainCourse_Table.trainCourseId.getCursorKey());
        }
        if (model.getTrainId() != null) {
            values.put(TrainCourse_Table.trainId.getCursorKey(), model.getTrainId());
        }
        else {
            values.putNull(TrainCourse_Table.trainId.getCursorKey());
        }
        if (model.getCourseId() != null) {
            values.put(TrainCourse_Table.courseId.getCursorKey(), model.getCourseId());
        }
        else {
            values.putNull(TrainCourse_Table.courseId.getCursorKey());
        }
        values.put(TrainCourse_Table.courseType.getCursorKey(), model.getCourseType());
        if (model.getTitle() != null) {
            values.put(TrainCourse_Table.title.getCursorKey(), model.getTitle());
        }
        else {
            values.putNull(TrainCourse_Table.title.getCursorKey());
        }
        if (model.getFrontCoverObjectId() != null) {
            values.put(TrainCourse_Table.frontCoverObjectId.getCursorKey(), model.getFrontCoverObjectId());
        }
        else {
            values.putNull(TrainCourse_Table.frontCoverObjectId.getCursorKey());
        }
        if (model.getFrontCoverUrl() != null) {
            values.put(TrainCourse_Table.frontCoverUrl.getCursorKey(), model.getFrontCoverUrl());
        }
        else {
            values.putNull(TrainCourse_Table.frontCoverUrl.getCursorKey());
        }
        if (model.getSummary() != null) {
            values.put(TrainCourse_Table.summary.getCursorKey(), model.getSummary());
        }
        else {
            values.putNull(TrainCourse_Table.summary.getCursorKey());
        }
        // The doubles and the int course type are boxed by put and are never null.
        values.put(TrainCourse_Table.hour.getCursorKey(), model.getHour());
        values.put(TrainCourse_Table.finishHour.getCursorKey(), model.getFinishHour());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, TrainCourse model) {
        // Plain statements start at offset 0, so the first column binds to index 1.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final boolean exists(TrainCourse model, DatabaseWrapper wrapper) {
        // Counts the rows whose trainCourseId matches the model's; any count above zero means the
        // row is present.
        return new Select(Method.count()).from(TrainCourse.class).where(getPrimaryConditionClause
                (model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(TrainCourse model) {
        // Only trainCourseId is compared, so two courses with the same id but a different trainId
        // match the same row.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(TrainCourse_Table.trainCourseId.eq(model.getTrainCourseId()));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // The whole string is a single statement with trainCourseId as the primary key. IF NOT
        // EXISTS leaves an existing table untouched, so adding a column here does not alter a
        // table that already exists.
        return "CREATE TABLE IF NOT EXISTS `TrainCourse`(`trainCourseId` TEXT,`trainId` TEXT," +
                "`courseId` TEXT,`courseType` INTEGER,`title` TEXT,`frontCoverObjectId` TEXT," +
                "`frontCoverUrl` TEXT,`summary` TEXT,`hour` REAL,`finishHour` REAL, PRIMARY KEY" +
                "(`trainCourseId`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, TrainCourse model) {
        // getColumnIndex returns -1 when the cursor lacks the column; that case and SQL NULL both
        // reset the field, so a reused model keeps no stale value.
        int index_trainCourseId = cursor.getColumnIndex("trainCourseId");
        if (index_trainCourseId != -1 && !cursor.isNull(index_trainCourseId)) {
            model.setTrainCourseId(cursor.getString(index_trainCourseId));
        }
        else {
            model.setTrainCourseId(null);
        }
        int index_trainId = cursor.getColumnIndex("trainId");
        if (index_trainId != -1 && !cursor.isNull(index_trainId)) {
            model.setTrainId(cursor.getString(index_trainId));
        }
        else {
            model.setTrainId(null);
        }
        int index_courseId = cursor.getColumnIndex("courseId");
        if (index_courseId != -1 && !cursor.isNull(index_courseId)) {
            model.setCourseId(cursor.getString(index_courseId));
        }
        else {
            model.setCourseId(null);
        }
        int index_courseType = cursor.getColumnIndex("courseType");
        // A missing or NULL courseType becomes 0, which isRequire reads as a required course.
        if (index_courseType != -1 && !cursor.isNull(index_courseType)) {
            model.setCourseType(cursor.getInt(index_courseType));
        }
        else {
            model.setCourseType(0);
        }
        int index_title = cursor.getColumnIndex("title");
        if (index_title != -1 && !cursor.isNull(index_title)) {
            model.setTitle(cursor.getString(index_title));
        }
        else {
            model.setTitle(null);
        }
        int index_frontCoverObjectId = cursor.getColumnIndex("frontCoverObjectId");
        if (index_frontCoverObjectId != -1 && !cursor.isNull(index_frontCoverObjectId)) {
            model.setFrontCoverObjectId(cursor.getString(index_frontCoverObjectId));
        }
        else {
            model.setFrontCoverObjectId(null);
        }
        int index_frontCoverUrl = cursor.getColumnIndex("frontCoverUrl");
        if (index_frontCoverUrl != -1 && !cursor.isNull(index_frontCoverUrl)) {
            model.setFrontCoverUrl(cursor.getString(index_frontCoverUrl));
        }
        else {
            model.setFrontCoverUrl(null);
        }
        int index_summary = cursor.getColumnIndex("summary");
        if (index_summary != -1 && !cursor.isNull(index_summary)) {
            model.setSummary(cursor.getString(index_summary));
        }
        else {
            model.setSummary(null);
        }
        // A missing or NULL hour or finishHour reads as 0.0.
        int index_hour = cursor.getColumnIndex("hour");
        if (index_hour != -1 && !cursor.isNull(index_hour)) {
            model.setHour(cursor.getDouble(index_hour));
        }
        else {
            model.setHour(0);
        }
        int index_finishHour = cursor.getColumnIndex("finishHour");
        if (index_finishHour != -1 && !cursor.isNull(index_finishHour)) {
            model.setFinishHour(cursor.getDouble(index_finishHour));
        }
        else {
            model.setFinishHour(0);
        }
    }

    @Override
    public final TrainCourse newInstance() {
        // Blank instance that loadFromCursor then fills.
        return new TrainCourse();
    }

    @Override
    public final String getInsertStatementQuery() {
        // Ten placeholders in the same order as bindToInsertStatement. There is no conflict
        // clause, so inserting an existing trainCourseId fails on the primary key constraint.
        return "INSERT INTO `TrainCourse`(`trainCourseId`,`trainId`,`courseId`,`courseType`,`title`,`frontCoverObjectId`,`frontCoverUrl`,`summary`,`hour`,`finishHour`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same text as the insert query, so compiled statements bind exactly as plain inserts do.
        return "INSERT INTO `TrainCourse`(`trainCourseId`,`trainId`,`courseId`,`courseType`,`title`,`frontCoverObjectId`,`frontCoverUrl`,`summary`,`hour`,`finishHour`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }
}
