/*
 * DBFlow model adapter that moves EleChannelSetting objects to and from the ele_channel_setting
 * table. Writes go through bindToInsertStatement or bindToInsertValues, which place is_open first
 * and type second to match the INSERT column order and
 * EleChannelSetting_Table.getAllColumnProperties. Reads go through loadFromCursor. Existence
 * checks use getPrimaryConditionClause, which identifies a row by type alone. Column lookups by
 * name are delegated to EleChannelSetting_Table.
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
 * This is generated code. Please do not modify
 */
public final class EleChannelSetting_Adapter extends ModelAdapter<EleChannelSetting> {
  public EleChannelSetting_Adapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<EleChannelSetting> getModelClass() {
    return EleChannelSetting.class;
  }

  @Override
  public final String getTableName() {
    return "`ele_channel_setting`";
  }

  @Override
  public final EleChannelSetting newInstance() {
    return new EleChannelSetting();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return EleChannelSetting_Table.getProperty(columnName);
  }

  /**
   * Placeholders are numbered from 1 and shifted by start; with start 0, is_open binds to the
   * first ? and type to the second. A null getter value binds SQL NULL rather than being skipped,
   * so positions never move.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EleChannelSetting model, int start) {
    if (model.getIs_open() != null) {
      statement.bindLong(1 + start, model.getIs_open());
    } else {
      statement.bindNull(1 + start);
    }
    if (model.getType() != null) {
      statement.bindString(2 + start, model.getType());
    } else {
      statement.bindNull(2 + start);
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, EleChannelSetting model) {
    // Content values use the same column set as inserts, including the primary key type.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EleChannelSetting model) {
    // Keys come from the Table properties' cursor keys, so the names stay in step with the column
    // definitions.
    if (model.getIs_open() != null) {
      values.put(EleChannelSetting_Table.is_open.getCursorKey(), model.getIs_open());
    } else {
      values.putNull(EleChannelSetting_Table.is_open.getCursorKey());
    }
    if (model.getType() != null) {
      values.put(EleChannelSetting_Table.type.getCursorKey(), model.getType());
    } else {
      values.putNull(EleChannelSetting_Table.type.getCursorKey());
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, EleChannelSetting model) {
    // Binding a single statement is the insert binding with offset 0.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return EleChannelSetting_Table.getAllColumnProperties();
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(EleChannelSetting model) {
    // A row's identity is its type value only, so two settings with the same type address the same
    // row whatever their is_open.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(EleChannelSetting_Table.type.eq(model.getType()));
    return clause;
  }

  @Override
  public final boolean exists(EleChannelSetting model, DatabaseWrapper wrapper) {
    // Runs a COUNT query filtered by type and treats any count above zero as present.
    return new Select(Method.count()).from(EleChannelSetting.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final String getCreationQuery() {
    // type is the primary key, so a plain INSERT of a second row with an existing type violates
    // the key. is_open may be NULL.
    return "CREATE TABLE IF NOT EXISTS `ele_channel_setting`(`is_open` INTEGER,`type` TEXT, PRIMARY KEY(`type`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order here must match the bind positions in bindToInsertStatement.
    return "INSERT INTO `ele_channel_setting`(`is_open`,`type`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ele_channel_setting`(`is_open`,`type`) VALUES (?,?)";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, EleChannelSetting model) {
    // getColumnIndex returns -1 when the cursor lacks the column. A missing column and a SQL NULL
    // both leave the field null rather than failing.
    final int index_is_open = cursor.getColumnIndex("is_open");
    if (index_is_open != -1 && !cursor.isNull(index_is_open)) {
      model.setIs_open(cursor.getInt(index_is_open));
    } else {
      model.setIs_open(null);
    }
    final int index_type = cursor.getColumnIndex("type");
    if (index_type != -1 && !cursor.isNull(index_type)) {
      model.setType(cursor.getString(index_type));
    } else {
      model.setType(null);
    }
  }
}
