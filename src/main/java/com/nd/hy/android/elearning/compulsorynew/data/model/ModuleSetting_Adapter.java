/*
 * Maps ModuleSetting objects to and from the SQLite table `ModuleSetting` under DBFlow's
 * ModelAdapter contract. It provides the table SQL, binds fields to insert statements or
 * ContentValues, fills a model from a cursor, and checks existence by primary key. The
 * autoincrement key is did: the plain insert leaves it out, and the new row id is copied back via
 * updateAutoIncrement. userId and status are primitive numbers, so unlike name and type they
 * cannot be stored as NULL from the model. Column properties come from ModuleSetting_Table and
 * must follow the same column order.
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

public final class ModuleSetting_Adapter extends ModelAdapter<ModuleSetting> {
    public ModuleSetting_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public final Class<ModuleSetting> getModelClass() {
        return ModuleSetting.class;
    }

    public final String getTableName() {
        return "`ModuleSetting`";
    }

    public final String getAutoIncrementingColumnName() {
        // did is the SQLite-assigned key and must match the field used in updateAutoIncrement and
        // getAutoIncrementingId.
        return "did";
    }

    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `ModuleSetting`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` INTEGER,`name` TEXT,`status` INTEGER,`type` TEXT);";
    }

    /**
     * The four placeholders map in order to userId, name, status, type, filled by
     * bindToInsertStatement with start 0.
     */
    public final String getInsertStatementQuery() {
        return "INSERT INTO `ModuleSetting`(`userId`,`name`,`status`,`type`) VALUES (?,?,?,?)";
    }

    /**
     * Adds did as the first placeholder; bindToStatement fills it and then passes start 1 to shift
     * the others to indexes 2 through 5.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ModuleSetting`(`did`,`userId`,`name`,`status`,`type`) VALUES (?,?,?,?,?)";
    }

    public final IProperty[] getAllColumnProperties() {
        return ModuleSetting_Table.getAllColumnProperties();
    }

    public final void updateAutoIncrement(ModuleSetting model,  Number id) {
        model.did = id.longValue();
    }

    public final Number getAutoIncrementingId(ModuleSetting model) {
        return model.did;
    }

    /**
     * With start 0, userId binds at 1, name at 2, status at 3 and type at 4. userId and status are
     * primitives, so they are always bound as integers and never as NULL. Only name and type get
     * bindNull when they are null.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement,
            ModuleSetting model,
            int start) {
        databaseStatement.bindLong(start + 1, model.getUserId()); 
        if ((model.getName() != null)) { 
            databaseStatement.bindString(start + 2, model.getName()); 
        } else {
            databaseStatement.bindNull(start + 2); 
        }
        databaseStatement.bindLong(start + 3, model.getStatus()); 
        if ((model.getType() != null)) { 
            databaseStatement.bindString(start + 4, model.getType()); 
        } else {
            databaseStatement.bindNull(start + 4); 
        }
    }

    /**
     * Puts did and then the four other columns, so the ContentValues hold all five keys.
     */
    public final void bindToContentValues(ContentValues contentValues, ModuleSetting model) {
        contentValues.put(ModuleSetting_Table.did.getCursorKey(), model.did);
        bindToInsertValues(contentValues, model);
    }

    public final void bindToInsertValues(ContentValues values,  ModuleSetting model) {
        // The primitive userId and status are boxed and put directly, so no null check is needed
        // for them.
        values.put(ModuleSetting_Table.userId.getCursorKey(), model.getUserId()); 
        if ((model.getName() != null)) { 
            values.put(ModuleSetting_Table.name.getCursorKey(), model.getName());
        } else {
            values.putNull(ModuleSetting_Table.name.getCursorKey());
        }
        values.put(ModuleSetting_Table.status.getCursorKey(), model.getStatus()); 
        if ((model.getType() != null)) { 
            values.put(ModuleSetting_Table.type.getCursorKey(), model.getType());
        } else {
            values.putNull(ModuleSetting_Table.type.getCursorKey());
        }
    }

    public final void bindToStatement(DatabaseStatement databaseStatement, ModuleSetting model) {
        databaseStatement.bindLong(1, model.did);
        bindToInsertStatement(databaseStatement, model, 1);
    }

    /**
     * Returns false without querying when did is 0 or negative, the value an unsaved model or a
     * NULL did column gives. Otherwise it counts rows matching did.
     */
    public final boolean exists(ModuleSetting model, DatabaseWrapper wrapper) {
        return model.did > 0 && new Select(Method.count())
       .from(ModuleSetting.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    public final ConditionGroup getPrimaryConditionClause(ModuleSetting model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(ModuleSetting_Table.did.eq(model.did));
        return clause;
    }

    public final BaseProperty getProperty(String columnName) {
        return ModuleSetting_Table.getProperty(columnName);
    }

    /**
     * Each column is found by name and may be missing or NULL. In that case numeric fields fall
     * back to 0 and strings to null, so a NULL userId or status in the database reads back as 0.
     */
    public final void loadFromCursor(Cursor cursor, ModuleSetting model) {
        int index_Did = cursor.getColumnIndex("did");
        if (index_Did != -1 && !cursor.isNull(index_Did)) {
            model.did = cursor.getLong(index_Did);
        } else {
            model.did = 0;
        }
        int index_UserId = cursor.getColumnIndex("userId");
        if (index_UserId != -1 && !cursor.isNull(index_UserId)) {
            model.setUserId(cursor.getLong(index_UserId));
        } else {
            model.setUserId(0);
        }
        int index_Name = cursor.getColumnIndex("name");
        if (index_Name != -1 && !cursor.isNull(index_Name)) {
            model.setName(cursor.getString(index_Name));
        } else {
            model.setName(null);
        }
        int index_Status = cursor.getColumnIndex("status");
        if (index_Status != -1 && !cursor.isNull(index_Status)) {
            model.setStatus(cursor.getInt(index_Status));
        } else {
            model.setStatus(0);
        }
        int index_Type = cursor.getColumnIndex("type");
        if (index_Type != -1 && !cursor.isNull(index_Type)) {
            model.setType(cursor.getString(index_Type));
        } else {
            model.setType(null);
        }
    }

    public final ModuleSetting newInstance() {
        return new ModuleSetting();
    }
}
