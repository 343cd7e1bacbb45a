/*
 * Maps TrainProgress objects to and from rows of the TrainProgress table for the DBFlow ORM.
 * Writes go through bindToInsertStatement or bindToInsertValues. The first fills positional SQLite
 * parameters. The second fills a ContentValues keyed by the column properties of
 * TrainProgress_Table. Both cover all nineteen columns, and the update variants reuse them
 * unchanged. Reads go through loadFromCursor, which looks columns up by name and resets any
 * missing or NULL column to a default, while row identity for exists is trainId alone, built in
 * getPrimaryConditionClause.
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

public final class TrainProgress_Adapter extends ModelAdapter<TrainProgress> {
    public TrainProgress_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition moduleDatabaseDefinition) {
        super(moduleDatabaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Delegates to the table class, so the column list and its order are defined in one place;
     * each call there builds a new array.
     */
    public final IProperty[] getAllColumnProperties() {
        return TrainProgress_Table.getAllColumnProperties();
    }

    /**
     * Resolves a column name, quoted or not, to its property; an unknown name throws
     * IllegalArgumentException from TrainProgress_Table.getProperty.
     */
    public final BaseProperty getProperty(String columnName) {
        return TrainProgress_Table.getProperty(columnName);
    }

    /**
     * Returned in backquotes, the SQLite identifier quoting, so the name is used as a quoted
     * identifier wherever DBFlow inserts it into SQL.
     */
    public final String getTableName() {
        return "`TrainProgress`";
    }

    public final Class<TrainProgress> getModelClass() {
        return TrainProgress.class;
    }

    /**
     * Identifies a row by trainId only, so two models with the same trainId match the same row for
     * exists and any other lookup built from this clause, whatever their other fields hold.
     */
    public final ConditionGroup getPrimaryConditionClause(TrainProgress model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(TrainProgress_Table.trainId.eq(model.getTrainId()));
        return clause;
    }

    /**
     * Binds the nineteen columns at positions start+1 through start+19, in the same order as
     * TrainProgress_Table.getAllColumnProperties, so the statement's parameter list must use that
     * order. For example, with start 0 trainId goes to parameter 1 and userTrainStudyStatus to 19;
     * with start 3 they go to 4 and 22. The six string columns bind SQL NULL when their getter
     * returns null, while numeric columns are always bound and so are never written as NULL here.
     */
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, TrainProgress model, int start) {
        // bindString is only given non-null values; a null trainId is written as SQL NULL through
        // the else branch.
        if (model.getTrainId() != null) {
            sqLiteStatement.bindString(1 + start, model.getTrainId());
        } else {
            sqLiteStatement.bindNull(1 + start);
        }
        // Integer-valued columns go through bindLong by widening to long, which keeps the value
        // unchanged.
        sqLiteStatement.bindLong(2 + start, (long) model.getRegistStatus());
        // Hour columns are bound as doubles, so fractional values such as 1.5 are kept.
        sqLiteStatement.bindDouble(3 + start, model.getRequireHour());
        sqLiteStatement.bindDouble(4 + start, model.getOptionHour());
        sqLiteStatement.bindDouble(5 + start, model.getCourseHour());
        sqLiteStatement.bindDouble(6 + start, model.getDemandRequireHour());
        sqLiteStatement.bindDouble(7 + start, model.getDemandOptionHour());
        sqLiteStatement.bindDouble(8 + start, model.getDemandCourseHour());
        sqLiteStatement.bindDouble(9 + start, model.getFinishRequireHour());
        sqLiteStatement.bindDouble(10 + start, model.getFinishOptionHour());
        sqLiteStatement.bindDouble(11 + start, model.getFinishDemandCourseHour());
        if (model.getLastStudyCourseId() != null) {
            sqLiteStatement.bindString(12 + start, model.getLastStudyCourseId());
        } else {
            sqLiteStatement.bindNull(12 + start);
        }
        if (model.getLastStudyCourseName() != null) {
            sqLiteStatement.bindString(13 + start, model.getLastStudyCourseName());
        } else {
            sqLiteStatement.bindNull(13 + start);
        }
        if (model.getTargetId() != null) {
            sqLiteStatement.bindString(14 + start, model.getTargetId());
        } else {
            sqLiteStatement.bindNull(14 + start);
        }
        sqLiteStatement.bindLong(15 + start, (long) model.getTargetType());
        sqLiteStatement.bindLong(16 + start, (long) model.getStudyTime());
        if (model.getLastStudyDate() != null) {
            sqLiteStatement.bindString(17 + start, model.getLastStudyDate());
        } else {
            sqLiteStatement.bindNull(17 + start);
        }
        if (model.getBeginStudyDate() != null) {
            sqLiteStatement.bindString(18 + start, model.getBeginStudyDate());
        } else {
            sqLiteStatement.bindNull(18 + start);
        }
        sqLiteStatement.bindLong(19 + start, (long) model.getUserTrainStudyStatus());
    }

    /**
     * Binds the same nineteen columns from parameter 1 with no offset, so any statement passed
     * here must list the columns in that order.
     */
    public final void bindToStatement(DatabaseStatement sqLiteStatement, TrainProgress model) {
        bindToInsertStatement(sqLiteStatement, model, 0);
    }

    /**
     * Fills values with one entry per column, keyed by each property's cursor key rather than a
     * hardcoded name, so the keys follow the names declared in TrainProgress_Table. String columns
     * get an explicit null entry when the getter returns null, so the column is set to NULL rather
     * than left out; numeric columns are boxed and always present.
     */
    public final void bindToInsertValues(ContentValues values, TrainProgress model) {
        if (model.getTrainId() != null) {
            values.put(TrainProgress_Table.trainId.getCursorKey(), model.getTrainId());
        } else {
            values.putNull(TrainProgress_Table.trainId.getCursorKey());
        }
        values.put(TrainProgress_Table.registStatus.getCursorKey(), Integer.valueOf(model.getRegistStatus()));
        values.put(TrainProgress_Table.requireHour.getCursorKey(), Double.valueOf(model.getRequireHour()));
        values.put(TrainProgress_Table.optionHour.getCursorKey(), Double.valueOf(model.getOptionHour()));
        values.put(TrainProgress_Table.courseHour.getCursorKey(), Double.valueOf(model.getCourseHour()));
        values.put(TrainProgress_Table.demandRequireHour.getCursorKey(), Double.valueOf(model.getDemandRequireHour()));
        values.put(TrainProgress_Table.demandOptionHour.getCursorKey(), Double.valueOf(model.getDemandOptionHour()));
        values.put(TrainProgress_Table.demandCourseHour.getCursorKey(), Double.valueOf(model.getDemandCourseHour()));
        values.put(TrainProgress_Table.finishRequireHour.getCursorKey(), Double.valueOf(model.getFinishRequireHour()));
        values.put(TrainProgress_Table.finishOptionHour.getCursorKey(), Double.valueOf(model.getFinishOptionHour()));
        values.put(TrainProgress_Table.finishDemandCourseHour.getCursorKey(), Double.valueOf(model.getFinishDemandCourseHour()));
        if (model.getLastStudyCourseId() != null) {
            values.put(TrainProgress_Table.lastStudyCourseId.getCursorKey(), model.getLastStudyCourseId());
        } else {
            values.putNull(TrainProgress_Table.lastStudyCourseId.getCursorKey());
        }
        if (model.getLastStudyCourseName() != null) {
            values.put(TrainProgress_Table.lastStudyCourseName.getCursorKey(), model.getLastStudyCourseName());
        } else {
            values.putNull(TrainProgress_Table.lastStudyCourseName.getCursorKey());
        }
        if (model.getTargetId() != null) {
            values.put(TrainProgress_Table.targetId.getCursorKey(), model.getTargetId());
        } else {
            values.putNull(TrainProgress_Table.targetId.getCursorKey());
        }
        values.put(TrainProgress_Table.targetType.getCursorKey(), Integer.valueOf(model.getTargetType()));
        values.put(TrainProgress_Table.studyTime.getCursorKey(), Integer.valueOf(model.getStudyTime()));
        if (model.getLastStudyDate() != null) {
            values.put(TrainProgress_Table.lastStudyDate.getCursorKey(), model.getLastStudyDate());
        } else {
            values.putNull(TrainProgress_Table.lastStudyDate.getCursorKey());
        }
        if (model.getBeginStudyDate() != null) {
            values.put(TrainProgress_Table.beginStudyDate.getCursorKey(), model.getBeginStudyDate());
        } else {
            values.putNull(TrainProgress_Table.beginStudyDate.getCursorKey());
        }
        values.put(TrainProgress_Table.userTrainStudyStatus.getCursorKey(), Integer.valueOf(model.getUserTrainStudyStatus()));
    }

    /**
     * Delegates to bindToInsertValues, so content values written through this path also include
     * trainId and every other column.
     */
    public final void bindToContentValues(ContentValues contentValues, TrainProgress model) {
        bindToInsertValues(contentValues, model);
    }

    /**
     * Runs SELECT COUNT(*) FROM TrainProgress WHERE trainId equals the model's trainId on the
     * given wrapper and returns true for a count of one or more; no other field is compared.
     */
    public final boolean exists(TrainProgress model, DatabaseWrapper wrapper) {
        return new Select(Method.count(new IProperty[0])).from(TrainProgress.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * Overwrites every field of model, not only those present in the cursor. getColumnIndex
     * returns -1 for a column absent from the projection, and that case is treated like SQL NULL:
     * strings become null, ints 0 and doubles 0.0. For example, a cursor selecting only trainId
     * and requireHour sets studyTime to 0 even if model held 30 before. Column names are looked up
     * unquoted, and the cursor must already be positioned on a row.
     */
    public final void loadFromCursor(Cursor cursor, TrainProgress model) {
        int index_trainId = cursor.getColumnIndex("trainId");
        if (index_trainId != -1 && !cursor.isNull(index_trainId)) {
            model.setTrainId(cursor.getString(index_trainId));
        } else {
            model.setTrainId(null);
        }
        int index_registStatus = cursor.getColumnIndex("registStatus");
        // For integer columns the fallback is 0, so a stored NULL and a stored 0 read back the
        // same.
        if (index_registStatus != -1 && !cursor.isNull(index_registStatus)) {
            model.setRegistStatus(cursor.getInt(index_registStatus));
        } else {
            model.setRegistStatus(0);
        }
        int index_requireHour = cursor.getColumnIndex("requireHour");
        // Doubles fall back to 0.0 the same way, so after loading a NULL hour value cannot be told
        // apart from zero hours.
        if (index_requireHour != -1 && !cursor.isNull(index_requireHour)) {
            model.setRequireHour(cursor.getDouble(index_requireHour));
        } else {
            model.setRequireHour(0.0);
        }
        int index_optionHour = cursor.getColumnIndex("optionHour");
        if (index_optionHour != -1 && !cursor.isNull(index_optionHour)) {
            model.setOptionHour(cursor.getDouble(index_optionHour));
        } else {
            model.setOptionHour(0.0);
        }
        int index_courseHour = cursor.getColumnIndex("courseHour");
        if (index_courseHour != -1 && !cursor.isNull(index_courseHour)) {
            model.setCourseHour(cursor.getDouble(index_courseHour));
        } else {
            model.setCourseHour(0.0);
        }
        int index_demandRequireHour = cursor.getColumnIndex("demandRequireHour");
        if (index_demandRequireHour != -1 && !cursor.isNull(index_demandRequireHour)) {
            model.setDemandRequireHour(cursor.getDouble(index_demandRequireHour));
        } else {
            model.setDemandRequireHour(0.0);
        }
        int index_demandOptionHour = cursor.getColumnIndex("demandOptionHour");
        if (index_demandOptionHour != -1 && !cursor.isNull(index_demandOptionHour)) {
            model.setDemandOptionHour(cursor.getDouble(index_demandOptionHour));
        } else {
            model.setDemandOptionHour(0.0);
        }
        int index_demandCourseHour = cursor.getColumnIndex("demandCourseHour");
        if (index_demandCourseHour != -1 && !cursor.isNull(index_demandCourseHour)) {
            model.setDemandCourseHour(cursor.getDouble(index_demandCourseHour));
        } else {
            model.setDemandCourseHour(0.0);
        }
        int index_finishRequireHour = cursor.getColumnIndex("finishRequireHour");
        if (index_finishRequireHour != -1 && !cursor.isNull(index_finishRequireHour)) {
            model.setFinishRequireHour(cursor.getDouble(index_finishRequireHour));
        } else {
            model.setFinishRequireHour(0.0);
        }
        int index_finishOptionHour = cursor.getColumnIndex("finishOptionHour");
        if (index_finishOptionHour != -1 && !cursor.isNull(index_finishOptionHour)) {
            model.setFinishOptionHour(cursor.getDouble(index_finishOptionHour));
        } else {
            model.setFinishOptionHour(0.0);
        }
        int index_finishDemandCourseHour = cursor.getColumnIndex("finishDemandCourseHour");
        if (index_finishDemandCourseHour != -1 && !cursor.isNull(index_finishDemandCourseHour)) {
            model.setFinishDemandCourseHour(cursor.getDouble(index_finishDemandCourseHour));
        } else {
            model.setFinishDemandCourseHour(0.0);
        }
        int index_lastStudyCourseId = cursor.getColumnIndex("lastStudyCourseId");
        if (index_lastStudyCourseId != -1 && !cursor.isNull(index_lastStudyCourseId)) {
            model.setLastStudyCourseId(cursor.getString(index_lastStudyCourseId));
        } else {
            model.setLastStudyCourseId(null);
        }
        int index_lastStudyCourseName = cursor.getColumnIndex("lastStudyCourseName");
        if (index_lastStudyCourseName != -1 && !cursor.isNull(index_lastStudyCourseName)) {
            model.setLastStudyCourseName(cursor.getString(index_lastStudyCourseName));
        } else {
            model.setLastStudyCourseName(null);
        }
        int index_targetId = cursor.getColumnIndex("targetId");
        if (index_targetId != -1 && !cursor.isNull(index_targetId)) {
            model.setTargetId(cursor.getString(index_targetId));
        } else {
            model.setTargetId(null);
        }
        int index_targetType = cursor.getColumnIndex("targetType");
        if (index_targetType != -1 && !cursor.isNull(index_targetType)) {
            model.setTargetType(cursor.getInt(index_targetType));
        } else {
            model.setTargetType(0);
        }
        int index_studyTime = cursor.getColumnIndex("studyTime");
        if (index_studyTime != -1 && !cursor.isNull(index_studyTime)) {
            model.setStudyTime(cursor.getInt(index_studyTime));
        } else {
            model.setStudyTime(0);
        }
        int index_lastStudyDate = cursor.getColumnIndex("lastStudyDate");
        if (index_lastStudyDate != -1 && !cursor.isNull(index_lastStudyDate)) {
            model.setLastStudyDate(cursor.getString(index_lastStudyDate));
        } else {
            model.setLastStudyDate(null);
        }
        int index_beginStudyDate = cursor.getColumnIndex("beginStudyDate");
        if (index_beginStudyDate != -1 && !cursor.isNull(index_beginStudyDate)) {
            model.setBeginStudyDate(cursor.getString(index_beginStudyDate));
        } else {
            model.setBeginStudyDate(null);
        }
        int index_userTrainStudyStatus = cursor.getColumnIndex("userTrainStudyStatus");
        if (index_userTrainStudyStatus != -1 && !cursor.isNull(index_userTrainStudyStatus)) {
            model.setUserTrainStudyStatus(cursor.getInt(index_userTrainStudyStatus));
        } else {
            model.setUserTrainStudyStatus(0);
        }
    }

    /**
     * Creates the empty instance that loadFromCursor then fills, so TrainProgress needs a
     * no-argument constructor visible from this package.
     */
    public final TrainProgress newInstance() {
        return new TrainProgress();
    }
}
