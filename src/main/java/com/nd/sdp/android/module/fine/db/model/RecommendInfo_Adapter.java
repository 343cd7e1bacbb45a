/*
 * Maps RecommendInfo objects to and from the RecommendInfo SQLite table for DBFlow. Writes go
 * through bindToInsertStatement or bindToInsertValues, which bind projectId as plain text and use
 * the two converters to turn the config and the content list into strings. Reads go through
 * loadFromCursor, which runs the converters the other way. Row identity rests on projectId alone,
 * and exists reuses the clause from getPrimaryConditionClause.
 */
package com.nd.sdp.android.module.fine.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.sdp.android.module.fine.db.converter.RecommendConfigConverter;
import com.nd.sdp.android.module.fine.db.converter.RecommendContentConverter;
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

public final class RecommendInfo_Adapter extends ModelAdapter<RecommendInfo> {
  /**
   * One converter instance per adapter is reused for every row; it turns the content list into the
   * string stored in its column and back.
   */
  private final RecommendContentConverter typeConverterRecommendContentConverter = new RecommendContentConverter();

  private final RecommendConfigConverter typeConverterRecommendConfigConverter = new RecommendConfigConverter();

  public RecommendInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<RecommendInfo> getModelClass() {
    return RecommendInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`RecommendInfo`";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `RecommendInfo`(`projectId`,`recommendConfig`,`recommendContentList`) VALUES (?,?,?)";
  }

  @Override
  public final RecommendInfo newInstance() {
    return new RecommendInfo();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return RecommendInfo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertStatement(
      DatabaseStatement sqLiteStatement, RecommendInfo model, int start) {
    // Declared first but only set after the config column is bound; it carries the converted
    // content list for the third placeholder.
    String refValue_String_1 = null;
    // Placeholders are 1-based and shifted by start, so with start 0 projectId binds to ?1, config
    // to ?2 and the content list to ?3, matching the column order in the INSERT text.
    if (model.getProjectId() != null)  {
      sqLiteStatement.bindString(start + 1, model.getProjectId());
    } else  {
      sqLiteStatement.bindNull(start + 1);
    }
    String refValue_String;
    // A null config skips the converter and binds SQL NULL; a non-null config whose converter
    // returns null is also stored as NULL.
    if (model.getRecommendConfig() != null)  {
      refValue_String = typeConverterRecommendConfigConverter.getDBValue(model.getRecommendConfig());
    } else  {
      refValue_String = null;
    }
    if (refValue_String != null)  {
      sqLiteStatement.bindString(start + 2, refValue_String);
    } else  {
      sqLiteStatement.bindNull(start + 2);
    }
    if (model.getRecommendContentList() != null)  {
      refValue_String_1 = typeConverterRecommendContentConverter.getDBValue(model.getRecommendContentList());
    }
    if (refValue_String_1 != null)  {
      sqLiteStatement.bindString(start + 3, refValue_String_1);
    } else  {
      sqLiteStatement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues,
      RecommendInfo model) {
    // ContentValues for any write reuse the insert mapping, so all three columns, key included,
    // are always written.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RecommendInfo model) {
    // Applies the same null rules as bindToInsertStatement, but keys each value by its property's
    // cursor key rather than by position.
    String refValue_String_1 = null;
    if (model.getProjectId() != null)  {
      values.put(RecommendInfo_Table.projectId.getCursorKey(), model.getProjectId());
    } else  {
      values.putNull(RecommendInfo_Table.projectId.getCursorKey());
    }
    String refValue_String;
    if (model.getRecommendConfig() != null)  {
      refValue_String = typeConverterRecommendConfigConverter.getDBValue(model.getRecommendConfig());
    } else  {
      refValue_String = null;
    }
    if (refValue_String != null)  {
      values.put(RecommendInfo_Table.recommendConfig.getCursorKey(), refValue_String);
    } else  {
      values.putNull(RecommendInfo_Table.recommendConfig.getCursorKey());
    }
    if (model.getRecommendContentList() != null)  {
      refValue_String_1 = typeConverterRecommendContentConverter.getDBValue(model.getRecommendContentList());
    }
    if (refValue_String_1 != null)  {
      values.put(RecommendInfo_Table.recommendContentList.getCursorKey(), refValue_String_1);
    } else  {
      values.putNull(RecommendInfo_Table.recommendContentList.getCursorKey());
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement,
      RecommendInfo model) {
    // Passing start 0 makes binding begin at placeholder 1.
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, RecommendInfo model) {
    int index;
    // getColumnIndex returns -1 when the cursor lacks the column, for example a query that selects
    // only projectId. A missing column, like a stored NULL, sets the field to null rather than
    // leaving its old value.
    index = cursor.getColumnIndex("projectId");
    if (index != -1 && !cursor.isNull(index))  {
      model.setProjectId(cursor.getString(index));
    } else  {
      model.setProjectId(null);
    }
    index = cursor.getColumnIndex("recommendConfig");
    if (index != -1 && !cursor.isNull(index))  {
      // The stored text goes back through the converter to rebuild the config object.
      model.setRecommendConfig(typeConverterRecommendConfigConverter.getModelValue(cursor.getString(index)));
    } else  {
      model.setRecommendConfig(null);
    }
    index = cursor.getColumnIndex("recommendContentList");
    if (index != -1 && !cursor.isNull(index))  {
      model.setRecommendContentList(typeConverterRecommendContentConverter.getModelValue(cursor.getString(index)));
    } else  {
      model.setRecommendContentList(null);
    }
  }

  @Override
  public final boolean exists(RecommendInfo model, DatabaseWrapper wrapper) {
    // Counts the rows whose projectId equals the model's; a count above zero means the row is
    // present.
    return new Select(Method.count())
    .from(RecommendInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return RecommendInfo_Table.getProperty(columnName);
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(RecommendInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only projectId forms the key, matching PRIMARY KEY(projectId) in the creation query.
    clause.and(RecommendInfo_Table.projectId.eq(model.getProjectId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // All three columns are TEXT, because the config and the list are kept as converter strings;
    // IF NOT EXISTS leaves an existing table unchanged.
    return "CREATE TABLE IF NOT EXISTS `RecommendInfo`(`projectId` TEXT,`recommendConfig` TEXT,`recommendContentList` TEXT, PRIMARY KEY(`projectId`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Same text as getCompiledStatementQuery, so both insert paths bind the columns in one order.
    return "INSERT INTO `RecommendInfo`(`projectId`,`recommendConfig`,`recommendContentList`) VALUES (?,?,?)";
  }
}
