/*
 * Maps TrainInfoItem objects to and from the 14-column `TrainInfoItem` SQLite table for DBFlow's
 * ModelAdapter machinery. Writes go through bindToInsertStatement for compiled inserts or through
 * bindToContentValues for ContentValues. Reads go through loadFromCursor, and exists and
 * getPrimaryConditionClause identify a row by trainId alone. Column metadata comes from
 * TrainInfoItem_Table, so the column order in the creation query, the insert query, the bind
 * indices and getAllColumnProperties must stay in step. Adding a column means changing all of them
 * together.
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

/**
 * Holds no fields, so every method acts only on the model and the statement, values or cursor
 * passed in.
 */
public final class TrainInfoItem_Adapter extends ModelAdapter<TrainInfoItem> {


	 public TrainInfoItem_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public final Class<TrainInfoItem> getModelClass() { return TrainInfoItem.class; }

	/**
	 * Backticks make SQL treat the name as a plain identifier exactly as written.
	 */
	@Override
	public final String getTableName() { return "`TrainInfoItem`"; }

	/**
	 * Accepts a quoted or unquoted name through TrainInfoItem_Table; an unknown name throws
	 * IllegalArgumentException there.
	 */
	@Override
	public final BaseProperty getProperty(String columnName) { return TrainInfoItem_Table.getProperty(columnName); }

	@Override
	public final String getCreationQuery() {
		// trainId is the only primary key and is declared TEXT. Counts are INTEGER and hours are
		// REAL, matching the bindLong and bindDouble calls below. IF NOT EXISTS makes this a no-op
		// against an existing table, so it adds no columns to one that is already there.
		return "CREATE TABLE IF NOT EXISTS `TrainInfoItem`(`trainId` TEXT,`projectId` INTEGER,`title` TEXT,`description` TEXT,`coverUrl` TEXT,`cover` TEXT,`requireCourseCount` INTEGER,`optionCourseCount` INTEGER,`examCount` INTEGER,`userCount` INTEGER,`requireHour` REAL,`optionHour` REAL,`courseHour` REAL,`courseCount` INTEGER, PRIMARY KEY(`trainId`));";
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return TrainInfoItem_Table.getAllColumnProperties();
	}

	/**
	 * Binds the 14 fields in the column order of the insert query, at 1-based positions start+1
	 * through start+14. With start 0, as bindToStatement passes, trainId lands on placeholder 1
	 * and courseCount on placeholder 14.
	 */
	@Override
	public final void bindToInsertStatement(DatabaseStatement database, TrainInfoItem model, int start) {
		// A null string is bound as SQL NULL rather than skipped, so every placeholder gets a
		// value.
		if (model.getTrainId() != null) {
			database.bindString(start + 1, model.getTrainId());
		} else {
			database.bindNull(start + 1);
		}

		// Primitive numeric fields cannot be null, so they bind directly; an unset count is stored
		// as 0, not NULL.
		database.bindLong(start + 2, model.getProjectId());

		if (model.getTitle() != null) {
			database.bindString(start + 3, model.getTitle());
		} else {
			database.bindNull(start + 3);
		}

		if (model.getDescription() != null) {
			database.bindString(start + 4, model.getDescription());
		} else {
			database.bindNull(start + 4);
		}

		if (model.getCoverUrl() != null) {
			database.bindString(start + 5, model.getCoverUrl());
		} else {
			database.bindNull(start + 5);
		}

		if (model.getCover() != null) {
			database.bindString(start + 6, model.getCover());
		} else {
			database.bindNull(start + 6);
		}

		database.bindLong(start + 7, model.getRequireCourseCount());
		database.bindLong(start + 8, model.getOptionCourseCount());
		database.bindLong(start + 9, model.getExamCount());
		database.bindLong(start + 10, model.getUserCount());

		// Hours go into the REAL columns as doubles; courseCount comes after them because the
		// table lists it last.
		database.bindDouble(start + 11, model.getRequireHour());
		database.bindDouble(start + 12, model.getOptionHour());
		database.bindDouble(start + 13, model.getCourseHour());
		database.bindLong(start + 14, model.getCourseCount());
	}

	/**
	 * Writes all 14 columns keyed by each property's cursor key. A null string uses putNull, so
	 * the key is present with a NULL value instead of being left out.
	 */
	@Override
	public final void bindToContentValues(ContentValues contentValues, TrainInfoItem model) {
		if (model.getTrainId() != null) {
			contentValues.put(TrainInfoItem_Table.trainId.getCursorKey(), model.getTrainId());
		} else {
			contentValues.putNull(TrainInfoItem_Table.trainId.getCursorKey());
		}

		contentValues.put(TrainInfoItem_Table.projectId.getCursorKey(), model.getProjectId());

		if (model.getTitle() != null) {
			contentValues.put(TrainInfoItem_Table.title.getCursorKey(), model.getTitle());
		} else {
			contentValues.putNull(TrainInfoItem_Table.title.getCursorKey());
		}

		if (model.getDescription() != null) {
			contentValues.put(TrainInfoItem_Table.description.getCursorKey(), model.getDescription());
		} else {
			contentValues.putNull(TrainInfoItem_Table.description.getCursorKey());
		}

		if (model.getCoverUrl() != null) {
			contentValues.put(TrainInfoItem_Table.coverUrl.getCursorKey(), model.getCoverUrl());
		} else {
			contentValues.putNull(TrainInfoItem_Table.coverUrl.getCursorKey());
		}

		if (model.getCover() != null) {
			contentValues.put(TrainInfoItem_Table.cover.getCursorKey(), model.getCover());
		} else {
			contentValues.putNull(TrainInfoItem_Table.cover.getCursorKey());
		}

		// Each value goes to the ContentValues put overload for its numeric type: int for counts,
		// double for hours.
		contentValues.put(TrainInfoItem_Table.requireCourseCount.getCursorKey(), model.getRequireCourseCount());
		contentValues.put(TrainInfoItem_Table.optionCourseCount.getCursorKey(), model.getOptionCourseCount());
		contentValues.put(TrainInfoItem_Table.examCount.getCursorKey(), model.getExamCount());
		contentValues.put(TrainInfoItem_Table.userCount.getCursorKey(), model.getUserCount());
		contentValues.put(TrainInfoItem_Table.requireHour.getCursorKey(), model.getRequireHour());
		contentValues.put(TrainInfoItem_Table.optionHour.getCursorKey(), model.getOptionHour());
		contentValues.put(TrainInfoItem_Table.courseHour.getCursorKey(), model.getCourseHour());
		contentValues.put(TrainInfoItem_Table.courseCount.getCursorKey(), model.getCourseCount());
	}

	@Override
	public final void bindToStatement(DatabaseStatement database, TrainInfoItem model) {
		// Offset 0 lines the binds up with placeholders 1 to 14 of the single-row insert query.
		bindToInsertStatement(database, model, 0);
	}

	@Override
	public final void bindToInsertValues(ContentValues values, TrainInfoItem model) {
		// Insert values are the same full column set as any other ContentValues write, trainId
		// included.
		bindToContentValues(values, model);
	}

	@Override
	public final void loadFromCursor(Cursor cursor, TrainInfoItem model) {
		int index_trainId = cursor.getColumnIndex("trainId");
		if (index_trainId != -1 && !cursor.isNull(index_trainId)) {
			model.setTrainId(cursor.getString(index_trainId));
		} else {
			model.setTrainId(null);
		}

		int index_projectId = cursor.getColumnIndex("projectId");
		if (index_projectId != -1 && !cursor.isNull(index_projectId)) {
			model.setProjectId(cursor.getInt(index_projectId));
		} else {
			model.setProjectId(0);
		}

		int index_title = cursor.getColumnIndex("title");
		if (index_title != -1 && !cursor.isNull(index_title)) {
			model.setTitle(cursor.getString(index_title));
		} else {
			model.setTitle(null);
		}

		int index_description = cursor.getColumnIndex("description");
		if (index_description != -1 && !cursor.isNull(index_description)) {
			model.setDescription(cursor.getString(index_description));
		} else {
			model.setDescription(null);
		}

		int index_coverUrl = cursor.getColumnIndex("coverUrl");
		if (index_coverUrl != -1 && !cursor.isNull(index_coverUrl)) {
			model.setCoverUrl(cursor.getString(index_coverUrl));
		} else {
			model.setCoverUrl(null);
		}

		int index_cover = cursor.getColumnIndex("cover");
		if (index_cover != -1 && !cursor.isNull(index_cover)) {
			model.setCover(cursor.getString(index_cover));
		} else {
			model.setCover(null);
		}

		int index_requireCourseCount = cursor.getColumnIndex("requireCourseCount");
		if (index_requireCourseCount != -1 && !cursor.isNull(index_requireCourseCount)) {
			model.setRequireCourseCount(cursor.getInt(index_requireCourseCount));
		} else {
			model.setRequireCourseCount(0);
		}

		int index_optionCourseCount = cursor.getColumnIndex("optionCourseCount");
		if (index_optionCourseCount != -1 && !cursor.isNull(index_optionCourseCount)) {
			model.setOptionCourseCount(cursor.getInt(index_optionCourseCount));
		} else {
			model.setOptionCourseCount(0);
		}

		int index_examCount = cursor.getColumnIndex("examCount");
		if (index_examCount != -1 && !cursor.isNull(index_examCount)) {
			model.setExamCount(cursor.getInt(index_examCount));
		} else {
			model.setExamCount(0);
		}

		int index_userCount = cursor.getColumnIndex("userCount");
		if (index_userCount != -1 && !cursor.isNull(index_userCount)) {
			model.setUserCount(cursor.getInt(index_userCount));
		} else {
			model.setUserCount(0);
		}

		// Hours come back through getDouble; a NULL or absent column gives 0.0.
		int index_requireHour = cursor.getColumnIndex("requireHour");
		if (index_requireHour != -1 && !cursor.isNull(index_requireHour)) {
			model.setRequireHour(cursor.getDouble(index_requireHour));
		} else {
			model.setRequireHour(0);
		}

		int index_optionHour = cursor.getColumnIndex("optionHour");
		if (index_optionHour != -1 && !cursor.isNull(index_optionHour)) {
			model.setOptionHour(cursor.getDouble(index_optionHour));
		} else {
			model.setOptionHour(0);
		}

		int index_courseHour = cursor.getColumnIndex("courseHour");
		if (index_courseHour != -1 && !cursor.isNull(index_courseHour)) {
			model.setCourseHour(cursor.getDouble(index_courseHour));
		} else {
			model.setCourseHour(0);
		}

		int index_courseCount = cursor.getColumnIndex("courseCount");
		if (index_courseCount != -1 && !cursor.isNull(index_courseCount)) {
			model.setCourseCount(cursor.getInt(index_courseCount));
		} else {
			model.setCourseCount(0);
		}
	}

	@Override
	public final boolean exists(TrainInfoItem model, DatabaseWrapper wrapper) {
		// Runs a COUNT over rows whose trainId equals the model's trainId, on the given wrapper;
		// any count above zero means a row with that key is stored.
		return new Select(Method.count()).from(TrainInfoItem.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
	}

	@Override
	public final ConditionGroup getPrimaryConditionClause(TrainInfoItem model) {
		// trainId alone forms the key, so two models with the same trainId address the same row
		// whatever their other fields hold.
		ConditionGroup clause = ConditionGroup.clause();
		clause.and(TrainInfoItem_Table.trainId.eq(model.getTrainId()));
		return clause;
	}

	@Override
	public final String getInsertStatementQuery() {
		// Plain INSERT with no conflict clause, so inserting a trainId that is already stored
		// violates the primary key and fails.
		return "INSERT INTO `TrainInfoItem`(`trainId`,`projectId`,`title`,`description`,`coverUrl`,`cover`,`requireCourseCount`,`optionCourseCount`,`examCount`,`userCount`,`requireHour`,`optionHour`,`courseHour`,`courseCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getCompiledStatementQuery() {
		// Same text as the insert query, so the compiled statement takes the same 14 bindings from
		// bindToStatement.
		return "INSERT INTO `TrainInfoItem`(`trainId`,`projectId`,`title`,`description`,`coverUrl`,`cover`,`requireCourseCount`,`optionCourseCount`,`examCount`,`userCount`,`requireHour`,`optionHour`,`courseHour`,`courseCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final TrainInfoItem newInstance() {
		// Returns a blank instance for loadFromCursor to fill; that method overwrites every field
		// it maps.
		return new TrainInfoItem();
	}
}
