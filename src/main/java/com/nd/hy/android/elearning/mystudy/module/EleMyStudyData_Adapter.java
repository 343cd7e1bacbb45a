/*
 * Converts EleMyStudyData objects to and from rows of the ele_study_data SQLite table for DBFlow's
 * ModelAdapter. Writes go either through bindToInsertStatement, which fills the positional ?
 * parameters of the insert query, or through bindToInsertValues, which fills ContentValues keyed
 * by column name. Reads go through loadFromCursor, which fills an object from newInstance. The six
 * columns appear in one fixed order in the create query, the insert queries, both bind methods and
 * getAllColumnProperties, so changing a column means changing every one of these. A row is
 * identified by user_id alone, which getPrimaryConditionClause and exists rely on.
 */
package com.nd.hy.android.elearning.mystudy.module;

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
 * Keeps no state of its own; each method works only from its arguments and the column properties
 * of EleMyStudyData_Table.
 */
public final class EleMyStudyData_Adapter extends ModelAdapter<EleMyStudyData> {
    public EleMyStudyData_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
       super(databaseDefinition);
       if (Boolean.FALSE) {
          System.out.println(Hack.class);
       }
    }

    public final Class<EleMyStudyData> getModelClass() {
       return EleMyStudyData.class;
    }

    public final String getTableName() {
       // The backticks quote the table name, so SQL built from it stays valid even if the name
       // clashes with an SQL keyword.
       return "`ele_study_data`";
    }

    public final BaseProperty getProperty(String columnName) {
       return EleMyStudyData_Table.getProperty(columnName);
    }

    /**
     * Delegates with an offset of 0, so the six columns bind to parameters 1 to 6.
     */
    public final void bindToStatement(DatabaseStatement wrapper, EleMyStudyData data) {
       bindToInsertStatement(wrapper, data, 0);
    }

    /**
     * start is added to every 1-based parameter index. With start 0, project_id binds to parameter
     * 1 and user_id to 6; with start 2 they bind to 3 and 8. The order must match the column list
     * in getInsertStatementQuery.
     */
    public final void bindToInsertStatement(DatabaseStatement wrapper, EleMyStudyData data,
        int start) {
       String stringValue = data.getProjectId();
       if(stringValue != null) {
          wrapper.bindString(1 + start, data.getProjectId());
       } else {
          wrapper.bindNull(1 + start);
       }

       Integer integerValue = data.getTotalStudyDay();
       // The null check comes first because calling intValue on a null Integer would throw; a
       // missing value is stored as SQL NULL instead.
       if(integerValue != null) {
          wrapper.bindLong(2 + start, data.getTotalStudyDay().intValue());
       } else {
          wrapper.bindNull(2 + start);
       }

       integerValue = data.getTotalCompleteCourse();
       if(integerValue != null) {
          wrapper.bindLong(3 + start, data.getTotalCompleteCourse().intValue());
       } else {
          wrapper.bindNull(3 + start);
       }

       integerValue = data.getTotalStudyTime();
       if(integerValue != null) {
          wrapper.bindLong(4 + start, data.getTotalStudyTime().intValue());
       } else {
          wrapper.bindNull(4 + start);
       }

       stringValue = data.getRank();
       if(stringValue != null) {
          wrapper.bindString(5 + start, data.getRank());
       } else {
          wrapper.bindNull(5 + start);
       }

       stringValue = data.getUserId();
       if(stringValue != null) {
          wrapper.bindString(6 + start, data.getUserId());
       } else {
          wrapper.bindNull(6 + start);
       }

    }

    /**
     * Fills the same column-keyed values as an insert, so an update and an insert write identical
     * columns.
     */
    public final void bindToContentValues(ContentValues values, EleMyStudyData data) {
       this.bindToInsertValues(values, data);
    }

    /**
     * Every column gets a key, and putNull is used for null fields, so the ContentValues always
     * holds all six keys and an update clears a column rather than leaving its old value.
     */
    public final void bindToInsertValues(ContentValues values, EleMyStudyData data) {
       String stringValue = data.getProjectId();
       if(stringValue != null) {
          values.put(EleMyStudyData_Table.project_id.getCursorKey(), data.getProjectId());
       } else {
          values.putNull(EleMyStudyData_Table.project_id.getCursorKey());
       }

       Integer integerValue = data.getTotalStudyDay();
       if(integerValue != null) {
          values.put(EleMyStudyData_Table.total_study_day.getCursorKey(), data.getTotalStudyDay());
       } else {
          values.putNull(EleMyStudyData_Table.total_study_day.getCursorKey());
       }

       integerValue = data.getTotalCompleteCourse();
       if(integerValue != null) {
          values.put(EleMyStudyData_Table.total_complete_course.getCursorKey(),
              data.getTotalCompleteCourse());
       } else {
          values.putNull(EleMyStudyData_Table.total_complete_course.getCursorKey());
       }

       integerValue = data.getTotalStudyTime();
       if(integerValue != null) {
          values.put(EleMyStudyData_Table.total_study_time.getCursorKey(),
              data.getTotalStudyTime());
       } else {
          values.putNull(EleMyStudyData_Table.total_study_time.getCursorKey());
       }

       stringValue = data.getRank();
       if(stringValue != null) {
          values.put(EleMyStudyData_Table.rank.getCursorKey(), data.getRank());
       } else {
          values.putNull(EleMyStudyData_Table.rank.getCursorKey());
       }

       stringValue = data.getUserId();
       if(stringValue != null) {
          values.put(EleMyStudyData_Table.user_id.getCursorKey(), data.getUserId());
       } else {
          values.putNull(EleMyStudyData_Table.user_id.getCursorKey());
       }

    }

    /**
     * Counts the rows whose user_id equals the model's and reports true for any count above zero;
     * with user_id as the primary key the count is at most 1.
     */
    public final boolean exists(EleMyStudyData data, DatabaseWrapper databaseWrapper) {
       return new Select(Method.count()).from(EleMyStudyData.class)
           .where(this.getPrimaryConditionClause(data)).count(databaseWrapper) > 0L;
    }

    /**
     * The condition uses only user_id, matching PRIMARY KEY(`user_id`) in the create query, so
     * there is one row per user; project_id plays no part in the lookup.
     */
    public final ConditionGroup getPrimaryConditionClause(EleMyStudyData data) {
       ConditionGroup clause = ConditionGroup.clause();
       clause.and(EleMyStudyData_Table.user_id.eq(data.getUserId()));
       return clause;
    }

    /**
     * IF NOT EXISTS lets this run against a database that already has the table without failing.
     */
    public final String getCreationQuery() {
       return "CREATE TABLE IF NOT EXISTS `ele_study_data`(`project_id` TEXT,`total_study_day` INTEGER,`total_complete_course` INTEGER,`total_study_time` INTEGER,`rank` TEXT,`user_id` TEXT, PRIMARY KEY(`user_id`));";
    }

    /**
     * Columns are looked up by name, not by position, so the cursor may order its columns in any
     * way or lack some. A missing column (index -1) or an SQL NULL sets the field to null, which
     * also clears any stale value on a reused object.
     */
    public final void loadFromCursor(Cursor cursor, EleMyStudyData data) {
       int index_project_id = cursor.getColumnIndex("project_id");
       if(index_project_id != -1 && !cursor.isNull(index_project_id)) {
          data.setProjectId(cursor.getString(index_project_id));
       } else {
          data.setProjectId(null);
       }

       int index_total_study_day = cursor.getColumnIndex("total_study_day");
       if(index_total_study_day != -1 && !cursor.isNull(index_total_study_day)) {
          // getInt returns a primitive that is boxed into the Integer field; an SQL NULL never
          // reaches here because of the isNull check.
          data.setTotalStudyDay(cursor.getInt(index_total_study_day));
       } else {
          data.setTotalStudyDay(null);
       }

       int index_total_complete_course = cursor.getColumnIndex("total_complete_course");
       if(index_total_complete_course != -1 && !cursor.isNull(index_total_complete_course)) {
          data.setTotalCompleteCourse(cursor.getInt(index_total_complete_course));
       } else {
          data.setTotalCompleteCourse(null);
       }

       int index_total_study_time = cursor.getColumnIndex("total_study_time");
       if(index_total_study_time != -1 && !cursor.isNull(index_total_study_time)) {
          data.setTotalStudyTime(cursor.getInt(index_total_study_time));
       } else {
          data.setTotalStudyTime(null);
       }

       int index_rank = cursor.getColumnIndex("rank");
       if(index_rank != -1 && !cursor.isNull(index_rank)) {
          data.setRank(cursor.getString(index_rank));
       } else {
          data.setRank(null);
       }

       int index_user_id = cursor.getColumnIndex("user_id");
       if(index_user_id != -1 && !cursor.isNull(index_user_id)) {
          data.setUserId(cursor.getString(index_user_id));
       } else {
          data.setUserId(null);
       }

    }

    /**
     * Needs EleMyStudyData to keep a no-argument constructor.
     */
    public final EleMyStudyData newInstance() {
       return new EleMyStudyData();
    }

    /**
     * Returns the columns in the same order as the insert queries.
     */
    public final IProperty[] getAllColumnProperties() {
       return EleMyStudyData_Table.getAllColumnProperties();
    }

	@Override
	public final String getInsertStatementQuery() {
		// The six placeholders are filled by bindToInsertStatement at positions 1 + start to 6 +
		// start, in this column order.
		return "INSERT INTO `ele_study_data`(`project_id`,`total_study_day`,`total_complete_course`,`total_study_time`,`rank`,`user_id`) VALUES (?,?,?,?,?,?)";
	}

	@Override
	public final String getCompiledStatementQuery() {
		// Same text as the insert query, so a compiled statement binds exactly as
		// bindToInsertStatement expects.
		return "INSERT INTO `ele_study_data`(`project_id`,`total_study_day`,`total_complete_course`,`total_study_time`,`rank`,`user_id`) VALUES (?,?,?,?,?,?)";
	}
}
