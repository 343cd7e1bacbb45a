/*
 * DBFlow model adapter that maps SearchKeywordHistory to the ele_search_keyword table, with userId
 * and keyword as text and id as the integer primary key. It supplies the table's SQL, copies model
 * fields into ContentValues or a prepared statement for writes, rebuilds a model from a cursor row
 * and identifies rows by id alone. Column properties come from SearchKeywordHistory_Table.
 */
package com.nd.hy.ele.android.search.module;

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

public final class SearchKeywordHistory_Adapter extends ModelAdapter<SearchKeywordHistory> {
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
  public final String getTableName() {
    return "`ele_search_keyword`";
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Delegates to SearchKeywordHistory_Table, which throws IllegalArgumentException for any name
    // other than the three columns.
    return SearchKeywordHistory_Table.getProperty(columnName);
  }

  @Override
  public final SearchKeywordHistory newInstance() {
    return new SearchKeywordHistory();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SearchKeywordHistory_Table.getAllColumnProperties();
  }

  /**
   * Writes every column, putting an explicit null for a null field so the stored value is cleared
   * rather than left out; id goes in as a Long.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, SearchKeywordHistory model) {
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
  public final void bindToContentValues(ContentValues values, SearchKeywordHistory model) {
    // Updates reuse the insert binding, so an update also writes the id column along with userId
    // and keyword.
    bindToInsertValues(values, model);
  }

  /**
   * Positions are start plus 1, 2 and 3 and must follow the column order of the INSERT text
   * (userId, keyword, id); with start 0 they bind to parameters 1, 2 and 3.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SearchKeywordHistory model,
      int start) {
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
      statement.bindNull((start + 3));
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SearchKeywordHistory model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final boolean exists(SearchKeywordHistory model, DatabaseWrapper wrapper) {
    // Counts the rows that match the primary key clause and reports true when there is at least
    // one, costing one count query per call.
    return new Select(Method.count()).from(SearchKeywordHistory.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SearchKeywordHistory model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only id identifies a row; userId and keyword play no part in lookups by key.
    clause.and(SearchKeywordHistory_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // A null id here lets SQLite choose one, because an INTEGER PRIMARY KEY column is an alias for
    // the rowid.
    return "INSERT INTO `ele_search_keyword`(`userId`,`keyword`,`id`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ele_search_keyword`(`userId`,`keyword`,`id`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against a database that already has the table without failing.
    return "CREATE TABLE IF NOT EXISTS `ele_search_keyword`(`userId` TEXT,`keyword` TEXT,`id` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SearchKeywordHistory model) {
    // Each column is found by name; a column missing from the cursor (index -1) or holding SQL
    // NULL sets the field to null, so a partial projection clears fields instead of keeping old
    // values.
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
      model.id = cursor.getLong(index_id);
    } else {
      model.id = null;
    }
  }
}
