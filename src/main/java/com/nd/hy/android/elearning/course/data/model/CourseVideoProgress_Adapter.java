/*
 * Maps CourseVideoProgress objects to rows of the course_video_progress SQLite table for DBFlow.
 * It supplies the table DDL and the insert SQL, binds model fields to statements and
 * ContentValues, and loads them back from cursors. The progress_data column is stored as TEXT and
 * converted to and from the model's progress data by one ProgressData.ListConverter, created in
 * the constructor and used by every bind and load. _id is an autoincrementing key: a model with an
 * id of 0 or less counts as not yet stored, and updateAutoIncrement writes the generated key back
 * into the model.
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

/**
 * This is generated code. Please do not modify
 */
public final class CourseVideoProgress_Adapter extends ModelAdapter<CourseVideoProgress> {
    private final ProgressData.ListConverter listConverter;
    public CourseVideoProgress_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        listConverter = new ProgressData.ListConverter();
        // The condition is always false, so the print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<CourseVideoProgress> getModelClass() { return CourseVideoProgress.class; }
    
    @Override
    public final BaseProperty getProperty(String name) { return CourseVideoProgress_Table.getProperty(name); }

    @Override
    public final String getTableName() { return "`course_video_progress`"; }

    @Override
    public final boolean exists(CourseVideoProgress client, DatabaseWrapper wrapper) {
        // The id check short-circuits before any query, so an unsaved model with id 0 answers
        // false without touching the database. Otherwise the method counts the rows where _id =
        // id; for example, id 7 with row 7 present gives a count of 1, so the result is true.
        return (client.getId() > 0 && new Select(Method.count()).from(CourseVideoProgress.class)
                .where(getPrimaryConditionClause(client)).count(wrapper) > 0);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, CourseVideoProgress client) {
        // Index 1 is _id in getCompiledStatementQuery. Passing start 1 shifts the other four
        // columns to indices 2 through 5.
        statement.bindLong(1, client.getId());
        bindToInsertStatement(statement, client, 1);
    }

    @Override
    public final String getCreationQuery() {
        // The columns appear in a different order here than in the insert statements. That does no
        // harm, because both INSERT queries name their columns explicitly.
        return  "CREATE TABLE IF NOT EXISTS `course_video_progress`(`video_id` TEXT,"
            + "`_id` INTEGER PRIMARY KEY AUTOINCREMENT,"
            +"`course_id` TEXT,"
            +"`user_id` TEXT,"
            +"`progress_data` TEXT);";
    }

    /**
     * Binds the four non-key columns at start+1 through start+4. With start 0 they fill indices 1
     * to 4 of getInsertStatementQuery; with start 1 they fill indices 2 to 5 of the compiled
     * query. A null string binds SQL NULL, not an empty string.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, CourseVideoProgress client, int start) {
        if (client.getVideoId() != null) {
            statement.bindString(start + 1, client.getVideoId());
        } else {
            statement.bindNull(start + 1);
        }
        if (client.getCourseId() != null) {
            statement.bindString(start + 2, client.getCourseId());
        } else {
            statement.bindNull(start + 2);
        }
        if (client.getUserId() != null) {
            statement.bindString(start + 3, client.getUserId());
        } else {
            statement.bindNull(start + 3);
        }
        // The converter is called only for non-null progress data, so a null field and a null
        // converter result both leave the column NULL.
        String refProgressData=null;
        if (client.getProgressData() != null) {
          refProgressData=listConverter.getDBValue(client.getProgressData());
        }
        if (refProgressData != null) {
            statement.bindString(start + 4, refProgressData);
        } else {
            statement.bindNull(start + 4);
        }
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, CourseVideoProgress client) {
        // Unlike bindToInsertValues, this includes _id, so the values address the row by its
        // existing key.
        contentValues.put(CourseVideoProgress_Table._id.getCursorKey(), client.getId());
        bindToInsertValues(contentValues, client);
    }

    /**
     * Leaves out _id so that SQLite's AUTOINCREMENT assigns the key on insert.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, CourseVideoProgress client) {
        if (client.getVideoId() != null) {
            contentValues.put(CourseVideoProgress_Table.video_id.getCursorKey(), client.getVideoId());
        } else {
            contentValues.putNull(CourseVideoProgress_Table.video_id.getCursorKey());
        }
        if (client.getCourseId() != null) {
            contentValues.put(CourseVideoProgress_Table.course_id.getCursorKey(), client.getCourseId());
        } else {
            contentValues.putNull(CourseVideoProgress_Table.course_id.getCursorKey());
        }
        if (client.getUserId() != null) {
            contentValues.put(CourseVideoProgress_Table.user_id.getCursorKey(), client.getUserId());
        } else {
            contentValues.putNull(CourseVideoProgress_Table.user_id.getCursorKey());
        }
        String refProgressData=null;
        if (client.getProgressData() != null) {
          refProgressData=listConverter.getDBValue(client.getProgressData());
        }
        if (refProgressData != null) {
            contentValues.put(CourseVideoProgress_Table.progress_data.getCursorKey(), refProgressData);
        } else {
            contentValues.putNull(CourseVideoProgress_Table.progress_data.getCursorKey());
        }
    }

    @Override
    public final void loadFromCursor(Cursor cursor, CourseVideoProgress client) {
        // getColumnIndex returns -1 when the column is not in the cursor's projection. An absent
        // column and a NULL column both reset the field, so a reused model object never keeps a
        // value from an earlier row.
        int indexVideoId = cursor.getColumnIndex("video_id");
        if(indexVideoId != -1 && !cursor.isNull(indexVideoId)) {
            client.setVideoId(cursor.getString(indexVideoId));
        } else {
            client.setVideoId(null);
        }
        int index_mID = cursor.getColumnIndex("_id");
        if(index_mID != -1 && !cursor.isNull(index_mID)) {
            client.setId(cursor.getLong(index_mID));
        } else {
            // An id of 0 marks the model as unsaved, which makes exists() return false without a
            // query.
            client.setId(0);
        }
        int indexCourseId = cursor.getColumnIndex("course_id");
        if(indexCourseId != -1 && !cursor.isNull(indexCourseId)) {
            client.setCourseId(cursor.getString(indexCourseId));
        } else {
            client.setCourseId(null);
        }
        int indexUserId = cursor.getColumnIndex("user_id");
        if(indexUserId != -1 && !cursor.isNull(indexUserId)) {
            client.setUserId(cursor.getString(indexUserId));
        } else {
            client.setUserId(null);
        }
        int refIndexProgressData = cursor.getColumnIndex("progress_data");
        if(refIndexProgressData != -1 && !cursor.isNull(refIndexProgressData)) {
            // The stored text is turned back into progress data by the same converter that
            // produced it when binding.
            client.setProgressData(listConverter.getModelValue(cursor.getString(refIndexProgressData)));
        } else {
            client.setProgressData(null);
        }
    }

    @Override
    public final CourseVideoProgress newInstance() { return new CourseVideoProgress(); }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return CourseVideoProgress_Table.getAllColumnProperties();
    }


    @Override
    public final String getAutoIncrementingColumnName() { return "_id"; }

    @Override
    public final Number getAutoIncrementingId(CourseVideoProgress client) { return client.getId(); }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `course_video_progress`(`_id`,`video_id`,`course_id`,`user_id`,`progress_data`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `course_video_progress`(`video_id`,`course_id`,`user_id`,`progress_data`) VALUES (?,?,?,?)";
    }

    @Override
    public final void updateAutoIncrement(CourseVideoProgress client, Number id) {
        // Narrows any Number to long; for example, a row id passed as the Integer 12 becomes 12L.
        client.setId(id.longValue());
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(CourseVideoProgress client) {
        ConditionGroup clause = ConditionGroup.clause();
        // Identifies the row by _id alone; exists() above uses this clause for its count.
        clause.and(CourseVideoProgress_Table._id.eq(client.getId()));
        return clause;
    }
}
