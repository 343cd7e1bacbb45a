/*
 * Maps SearchKeywordHistory objects to and from rows of the ele_search_keyword table for the
 * DBFlow ORM. It supplies the table name and creation SQL, copies a model's userId, keyword and id
 * into ContentValues or into the three placeholders of the insert statement, and fills a model
 * back from a Cursor. Property lookup, the column list and the primary-key condition use the
 * property objects declared in SearchKeywordHistory_Table, so column names here and there must
 * match. The bind methods, the insert SQL and the creation SQL all use the same column order:
 * userId, keyword, id.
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
public final class SearchKeywordHistory_Adapter extends ModelAdapter<SearchKeywordHistory> {
  /**
   * Constructor.
   * @param holder The DatabaseHolder instance.
   * @param databaseDefinition The DatabaseDefinition that this adapter will be in.
   */
  public SearchKeywordHistory_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<SearchKeywordHistory> getModelClass() {
    return SearchKeywordHistory.class;
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return SearchKeywordHistory_Table.getProperty(columnName);
  }

  @Override
  public final String getTableName() {
    return "`ele_search_keyword`";
  }

  @Override
  public final String getCreationQuery() {
    // id is the only key column. In SQLite an INTEGER primary key stands for the row id, so
    // inserting a NULL id lets the database assign one.
    return "CREATE TABLE IF NOT EXISTS `ele_search_keyword`(`userId` TEXT,`keyword` TEXT,`id` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final SearchKeywordHistory newInstance() {
    return new SearchKeywordHistory();
  }

  @Override
  public final void bindToContentValues(ContentValues values, SearchKeywordHistory model) {
    // Updates reuse the insert key set, so id is always written too, even when it is null.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SearchKeywordHistory model) {
    // Null fields are written with putNull rather than skipped. All three keys are therefore
    // always present, and an update overwrites a stored value with NULL.
    if (model.getUserId() != null) {
      values.put(SearchKeywordHistory_Table.userId.getCursorKey(), model.getUserId());
    } else {
      values.putNull(SearchKeywordHistory_Table.userId.getCursorKey());
    }
    if (model.getKeyword() != null) {
      values.put(SearchKeywordHistory_Table.keyword.getCursorKey(), model.getKeyword());
    } else {
      values.putNull(SearchKeywordHistory_Table.keyword.getCursorKey());
    }
    if (model.id != null) {
      values.put(SearchKeywordHistory_Table.id.getCursorKey(), model.id);
    } else {
      values.putNull(SearchKeywordHistory_Table.id.getCursorKey());
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SearchKeywordHistory model) {
    // Delegates with start 0, so the placeholders bound are indices 1 to 3.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      SearchKeywordHistory model, int start) {
    // Statement indices are 1-based and offset by start. With start 0, userId goes to ?1, keyword
    // to ?2 and id to ?3, matching the column order in getInsertStatementQuery. Reordering the
    // columns there means changing these offsets.
    if (model.getUserId() != null) {
      statement.bindString(start + 1, model.getUserId());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getKeyword() != null) {
      statement.bindString(start + 2, model.getKeyword());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.id != null) {
      statement.bindLong(start + 3, model.id);
    } else {
      statement.bindNull(start + 3);
    }
  }

  @Override
  public final boolean exists(SearchKeywordHistory model, DatabaseWrapper wrapper) {
    // Counts the rows whose id equals the model's id; any count above zero means the row exists.
    return new Select(Method.count()).from(SearchKeywordHistory.class)
        .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SearchKeywordHistory model) {
    // Columns are found by name. A column absent from the cursor (index -1) or holding NULL leaves
    // the field null, so a query selecting only some columns still loads without error.
    int index_userId = cursor.getColumnIndex("userId");
    if (index_userId != -1 && !cursor.isNull(index_userId)) {
      model.setUserId(cursor.getString(index_userId));
    } else {
      model.setUserId(null);
    }
    int index_keyword = cursor.getColumnIndex("keyword");
    if (index_keyword != -1 && !cursor.isNull(index_keyword)) {
      model.setKeyword(cursor.getString(index_keyword));
    } else {
      model.setKeyword(null);
    }
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      // getLong returns a primitive, which is boxed into the Long field.
      model.id = cursor.getLong(index_id);
    } else {
      model.id = null;
    }
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ele_search_keyword`(`userId`,`keyword`,`id`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ele_search_keyword`(`userId`,`keyword`,`id`) VALUES (?,?,?)";
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SearchKeywordHistory model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only id forms the condition, so two models with the same id count as the same row whatever
    // their userId or keyword.
    clause.and(SearchKeywordHistory_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SearchKeywordHistory_Table.getAllColumnProperties();
  }
}
