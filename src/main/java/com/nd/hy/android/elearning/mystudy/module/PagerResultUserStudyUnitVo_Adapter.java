/*
 * Maps PagerResultUserStudyUnitVo objects to and from rows of the pager_result_user_study_unit_vo
 * SQLite table for DBFlow. Writes bind items, count, did, status and unitType in that fixed order,
 * either to a prepared statement or to ContentValues. loadFromCursor reads them back by column
 * name. The items list is stored as one TEXT value through the UserStudyUnitVo.ListConverter held
 * in a field. did is the only primary key column, so exists and getPrimaryConditionClause find a
 * row by did alone. Unlike in pager_result_registrations, status here is TEXT.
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

public final class PagerResultUserStudyUnitVo_Adapter extends ModelAdapter<PagerResultUserStudyUnitVo> {
    /**
     * One converter instance serves every bind and load, turning the UserStudyUnitVo list into
     * TEXT for the items column and back.
     */
    private final UserStudyUnitVo.ListConverter typeConverterListConverter = new UserStudyUnitVo.ListConverter();

    
    /**
     * The holder argument is not read; only the database definition reaches the base adapter.
     */
    public PagerResultUserStudyUnitVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<PagerResultUserStudyUnitVo> getModelClass() {
        return PagerResultUserStudyUnitVo.class;
    }

    @Override
    public final String getTableName() {
        // The backquotes let the name go straight into SQL, matching the creation and insert
        // queries.
        return "`pager_result_user_study_unit_vo`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return PagerResultUserStudyUnitVo_Table.getAllColumnProperties();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return PagerResultUserStudyUnitVo_Table.getProperty(columnName);
    }

    @Override
    public final void bindToContentValues(ContentValues values, PagerResultUserStudyUnitVo model) {
        // ContentValues writes reuse the insert binding, so both write paths apply the same null
        // rules.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, PagerResultUserStudyUnitVo model, int start) {
        
        // Placeholders follow the insert query's column order, shifted by start: items 1, count 2,
        // did 3, status 4, unitType 5. A null list, or a null string from the converter, binds
        // NULL.
        String refitems = null;
        if (model.getItems() != null) {
            refitems = typeConverterListConverter.getDBValue(model.getItems());
        }
        if (refitems != null) {
            sqLiteStatement.bindString(1 + start, refitems);
        } else {
            sqLiteStatement.bindNull(1 + start);
        }
        // The total count is an int, bound as a long, and is never NULL.
        sqLiteStatement.bindLong(2 + start, model.getTotalCount());
        // did is the primary key column; a null did is stored as NULL.
        if (model.getDid() != null) {
            sqLiteStatement.bindString(3 + start, model.getDid());
        } else {
            sqLiteStatement.bindNull(3 + start);
        }
        // status is a String in this model, so it binds as text or NULL rather than as a number.
        if (model.getStatus() != null) {
            sqLiteStatement.bindString(4 + start, model.getStatus());
        } else {
            sqLiteStatement.bindNull(4 + start);
        }
        if (model.getUnitType() != null) {
            sqLiteStatement.bindString(5 + start, model.getUnitType());
        } else {
            sqLiteStatement.bindNull(5 + start);
        }
    }

    @Override
    public final void bindToInsertValues(ContentValues values, PagerResultUserStudyUnitVo model) {
        
        // Keys come from the _Table properties, so they must match the column names in
        // getCreationQuery.
        String refitems = null;
        if (model.getItems() != null) {
            refitems = typeConverterListConverter.getDBValue(model.getItems());
        }
        if (refitems != null) {
            values.put(PagerResultUserStudyUnitVo_Table.items.getCursorKey(), refitems);
        } else {
            values.putNull(PagerResultUserStudyUnitVo_Table.items.getCursorKey());
        }
        // The total count is stored under the count column, as in pager_result_registrations.
        values.put(PagerResultUserStudyUnitVo_Table.count.getCursorKey(), model.getTotalCount());
        if (model.getDid() != null) {
            values.put(PagerResultUserStudyUnitVo_Table.did.getCursorKey(), model.getDid());
        } else {
            values.putNull(PagerResultUserStudyUnitVo_Table.did.getCursorKey());
        }
        if (model.getStatus() != null) {
            values.put(PagerResultUserStudyUnitVo_Table.status.getCursorKey(), model.getStatus());
        } else {
            values.putNull(PagerResultUserStudyUnitVo_Table.status.getCursorKey());
        }
        if (model.getUnitType() != null) {
            values.put(PagerResultUserStudyUnitVo_Table.unitType.getCursorKey(), model.getUnitType());
        } else {
            values.putNull(PagerResultUserStudyUnitVo_Table.unitType.getCursorKey());
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, PagerResultUserStudyUnitVo model) {
        // Binding starts at offset 0, so placeholders 1 to 5 receive the five columns.
        bindToInsertStatement(sqLiteStatement, model, 0);
    }

    @Override
    public final boolean exists(PagerResultUserStudyUnitVo model, DatabaseWrapper wrapper) {
        // Counts the rows whose did equals the model's did; a count above zero means the row
        // exists.
        return new Select(Method.count())
        .from(PagerResultUserStudyUnitVo.class).where(getPrimaryConditionClause(model))
        .count(wrapper) > 0L;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(PagerResultUserStudyUnitVo model) {
        // Only did decides identity; items, count, status and unitType are ignored when matching.
        ConditionGroup clause = ConditionGroup.clause();
            clause.and(PagerResultUserStudyUnitVo_Table.did.eq(model.getDid()));
        return clause;
    }

    @Override
    public final String getInsertStatementQuery() {
        // This column order must match the placeholder indexes in bindToInsertStatement.
        return "INSERT INTO `pager_result_user_study_unit_vo`(`items`,`count`,`did`,`status`,`unitType`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, PagerResultUserStudyUnitVo model) {
        
        // Columns are found by name, so their order in the cursor does not matter. A missing
        // column (index -1) or a NULL value leaves a null list here.
        int index_items = cursor.getColumnIndex("items");
        if (index_items != -1 && !cursor.isNull(index_items)) {
            model.setItems(typeConverterListConverter.getModelValue(cursor.getString(index_items)));
        } else {
            model.setItems(null);
        }
        
        // A missing or NULL count becomes 0.
        int index_count = cursor.getColumnIndex("count");
        if (index_count != -1 && !cursor.isNull(index_count)) {
            model.setTotalCount(cursor.getInt(index_count));
        } else {
            model.setTotalCount(0);
        }
        
        int index_did = cursor.getColumnIndex("did");
        if (index_did != -1 && !cursor.isNull(index_did)) {
            model.setDid(cursor.getString(index_did));
        } else {
            model.setDid(null);
        }
        
        int index_status = cursor.getColumnIndex("status");
        if (index_status != -1 && !cursor.isNull(index_status)) {
            // Read as a string, matching the TEXT type of the status column.
            model.setStatus(cursor.getString(index_status));
        } else {
            model.setStatus(null);
        }
        
        // The column name is camel case, so renaming it means changing this lookup, the _Table
        // property and both queries together.
        int index_unitType = cursor.getColumnIndex("unitType");
        if (index_unitType != -1 && !cursor.isNull(index_unitType)) {
            model.setUnitType(cursor.getString(index_unitType));
        } else {
            model.setUnitType(null);
        }
    }

    @Override
    public final PagerResultUserStudyUnitVo newInstance() {
        return new PagerResultUserStudyUnitVo();
    }

    @Override
    public final String getCreationQuery() {
        // The table is created only when absent, so changing the layout here does not change a
        // table that already exists.
        return "CREATE TABLE IF NOT EXISTS `pager_result_user_study_unit_vo`(`items` TEXT,`count` INTEGER,`did` TEXT,`status` TEXT,`unitType` TEXT, PRIMARY KEY(`did`));";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same statement as getInsertStatementQuery, so compiled inserts share its placeholder
        // order.
        return "INSERT INTO `pager_result_user_study_unit_vo`(`items`,`count`,`did`,`status`,`unitType`) VALUES (?,?,?,?,?)";
    }

}
