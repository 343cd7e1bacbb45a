/*
 * Maps StudyStat objects to and from the `StudyStat` SQLite table for DBFlow's ModelAdapter.
 * Writes go through ContentValues or prepared statements, and reads fill a model from a cursor.
 * The five data columns are reached through the model's getters and setters, while the
 * auto-increment key `did` is accessed as a field. Insert paths omit `did` so SQLite assigns it,
 * and updateAutoIncrement copies the new key back into the model. Column positions in the bind
 * methods must match the SQL strings near the end.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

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

public final class StudyStat_Adapter extends ModelAdapter<StudyStat> {

    public StudyStat_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<StudyStat> getModelClass() {
        return StudyStat.class;
    }

    @Override
    public final String getTableName() {
        return "`StudyStat`";
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return StudyStat_Table.getProperty(name);
    }

    /**
     * Writes the five data columns. All are primitives, so no null branch is needed, unlike
     * StudyLog's String fields.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, StudyStat model) {
        values.put(StudyStat_Table.studyCourse.getCursorKey(), model.getStudyCourse());
        values.put(StudyStat_Table.projectId.getCursorKey(), model.getProjectId());
        values.put(StudyStat_Table.studyDays.getCursorKey(), model.getStudyDays());
        values.put(StudyStat_Table.totalStudyMinutes.getCursorKey(), model.getTotalStudyMinutes());
        values.put(StudyStat_Table.userId.getCursorKey(), model.getUserId());
    }

    /**
     * Puts `did` first for writes where the key is already known, then the same five columns as an
     * insert.
     */
    @Override
    public final void bindToContentValues(ContentValues values, StudyStat model) {
        values.put(StudyStat_Table.did.getCursorKey(), model.did);
        bindToInsertValues(values, model);
    }

    /**
     * Int values are widened and bound with bindLong. Positions start+1 to start+5 follow
     * getInsertStatementQuery: with start 0, studyCourse is placeholder 1 and userId is 5.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, StudyStat model, int start) {
        statement.bindLong(start + 1, model.getStudyCourse());
        statement.bindLong(start + 2, model.getProjectId());
        statement.bindLong(start + 3, model.getStudyDays());
        statement.bindLong(start + 4, model.getTotalStudyMinutes());
        statement.bindLong(start + 5, model.getUserId());
    }

    /**
     * `did` goes to placeholder 1, and start 1 shifts the data columns to 2 through 6, matching
     * the six placeholders of getCompiledStatementQuery.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, StudyStat model) {
        statement.bindLong(1, model.did);
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Records the key SQLite generated for a new row, so later exists checks and updates can find
     * it.
     */
    @Override
    public final void updateAutoIncrement(StudyStat model, Number id) {
        model.did = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(StudyStat model) {
        return model.did;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "did";
    }

    /**
     * Columns are found by name and applied through setters. An absent or NULL column sets the
     * field to 0, so a reused model keeps no stale values.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, StudyStat model) {
        int columnIndex0 = cursor.getColumnIndex("did");
        if (columnIndex0 != -1 && !cursor.isNull(columnIndex0)) {
            model.did = cursor.getLong(columnIndex0);
        } else {
            model.did = 0;
        }
        int columnIndex1_studyCourse = cursor.getColumnIndex("studyCourse");
        if (columnIndex1_studyCourse != -1 && !cursor.isNull(columnIndex1_studyCourse)) {
            model.setStudyCourse(cursor.getInt(columnIndex1_studyCourse));
        } else {
            model.setStudyCourse(0);
        }
        int columnIndex2_projectId = cursor.getColumnIndex("projectId");
        if (columnIndex2_projectId != -1 && !cursor.isNull(columnIndex2_projectId)) {
            model.setProjectId(cursor.getInt(columnIndex2_projectId));
        } else {
            model.setProjectId(0);
        }
        int columnIndex3_studyDays = cursor.getColumnIndex("studyDays");
        if (columnIndex3_studyDays != -1 && !cursor.isNull(columnIndex3_studyDays)) {
            model.setStudyDays(cursor.getInt(columnIndex3_studyDays));
        } else {
            model.setStudyDays(0);
        }
        int columnIndex4_totalStudyMinutes = cursor.getColumnIndex("totalStudyMinutes");
        if (columnIndex4_totalStudyMinutes != -1 && !cursor.isNull(columnIndex4_totalStudyMinutes)) {
            model.setTotalStudyMinutes(cursor.getInt(columnIndex4_totalStudyMinutes));
        } else {
            model.setTotalStudyMinutes(0);
        }
        int columnIndex5_userId = cursor.getColumnIndex("userId");
        if (columnIndex5_userId != -1 && !cursor.isNull(columnIndex5_userId)) {
            model.setUserId(cursor.getLong(columnIndex5_userId));
        } else {
            model.setUserId(0);
        }
    }

    /**
     * A `did` of 0 or below is treated as not stored and skips the count query. Otherwise it
     * returns true when a row with that `did` exists.
     */
    @Override
    public final boolean exists(StudyStat model, DatabaseWrapper wrapper) {
        return model.did > 0 && new Select(Method.count()).from(StudyStat.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * The condition is the single clause `did = model.did`, which exists uses for its lookup.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(StudyStat model) {
        ConditionGroup ngroup = ConditionGroup.clause();
        ngroup.and(StudyStat_Table.did.eq(model.did));
        return ngroup;
    }

    /**
     * `did` is left out so AUTOINCREMENT assigns it. The five placeholders match
     * bindToInsertStatement.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `StudyStat`(`studyCourse`,`projectId`,`studyDays`,`totalStudyMinutes`,`userId`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `StudyStat`(`did`,`studyCourse`,`projectId`,`studyDays`,`totalStudyMinutes`,`userId`) VALUES (?,?,?,?,?,?)";
    }

    /**
     * Creates the table only if it is absent. Every column is INTEGER, including the long userId
     * and the auto-increment primary key `did`.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `StudyStat`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`studyCourse` INTEGER,`projectId` INTEGER,`studyDays` INTEGER,`totalStudyMinutes` INTEGER,`userId` INTEGER);";
    }

    @Override
    public final StudyStat newInstance() {
        return new StudyStat();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return StudyStat_Table.getAllColumnProperties();
    }
}
