/*
 * Maps continue-study summary objects to and from rows of the ele_continue_study_info table for
 * the DBFlow ModelAdapter machinery. Writes go through bindToInsertStatement, which fills
 * positional SQL parameters, or bindToInsertValues, which fills ContentValues keyed by the column
 * properties of EleContinueStudyInfo_Table. Reads go through loadFromCursor, which copies columns
 * back into a model from newInstance. The course list is kept in one TEXT column through a shared
 * list converter, and user_id alone identifies a row in exists and getPrimaryConditionClause.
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

public final class EleContinueStudyInfo_Adapter extends
		ModelAdapter<EleContinueStudyInfo> {

	/**
	 * Created once per adapter and used in both directions: getDBValue turns the course list into
	 * the TEXT stored in items, and getModelValue rebuilds the list from that text when loading.
	 */
	private final CourseVos.ListConverter listConverter;

	public EleContinueStudyInfo_Adapter(DatabaseHolder holder,
			DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
		listConverter = new CourseVos.ListConverter();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * ContentValues writes reuse the insert mapping unchanged, so both paths put the same eight
	 * keys.
	 */
	@Override
	public final void bindToContentValues(ContentValues values,
			EleContinueStudyInfo model) {
		bindToInsertValues(values, model);
	}

	/**
	 * Parameters are bound at start+1 through start+8, in the column order of
	 * getInsertStatementQuery. For example, with start 0 totalStudyDay goes to 1 and display_name
	 * to 8. Reordering these binds without changing the query string would store values in the
	 * wrong columns.
	 */
	@Override
	public final void bindToInsertStatement(DatabaseStatement statement,
			EleContinueStudyInfo model, int start) {
		statement.bindLong(1 + start, model.getTotalStudyDay());
		statement.bindLong(2 + start, model.getTotalStudyTime());
		statement.bindLong(3 + start, model.getTotalCompleteCourse());
		statement.bindLong(4 + start, model.getTotalReceiveStar());
		// The converter is only called for a non-null list; a null list is stored as SQL NULL.
		String refitem = model.getItem() != null ? listConverter.getDBValue(model.getItem()) : null;
		if (refitem != null) {
			statement.bindString(5 + start, refitem);
		} else {
			statement.bindNull(5 + start);
		}
		// Each string column is bound as NULL when its getter returns null, so the row keeps NULL
		// rather than an empty string.
		if (model.getUserId() != null) {
			statement.bindString(6 + start, model.getUserId());
		} else {
			statement.bindNull(6 + start);
		}
		if (model.getType() != null) {
			statement.bindString(7 + start, model.getType());
		} else {
			statement.bindNull(7 + start);
		}
		if (model.getDisplayName() != null) {
			statement.bindString(8 + start, model.getDisplayName());
		} else {
			statement.bindNull(8 + start);
		}
	}

	/**
	 * The keys come from the table properties' cursor keys, so they match the column names read
	 * back in loadFromCursor.
	 */
	@Override
	public final void bindToInsertValues(ContentValues values,
			EleContinueStudyInfo model) {
		values.put(EleContinueStudyInfo_Table.totalStudyDay.getCursorKey(),
				model.getTotalStudyDay());
		values.put(EleContinueStudyInfo_Table.totalStudyTime.getCursorKey(),
				model.getTotalStudyTime());
		values.put(EleContinueStudyInfo_Table.totalCompleteCourse
				.getCursorKey(), model.getTotalCompleteCourse());
		values.put(EleContinueStudyInfo_Table.totalReceiveStar.getCursorKey(),
				model.getTotalReceiveStar());
		String refitem = model.getItem() != null ? listConverter.getDBValue(model.getItem()) : null;
		if (refitem != null) {
			values.put(EleContinueStudyInfo_Table.items.getCursorKey(), refitem);
		} else {
			values.putNull(EleContinueStudyInfo_Table.items.getCursorKey());
		}
		if (model.getUserId() != null) {
			values.put(EleContinueStudyInfo_Table.user_id.getCursorKey(),
					model.getUserId());
		} else {
			values.putNull(EleContinueStudyInfo_Table.user_id.getCursorKey());
		}
		if (model.getType() != null) {
			values.put(EleContinueStudyInfo_Table.type.getCursorKey(),
					model.getType());
		} else {
			values.putNull(EleContinueStudyInfo_Table.type.getCursorKey());
		}
		if (model.getDisplayName() != null) {
			values.put(EleContinueStudyInfo_Table.display_name.getCursorKey(),
					model.getDisplayName());
		} else {
			values.putNull(EleContinueStudyInfo_Table.display_name.getCursorKey());
		}
	}

	/**
	 * Plain statement binding is insert binding with no offset, so parameters start at 1.
	 */
	@Override
	public final void bindToStatement(DatabaseStatement statement,
			EleContinueStudyInfo model) {
		bindToInsertStatement(statement, model, 0);
	}

	/**
	 * Runs SELECT COUNT over the table filtered by the primary-key clause, which here is user_id
	 * only; any count above zero means a row for that user is already stored.
	 */
	@Override
	public final boolean exists(EleContinueStudyInfo model,
			DatabaseWrapper wrapper) {
		return new Select(Method.count()).from(EleContinueStudyInfo.class)
				.where(getPrimaryConditionClause(model)).count(wrapper) > 0;
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return (EleContinueStudyInfo_Table.getAllColumnProperties());
	}

	/**
	 * Same column list and order as getInsertStatementQuery; both must agree with the bind order
	 * in bindToInsertStatement.
	 */
	@Override
	public final String getCompiledStatementQuery() {
		return ("INSERT INTO `ele_continue_study_info`(`totalStudyDay`,`totalStudyTime`,`totalCompleteCourse`,`totalReceiveStar`,`items`,`user_id`,`type`,`display_name`) VALUES (?,?,?,?,?,?,?,?)");
	}

	@Override
	public final String getCreationQuery() {
		// user_id is the only primary key, so there is at most one summary row per user id.
		return ("CREATE TABLE IF NOT EXISTS `ele_continue_study_info`(`totalStudyDay` INTEGER,`totalStudyTime` INTEGER,`totalCompleteCourse` INTEGER,`totalReceiveStar` INTEGER,`items` TEXT,`user_id` TEXT,`type` TEXT,`display_name` TEXT, PRIMARY KEY(`user_id`));");
	}

	@Override
	public final String getInsertStatementQuery() {
		return ("INSERT INTO `ele_continue_study_info`(`totalStudyDay`,`totalStudyTime`,`totalCompleteCourse`,`totalReceiveStar`,`items`,`user_id`,`type`,`display_name`) VALUES (?,?,?,?,?,?,?,?)");
	}

	@Override
	public final Class<EleContinueStudyInfo> getModelClass() {
		return EleContinueStudyInfo.class;
	}

	/**
	 * Builds the WHERE clause used by exists and other key lookups, matching user_id against the
	 * model's user id.
	 */
	@Override
	public final ConditionGroup getPrimaryConditionClause(
			EleContinueStudyInfo model) {
		ConditionGroup clause = ConditionGroup.clause();
		clause.and(EleContinueStudyInfo_Table.user_id.eq(model.getUserId()));
		return clause;
	}

	@Override
	public final BaseProperty getProperty(String name) {
		return EleContinueStudyInfo_Table.getProperty(name);
	}

	@Override
	public final String getTableName() {
		return "`ele_continue_study_info`";
	}

	/**
	 * getColumnIndex returns -1 when the cursor lacks a column, for example when a query selected
	 * only some columns. In that case, or when the value is SQL NULL, the int fields fall back to
	 * 0 and the string and list fields to null.
	 */
	@Override
	public final void loadFromCursor(Cursor cursor, EleContinueStudyInfo model) {
		int index_totalStudyDay = cursor.getColumnIndex("totalStudyDay");
		if (index_totalStudyDay != -1 && !cursor.isNull(index_totalStudyDay)) {
			model.setTotalStudyDay(cursor.getInt(index_totalStudyDay));
		} else {
			// A stored NULL and a stored 0 both load as 0, so the two cannot be told apart after
			// loading.
			model.setTotalStudyDay(0);
		}
		int index_totalStudyTime = cursor.getColumnIndex("totalStudyTime");
		if (index_totalStudyTime != -1 && !cursor.isNull(index_totalStudyTime)) {
			model.setTotalStudyTime(cursor.getInt(index_totalStudyTime));
		} else {
			model.setTotalStudyTime(0);
		}
		int index_totalCompleteCourse = cursor.getColumnIndex("totalCompleteCourse");
		if (index_totalCompleteCourse != -1 && !cursor.isNull(index_totalCompleteCourse)) {
			model.setTotalCompleteCourse(cursor.getInt(index_totalCompleteCourse));
		} else {
			model.setTotalCompleteCourse(0);
		}
		int index_totalReceiveStar = cursor.getColumnIndex("totalReceiveStar");
		if (index_totalReceiveStar != -1 && !cursor.isNull(index_totalReceiveStar)) {
			model.setTotalReceiveStar(cursor.getInt(index_totalReceiveStar));
		} else {
			model.setTotalReceiveStar(0);
		}
		int index_items = cursor.getColumnIndex("items");
		if (index_items != -1 && !cursor.isNull(index_items)) {
			// The stored TEXT is handed to the converter to rebuild the course list; the list is
			// left null when the column is NULL or absent.
			model.setItem(listConverter.getModelValue(cursor.getString(index_items)));
		} else {
			model.setItem(null);
		}
		int index_user_id = cursor.getColumnIndex("user_id");
		if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
			model.setUserId(cursor.getString(index_user_id));
		} else {
			model.setUserId(null);
		}
		int index_type = cursor.getColumnIndex("type");
		if (index_type != -1 && !cursor.isNull(index_type)) {
			model.setType(cursor.getString(index_type));
		} else {
			model.setType(null);
		}
		int index_display_name = cursor.getColumnIndex("display_name");
		if (index_display_name != -1 && !cursor.isNull(index_display_name)) {
			model.setDisplayName(cursor.getString(index_display_name));
		} else {
			model.setDisplayName(null);
		}
	}

	/**
	 * Supplies the empty model that loadFromCursor fills.
	 */
	@Override
	public final EleContinueStudyInfo newInstance() {
		return new EleContinueStudyInfo();
	}
}
