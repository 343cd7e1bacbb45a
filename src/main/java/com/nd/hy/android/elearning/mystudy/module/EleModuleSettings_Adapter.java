/*
 * Maps EleModuleSettings to and from the ele_module_setting table for DBFlow: the bind methods
 * turn a model into two column values, loadFromCursor does the reverse, and exists and
 * getPrimaryConditionClause locate a row by user_id. The module_settings list never reaches SQLite
 * as a list; one shared EleMyStudySetting.ListConverter turns it into text on the way in and back
 * into a list on the way out. The column order, module_settings then user_id, is the same in the
 * creation query, both insert queries, the bind indices and EleModuleSettings_Table.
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
 * Class for adapting a {@link EleModuleSettings}.
 * @see EleMyStudySetting
 */
public final class EleModuleSettings_Adapter extends ModelAdapter<EleModuleSettings> {

    /**
     * One converter instance is shared by every bind and load call of this adapter.
     */
    private final EleMyStudySetting.ListConverter typeConverterListConverter = new EleMyStudySetting.ListConverter();

    public EleModuleSettings_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return EleModuleSettings_Table.getProperty(name);
    }

    @Override
    public final boolean exists(EleModuleSettings model, DatabaseWrapper wrapper) {
        // Counts rows whose user_id equals the model's and treats any count above zero as present;
        // with user_id as the primary key the count is 0 or 1 for a non-null id.
        return new Select(Method.count()).from(EleModuleSettings.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return EleModuleSettings_Table.getAllColumnProperties();
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(EleModuleSettings model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(EleModuleSettings_Table.user_id.eq(model.getUserId()));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // user_id is the sole primary key, so a second plain insert with an existing user_id fails
        // on the key constraint; an existing row is matched through getPrimaryConditionClause
        // instead.
        return "CREATE TABLE IF NOT EXISTS `ele_module_setting`(`module_settings` TEXT,`user_id` TEXT, PRIMARY KEY(`user_id`));";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ele_module_setting`(`module_settings`,`user_id`) VALUES (?,?)";
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, EleModuleSettings model) {
        // Start offset 0 makes module_settings bind to placeholder 1 and user_id to placeholder 2,
        // matching the column list of the insert query.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, EleModuleSettings model) {
        java.lang.String _module_settings = null;
        // The converter is only called for a non-null list; a null list, or a converter result of
        // null, is written as SQL NULL.
        if (model.getModule_settings() != null) {
            _module_settings = typeConverterListConverter.getDBValue(model.getModule_settings());
        }
        if (_module_settings != null) {
            values.put(EleModuleSettings_Table.module_settings.getCursorKey(), _module_settings);
        } else {
            values.putNull(EleModuleSettings_Table.module_settings.getCursorKey());
        }
        if (model.getUserId() != null) {
            values.put(EleModuleSettings_Table.user_id.getCursorKey(), model.getUserId());
        } else {
            values.putNull(EleModuleSettings_Table.user_id.getCursorKey());
        }
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, EleModuleSettings model, int start) {
        java.lang.String _module_settings = null;
        if (model.getModule_settings() != null) {
            _module_settings = typeConverterListConverter.getDBValue(model.getModule_settings());
        }
        if (_module_settings != null) {
            // Indices are shifted by start, so with start 3 the two values go to placeholders 4
            // and 5.
            statement.bindString(1 + start, _module_settings);
        } else {
            statement.bindNull(1 + start);
        }
        if (model.getUserId() != null) {
            statement.bindString(2 + start, model.getUserId());
        } else {
            statement.bindNull(2 + start);
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, EleModuleSettings model) {
        bindToInsertValues(values, model);
    }

    @Override
    public final void loadFromCursor(Cursor cursor, EleModuleSettings model) {
        // getColumnIndex gives -1 when the cursor lacks the column; that case and a NULL value
        // both set the field to null, so a reused model keeps no stale value.
        final int indexmodule_settings = cursor.getColumnIndex("module_settings");
        if (indexmodule_settings != -1 && !cursor.isNull(indexmodule_settings)) {
            model.setModule_settings(typeConverterListConverter.getModelValue(cursor.getString(indexmodule_settings)));
        } else {
            model.setModule_settings(null);
        }
        final int indexuser_id = cursor.getColumnIndex("user_id");
        if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
            model.setUserId(cursor.getString(indexuser_id));
        } else {
            model.setUserId(null);
        }
    }

    @Override
    public final EleModuleSettings newInstance() {
        return new EleModuleSettings();
    }

    @Override
    public final Class<EleModuleSettings> getModelClass() {
        return EleModuleSettings.class;
    }

    @Override
    public final String getTableName() {
        return "`ele_module_setting`";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `ele_module_setting`(`module_settings`,`user_id`) VALUES (?,?)";
    }

}
