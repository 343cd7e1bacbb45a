/*
 * Maps EleExamListInfo objects to and from rows of the ele_mystudy_myexam_list table for DBFlow.
 * Inserts bind four positional parameters in the column order of the insert query, and
 * ContentValues writes use the same mapping keyed by EleExamListInfo_Table properties.
 * loadFromCursor rebuilds a model from a row. The item list is stored as TEXT through a list
 * converter, and rows are identified by user_id together with status.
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

public final class EleExamListInfo_Adapter extends ModelAdapter<EleExamListInfo> {

	/**
	 * Used both ways: getDBValue serializes the exam item list for the items column, and
	 * getModelValue parses it back when loading.
	 */
	private final EleExamListItem.ListConverter listConverter;

	public EleExamListInfo_Adapter(DatabaseHolder holder,
			DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
		listConverter = new EleExamListItem.ListConverter();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public final void bindToContentValues(ContentValues values,
			EleExamListInfo model) {
		bindToInsertValues(values, model);
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement,
			EleExamListInfo model, int start) {
		// count is an Integer, so null is bound as SQL NULL; otherwise it is unboxed and bound as
		// a long at position start+1.
		if (model.getCount() != null) {
			statement.bindLong(1 + start, model.getCount());
		} else {
			statement.bindNull(1 + start);
		}
		String refitem = model.getItems() != null ? listConverter
				.getDBValue(model.getItems()) : null;
		if (refitem != null) {
			statement.bindString(2 + start, refitem);
		} else {
			statement.bindNull(2 + start);
		}
		if (model.getUserId() != null) {
			statement.bindString(3 + start, model.getUserId());
		} else {
			statement.bindNull(3 + start);
		}
		// status is a primitive int, so it is always bound, with unset status stored as 0.
		statement.bindLong(4 + start, model.getStatus());
	}

	@Override
	public final void bindToInsertValues(ContentValues values,
			EleExamListInfo model) {
		if (model.getCount() != null) {
			values.put(EleExamListInfo_Table.count.getCursorKey(),
					model.getCount());
		} else {
			values.putNull(EleExamListInfo_Table.count.getCursorKey());
		}
		String refitem = model.getItems() != null ? listConverter
				.getDBValue(model.getItems()) : null;
		if (refitem != null) {
			values.put(EleExamListInfo_Table.items.getCursorKey(), refitem);
		} else {
			values.putNull(EleExamListInfo_Table.items.getCursorKey());
		}
		if (model.getUserId() != null) {
			values.put(EleExamListInfo_Table.user_id.getCursorKey(),
					model.getUserId());
		} else {
			values.putNull(EleExamListInfo_Table.user_id.getCursorKey());
		}
		values.put(EleExamListInfo_Table.status.getCursorKey(),
				model.getStatus());
	}

	@Override
	public final void bindToStatement(DatabaseStatement statement,
			EleExamListInfo model) {
		bindToInsertStatement(statement, model, 0);
	}

	@Override
	public final boolean exists(EleExamListInfo model, DatabaseWrapper wrapper) {
		return new Select(Method.count()).from(EleExamListInfo.class)
				.where(getPrimaryConditionClause(model)).count(wrapper) > 0;
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return (EleExamListInfo_Table.getAllColumnProperties());
	}

	@Override
	public final String getCompiledStatementQuery() {
		return ("INSERT INTO `ele_mystudy_myexam_list`(`count`,`items`,`user_id`,`status`) VALUES (?,?,?,?)");
	}

	@Override
	public final String getCreationQuery() {
		// The composite key (user_id, status) allows one row per user for each status value, so
		// lists for different statuses can coexist for the same user.
		return ("CREATE TABLE IF NOT EXISTS `ele_mystudy_myexam_list`(`count` INTEGER,`items` TEXT,`user_id` TEXT,`status` INTEGER, PRIMARY KEY(`user_id`,`status`));");
	}

	@Override
	public final String getInsertStatementQuery() {
		return ("INSERT INTO `ele_mystudy_myexam_list`(`count`,`items`,`user_id`,`status`) VALUES (?,?,?,?)");
	}

	@Override
	public final Class<EleExamListInfo> getModelClass() {
		return EleExamListInfo.class;
	}

	/**
	 * Both key parts are matched, so exists finds a row only when the user id and the status are
	 * both equal.
	 */
	@Override
	public final ConditionGroup getPrimaryConditionClause(
			EleExamListInfo model) {
		ConditionGroup clause = ConditionGroup.clause();
		clause.and(EleExamListInfo_Table.user_id.eq(model.getUserId()));
		clause.and(EleExamListInfo_Table.status.eq(model.getStatus()));
		return clause;
	}

	@Override
	public final BaseProperty getProperty(String name) {
		return EleExamListInfo_Table.getProperty(name);
	}

	@Override
	public final String getTableName() {
		return "`ele_mystudy_myexam_list`";
	}

	@Override
	public final void loadFromCursor(Cursor cursor, EleExamListInfo model) {
		// Columns absent from the cursor (index -1) or holding NULL are treated alike.
		int index_count = cursor.getColumnIndex("count");
		if (index_count != -1 && !cursor.isNull(index_count)) {
			model.setCount(cursor.getInt(index_count));
		} else {
			// Unlike status, a NULL count loads back as null, which keeps the difference between
			// no count and a count of 0.
			model.setCount(null);
		}
		int index_items = cursor.getColumnIndex("items");
		if (index_items != -1 && !cursor.isNull(index_items)) {
			model.setItems(listConverter
					.getModelValue(cursor.getString(index_items)));
		} else {
			model.setItems(null);
		}
		int index_user_id = cursor.getColumnIndex("user_id");
		if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
			model.setUserId(cursor.getString(index_user_id));
		} else {
			model.setUserId(null);
		}
		int index_status = cursor.getColumnIndex("status");
		if (index_status != -1 && !cursor.isNull(index_status)) {
			model.setStatus(cursor.getInt(index_status));
		} else {
			// A NULL or missing status loads as 0, the same value an unset status is stored with.
			model.setStatus(0);
		}
	}

	@Override
	public final EleExamListInfo newInstance() {
		return new EleExamListInfo();
	}
}
