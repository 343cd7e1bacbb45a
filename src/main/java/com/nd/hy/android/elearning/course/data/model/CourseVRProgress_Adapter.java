/*
 * Maps CourseVRProgress objects to rows of the course_vr_progress SQLite table for DBFlow's
 * ModelAdapter. The bind methods copy the id, the vr, course and user strings, and a
 * string-encoded ProgressData into ContentValues or numbered statement slots. loadFromCursor reads
 * a row back by column name, and the id helpers let DBFlow store the row id that the insert
 * assigns. Column keys and the primary-key condition come from CourseVRProgress_Table, and one
 * listConverter instance encodes and decodes progress_data in both directions. Null fields are
 * written as SQL NULL rather than skipped, so every write sets all of its columns.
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

public final class CourseVRProgress_Adapter extends ModelAdapter<CourseVRProgress> {
    /**
     * Single converter shared by the insert, statement and cursor paths; it turns the ProgressData
     * value into the TEXT stored in progress_data and back again.
     */
    private final ProgressData.ListConverter listConverter = new ProgressData.ListConverter();

    public CourseVRProgress_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<CourseVRProgress> getModelClass() {
        return CourseVRProgress.class;
    }

    @Override
    public final String getTableName() {
        return "`course_vr_progress`";
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return CourseVRProgress_Table.getProperty(columnName);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return CourseVRProgress_Table.getAllColumnProperties();
    }

    /**
     * Fills every column except _id, so an insert built from these values leaves the key to
     * SQLite's AUTOINCREMENT; bindToContentValues adds _id on top of this when the full row is
     * needed.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, CourseVRProgress model) {
        if (model.getVrId() != null) {
            values.put(CourseVRProgress_Table.vr_id.getCursorKey(), model.getVrId());
        } else {
            values.putNull(CourseVRProgress_Table.vr_id.getCursorKey());
        }

        if (model.getCourseId() != null) {
            values.put(CourseVRProgress_Table.course_id.getCursorKey(), model.getCourseId());
        } else {
            values.putNull(CourseVRProgress_Table.course_id.getCursorKey());
        }

        if (model.getUserId() != null) {
            values.put(CourseVRProgress_Table.user_id.getCursorKey(), model.getUserId());
        } else {
            values.putNull(CourseVRProgress_Table.user_id.getCursorKey());
        }

        // The null check keeps a missing ProgressData away from the converter; a null encoding
        // returned by the converter also ends up as NULL.
        String progressData = model.getProgressData() != null ? listConverter.getDBValue(model.getProgressData()) : null;
        if (progressData != null) {
            values.put(CourseVRProgress_Table.progress_data.getCursorKey(), progressData);
        } else {
            values.putNull(CourseVRProgress_Table.progress_data.getCursorKey());
        }
    }

    /**
     * Fills the compiled query, which lists _id first: the id goes in slot 1, and passing start 1
     * shifts the other four to slots 2 to 5 (vr_id 2, course_id 3, user_id 4, progress_data 5),
     * matching the column order of getCompiledStatementQuery.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, CourseVRProgress model) {
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, CourseVRProgress model, int start) {
        if (model.getVrId() != null) {
            statement.bindString(start + 1, model.getVrId());
        } else {
            statement.bindNull(start + 1);
        }

        if (model.getCourseId() != null) {
            statement.bindString(start + 2, model.getCourseId());
        } else {
            statement.bindNull(start + 2);
        }

        if (model.getUserId() != null) {
            statement.bindString(start + 3, model.getUserId());
        } else {
            statement.bindNull(start + 3);
        }

        String progressData = model.getProgressData() != null ? listConverter.getDBValue(model.getProgressData()) : null;
        if (progressData != null) {
            statement.bindString(start + 4, progressData);
        } else {
            statement.bindNull(start + 4);
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, CourseVRProgress model) {
        values.put(CourseVRProgress_Table._id.getCursorKey(), model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final CourseVRProgress newInstance() {
        return new CourseVRProgress();
    }

    @Override
    public final String getCreationQuery() {
        // The column order here (vr_id before _id) differs from the INSERT texts, which does not
        // affect binding: binding follows those statements' own column lists, and loadFromCursor
        // finds columns by name.
        return "CREATE TABLE IF NOT EXISTS `course_vr_progress`(`vr_id` TEXT,`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`course_id` TEXT,`user_id` TEXT,`progress_data` TEXT);";
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "_id";
    }

    @Override
    public final Number getAutoIncrementingId(CourseVRProgress model) {
        return model.getId();
    }

    /**
     * Narrows the new row id to long so the model's id matches the _id that
     * getPrimaryConditionClause and exists query afterwards.
     */
    @Override
    public final void updateAutoIncrement(CourseVRProgress model, Number id) {
        model.setId(id.longValue());
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(CourseVRProgress model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(CourseVRProgress_Table._id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `course_vr_progress`(`vr_id`,`course_id`,`user_id`,`progress_data`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `course_vr_progress`(`_id`,`vr_id`,`course_id`,`user_id`,`progress_data`) VALUES (?,?,?,?,?)";
    }

    /**
     * Each column is located by name, so a cursor with fewer columns still loads; a column that is
     * absent (index -1) or NULL leaves the string fields null and the id 0.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, CourseVRProgress model) {
        int index_vr_id = cursor.getColumnIndex("vr_id");
        if (index_vr_id != -1 && !cursor.isNull(index_vr_id)) {
            model.setVrId(cursor.getString(index_vr_id));
        } else {
            model.setVrId(null);
        }

        int index_id = cursor.getColumnIndex("_id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getLong(index_id));
        } else {
            model.setId(0L);
        }

        int index_course_id = cursor.getColumnIndex("course_id");
        if (index_course_id != -1 && !cursor.isNull(index_course_id)) {
            model.setCourseId(cursor.getString(index_course_id));
        } else {
            model.setCourseId(null);
        }

        int index_user_id = cursor.getColumnIndex("user_id");
        if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
            model.setUserId(cursor.getString(index_user_id));
        } else {
            model.setUserId(null);
        }

        int index_progress_data = cursor.getColumnIndex("progress_data");
        if (index_progress_data != -1 && !cursor.isNull(index_progress_data)) {
            model.setProgressData(listConverter.getModelValue(cursor.getString(index_progress_data)));
        } else {
            model.setProgressData(null);
        }
    }

    /**
     * An id of 0 or less, such as the 0 loadFromCursor sets for a missing _id, answers false
     * without a query; otherwise a COUNT on the _id condition decides, e.g. id 7 counts as
     * existing only if a row with _id 7 is present.
     */
    @Override
    public final boolean exists(CourseVRProgress model, DatabaseWrapper wrapper) {
        return model.getId() > 0 && new Select(Method.count()).from(CourseVRProgress.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }
}
