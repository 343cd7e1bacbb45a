/*
 * Maps TrainInfoIntro objects to and from rows of one SQLite table through DBFlow's ModelAdapter
 * contract. Writes go out in one of two forms. The first is positional bindings on a prepared
 * INSERT, through bindToInsertStatement, which bindToStatement reaches with offset zero. The
 * second is name-keyed ContentValues, through bindToInsertValues, which bindToContentValues
 * reaches. Both walk the same 33 columns that the CREATE and INSERT strings list. Reads come back
 * through loadFromCursor, which fills an existing instance and substitutes null or zero for absent
 * or NULL columns, while row identity rests only on the text id column that drives
 * getPrimaryConditionClause and exists.
 */
package com.nd.hy.e.train.certification.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Declares no fields of its own, so the behaviour below depends only on the model passed in and
 * the database definition handed to the superclass; every method is final, which keeps the column
 * layout fixed for all callers.
 */
public final class TrainInfoIntro_Adapter extends ModelAdapter<TrainInfoIntro> {
    /**
     * Only the database definition is passed on to ModelAdapter; the body adds nothing beyond the
     * existing reference kept by the dead branch.
     */
    public TrainInfoIntro_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            // never runs; only keeps a reference to Hack
            System.out.println(Hack.class);
        }
    }

    /**
     * Class token the framework uses to pair this adapter with TrainInfoIntro; exists relies on
     * the same class when it builds its FROM clause.
     */
    @Override
    public final Class<TrainInfoIntro> getModelClass() {
        return TrainInfoIntro.class;
    }

    /**
     * Backtick-quoted so SQLite reads the name as an identifier; the same quoted form is repeated
     * inside the CREATE and both INSERT strings, so renaming the table means changing all four
     * literals together.
     */
    @Override
    public final String getTableName() {
        return "`TrainInfoIntro`";
    }

    /**
     * Supplies the empty instance that loadFromCursor then fills field by field, so TrainInfoIntro
     * needs an accessible no-argument constructor.
     */
    @Override
    public final TrainInfoIntro newInstance() {
        return new TrainInfoIntro();
    }

    /**
     * Delegates to the table class so the column list lives beside the named properties whose
     * cursor keys bindToInsertValues uses.
     */
    @Override
    public final IProperty[] getAllColumnProperties() {
        return TrainInfoIntro_Table.getAllColumnProperties();
    }

    /**
     * IF NOT EXISTS lets this run against a database that already has the table without touching
     * its rows. The column order here is the order the INSERT strings and the positional binder
     * follow. Counts and flags use INTEGER, hours use REAL and the time values are TEXT, which
     * matches the bind call chosen for each field below.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `TrainInfoIntro`(`id` TEXT,`projectId` INTEGER,`title` TEXT,`description` TEXT,`coverUrl` TEXT,`cover` TEXT,`attention` TEXT,`requireCourseCount` INTEGER,`optionCourseCount` INTEGER,`examCount` INTEGER,`userCount` INTEGER,`requireHour` REAL,`optionHour` REAL,`courseHour` REAL,`registStartTime` TEXT,`registEndTime` TEXT,`studyTimeLimitType` INTEGER,`studyStartTime` TEXT,`studyEndTime` TEXT,`studyDays` INTEGER,`registType` INTEGER,`registNumLimit` INTEGER,`registNum` INTEGER,`registAttention` TEXT,`demandRequireHour` REAL,`demandOptionHour` REAL,`demandCourseHour` REAL,`serverTime` TEXT,`unlockCriteria` INTEGER,`selectCourseConfig` INTEGER,`selectCourseCaption` TEXT,`visibleConfig` INTEGER,`is_accessed` INTEGER, PRIMARY KEY(`id`));";
    }

    /**
     * Parameter index equals the column's 1-based position plus start: with start 0, id goes to
     * slot 1 and is_accessed to slot 33, and with start 5 they land at 6 and 38. This order has to
     * match the column list of the INSERT strings exactly, or values are written into the wrong
     * columns. String fields get a null branch, numeric getters are bound without one.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, TrainInfoIntro traininfointro, int start) {
        // A null string takes the bindNull branch, so absent text is stored as SQL NULL rather
        // than handed to bindString.
        if (traininfointro.getId() != null) {
            databaseStatement.bindString (1 + start, traininfointro.getId());
        } else {
            databaseStatement.bindNull(1 + start);
        }
        // projectId and the other counters are bound through bindLong with no null check, so these
        // columns always receive a number from this method.
        databaseStatement.bindLong (2 + start, traininfointro.getProjectId());
        if (traininfointro.getTitle() != null) {
            databaseStatement.bindString (3 + start, traininfointro.getTitle());
        } else {
            databaseStatement.bindNull(3 + start);
        }
        if (traininfointro.getDescription() != null) {
            databaseStatement.bindString (4 + start, traininfointro.getDescription());
        } else {
            databaseStatement.bindNull(4 + start);
        }
        if (traininfointro.getCoverUrl() != null) {
            databaseStatement.bindString (5 + start, traininfointro.getCoverUrl());
        } else {
            databaseStatement.bindNull(5 + start);
        }
        if (traininfointro.getCover() != null) {
            databaseStatement.bindString (6 + start, traininfointro.getCover());
        } else {
            databaseStatement.bindNull(6 + start);
        }
        if (traininfointro.getAttention() != null) {
            databaseStatement.bindString (7 + start, traininfointro.getAttention());
        } else {
            databaseStatement.bindNull(7 + start);
        }
        databaseStatement.bindLong (8 + start, traininfointro.getRequireCourseCount());
        databaseStatement.bindLong (9 + start, traininfointro.getOptionCourseCount());
        databaseStatement.bindLong (10 + start, traininfointro.getExamCount());
        databaseStatement.bindLong (11 + start, traininfointro.getUserCount());
        // The hour fields go through bindDouble to match their REAL columns; slots 12 to 14 plus
        // start.
        databaseStatement.bindDouble (12 + start, traininfointro.getRequireHour());
        databaseStatement.bindDouble (13 + start, traininfointro.getOptionHour());
        databaseStatement.bindDouble (14 + start, traininfointro.getCourseHour());
        // Time values are stored as whatever string the model holds; nothing here parses or checks
        // their format, so any comparison done in SQL on these columns is textual.
        if (traininfointro.getRegistStartTime() != null) {
            databaseStatement.bindString (15 + start, traininfointro.getRegistStartTime());
        } else {
            databaseStatement.bindNull(15 + start);
        }
        if (traininfointro.getRegistEndTime() != null) {
            databaseStatement.bindString (16 + start, traininfointro.getRegistEndTime());
        } else {
            databaseStatement.bindNull(16 + start);
        }
        databaseStatement.bindLong (17 + start, traininfointro.getStudyTimeLimitType());
        if (traininfointro.getStudyStartTime() != null) {
            databaseStatement.bindString (18 + start, traininfointro.getStudyStartTime());
        } else {
            databaseStatement.bindNull(18 + start);
        }
        if (traininfointro.getStudyEndTime() != null) {
            databaseStatement.bindString (19 + start, traininfointro.getStudyEndTime());
        } else {
            databaseStatement.bindNull(19 + start);
        }
        // studyDays, registType, registNumLimit and registNum follow the same unconditional
        // bindLong pattern at slots 20 through 23 plus start.
        databaseStatement.bindLong (20 + start, traininfointro.getStudyDays());
        databaseStatement.bindLong (21 + start, traininfointro.getRegistType());
        databaseStatement.bindLong (22 + start, traininfointro.getRegistNumLimit());
        databaseStatement.bindLong (23 + start, traininfointro.getRegistNum());
        if (traininfointro.getRegistAttention() != null) {
            databaseStatement.bindString (24 + start, traininfointro.getRegistAttention());
        } else {
            databaseStatement.bindNull(24 + start);
        }
        // The three demand hour fields sit at slots 25 to 27 plus start, right after
        // registAttention at 24; adding a column earlier in the list shifts every later index,
        // here and in the INSERT strings.
        databaseStatement.bindDouble (25 + start, traininfointro.getDemandRequireHour());
        databaseStatement.bindDouble (26 + start, traininfointro.getDemandOptionHour());
        databaseStatement.bindDouble (27 + start, traininfointro.getDemandCourseHour());
        if (traininfointro.getServerTime() != null) {
            databaseStatement.bindString (28 + start, traininfointro.getServerTime());
        } else {
            databaseStatement.bindNull(28 + start);
        }
        databaseStatement.bindLong (29 + start, traininfointro.getUnlockCriteria());
        databaseStatement.bindLong (30 + start, traininfointro.getSelectCourseConfig());
        // selectCourseCaption at slot 31 is the last text column before visibleConfig and the
        // converted is_accessed value.
        if (traininfointro.getSelectCourseCaption() != null) {
            databaseStatement.bindString (31 + start, traininfointro.getSelectCourseCaption());
        } else {
            databaseStatement.bindNull(31 + start);
        }
        databaseStatement.bindLong (32 + start, traininfointro.getVisibleConfig());
        Integer cv_is_accessed;
        // is_accessed is the only field converted before binding. A non-null Boolean goes through
        // the Boolean type converter registered with FlowManager, and the cast requires that
        // converter to return an Integer. A null Boolean short-circuits to null before any
        // converter lookup and the slot gets SQL NULL, which loadFromCursor maps back to null, so
        // true, false and unset all survive a round trip.
        cv_is_accessed = traininfointro.getIsAccessed() != null ? (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(traininfointro.getIsAccessed()) : null;
        if (cv_is_accessed != null) {
            databaseStatement.bindLong (33 + start, cv_is_accessed);
        } else {
            databaseStatement.bindNull(33 + start);
        }
    }

    /**
     * Delegates wholesale, so both ContentValues paths carry the same 33 keys, the id column
     * included.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, TrainInfoIntro traininfointro) {
        bindToInsertValues(contentValues, traininfointro);
    }

    /**
     * Values are keyed by each column's cursor key from TrainInfoIntro_Table rather than by
     * position, so the order of puts does not matter, but the key set must still cover every
     * column. Null strings go through putNull, so the key is present with a NULL value instead of
     * being left out of the ContentValues.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, TrainInfoIntro traininfointro) {
        if (traininfointro.getId() != null) {
            contentValues.put(TrainInfoIntro_Table.id.getCursorKey(), traininfointro.getId());
        } else {
            contentValues.putNull(TrainInfoIntro_Table.id.getCursorKey());
        }
        // Numeric fields are put without a null branch, so these keys always hold a value.
        contentValues.put(TrainInfoIntro_Table.projectId.getCursorKey(), traininfointro.getProjectId());
        if (traininfointro.getTitle() != null) {
            contentValues.put(TrainInfoIntro_Table.title.getCursorKey(), traininfointro.getTitle());
        } else {
            contentValues.putNull(TrainInfoIntro_Table.title.getCursorKey());
        }
        if (traininfointro.getDescription() != null) {
            contentValues.put(TrainInfoIntro_Table.description.getCursorKey(), traininfointro.getDescription());
        } else {
            contentValues.putNull(TrainInfoIntro_Table.description.getCursorKey());
        }
        if (traininfointro.getCoverUrl() != null) {
            contentValues.put(TrainInfoIntro_Table.coverUrl.getCursorKey(), traininfointro.getCoverUrl());
        } else {
            contentValues.putNull(TrainInfoIntro_Table.coverUrl.getCursorKey());
        }
        if (traininfointro.getCover() != null) {
            contentValues.put(TrainInfoIntro_Table.cover.getCursorKey(), traininfointro.getCover());
        } else {
            contentValues.putNull(TrainInfoIntro_Table.cover.getCursorKey());
        }
        if (traininfointro.getAttention() != null) {
            contentValues.put(TrainInfoIntro_Table.attention.getCursorKey(), traininfointro.getAttention());
        } else {
            contentValues.putNull(TrainInfoIntro_Table.attention.getCursorKey());
        }
        // Each put picks the ContentValues overload that matches the getter's static type, so
        // counts and hours are stored as numbers, not as text.
        contentValues.put(TrainInfoIntro_Table.requireCourseCount.getCursorKey(), traininfointro.getRequireCourseCount());
        contentValues.put(TrainInfoIntro_Table.optionCourseCount.getCursorKey(), traininfointro.getOptionCourseCount());
        contentValues.put(TrainInfoIntro_Table.examCount.getCursorKey(), traininfointro.getExamCount());
        contentValues.put(TrainInfoIntro_Table.userCount.getCursorKey(), traininfointro.getUserCount());
        contentValues.put(TrainInfoIntro_Table.requireHour.getCursorKey(), traininfointro.getRequireHour());
        contentValues.put(TrainInfoIntro_Table.optionHour.getCursorKey(), traininfointro.getOptionHour());
        contentValues.put(TrainInfoIntro_Table.courseHour.getCursorKey(), traininfointro.getCourseHour());
        if (traininfointro.getRegistStartTime() != null) {
            contentValues.put(TrainInfoIntro_Table.registStartTime.getCursorKey(), traininfointro.getRegistStartTime());
        } else {
            contentValues.putNull(TrainInfoIntro_Table.registStartTime.getCursorKey());
        }
        if (traininfointro.getRegistEndTime() != null) {
            contentValues.put(TrainInfoIntro_Table.registEndTime.getCursorKey(), traininfointro.getRegistEndTime());
        } else {
            contentValues.putNull(TrainInfoIntro_Table.registEndTime.getCursorKey());
        }
        contentValues.put(TrainInfoIntro_Table.studyTimeLimitType.getCursorKey(), traininfointro.getStudyTimeLimitType());
        if (traininfointro.getStudyStartTime() != null) {
            contentValues.put(TrainInfoIntro_Table.studyStartTime.getCursorKey(), traininfointro.getStudyStartTime());
        } else {
            contentValues.putNull(TrainInfoIntro_Table.studyStartTime.getCursorKey());
        }
        if (traininfointro.getStudyEndTime() != null) {
            contentValues.put(TrainInfoIntro_Table.studyEndTime.getCursorKey(), traininfointro.getStudyEndTime());
        } else {
            contentValues.putNull(TrainInfoIntro_Table.studyEndTime.getCursorKey());
        }
        contentValues.put(TrainInfoIntro_Table.studyDays.getCursorKey(), traininfointro.getStudyDays());
        contentValues.put(TrainInfoIntro_Table.registType.getCursorKey(), traininfointro.getRegistType());
        contentValues.put(TrainInfoIntro_Table.registNumLimit.getCursorKey(), traininfointro.getRegistNumLimit());
        contentValues.put(TrainInfoIntro_Table.registNum.getCursorKey(), traininfointro.getRegistNum());
        if (traininfointro.getRegistAttention() != null) {
            contentValues.put(TrainInfoIntro_Table.registAttention.getCursorKey(), traininfointro.getRegistAttention());
        } else {
            contentValues.putNull(TrainInfoIntro_Table.registAttention.getCursorKey());
        }
        contentValues.put(TrainInfoIntro_Table.demandRequireHour.getCursorKey(), traininfointro.getDemandRequireHour());
        contentValues.put(TrainInfoIntro_Table.demandOptionHour.getCursorKey(), traininfointro.getDemandOptionHour());
        contentValues.put(TrainInfoIntro_Table.demandCourseHour.getCursorKey(), traininfointro.getDemandCourseHour());
        if (traininfointro.getServerTime() != null) {
            contentValues.put(TrainInfoIntro_Table.serverTime.getCursorKey(), traininfointro.getServerTime());
        } else {
            contentValues.putNull(TrainInfoIntro_Table.serverTime.getCursorKey());
        }
        contentValues.put(TrainInfoIntro_Table.unlockCriteria.getCursorKey(), traininfointro.getUnlockCriteria());
        contentValues.put(TrainInfoIntro_Table.selectCourseConfig.getCursorKey(), traininfointro.getSelectCourseConfig());
        if (traininfointro.getSelectCourseCaption() != null) {
            contentValues.put(TrainInfoIntro_Table.selectCourseCaption.getCursorKey(), traininfointro.getSelectCourseCaption());
        } else {
            contentValues.putNull(TrainInfoIntro_Table.selectCourseCaption.getCursorKey());
        }
        contentValues.put(TrainInfoIntro_Table.visibleConfig.getCursorKey(), traininfointro.getVisibleConfig());
        Integer cv_is_accessed;
        // Mirrors the statement path: the same converter, the same null short-circuit, and either
        // an Integer under the is_accessed key or an explicit NULL.
        cv_is_accessed = traininfointro.getIsAccessed() != null ? (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(traininfointro.getIsAccessed()) : null;
        if(cv_is_accessed != null) {
            contentValues.put(TrainInfoIntro_Table.is_accessed.getCursorKey(), cv_is_accessed);
        } else {
            contentValues.putNull(TrainInfoIntro_Table.is_accessed.getCursorKey());
        }
    }

    /**
     * Offset 0 maps the fields onto parameters 1 through 33, one for each placeholder in the
     * INSERT strings.
     */
    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, TrainInfoIntro traininfointro) {
        bindToInsertStatement(databaseStatement, traininfointro, 0);
    }

    /**
     * Builds a condition group with a single equality on id, the table's only primary-key column.
     * Every other field is ignored, so two models with the same id address the same row, and
     * exists reuses this clause to find it.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(TrainInfoIntro traininfointro) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(TrainInfoIntro_Table.id.eq(traininfointro.getId()));
        return clause;
    }

    @Override
    public final boolean exists(TrainInfoIntro traininfointro, DatabaseWrapper databaseWrapper) {
        // Runs SELECT COUNT(*) limited by the id clause on the given wrapper. A count of 0 gives
        // false and any positive count gives true. Because id is the primary key, a given non-null
        // id can match at most one row.
        return new Select(Method.count()).from(TrainInfoIntro.class).where(getPrimaryConditionClause(traininfointro)).count(databaseWrapper) > 0;
    }

    /**
     * Lists the 33 columns in the same order as the CREATE statement, with one placeholder for
     * each; the slot numbers used by bindToInsertStatement count through this list.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `TrainInfoIntro`(`id`,`projectId`,`title`,`description`,`coverUrl`,`cover`,`attention`,`requireCourseCount`,`optionCourseCount`,`examCount`,`userCount`,`requireHour`,`optionHour`,`courseHour`,`registStartTime`,`registEndTime`,`studyTimeLimitType`,`studyStartTime`,`studyEndTime`,`studyDays`,`registType`,`registNumLimit`,`registNum`,`registAttention`,`demandRequireHour`,`demandOptionHour`,`demandCourseHour`,`serverTime`,`unlockCriteria`,`selectCourseConfig`,`selectCourseCaption`,`visibleConfig`,`is_accessed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Same text as the compiled statement query, so both routes share one positional layout; a
     * column change has to be made in both strings.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `TrainInfoIntro`(`id`,`projectId`,`title`,`description`,`coverUrl`,`cover`,`attention`,`requireCourseCount`,`optionCourseCount`,`examCount`,`userCount`,`requireHour`,`optionHour`,`courseHour`,`registStartTime`,`registEndTime`,`studyTimeLimitType`,`studyStartTime`,`studyEndTime`,`studyDays`,`registType`,`registNumLimit`,`registNum`,`registAttention`,`demandRequireHour`,`demandOptionHour`,`demandCourseHour`,`serverTime`,`unlockCriteria`,`selectCourseConfig`,`selectCourseCaption`,`visibleConfig`,`is_accessed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Fills the given instance from the cursor's current row. Columns are looked up by name, not
     * by position, so the cursor may come from a query that reorders columns or selects only some
     * of them. A missing column is treated like SQL NULL: strings and is_accessed become null,
     * integers 0 and doubles 0.0. Every field is set in one branch or the other, so no stale value
     * from a reused instance survives.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, TrainInfoIntro traininfointro) {
        // getColumnIndex gives -1 for a name the cursor lacks; the && guard keeps isNull from
        // being called with that index.
        int id_index = cursor.getColumnIndex("id");
        if(id_index != -1 && !cursor.isNull(id_index)) {
            traininfointro.setId(cursor.getString(id_index));
        } else {
            traininfointro.setId(null);
        }
        int projectId_index = cursor.getColumnIndex("projectId");
        if(projectId_index != -1 && !cursor.isNull(projectId_index)) {
            // Read with getInt though written with bindLong, so only values within the int range
            // come back unchanged; a stored 0 and an absent or NULL column load the same way.
            traininfointro.setProjectId(cursor.getInt(projectId_index));
        } else {
            traininfointro.setProjectId(0);
        }
        int title_index = cursor.getColumnIndex("title");
        if(title_index != -1 && !cursor.isNull(title_index)) {
            traininfointro.setTitle(cursor.getString(title_index));
        } else {
            traininfointro.setTitle(null);
        }
        int description_index = cursor.getColumnIndex("description");
        if(description_index != -1 && !cursor.isNull(description_index)) {
            traininfointro.setDescription(cursor.getString(description_index));
        } else {
            traininfointro.setDescription(null);
        }
        int coverUrl_index = cursor.getColumnIndex("coverUrl");
        if(coverUrl_index != -1 && !cursor.isNull(coverUrl_index)) {
            traininfointro.setCoverUrl(cursor.getString(coverUrl_index));
        } else {
            traininfointro.setCoverUrl(null);
        }
        int cover_index = cursor.getColumnIndex("cover");
        if(cover_index != -1 && !cursor.isNull(cover_index)) {
            traininfointro.setCover(cursor.getString(cover_index));
        } else {
            traininfointro.setCover(null);
        }
        int attention_index = cursor.getColumnIndex("attention");
        if(attention_index != -1 && !cursor.isNull(attention_index)) {
            traininfointro.setAttention(cursor.getString(attention_index));
        } else {
            traininfointro.setAttention(null);
        }
        int requireCourseCount_index = cursor.getColumnIndex("requireCourseCount");
        if(requireCourseCount_index != -1 && !cursor.isNull(requireCourseCount_index)) {
            traininfointro.setRequireCourseCount(cursor.getInt(requireCourseCount_index));
        } else {
            traininfointro.setRequireCourseCount(0);
        }
        int optionCourseCount_index = cursor.getColumnIndex("optionCourseCount");
        if(optionCourseCount_index != -1 && !cursor.isNull(optionCourseCount_index)) {
            traininfointro.setOptionCourseCount(cursor.getInt(optionCourseCount_index));
        } else {
            traininfointro.setOptionCourseCount(0);
        }
        int examCount_index = cursor.getColumnIndex("examCount");
        if(examCount_index != -1 && !cursor.isNull(examCount_index)) {
            traininfointro.setExamCount(cursor.getInt(examCount_index));
        } else {
            traininfointro.setExamCount(0);
        }
        int userCount_index = cursor.getColumnIndex("userCount");
        if(userCount_index != -1 && !cursor.isNull(userCount_index)) {
            traininfointro.setUserCount(cursor.getInt(userCount_index));
        } else {
            traininfointro.setUserCount(0);
        }
        int requireHour_index = cursor.getColumnIndex("requireHour");
        if(requireHour_index != -1 && !cursor.isNull(requireHour_index)) {
            // Doubles fall back to 0.0; the later setOptionHour(0) and setCourseHour(0) pass an
            // int literal that widens to the same value.
            traininfointro.setRequireHour(cursor.getDouble(requireHour_index));
        } else {
            traininfointro.setRequireHour(0.0);
        }
        int optionHour_index = cursor.getColumnIndex("optionHour");
        if(optionHour_index != -1 && !cursor.isNull(optionHour_index)) {
            traininfointro.setOptionHour(cursor.getDouble(optionHour_index));
        } else {
            traininfointro.setOptionHour(0);
        }
        int courseHour_index = cursor.getColumnIndex("courseHour");
        if(courseHour_index != -1 && !cursor.isNull(courseHour_index)) {
            traininfointro.setCourseHour(cursor.getDouble(courseHour_index));
        } else {
            traininfointro.setCourseHour(0);
        }
        int registStartTime_index = cursor.getColumnIndex("registStartTime");
        if(registStartTime_index != -1 && !cursor.isNull(registStartTime_index)) {
            traininfointro.setRegistStartTime(cursor.getString(registStartTime_index));
        } else {
            traininfointro.setRegistStartTime(null);
        }
        int registEndTime_index = cursor.getColumnIndex("registEndTime");
        if(registEndTime_index != -1 && !cursor.isNull(registEndTime_index)) {
            traininfointro.setRegistEndTime(cursor.getString(registEndTime_index));
        } else {
            traininfointro.setRegistEndTime(null);
        }
        int studyTimeLimitType_index = cursor.getColumnIndex("studyTimeLimitType");
        if(studyTimeLimitType_index != -1 && !cursor.isNull(studyTimeLimitType_index)) {
            traininfointro.setStudyTimeLimitType(cursor.getInt(studyTimeLimitType_index));
        } else {
            traininfointro.setStudyTimeLimitType(0);
        }
        // Study window strings are copied exactly as stored; a NULL stays null and does not become
        // an empty string.
        int studyStartTime_index = cursor.getColumnIndex("studyStartTime");
        if(studyStartTime_index != -1 && !cursor.isNull(studyStartTime_index)) {
            traininfointro.setStudyStartTime(cursor.getString(studyStartTime_index));
        } else {
            traininfointro.setStudyStartTime(null);
        }
        int studyEndTime_index = cursor.getColumnIndex("studyEndTime");
        if(studyEndTime_index != -1 && !cursor.isNull(studyEndTime_index)) {
            traininfointro.setStudyEndTime(cursor.getString(studyEndTime_index));
        } else {
            traininfointro.setStudyEndTime(null);
        }
        int studyDays_index = cursor.getColumnIndex("studyDays");
        if(studyDays_index != -1 && !cursor.isNull(studyDays_index)) {
            traininfointro.setStudyDays(cursor.getInt(studyDays_index));
        } else {
            traininfointro.setStudyDays(0);
        }
        int registType_index = cursor.getColumnIndex("registType");
        if(registType_index != -1 && !cursor.isNull(registType_index)) {
            traininfointro.setRegistType(cursor.getInt(registType_index));
        } else {
            traininfointro.setRegistType(0);
        }
        int registNumLimit_index = cursor.getColumnIndex("registNumLimit");
        if(registNumLimit_index != -1 && !cursor.isNull(registNumLimit_index)) {
            traininfointro.setRegistNumLimit(cursor.getInt(registNumLimit_index));
        } else {
            traininfointro.setRegistNumLimit(0);
        }
        int registNum_index = cursor.getColumnIndex("registNum");
        if(registNum_index != -1 && !cursor.isNull(registNum_index)) {
            traininfointro.setRegistNum(cursor.getInt(registNum_index));
        } else {
            traininfointro.setRegistNum(0);
        }
        int registAttention_index = cursor.getColumnIndex("registAttention");
        if(registAttention_index != -1 && !cursor.isNull(registAttention_index)) {
            traininfointro.setRegistAttention(cursor.getString(registAttention_index));
        } else {
            traininfointro.setRegistAttention(null);
        }
        int demandRequireHour_index = cursor.getColumnIndex("demandRequireHour");
        if(demandRequireHour_index != -1 && !cursor.isNull(demandRequireHour_index)) {
            traininfointro.setDemandRequireHour(cursor.getDouble(demandRequireHour_index));
        } else {
            traininfointro.setDemandRequireHour(0.0);
        }
        int demandOptionHour_index = cursor.getColumnIndex("demandOptionHour");
        if(demandOptionHour_index != -1 && !cursor.isNull(demandOptionHour_index)) {
            traininfointro.setDemandOptionHour(cursor.getDouble(demandOptionHour_index));
        } else {
            traininfointro.setDemandOptionHour(0.0);
        }
        int demandCourseHour_index = cursor.getColumnIndex("demandCourseHour");
        if(demandCourseHour_index != -1 && !cursor.isNull(demandCourseHour_index)) {
            traininfointro.setDemandCourseHour(cursor.getDouble(demandCourseHour_index));
        } else {
            traininfointro.setDemandCourseHour(0.0);
        }
        int serverTime_index = cursor.getColumnIndex("serverTime");
        if(serverTime_index != -1 && !cursor.isNull(serverTime_index)) {
            traininfointro.setServerTime(cursor.getString(serverTime_index));
        } else {
            traininfointro.setServerTime(null);
        }
        int unlockCriteria_index = cursor.getColumnIndex("unlockCriteria");
        if(unlockCriteria_index != -1 && !cursor.isNull(unlockCriteria_index)) {
            traininfointro.setUnlockCriteria(cursor.getInt(unlockCriteria_index));
        } else {
            traininfointro.setUnlockCriteria(0);
        }
        int selectCourseConfig_index = cursor.getColumnIndex("selectCourseConfig");
        if(selectCourseConfig_index != -1 && !cursor.isNull(selectCourseConfig_index)) {
            traininfointro.setSelectCourseConfig(cursor.getInt(selectCourseConfig_index));
        } else {
            traininfointro.setSelectCourseConfig(0);
        }
        int selectCourseCaption_index = cursor.getColumnIndex("selectCourseCaption");
        if(selectCourseCaption_index != -1 && !cursor.isNull(selectCourseCaption_index)) {
            traininfointro.setSelectCourseCaption(cursor.getString(selectCourseCaption_index));
        } else {
            traininfointro.setSelectCourseCaption(null);
        }
        int visibleConfig_index = cursor.getColumnIndex("visibleConfig");
        if(visibleConfig_index != -1 && !cursor.isNull(visibleConfig_index)) {
            traininfointro.setVisibleConfig(cursor.getInt(visibleConfig_index));
        } else {
            traininfointro.setVisibleConfig(0);
        }
        int is_accessed_index = cursor.getColumnIndex("is_accessed");
        if(is_accessed_index != -1 && !cursor.isNull(is_accessed_index)) {
            // The stored integer goes back through the same Boolean converter used on write, and
            // the cast requires it to yield a Boolean; a NULL or missing column skips the
            // converter and gives null.
            traininfointro.setIsAccessed((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(is_accessed_index)));
        } else {
            traininfointro.setIsAccessed(null);
        }
    }

    /**
     * Lookup by column name is delegated to TrainInfoIntro_Table, the same source that supplies
     * the column properties and cursor keys above.
     */
    @Override
    public final BaseProperty getProperty(String columnName) {
        return TrainInfoIntro_Table.getProperty(columnName);
    }
}
