/*
 * Maps PagerResultRegistrations objects to and from rows of the pager_result_registrations SQLite
 * table for the DBFlow ORM. Writes go through bindToInsertStatement or bindToInsertValues, which
 * handle count, items, user_id and status in that fixed order. Reads go through loadFromCursor,
 * which finds each column by name. The items list is kept in one TEXT column and is turned into a
 * string and back by the Registration.ListConverter held in a field. user_id is the only primary
 * key column, so exists and getPrimaryConditionClause identify a row by that value alone.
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

public final class PagerResultRegistrations_Adapter extends ModelAdapter<PagerResultRegistrations> {
    /**
     * One converter instance is reused by every bind and load, turning the Registration list into
     * the TEXT stored in the items column and back again.
     */
    private final Registration.ListConverter typeConverterListConverter = new Registration.ListConverter();

    
    /**
     * The holder argument is not read; only the database definition reaches the base adapter.
     */
    public PagerResultRegistrations_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<PagerResultRegistrations> getModelClass() {
        return PagerResultRegistrations.class;
    }

    @Override
    public final String getTableName() {
        // The backquotes let the name go straight into SQL text, matching the name used in the
        // creation and insert queries.
        return "`pager_result_registrations`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return PagerResultRegistrations_Table.getAllColumnProperties();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return PagerResultRegistrations_Table.getProperty(columnName);
    }

    @Override
    public final void bindToContentValues(ContentValues values, PagerResultRegistrations model) {
        // ContentValues writes reuse the insert binding, so both paths store the same values under
        // the same null rules.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, PagerResultRegistrations model, int start) {
        // Placeholders follow the insert query's column order, shifted by start: count 1, items 2,
        // user_id 3, status 4. With start 0, items binds at 2; with start 3, at 5. The total count
        // is an int, so it is bound as a long and is never NULL.
        sqLiteStatement.bindLong(1 + start, model.getTotalCount());
        
        // A null list binds SQL NULL without calling the converter, and a null string returned by
        // the converter also binds NULL.
        String refitems = null;
        if (model.getItems() != null) {
            refitems = typeConverterListConverter.getDBValue(model.getItems());
        }
        if (refitems != null) {
            sqLiteStatement.bindString(2 + start, refitems);
        } else {
            sqLiteStatement.bindNull(2 + start);
        }
        // user_id is the primary key column; a null id is stored as NULL.
        if (model.getUserId() != null) {
            sqLiteStatement.bindString(3 + start, model.getUserId());
        } else {
            sqLiteStatement.bindNull(3 + start);
        }
        sqLiteStatement.bindLong(4 + start, model.getStatus());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, PagerResultRegistrations model) {
        // Keys come from the _Table properties, so they must stay in step with the column names in
        // getCreationQuery.
        values.put(PagerResultRegistrations_Table.count.getCursorKey(), model.getTotalCount());
        
        String refitems = null;
        if (model.getItems() != null) {
            refitems = typeConverterListConverter.getDBValue(model.getItems());
        }
        if (refitems != null) {
            values.put(PagerResultRegistrations_Table.items.getCursorKey(), refitems);
        } else {
            values.putNull(PagerResultRegistrations_Table.items.getCursorKey());
        }
        if (model.getUserId() != null) {
            values.put(PagerResultRegistrations_Table.user_id.getCursorKey(), model.getUserId());
        } else {
            values.putNull(PagerResultRegistrations_Table.user_id.getCursorKey());
        }
        values.put(PagerResultRegistrations_Table.status.getCursorKey(), model.getStatus());
    }

    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, PagerResultRegistrations model) {
        // Binding starts at offset 0, so placeholders 1 to 4 receive the four columns.
        bindToInsertStatement(sqLiteStatement, model, 0);
    }

    @Override
    public final boolean exists(PagerResultRegistrations model, DatabaseWrapper wrapper) {
        // Counts the rows matching the primary key clause; any count above zero means a row with
        // this user id is already stored.
        return new Select(Method.count())
        .from(PagerResultRegistrations.class).where(getPrimaryConditionClause(model))
        .count(wrapper) > 0L;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(PagerResultRegistrations model) {
        // Matches on user_id alone; count, items and status play no part in a row's identity.
        ConditionGroup clause = ConditionGroup.clause();
            clause.and(PagerResultRegistrations_Table.user_id.eq(model.getUserId()));
        return clause;
    }

    @Override
    public final String getInsertStatementQuery() {
        // This column order must match the placeholder indexes used in bindToInsertStatement.
        return "INSERT INTO `pager_result_registrations`(`count`,`items`,`user_id`,`status`) VALUES (?,?,?,?)";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, PagerResultRegistrations model) {
        
        // Columns are found by name, so cursor column order does not matter. A column that is
        // missing (index -1) or NULL falls back to 0 for ints and null for objects.
        int index_count = cursor.getColumnIndex("count");
        if (index_count != -1 && !cursor.isNull(index_count)) {
            model.setTotalCount(cursor.getInt(index_count));
        } else {
            model.setTotalCount(0);
        }
        
        int index_items = cursor.getColumnIndex("items");
        if (index_items != -1 && !cursor.isNull(index_items)) {
            // The stored TEXT is passed to the converter to rebuild the Registration list.
            model.setItems(typeConverterListConverter.getModelValue(cursor.getString(index_items)));
        } else {
            model.setItems(null);
        }
        
        int index_userId = cursor.getColumnIndex("user_id");
        if (index_userId != -1 && !cursor.isNull(index_userId)) {
            model.setUserId(cursor.getString(index_userId));
        } else {
            model.setUserId(null);
        }
        
        int index_status = cursor.getColumnIndex("status");
        if (index_status != -1 && !cursor.isNull(index_status)) {
            model.setStatus(cursor.getInt(index_status));
        } else {
            model.setStatus(0);
        }
    }

    @Override
    public final PagerResultRegistrations newInstance() {
        return new PagerResultRegistrations();
    }

    @Override
    public final String getCreationQuery() {
        // The table is created only when absent, so changing the layout here does not change a
        // table that already exists.
        return "CREATE TABLE IF NOT EXISTS `pager_result_registrations`(`count` INTEGER,`items` TEXT,`user_id` TEXT,`status` INTEGER, PRIMARY KEY(`user_id`));";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same statement as getInsertStatementQuery, so compiled inserts use the same placeholder
        // order.
        return "INSERT INTO `pager_result_registrations`(`count`,`items`,`user_id`,`status`) VALUES (?,?,?,?)";
    }

}
